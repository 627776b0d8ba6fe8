/*
 * Stand-in for the game-center service app that the channel SDK binds: the device's sign-in host
 * and billing host. It is a Binder implementing IGameCenterSDK.Stub, so the
 * SDK's own binding code (SDKConnection, SdkServiceConnection, ServiceConnectTask) runs unchanged
 * against it. Answers are computed from what the SDK sends: an app with an app id connects, one
 * without is refused with an error; sign-in makes the account from the connected app's id and
 * package, with a new session each time. It calls the SDK back through the callback the SDK
 * registered only with what a caller (the launcher or a test) gives it to send.
 */
package com.xiaomi.gamecenter.standin;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.IGameCenterSDK;
import com.xiaomi.gamecenter.sdk.entry.ErrorInfo;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class GameCenterService extends IGameCenterSDK.Stub {
    /** Code the service answers a login with when no app is connected. */
    public static final int LOGIN_FAILED = -102;

    private final Map<String, ErrorInfo> lastErrors = new ConcurrentHashMap<>();
    private final Map<String, Boolean> antiDisabled = new ConcurrentHashMap<>();
    private final Map<String, Boolean> heartBeatDisabled = new ConcurrentHashMap<>();
    private volatile MiAppInfo connectedApp;
    private volatile String connectedPackage;
    private volatile IBinder clientToken;
    private volatile MiAccountInfo signedIn;
    /** Sign-in fails (LOGIN_FAILED) once a test's own call refuses it (refuseSignIn). */
    private volatile boolean signInRefused;
    private final Set<String> paidOrders = ConcurrentHashMap.newKeySet();
    /** Billing takes no money unless a test's own call sets it (setBillingPaid). */
    private static volatile boolean billingPaid;

    @Override
    public int ConnServiceNew(MiAppInfo appInfo, Bundle params) {
        String appId = appInfo == null ? null : appInfo.getAppId();
        if (TextUtils.isEmpty(appId)) {
            lastErrors.put(String.valueOf(appId), new ErrorInfo(2, "no app id"));
            return 2;
        }
        lastErrors.remove(appId);
        connectedApp = appInfo;
        connectedPackage = params == null ? null : params.getString("packageName");
        return 0;
    }

    @Override
    public void registCallback(IBinder callback, Bundle params) {
        clientToken = callback;
    }

    /**
     * Sends to the SDK through its registered callback: code is one of IGameCenterSDK's CALLBACK_*,
     * a message carries the marquee text (or null) and the red point. False when none is registered.
     */
    public boolean send(int code, String marquee, boolean point) throws RemoteException {
        if (clientToken == null) {
            return false;
        }
        Parcel data = Parcel.obtain();
        try {
            data.writeString(marquee);
            data.writeInt(point ? 1 : 0);
            return clientToken.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }

    @Override
    public ErrorInfo getLastConnectError(String appId) {
        return lastErrors.get(String.valueOf(appId));
    }

    @Override
    public LoginResult miLogin(int sdkVersion, String extra, Bundle params) {
        MiAppInfo app = connectedApp;
        if (app == null || clientToken == null || signInRefused) {
            return new LoginResult(LOGIN_FAILED, null);
        }
        String uid = uidFor(app.getAppId(), connectedPackage);
        signedIn = new MiAccountInfo(uid, UUID.randomUUID().toString(), "player" + uid);
        return new LoginResult(0, signedIn);
    }

    /**
     * Billing: no player signed in with the service for this app is a changed user; an order id it
     * already took is refused (-18008); otherwise paid only when billing was set paid, else unpaid.
     */
    @Override
    public int miUniPay(MiBuyInfo buyInfo, int sdkVersion, Bundle params) {
        if (signedIn == null) {
            return MiCommplatform.PAY_USER_CHANGED;
        }
        if (paidOrders.contains(buyInfo.getCpOrderId())) {
            return -18008;
        }
        if (!billingPaid) {
            return -18003;
        }
        paidOrders.add(buyInfo.getCpOrderId());
        return 0;
    }

    /** For tests only: whether billing takes the money. */
    public static void setBillingPaid(boolean paid) {
        billingPaid = paid;
    }

    public static boolean isBillingPaid() {
        return billingPaid;
    }

    /** For tests only: the player's sign-in fails. */
    public void refuseSignIn() {
        signInRefused = true;
    }

    /** The uid the service keeps for a player of this app: stable per app id and package. */
    public static String uidFor(String appId, String packageName) {
        return String.valueOf((appId + "/" + packageName).hashCode() & 0x7fffffffL);
    }

    @Override
    public void disableAnti(String packageName, boolean disable) {
        antiDisabled.put(packageName, disable);
    }

    @Override
    public void disableHeartBeatReport(String packageName, boolean disable) {
        heartBeatDisabled.put(packageName, disable);
    }

    public Boolean isAntiDisabled(String packageName) {
        return antiDisabled.get(packageName);
    }
}
