/*
 * Two outcomes: a result with its message and region flag, or an error code.
 */
package com.xiaomi.gamecenter.sdk;

/** Gets the outcome of a reward query. */
public interface RewardListener {
    void onSuccess(String result, String errMsg, boolean isFromOversea);

    void onError(int code);
}
