/*
 * A single process-wide holder of the account data the float window shows; other code sets each
 * value and the window reads it back.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import com.xiaomi.gamecenter.sdk.account.MilinkAccountProps;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.UserLevelAndVipInfo;

/** The account state the float window shows: last login result, account, level/vip, init data. */
public class FloatAccountManager {
    /**
     * Created eagerly; the private constructor keeps it the only instance.
     */
    private static final FloatAccountManager INSTANCE = new FloatAccountManager();

    /**
     * Each field is volatile so a value set on one thread is seen by readers on others; no lock
     * ties the fields together, so a reader may see a new login result beside an older account.
     */
    private volatile LoginResult loginResult;
    private volatile MiAccountInfo account;
    private volatile UserLevelAndVipInfo userLevelAndVipInfo;
    private volatile MilinkAccountProps milinkAccountProps;
    private volatile String initData;

    private FloatAccountManager() {
    }

    public static FloatAccountManager getInstance() {
        return INSTANCE;
    }

    public LoginResult getLoginResult() {
        return loginResult;
    }

    /**
     * Any value, null included, replaces the current one; nothing here clears the fields
     * otherwise.
     */
    public void setLoginResult(LoginResult loginResult) {
        this.loginResult = loginResult;
    }

    public MiAccountInfo getAccount() {
        return account;
    }

    public void setAccount(MiAccountInfo account) {
        this.account = account;
    }

    public UserLevelAndVipInfo getUserLevelAndVipInfo() {
        return userLevelAndVipInfo;
    }

    public void setUserLevelAndVipInfo(UserLevelAndVipInfo info) {
        this.userLevelAndVipInfo = info;
    }

    public MilinkAccountProps getMilinkAccountProps() {
        return milinkAccountProps;
    }

    public void setMilinkAccountProps(MilinkAccountProps props) {
        this.milinkAccountProps = props;
    }

    public String getInitData() {
        return initData;
    }

    public void setInitData(String initData) {
        this.initData = initData;
    }
}
