/*
 * NoticeManager.request calls onSuccess after the notices are shown, or onFailure with an error
 * text.
 */
package com.xiaomi.gamecenter.sdk.notice;

/** Told how a notice request ended. */
public abstract class RequestListener {
    public abstract void onSuccess();

    public abstract void onFailure(String error);
}
