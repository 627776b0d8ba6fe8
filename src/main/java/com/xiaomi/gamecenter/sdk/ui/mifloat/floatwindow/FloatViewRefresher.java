/*
 * Re-attaches the manager's float view to its container at full screen size, binds it to the
 * manager's float params and queues handler message 1008 half a second later. It reads screenRect
 * and the container, view, params and handler that the manager owns.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.ViewGroup;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import encrypted.strings.strings.decoding.decoding.ResourceLookup;

public class FloatViewRefresher implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager floatManager;

    public FloatViewRefresher(MiFloatManager manager) {
        this.floatManager = manager;
    }

    @Override
    public void run() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1241, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Detaching first lets the same view be added again; Android rejects adding a child that
        // still has a parent.
        MiFloatManager.getContainer(this.floatManager).removeView(MiFloatManager.getFloatView(this.floatManager));
        // Width and height come from screenRect, so with an example screenRect of 1080 by 1920 the
        // view is laid out as 1080 by 1920.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(this.floatManager.screenRect.width, this.floatManager.screenRect.height);
        // Only logs if the view is still attached after removal; the addView below runs either
        // way.
        if (MiFloatManager.getFloatView(this.floatManager).getParent() != null) {
            Logger.e(MiFloatManager.getTag(), ResourceLookup.decode(new byte[]{}, 223));
        }
        MiFloatManager.getContainer(this.floatManager).addView(MiFloatManager.getFloatView(this.floatManager), params);
        // Binding happens after the view is back in the container, so the params are applied to an
        // attached view.
        MiFloatManager.getFloatView(this.floatManager).bind(MiFloatManager.getFloatParams(this.floatManager));
        // Clearing any queued 1008 before posting keeps at most one such pending message from this
        // path, so rapid refreshes push the message back instead of stacking it.
        MiFloatManager.getHandler(this.floatManager).removeMessages(1008);
        MiFloatManager.getHandler(this.floatManager).sendEmptyMessageDelayed(1008, 500);
    }
}
