/*
 * A snapshot of the app id, key and account, copied from MiAppInfo at construction. Later changes
 * to that MiAppInfo are not seen here, although the account object itself is shared.
 */
package com.xiaomi.gamecenter.sdk.entry;

import java.io.Serializable;

/**
 * The app's identity as the SDK's requests send it, taken from the game's MiAppInfo.
 */
public class MiAppEntry implements Serializable {
    private final String appId;
    private final String appKey;
    private final MiAccountInfo account;

    public MiAppEntry(MiAppInfo info) {
        this.appId = info.getAppId();
        this.appKey = info.getAppKey();
        this.account = info.getAccount();
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public MiAccountInfo getAccount() {
        return account;
    }
}
