/*
 * A Runnable that, when executed, passes the account from a finished login to
 * FloatAccountManager's shared instance, on whichever thread runs it.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatAccountManager;

/** Hands the account a login brought to the float window's account state. */
public class AccountSyncTask implements Runnable {
    public final LoginProcessTask task;
    public final MiAccountInfo account;

    public AccountSyncTask(LoginProcessTask task, MiAccountInfo account) {
        this.task = task;
        this.account = account;
    }

    @Override
    public void run() {
        // The account is passed on as it is, with no null check.
        FloatAccountManager.getInstance().setAccount(account);
    }
}
