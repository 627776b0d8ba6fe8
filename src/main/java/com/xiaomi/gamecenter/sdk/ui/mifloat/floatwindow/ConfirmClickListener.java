/*
 * Extends the close listener: the guide is removed first, and then, only if the checkbox is
 * ticked, FloatWindowUtils records the guide as done through the manager's context.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.CheckBox;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatWindowUtils;

/** Confirms the guide: closes it, and with "don't remind" checked it is not shown again. */
public class ConfirmClickListener extends CloseClickListener {
    public final CheckBox checkBox;

    public ConfirmClickListener(FloatWindowInitializer initializer, View maskView, CheckBox checkBox) {
        super(initializer, maskView);
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (checkBox.isChecked()) {
            // MiFloatManager.getContext falls back to the application when the manager has no
            // context of its own.
            FloatWindowUtils.setGuideDone(MiFloatManager.getContext(initializer.floatManager));
        }
    }
}
