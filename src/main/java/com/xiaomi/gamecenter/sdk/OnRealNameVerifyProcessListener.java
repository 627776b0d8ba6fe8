/*
 * Three callbacks: the check passed, the check failed, or its progress indicator should close.
 */
package com.xiaomi.gamecenter.sdk;

/** Told how a real-name check of the logged-in account ended. */
public interface OnRealNameVerifyProcessListener {
    void onSuccess();

    void onFailure();

    void closeProgress();
}
