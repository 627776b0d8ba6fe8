/*
 * An immutable pair of uid and service token, set once in the constructor and only read afterward.
 */
package com.xiaomi.gamecenter.sdk.account;

/** The logged-in account as the float window's account pages use it. */
public class MilinkAccountProps {
    private final String uid;
    private final String serviceToken;

    public MilinkAccountProps(String uid, String serviceToken) {
        this.uid = uid;
        this.serviceToken = serviceToken;
    }

    public String getUid() {
        return uid;
    }

    public String getServiceToken() {
        return serviceToken;
    }
}
