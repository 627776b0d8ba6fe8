/*
 * One callback reports every login outcome, success or failure, so a game handles both in the same
 * method.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

/**
 * Receives the end of a login: code 0 with the account when logged in, a negative code
 * (-102 login failed, -12 canceled, or the service's own code) otherwise.
 */
public interface OnLoginProcessListener {
    void finishLoginProcess(int code, MiAccountInfo account);
}
