/*
 * One shared instance holds the menu size and the last message pushed to it; update replaces that
 * message, clear drops it, and hasPoint reads it, all under the instance lock.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.menu;

import android.content.res.Resources;

import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgEntity;

/** Size of the float menu and the latest message state it shows (its red point). */
public class MenuConfig {
    private static final MenuConfig INSTANCE = new MenuConfig();
    private MiMsgEntity message;

    public static MenuConfig getInstance() {
        return INSTANCE;
    }

    public int getWidth() {
        // Sizes are dp scaled by the system density, e.g. density 3 gives 600 by 480 pixels.
        return (int) (200 * Resources.getSystem().getDisplayMetrics().density);
    }

    public int getHeight() {
        return (int) (160 * Resources.getSystem().getDisplayMetrics().density);
    }

    public synchronized void update(MiMsgEntity message) {
        this.message = message;
    }

    public synchronized boolean hasPoint() {
        return message != null && message.isMifloatPoint();
    }

    public synchronized void clear() {
        message = null;
    }
}
