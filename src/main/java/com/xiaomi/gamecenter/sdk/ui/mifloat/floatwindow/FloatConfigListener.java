/*
 * Responds to window-size, configuration and orientation changes for the floating window of the
 * MiFloatManager passed in, reading screen metrics through ScreenUtils with the Context supplied
 * at construction. onWindowSizeChanged sets the manager's floatRect.top from the screen height,
 * and onOrientationChanged refreshes screen info before setting floatRect.left from the content
 * view's width. onConfigChanged reattaches the context and, while the float is showing, reworks
 * the manager handler's queue and resets the float view. Afterwards it relayouts if the manager
 * asks for it. The manager's floatRect, its handler and the static mFloatView are state shared
 * with other code.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.Context;
import android.content.res.Configuration;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ScreenUtils;

import strcrypt.core.runtime.codec.impl.ExitDialogWorker;
import strcrypt.core.runtime.codec.impl.ResourceLookup;

public class FloatConfigListener implements FloatConfigCallback {
    /**
     * Passed to PatchProxy.proxy at the start of every method here; when that call reports
     * isSupported, the method returns before its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;
    public final Context context;

    public FloatConfigListener(MiFloatManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onWindowSizeChanged(int widthWithoutSystem) {
        // Each method opens with this check, so none of the screen queries or floatRect writes
        // below happen when the proxy handles the call.
        if (PatchProxy.proxy(new Object[]{new Integer(widthWithoutSystem)}, this, changeQuickRedirect, false, 1261, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiFloatManager.getTag(), ExitDialogWorker.decrypt(new byte[]{}, 54));
        Logger.d(MiFloatManager.getTag(), ResourceLookup.decrypt(new byte[]{}, 237) + widthWithoutSystem);
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int screenHeight = ScreenUtils.getScreenHeight(context);
        Logger.d(MiFloatManager.getTag(), ExitDialogWorker.decrypt(new byte[]{}, 227) + screenWidth + ResourceLookup.decrypt(new byte[]{}, 190) + screenHeight);
        ScreenUtils.isPortrait(context);
        ScreenUtils.isLandscape(context);

        int navigationBarHeight = ScreenUtils.getNavigationBarHeight(context);

        // The navigation bar height is subtracted only when a bar is present, e.g. screen height
        // 2400 and bar 126 give top 2274, and no bar gives 2400.
        if (ScreenUtils.hasNavigationBar(context)) {
            manager.floatRect.top = screenHeight - navigationBarHeight;
        } else {
            manager.floatRect.top = screenHeight;
        }
        Logger.d(MiFloatManager.getTag(), ResourceLookup.decrypt(new byte[]{}, 129) + manager.floatRect);
        Logger.d(MiFloatManager.getTag(), ResourceLookup.decrypt(new byte[]{}, 145));
    }

    @Override
    public void onConfigChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 1260, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs before the showing check, so the manager receives the context even when no float is
        // visible.
        MiFloatManager.attachContext(manager, context);

        if (MiFloatManager.isFloatShowing(manager)) {
            // Messages 1000, 1012, 1003 and 1001 are removed and 1002 is only enqueued, so 1002 is
            // handled later by the handler, not inside this method.
            MiFloatManager.getHandler(manager).removeMessages(1000);
            MiFloatManager.getHandler(manager).removeMessages(1012);
            MiFloatManager.getHandler(manager).sendEmptyMessage(1002);
            MiFloatManager.getHandler(manager).removeMessages(1003);
            MiFloatManager.getHandler(manager).removeMessages(1001);
            MiFloatManager.mFloatView.resetStatus();

            // The left edge is tested first, so only 1009 is sent if both checks would pass, and
            // no edge message is sent when the view is at neither edge.
            if (MiFloatManager.mFloatView.isAtLeftEdge()) {
                MiFloatManager.getHandler(manager).sendEmptyMessage(1009);
            } else if (MiFloatManager.mFloatView.isAtRightEdge()) {
                MiFloatManager.getHandler(manager).sendEmptyMessage(1010);
            }
            MiFloatManager.updateLayout(manager);
        }
        // Evaluated whether or not the float is showing.
        if (MiFloatManager.needsRelayout(manager)) {
            MiFloatManager.relayout(manager);
        }
    }

    @Override
    public void onOrientationChanged(int rotation) {
        if (PatchProxy.proxy(new Object[]{new Integer(rotation)}, this, changeQuickRedirect, false, 1262, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiFloatManager.getTag(), ResourceLookup.decrypt(new byte[]{}, 127));
        Logger.d(MiFloatManager.getTag(), ResourceLookup.decrypt(new byte[]{}, 36) + rotation);
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int screenHeight = ScreenUtils.getScreenHeight(context);
        Logger.d(MiFloatManager.getTag(), ResourceLookup.decrypt(new byte[]{}, 148) + screenWidth + ResourceLookup.decrypt(new byte[]{}, 213) + screenHeight);
        // Orientation flags and the width and height above are read before updateScreenSize, so
        // they reflect the metrics from before the refresh.
        boolean wasPortrait = ScreenUtils.isPortrait(context);
        boolean wasLandscape = ScreenUtils.isLandscape(context);

        ScreenUtils.updateScreenSize(context);

        if (wasPortrait || wasLandscape) {
            ScreenUtils.getNavigationBarHeight(context);
        }

        ScreenUtils.refreshScreenInfo(context);

        if (MiFloatManager.getContentView(manager) != null) {
            Logger.d(MiFloatManager.getTag(), ResourceLookup.decrypt(new byte[]{}, 92) + MiFloatManager.getContentView(manager).getMeasuredHeight());
            Logger.d(MiFloatManager.getTag(), ExitDialogWorker.decrypt(new byte[]{}, 5) + MiFloatManager.getContentView(manager).getMeasuredWidth());
        }
        // A null content view or an unmeasured one with width 0 falls back to the screen width
        // read earlier, e.g. 0 becomes 1080 on a 1080-wide screen.
        int contentWidth = MiFloatManager.getContentView(manager) != null ? MiFloatManager.getContentView(manager).getMeasuredWidth() : 0;
        if (contentWidth <= 0) {
            contentWidth = screenWidth;
        }

        // floatRect.left receives a width value here, not an x position computed from the edges.
        manager.floatRect.left = contentWidth;
        Logger.d(MiFloatManager.getTag(), ExitDialogWorker.decrypt(new byte[]{}, 5) + manager.floatRect);
        Logger.d(MiFloatManager.getTag(), ExitDialogWorker.decrypt(new byte[]{}, 101));
    }
}
