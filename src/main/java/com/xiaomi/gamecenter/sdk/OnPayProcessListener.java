/*
 * SDKPaymentUtil.notifyPayResult calls this on the main thread with the payment's result code.
 */
package com.xiaomi.gamecenter.sdk;

/** The game's listener for a payment: 0 = paid, -18003 = failed, -18005 = not taken (see PayResultHandler). */
public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
