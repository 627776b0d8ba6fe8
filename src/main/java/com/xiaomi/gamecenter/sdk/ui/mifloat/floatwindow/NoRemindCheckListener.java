/*
 * Logs the guide's "don't remind" box state on each click; nothing is stored here.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;

/** The guide's "don't remind" box; its state is read when the guide is confirmed. */
public class NoRemindCheckListener implements View.OnClickListener {
    public final FloatWindowInitializer initializer;

    public NoRemindCheckListener(FloatWindowInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void onClick(View v) {
        // The cast requires the listener to be set on a CheckBox; any other view throws
        // ClassCastException.
        Logger.d(MiFloatManager.getTag(), "guide no-remind " + ((android.widget.CheckBox) v).isChecked());
    }
}
