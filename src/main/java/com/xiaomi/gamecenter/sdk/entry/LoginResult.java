/*
 * An immutable pair of code and account. toString uses the account's own toString, which leaves
 * out the session id.
 */
package com.xiaomi.gamecenter.sdk.entry;

/**
 * The game-center service's answer to a login: its code (0 = logged in) and the account.
 */
public class LoginResult {
    private final int errcode;
    private final MiAccountInfo account;

    public LoginResult(int errcode, MiAccountInfo account) {
        this.errcode = errcode;
        this.account = account;
    }

    public int getErrcode() {
        return errcode;
    }

    public MiAccountInfo getAccount() {
        return account;
    }

    @Override
    public String toString() {
        return "LoginResult{errcode=" + errcode + ", account=" + account + "}";
    }
}
