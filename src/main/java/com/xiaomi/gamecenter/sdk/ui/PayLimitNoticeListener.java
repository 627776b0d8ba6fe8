/*
 * Reacts to the two buttons of a payment-limit notice dialog through the activity held by the
 * given handler. Cancelling reports pay error 3106 with a decoded message. Confirming hands
 * control back to the activity only when the stored value matches a decoded string; otherwise it
 * does nothing.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.verifyid.PayLimitNoticeDialog;

import protection.strings.strings.decoder.decoder.ExitDialogWorker;
import protection.strings.strings.decoder.decoder.ResourceLookup;

public class PayLimitNoticeListener implements PayLimitNoticeDialog.OnNoticeListener {
    // Hot-patch hook; when a patch handles a call, the method returns early.
    public static ChangeQuickRedirect changeQuickRedirect;

    public final PayListActivity.PayLimitHandler limitHandler;
    /**
     * Compared in onConfirm to decide whether confirming has any effect.
     */
    public final String expectedValue;


    public PayLimitNoticeListener(PayListActivity.PayLimitHandler limitHandler, String expectedValue) {
        this.limitHandler = limitHandler;
        this.expectedValue = expectedValue;
    }


    @Override
    public void onCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1087, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PayListActivity.notifyPayError(this.limitHandler.activity, 3106, ExitDialogWorker.decode(new byte[]{}, 7));
    }


    @Override
    public void onConfirm() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1088, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The field is the argument of equals, so a null expectedValue fails the match without
        // itself throwing.
        if (ResourceLookup.decode(new byte[]{}, 123).equals(this.expectedValue)) {
            PayListActivity.handleLimitConfirm(this.limitHandler.activity);
        }
    }


}
