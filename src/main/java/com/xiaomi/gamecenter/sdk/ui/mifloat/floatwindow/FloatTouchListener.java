/*
 * Touch listener that consumes every event it gets, so touches on the view it is set on never pass
 * through to views beneath.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.MotionEvent;
import android.view.View;

/** The guide's mask keeps touches from reaching the game while the guide is up. */
public class FloatTouchListener implements View.OnTouchListener {
    public final FloatWindowInitializer initializer;

    public FloatTouchListener(FloatWindowInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true on ACTION_DOWN claims the whole gesture for this view.
        return true;
    }
}
