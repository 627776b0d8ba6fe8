/*
 * Four calls the message channel makes; SDKMessageManager invokes them only while one is
 * registered.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

/** Receives what the message channel sends to the float window. */
public interface MiMsgCallback {
    void onShowToast();

    void onMessage(MiMsgEntity model);

    void onResume();

    void onPause();
}
