/*
 * Builds the alert once with the pay-limit texts from resources and routes its two buttons to the
 * listener's confirm and cancel; show can then display it.
 */
package com.xiaomi.gamecenter.sdk.verifyid;

import android.app.AlertDialog;
import android.content.Context;

import com.zentetor.lqyd.mi.R;

/** Tells the player an order is over the pay limit; the player goes on or gives the payment up. */
public class PayLimitNoticeDialog {
    /** Told which way the player left the notice. */
    public interface OnNoticeListener {
        void onCancel();

        void onConfirm();
    }

    private final AlertDialog dialog;

    public PayLimitNoticeDialog(Context context, OnNoticeListener listener) {
        // Not cancelable, so back presses and taps outside do not close it, and only the two
        // buttons end it.
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.pay_limit_title)
                .setMessage(R.string.pay_limit_message)
                .setCancelable(false)
                .setPositiveButton(R.string.pay_limit_confirm, (d, which) -> listener.onConfirm())
                .setNegativeButton(R.string.pay_limit_cancel, (d, which) -> listener.onCancel())
                .create();
    }

    public void show() {
        dialog.show();
    }
}
