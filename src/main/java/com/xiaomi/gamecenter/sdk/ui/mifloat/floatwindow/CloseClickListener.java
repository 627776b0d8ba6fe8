/*
 * Click listener that takes the guide's mask view and the float manager's current menu layout off
 * the screen. ConfirmClickListener extends it and keeps this removal as its first step.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

/** Closes the guide: its mask and its layout leave the screen. */
public class CloseClickListener implements View.OnClickListener {
    public final FloatWindowInitializer initializer;
    public final View maskView;

    public CloseClickListener(FloatWindowInitializer initializer, View maskView) {
        this.initializer = initializer;
        this.maskView = maskView;
    }

    @Override
    public void onClick(View v) {
        ViewUtils.removeFromParent(maskView);
        // The menu layout is read from the manager at click time rather than captured, so whatever
        // layout is set then is removed.
        ViewUtils.removeFromParent(MiFloatManager.getMenuLayout(initializer.floatManager));
    }
}
