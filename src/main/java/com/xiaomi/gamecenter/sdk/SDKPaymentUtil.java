/*
 * Holds the one order currently being paid in a volatile static field. The field is set when
 * payment starts and cleared when payment ends without being made. The class also delivers result
 * codes to the game's listener. A new startPayment replaces any order still held.
 */
package com.xiaomi.gamecenter.sdk;

import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

/** The payment side of the SDK: the order being paid, and the result handed to the game. */
public class SDKPaymentUtil {
    private static volatile MiBuyInfo payment;

    private SDKPaymentUtil() {
    }

    /** The pay entry took an order: the SDK's cashier pays this one. */
    public static void startPayment(MiBuyInfo buyInfo) {
        payment = buyInfo;
    }

    public static MiBuyInfo getPayment() {
        return payment;
    }

    /** The payment ended without being made: the order is dropped. */
    public static void resetPayment() {
        payment = null;
    }

    public static void onPayFailed() {
        resetPayment();
    }

    /** Hands the payment's result code to the game's listener on the main thread. */
    public static void notifyPayResult(int code, OnPayProcessListener listener) {
        // Touch is turned off before the listener is posted, whether or not a listener was given.
        MiCommplatform.getInstance().setTouch(false);
        if (listener != null) {
            // Posted to the main looper, so the game's listener always runs on the main thread,
            // after the work already queued there.
            new Handler(Looper.getMainLooper()).post(() -> listener.finishPayProcess(code));
        }
    }
}
