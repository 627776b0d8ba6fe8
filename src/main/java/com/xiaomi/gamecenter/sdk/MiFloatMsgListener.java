/*
 * Receives float-window message callbacks and applies them to the float UI singletons. A paused
 * flag, set by onPause and cleared by onResume, gates only the marquee display in onMessage. Point
 * visibility and menu config updates still apply while paused. onShowToast does not show anything
 * itself; it posts a ShowToastTask to MainHandler. Exceptions in onMessage, onResume and onPause
 * are logged instead of being thrown to the caller.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.MenuConfig;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgCallback;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgEntity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatUtils;

import protection.strings.decoder.runtime.impl.ExitDialogWorker;
import protection.strings.decoder.runtime.impl.ResourceLookup;

public class MiFloatMsgListener implements MiMsgCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    public final MiCommplatform commplatform;
    public final Context context;
    /**
     * Starts false, so marquee messages are shown until the first onPause; it is true only between
     * onPause and the next onResume.
     */
    private boolean paused;
    
    public MiFloatMsgListener(MiCommplatform commplatform, Context context) {
        this.commplatform = commplatform;
        this.context = context;
        this.paused = false; 
    }

    @Override
    public void onShowToast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 183, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiCommplatform.TAG, ResourceLookup.lookupString(new byte[]{}, 191));
        // The toast is shown later by a ShowToastTask posted to MainHandler, not inline in this
        // callback.
        MiCommplatform.MainHandler.post(new ShowToastTask(this));
    }
    
    @Override
    public void onMessage(MiMsgEntity model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 184, new Class[]{MiMsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiCommplatform.TAG, ExitDialogWorker.lookupString(new byte[]{}, 231) + model);
        // A null model is logged above and then dropped, with no change to point, marquee or menu
        // state.
        if (model == null) {
            return;
        }
        try {
            if (model.getMarqueeMsg() != null && !paused) {
                // clear() runs before show(), so the new marquee is not placed behind earlier
                // ones.
                MiMsgManager.getInstance().clear();
                MiMsgManager.getInstance().show(model.getMarqueeMsg());
            }
            // The point follows every non-null model: it is shown when isMifloatPoint is true and
            // hidden otherwise, whether or not the listener is paused.
            if (model.isMifloatPoint()) {
                MiFloatManager.getInstance().showPoint();
            } else {
                MiFloatManager.getInstance().hidePoint();
            }
            // The menu config is updated from every non-null model, even when the marquee was
            // suppressed.
            MenuConfig.getInstance().update(model);
        } catch (Exception e) {
            Logger.e(MiCommplatform.TAG,
                    ExitDialogWorker.lookupString(new byte[]{}, 160) + Logger.getStackTraceString(e));
        }

    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 185, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiCommplatform.TAG, ExitDialogWorker.lookupString(new byte[]{}, 134));
        try {
            // The flag is cleared before the manager calls, so marquees are accepted again even if
            // resume() or restore() throws.
            paused = false;
            MiFloatManager.getInstance().resume();
            FloatUtils.restore(MiCommplatform.sApplication);
        } catch (Exception e) {
            Logger.e(MiCommplatform.TAG, Logger.getStackTraceString(e));
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 186, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiCommplatform.TAG, ResourceLookup.lookupString(new byte[]{}, 101));
        try {
            // The flag is set first, so a failing pause() or hide() still leaves marquee messages
            // suppressed.
            paused = true;
            MiFloatManager.getInstance().pause();
            MiFloatManager.getInstance().hide();
        } catch (Exception e) {
            Logger.e(MiCommplatform.TAG, Logger.getStackTraceString(e));
        }
    }

}
