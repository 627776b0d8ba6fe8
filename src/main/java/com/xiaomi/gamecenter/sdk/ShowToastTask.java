/*
 * Shows a long toast in the listener's context, with text taken from a string resource looked up
 * by name; any exception is logged rather than thrown.
 */
package com.xiaomi.gamecenter.sdk;

import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.UiUtils;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

import protection.strings.decoder.runtime.impl.ExitDialogWorker;

public class ShowToastTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only its context is read. MiFloatMsgListener.onShowToast creates this task and posts it to
     * MainHandler.
     */
    public final MiFloatMsgListener listener;
    
    public ShowToastTask(MiFloatMsgListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 187, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // The string id is resolved by name at run time through ResourceUtils, so a missing
            // resource surfaces here and is caught below.
            UiUtils.showToast(
                    listener.context,
                    ResourceUtils.getStringId(listener.context,
                            ExitDialogWorker.lookupString(new byte[]{}, 167)),
                    Toast.LENGTH_LONG);
        } catch (Exception e) {
            Logger.e(MiCommplatform.TAG, Logger.getStackTraceString(e));
        }
    }
    
}
