/*
 * Runnable that detaches the shared static float view from its parent, logs a debug message and
 * marks the manager as not showing.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

import encrypted.strings.runtime.decoder.impl.AltStringDecoder;

public class FloatWindowHideTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatManager floatManager;

    public FloatWindowHideTask(MiFloatManager floatManager) {
        this.floatManager = floatManager;
    }

    @Override
    public void run() {
        // Hotfix redirect: a loaded patch may replace this method body
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1266, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike the attach and show tasks, this runs no context check and tracks no event, so
        // hiding always proceeds.
        ViewUtils.removeFromParent(MiFloatManager.mFloatView);
        Logger.d(MiFloatManager.getTag(), AltStringDecoder.decode(new byte[]{}, 154));
        // The flag is cleared on the manager instance passed in, while the view itself is shared
        // statically.
        MiFloatManager.setFloatShowing(floatManager, false);
    }
}
