/*
 * Takes the menu content and mask off screen, marks the manager as not showing, and can show the
 * float window again. If the manager reports it is showing after that, the float view is
 * collapsed. Any exception is logged rather than thrown.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

import encrypted.strings.strings.decoding.decoding.ResourceLookup;

public class FloatWindowHider implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager floatManager;
    /**
     * Chosen by the caller: true makes run() call showFloatWindow after the menu has been removed.
     */
    public final boolean showFloat;

    public FloatWindowHider(MiFloatManager manager, boolean showFloat) {
        this.floatManager = manager;
        this.showFloat = showFloat;
    }

    @Override
    public void run() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1248, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            ViewUtils.removeFromParent(MiFloatManager.getContentView(this.floatManager));
            ViewUtils.removeFromParent(MiFloatManager.getMaskView(this.floatManager));
            // Clearing the mask reference after detaching it means a later mask is created fresh
            // rather than reusing this one.
            MiFloatManager.setMaskView(this.floatManager, null);
            // The flag is cleared before the optional showFloatWindow call, so the check below
            // sees only what that call set.
            MiFloatManager.setShowing(this.floatManager, false);
            if (showFloat) {
                MiFloatManager.showFloatWindow(this.floatManager);
            }

            // Collapse runs only if showFloatWindow marked the manager as showing again; with
            // showFloat false the flag stays false here and nothing collapses.
            if (MiFloatManager.isShowing(this.floatManager)) {
                MiFloatManager.mFloatView.collapse();
            }
        } catch (Exception e) {
            Logger.e(MiFloatManager.getTag(), ResourceLookup.decode(new byte[]{}, 84) + Logger.getStackTraceString(e));
        }
    }
}
