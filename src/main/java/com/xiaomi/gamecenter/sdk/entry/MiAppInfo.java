/*
 * A mutable bean that the game fills in. sServiceVerCode is a process-wide static and belongs to
 * no instance.
 */
package com.xiaomi.gamecenter.sdk.entry;

import java.io.Serializable;

/**
 * What the game tells the SDK about itself (app id and key), plus the account it logged in with.
 */
public class MiAppInfo implements Serializable {
    /** Version code of the game-center service app, read when the service connects. */
    public static int sServiceVerCode;

    private String appId;
    private String appKey;
    /**
     * transient, so a serialized copy comes back with no account.
     */
    private transient MiAccountInfo account;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public MiAccountInfo getAccount() {
        return account;
    }

    public void setAccount(MiAccountInfo account) {
        this.account = account;
    }
}
