/*
 * Gets the end of a payment: a result text on success, or an error code with data.
 */
package com.xiaomi.hy.dj;

/** Told how a payment through a pay method of the cashier ended. */
public interface PayResultCallback {
    void onSuccess(String result);

    void onError(int errorCode, String data);
}
