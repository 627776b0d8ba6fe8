/*
 * Runnable that shows the shared float view at a given position in the manager's container. It
 * detaches the view, cancels three kinds of pending handler messages, and resets the view's state,
 * visibility and animation. It then tracks page-view events, adds and positions the view, notifies
 * the manager, logs the position, sets the showing flag and reports the show. The position object
 * is held from construction and read only when the task runs.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.NativeActivity;
import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.report.MiFloatDataReport;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

import encrypted.strings.runtime.decoder.impl.AltStringDecoder;
import encrypted.strings.runtime.decoder.impl.StringDecoder;

public class FloatWindowShowTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatManager floatManager;
    public final MiFloatPosition position;

    public FloatWindowShowTask(MiFloatManager floatManager, MiFloatPosition position) {
        this.floatManager = floatManager;
        this.position = position;
    }

    @Override
    public void run() {
        // Hotfix redirect: a loaded patch may replace this method body
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1264, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewUtils.removeFromParent(MiFloatManager.mFloatView);
        // Messages queued on the manager's handler under codes 1003, 1001 and 1012 are cancelled
        // before the view is reset, so none of them runs after this show starts.
        MiFloatManager.getHandler(floatManager).removeMessages(1003);
        MiFloatManager.getHandler(floatManager).removeMessages(1001);
        MiFloatManager.getHandler(floatManager).removeMessages(1012);
        // Reset, visibility and clearAnimation run while the view is detached, so it is attached
        // in a visible, non-animating state.
        MiFloatManager.mFloatView.resetState();
        MiFloatManager.mFloatView.setVisibility(View.VISIBLE);
        MiFloatManager.mFloatView.clearAnimation();

        DataCollectFactory.getInstance().trackPV(
                new OneTrackEventBean
                        .Builder()
                        .curpageName(StringDecoder.decode(new byte[]{}, 9))
                        .curpageEventName(AltStringDecoder.decode(new byte[]{}, 214))
                        .curpageEventId(AltStringDecoder.decode(new byte[]{}, 125))
                        .build());

        // Only a NativeActivity container gets this second event; the first one is tracked for
        // every show.
        if (MiFloatManager.getFloatContainer(floatManager).getContext() instanceof NativeActivity) {
            DataCollectFactory.getInstance().trackPV(
                    new OneTrackEventBean
                            .Builder()
                            .curpageName(StringDecoder.decode(new byte[]{}, 31))
                            .curpageEventName(StringDecoder.decode(new byte[]{}, 167))
                            .curpageEventId(AltStringDecoder.decode(new byte[]{}, 61))
                            .build());
        }

        MiFloatManager.getFloatContainer(floatManager).addView(MiFloatManager.mFloatView);
        // Position is applied after addView, once the view sits in the container.
        MiFloatManager.mFloatView.updatePosition(position.getX(), position.getY());
        MiFloatManager.onFloatViewAttached(floatManager);

        Logger.d(MiFloatManager.getTag(), StringDecoder.decode(new byte[]{}, 189) + position);
        MiFloatManager.setFloatShowing(floatManager, true);
        MiFloatDataReport.reportFloatShown();
    }
}
