/*
 * Declares the calls the SDK makes to the game-center service and the transaction codes the
 * service uses to call the SDK back. Stub ties a local Binder to this interface under DESCRIPTOR.
 * asInterface then finds that implementation again through queryLocalInterface only, so a binder
 * with no local interface registered under DESCRIPTOR yields null.
 */
package com.xiaomi.gamecenter.sdk;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.xiaomi.gamecenter.sdk.entry.ErrorInfo;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

/**
 * The game-center service's interface as the SDK binds it (AIDL style: the service's binder is a
 * Stub, the SDK gets it through Stub.asInterface).
 */
public interface IGameCenterSDK extends IInterface {

    /** Connects the app; 0 = connected, 2 = refused, other = failed. */
    int ConnServiceNew(MiAppInfo appInfo, Bundle params) throws RemoteException;

    /**
     * Registers the SDK's callback with the service: the service calls the SDK back through it with
     * these transaction codes (a message carries its marquee text, or null, and its red point).
     */
    void registCallback(IBinder callback, Bundle params) throws RemoteException;

    /**
     * The callback codes sit in the user range that begins at FIRST_CALL_TRANSACTION and rise by
     * one: message is 1 and resume is 4. Both sides must use the same numbers.
     */
    int CALLBACK_MESSAGE = IBinder.FIRST_CALL_TRANSACTION;
    int CALLBACK_TOAST = IBinder.FIRST_CALL_TRANSACTION + 1;
    int CALLBACK_PAUSE = IBinder.FIRST_CALL_TRANSACTION + 2;
    int CALLBACK_RESUME = IBinder.FIRST_CALL_TRANSACTION + 3;

    /** Why the last connection of this app was refused or failed, or null. */
    ErrorInfo getLastConnectError(String appId) throws RemoteException;

    /**
     * Logs the player in through the service, passing this SDK's version and the caller's extra
     * text. A RemoteException means the binder call itself failed.
     */
    LoginResult miLogin(int sdkVersion, String extra, Bundle params) throws RemoteException;

    /** Pays an order for the signed-in player: 0 = paid, other codes as MiCommplatform.miUniPay tells. */
    int miUniPay(MiBuyInfo buyInfo, int sdkVersion, Bundle params) throws RemoteException;

    /**
     * Turns the service's anti handling for the given package off when disable is true and back on
     * when it is false.
     */
    void disableAnti(String packageName, boolean disable) throws RemoteException;

    /**
     * Same switch as disableAnti, applied to the service's heartbeat reports for the package.
     */
    void disableHeartBeatReport(String packageName, boolean disable) throws RemoteException;

    abstract class Stub extends Binder implements IGameCenterSDK {
        /**
         * Both sides must use the same value: attachInterface registers the Stub under it, and
         * asInterface queries with it.
         */
        public static final String DESCRIPTOR = "com.xiaomi.gamecenter.sdk.IGameCenterSDK";

        public Stub() {
            // Registering this object as its own local interface is what lets queryLocalInterface
            // return it in asInterface.
            attachInterface(this, DESCRIPTOR);
        }

        /** The service behind a binder handed to onServiceConnected (same process: the Stub itself). */
        public static IGameCenterSDK asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IGameCenterSDK ? (IGameCenterSDK) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
