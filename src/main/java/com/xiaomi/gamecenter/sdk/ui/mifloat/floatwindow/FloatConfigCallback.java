/*
 * Callbacks through which MiFloatManager's layout and configuration listeners report width,
 * configuration and rotation changes.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.res.Configuration;

/** Screen changes the float window follows. */
public interface FloatConfigCallback {
    /**
     * Width in pixels of the content layer after a layout change.
     */
    void onWindowSizeChanged(int widthWithoutSystem);

    void onConfigChanged(Configuration newConfig);

    void onOrientationChanged(int rotation);
}
