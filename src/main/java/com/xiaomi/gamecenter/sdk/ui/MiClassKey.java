/*
 * Each key becomes the intent action in ActionTransferUtils.targetIntent.
 */
package com.xiaomi.gamecenter.sdk.ui;

/** Keys of the SDK screens an action is handed to (ActionTransferUtils). */
public class MiClassKey {
    public static final String LOGIN = "login";

    private MiClassKey() {
    }
}
