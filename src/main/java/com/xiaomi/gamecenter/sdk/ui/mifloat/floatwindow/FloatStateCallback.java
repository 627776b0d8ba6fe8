/*
 * Lets MiFloatView ask its state handler to show, move, un-hide, toggle the menu, sync, or
 * schedule a hide.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

/** What the float button asks of its manager. */
public interface FloatStateCallback {
    void show();

    void updatePosition(int x, int y);

    void restoreFromEdge();

    void toggle();

    void onPause();

    void delayHide();
}
