/*
 * A payment result listener. Callers report either through onResult, which routes by code, or by
 * calling onSuccess and onFailure directly.
 */
package com.xiaomi.gamecenter.sdk.pay;

/** Told how a payment made through the SDK's cashier ended. */
public interface PayCallback {
    void onSuccess(String message);

    void onFailure(int errcode, String message);

    /** A result by its code: 0 is a payment made, any other code a failure. */
    default void onResult(int code, String message) {
        if (code == 0) {
            onSuccess(message);
        } else {
            // For example, code 3 reaches onFailure(3, message).
            onFailure(code, message);
        }
    }
}
