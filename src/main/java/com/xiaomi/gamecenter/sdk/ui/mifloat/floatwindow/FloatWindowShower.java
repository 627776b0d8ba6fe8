/*
 * Opens the float menu next to the float view. It resets handler messages, refreshes the float
 * view and reads its position and width. It then places the menu on the side facing the screen
 * centre while keeping it above the bottom edge. The content is added to the container, the
 * manager is marked as showing, and a report is sent. Exceptions are printed rather than thrown.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.FrameLayout;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.MenuConfig;
import com.xiaomi.gamecenter.sdk.ui.mifloat.report.MiFloatDataReport;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

import encrypted.strings.strings.decoding.decoding.ExitDialogWorker;
import encrypted.strings.strings.decoding.decoding.ResourceLookup;

public class FloatWindowShower implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager floatManager;
    public final View contentView;
    public final MiFloatView floatView;

    public FloatWindowShower(MiFloatManager manager, MiFloatView floatView, View contentView) {
        this.floatManager = manager;
        this.floatView = floatView;
        this.contentView = contentView;
    }

    @Override
    public void run() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1247, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Messages 1000, 1012 and 1001 are dropped and a single 1000 is sent right away, so
            // just one fresh 1000 is queued from this path.
            MiFloatManager.getHandler(this.floatManager).removeMessages(1000);
            MiFloatManager.getHandler(this.floatManager).removeMessages(1012);
            MiFloatManager.getHandler(this.floatManager).removeMessages(1001);
            MiFloatManager.getHandler(this.floatManager).sendEmptyMessage(1000);

            int contentWidth = MenuConfig.getInstance().getWidth();
            int contentHeight = MenuConfig.getInstance().getHeight();
            int floatViewX;
            int floatViewY;
            int floatViewW;
            // refresh and prepare run before the position is read, so the X, Y and width used
            // below are current.
            this.floatView.refresh();
            floatView.prepare();
            floatViewX = floatView.getFloatX();
            floatViewY = floatView.getFloatY();
            floatViewW = floatView.getFloatWidth();
            floatView.updateDimensions();
            int screenW = this.floatManager.screenRect.width;
            int screenH = this.floatManager.screenRect.height;
            // Put the menu next to the float view, on the side facing the screen centre
            int left;
            // Example: screenW 1080, floatViewX 900 and floatViewW 120 give 900 + 60 = 960, which
            // is at least 540, so with contentWidth 600 left = 1080 - 120 - 600 = 360; a view at X
            // 0 instead gets left = 120.
            if (floatViewX + floatViewW / 2 >= screenW / 2 || floatView.isOnRightSide()) {
                left = screenW - floatViewW - contentWidth;
            } else {
                left = floatViewW;
            }
            // Keep the menu above the bottom edge
            int top;
            // Example: screenH 1920, floatViewY 1500 and contentHeight 600 give 2100 ≥ 1920, so
            // top = 1320; with floatViewY 800, 1400 < 1920 and top = 800.
            if (screenH <= floatViewY + contentHeight) {
                top = screenH - contentHeight;
            } else {
                top = floatViewY;
            }
            // The content view may still be attached from an earlier showing, and it must be
            // detached before addView with the new margins.
            ViewUtils.removeFromParent(this.contentView);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(contentWidth, contentHeight);
            lp.leftMargin = left;
            lp.topMargin = top;
            Logger.d(MiFloatManager.getTag(),
                    ResourceLookup.decode(new byte[]{}, 202) + left + ExitDialogWorker.decode(new byte[]{}, 26) + top);

            MiFloatManager.getContainer(this.floatManager).addView(MiFloatManager.getContentView(this.floatManager));
            MiFloatManager.getContainer(this.floatManager).addView(this.contentView, lp);
            // The showing flag is set only after both views are in the container; an exception
            // earlier skips it.
            MiFloatManager.setShowing(this.floatManager, true);
            MiFloatManager.mFloatView.refresh();
            MiFloatDataReport.report();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
