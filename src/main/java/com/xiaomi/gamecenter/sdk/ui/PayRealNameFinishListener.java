/*
 * Closes out a payment once a real-name verification step ends, handing a fixed result code to the
 * game's pay callback. On either outcome it drops the activity's call entry from CallModel and
 * passes resultCode with a decoded message to the callback if one is set. It then finishes the
 * activity without animation; the two paths differ only in the message.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.pay.PayCallback;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import protection.strings.strings.decoder.decoder.ExitDialogWorker;

public class PayRealNameFinishListener implements OnRealNameVerifyProcessListener {
    // Hot-patch hook; when a patch handles a call, the method returns early.
    public static ChangeQuickRedirect changeQuickRedirect;

    public final PayListActivity activity;
    public final PayCallback payCallback;
    /**
     * Fixed at construction and sent unchanged on both success and failure, so the verification
     * outcome never alters the code the callback receives.
     */
    public final int resultCode;


    public PayRealNameFinishListener(PayListActivity activity, PayCallback payCallback, int resultCode) {
        this.activity = activity;
        this.payCallback = payCallback;
        this.resultCode = resultCode;
    }


    @Override
    public void onSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1075, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The call entry is removed before the callback runs and before finish, so it is already
        // gone when the game is told the result.
        CallModel.remove(PayListActivity.getCallId(this.activity));
        // A null callback is skipped; the call entry is still removed and the activity still
        // finished.
        if (this.payCallback != null) {
            this.payCallback.onResult(this.resultCode, ExitDialogWorker.decode(new byte[]{}, 108));
        }
        this.activity.finish();
        this.activity.overridePendingTransition(0, 0);
    }


    @Override
    public void onFailure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1076, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CallModel.remove(PayListActivity.getCallId(this.activity));
        if (this.payCallback != null) {
            this.payCallback.onResult(this.resultCode, ExitDialogWorker.decode(new byte[]{}, 137));
        }
        this.activity.finish();
        this.activity.overridePendingTransition(0, 0);
    }


    @Override
    public void closeProgress() {
    }


}
