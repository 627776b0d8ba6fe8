/*
 * The ids and token are fixed at construction, while verifyId and the verified flag can change
 * later. verified is volatile because MiAntiSDK writes it on its worker thread and other threads
 * read it.
 */
package com.xiaomi.gamecenter.sdk.anti.bean;

/** The player anti-addiction runs for: ids, token and real-name verification state. */
public class UserInfo {
    private final String uid;
    private final String accountId;
    private final String token;
    private String verifyId;
    private volatile boolean verified;

    /**
     * verified starts false, so MiAntiSDK.start schedules a check for a new user.
     */
    public UserInfo(String uid, String accountId, String token) {
        this.uid = uid;
        this.accountId = accountId;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getToken() {
        return token;
    }

    public String getVerifyId() {
        return verifyId;
    }

    public void setVerifyId(String verifyId) {
        this.verifyId = verifyId;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }
}
