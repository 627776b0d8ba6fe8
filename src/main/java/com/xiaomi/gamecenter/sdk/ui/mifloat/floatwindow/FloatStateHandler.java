/*
 * Carries out the state changes of the floating view for a MiFloatManager: showing it, saving a
 * dragged position, bringing it back from a hidden edge, toggling its popup, refreshing it on
 * pause and scheduling an automatic hide. Every method acts on the manager's static mFloatView and
 * its handler. show, toggle and delayHide each remove pending 1003 messages, so a hide queued by
 * delayHide is cancelled or restarted by those calls. Status values read here come from
 * mFloatView.status, which toggle and onPause first bring up to date with syncFloatState.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatWindowUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;

import strcrypt.core.runtime.codec.impl.ExitDialogWorker;
import strcrypt.core.runtime.codec.impl.ResourceLookup;

public class FloatStateHandler implements FloatStateCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public FloatStateHandler(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1253, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any visible popup is hidden before the float view is laid out and shown.
        if (MiFloatManager.getPopupView(manager) != null && MiFloatManager.getPopupView(manager).isShown()) {
            manager.hidePopup();
        }

        // Layout is reset before it is updated, and both happen before the view becomes visible.
        MiFloatManager.resetLayout(manager);
        MiFloatManager.updateLayout(manager);

        MiFloatManager.mFloatView.setVisibility(View.VISIBLE);

        MiFloatManager.getHandler(manager).removeMessages(1003);
        MiFloatManager.getHandler(manager).removeMessages(1001);

        MiFloatManager.mFloatView.resetStatus();
    }

    @Override
    public void updatePosition(int x, int y) {
        if (PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 1257,
                new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiFloatManager.getTag(), ExitDialogWorker.decrypt(new byte[]{}, 28) + x + ResourceLookup.decrypt(new byte[]{84}, 120) + y);
        // A new MiFloatPosition is built on each call and stored through FloatWindowUtils with the
        // manager's context.
        MiFloatPosition position = new MiFloatPosition();
        position.setX(x);
        position.setY(y);
        FloatWindowUtils.savePosition(MiFloatManager.getContext(manager), position);
    }

    @Override
    public void restoreFromEdge() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1254, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MiFloatManager.getHandler(manager).removeMessages(1001);
        // Only LEFT_HIDE and RIGHT_HIDE lead to a reset and slide-in; any other status leaves the
        // view as it is apart from the removed 1001 message.
        if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.LEFT_HIDE) {
            MiFloatManager.mFloatView.resetStatus();
            MiFloatManager.mFloatView.showFromLeft();
        } else if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.RIGHT_HIDE) {
            MiFloatManager.mFloatView.resetStatus();
            MiFloatManager.mFloatView.showFromRight();
        }
    }

    @Override
    public void toggle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1255, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Syncs state first so the status test below sees the manager's current view status.
        MiFloatManager.syncFloatState(manager);
        // In NORMAL or DISABLE the tap toggles the popup; in any other status, such as an
        // edge-hidden one, pending 1002 is dropped and 1011 is queued instead.
        if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.NORMAL || MiFloatView.STATUS.DISABLE == MiFloatManager.mFloatView.status) {
            MiFloatManager.getHandler(manager).removeMessages(1003);
            MiFloatManager.getHandler(manager).removeMessages(1001);
            if (MiFloatManager.getPopupView(manager) != null && MiFloatManager.getPopupView(manager).isShown()) {
                manager.hidePopup();
            } else {
                MiFloatManager.showPopup(manager);
            }
        } else {
            MiFloatManager.getHandler(manager).removeMessages(1002);
            MiFloatManager.getHandler(manager).sendEmptyMessage(1011);
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1256, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiFloatManager.getTag(), ExitDialogWorker.decrypt(new byte[]{}, 180));
        // Layout update and state sync run before the running check, so they happen even when the
        // float is not running.
        MiFloatManager.updateLayout(manager);
        MiFloatManager.syncFloatState(manager);
        if (MiFloatManager.isFloatRunning(manager)) {
            if (FloatWindowUtils.isFloatEnabled(MiFloatManager.getContext(manager))) {
                MiFloatManager.showFloatView(manager);
            } else {
                // With the float disabled, clicks and enabling are turned off and the status is
                // set to NOTHING_CAN_DO before the disabled float is shown.
                MiFloatManager.mFloatView.setClickable(false);
                MiFloatManager.mFloatView.setEnabled(false);
                MiFloatManager.mFloatView.status = MiFloatView.STATUS.NOTHING_CAN_DO;
                MiFloatManager.showDisabledFloat(manager);
            }
        }
    }

    @Override
    public void delayHide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1258, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // No hide is scheduled while the popup is on screen.
        if (MiFloatManager.getPopupView(manager) == null || !MiFloatManager.getPopupView(manager).isShown()) {
            // Removing before sending restarts the 3000 ms countdown; calls at 0 s and 2 s give a
            // single 1003 at 5 s, not two.
            MiFloatManager.getHandler(manager).removeMessages(1003);
            MiFloatManager.getHandler(manager).sendEmptyMessageDelayed(1003, 3000L);
        }
    }
}
