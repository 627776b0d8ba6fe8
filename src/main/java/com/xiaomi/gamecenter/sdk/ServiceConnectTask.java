/*
 * Performs the handshake with a newly bound game-center service on a worker thread and reports the
 * outcome to the owning SDKConnection. It records the SDK package's version code, then calls
 * ConnServiceNew. On result 0 it registers the connection's callback and stores the service. For
 * result 2 or any other non-zero result, it looks up the last connect error for the app id. With
 * no error it routes to onConnectRefused or onConnectFailed; with an error it routes to
 * onConnectError. The finally block releases the connect latch and calls handleConnectFailure for
 * every non-zero result.
 */
package com.xiaomi.gamecenter.sdk;

import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.ErrorInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import guard.strings.strings.codec.codec.ExitDialogWorker;
import guard.strings.strings.codec.codec.ResourceLookup;

public class ServiceConnectTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final SdkServiceConnection serviceConnection;
    public final IGameCenterSDK gameCenterSdk;

    public ServiceConnectTask(SdkServiceConnection serviceConnection, IGameCenterSDK gameCenterSdk) {
        this.serviceConnection = serviceConnection;
        this.gameCenterSdk = gameCenterSdk;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 290, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Starts at -1, so an exception thrown before ConnServiceNew returns still counts as a
        // failure in finally.
        int result = -1;
        try {
            MiAppInfo.sServiceVerCode = SDKConnection.getVersionCode(SDKConnection.getContext(serviceConnection.connection), AppInfo.sdkPackageName);
            result = gameCenterSdk.ConnServiceNew(SDKConnection.getAppInfo(serviceConnection.connection), SDKConnection.getConnectParams(serviceConnection.connection));
            if (result == 0) {
                gameCenterSdk.registCallback(SDKConnection.getCallback(serviceConnection.connection), SDKConnection.getConnectParams(serviceConnection.connection));
                // The service is stored only after registCallback returns. If registCallback
                // throws, the catch resets result from 0 to -1, so finally still handles it as a
                // failure.
                SDKConnection.setService(serviceConnection.connection, gameCenterSdk);
            } else if (result == 2) {
                ErrorInfo error = gameCenterSdk.getLastConnectError(SDKConnection.getAppInfo(serviceConnection.connection).getAppId());
                if (error == null) {
                    serviceConnection.connection.onConnectRefused();
                } else {
                    serviceConnection.connection.onConnectError(error);
                }
            } else {
                ErrorInfo error = gameCenterSdk.getLastConnectError(SDKConnection.getAppInfo(serviceConnection.connection).getAppId());
                if (error == null) {
                    serviceConnection.connection.onConnectFailed();
                } else {
                    serviceConnection.connection.onConnectError(error);
                }
            }
            Log.i(ResourceLookup.decode(new byte[]{}, 160), ExitDialogWorker.decode(new byte[]{}, 2) + result);
        } catch (Exception e) {
            result = -1;
            Logger.e(ResourceLookup.decode(new byte[]{}, 215), Logger.getStackTraceString(e));
        } finally {
            // The latch is counted down whether the handshake passed or failed, so a thread
            // waiting on it is released either way; it is checked for null first.
            if (SDKConnection.getConnectLatch(serviceConnection.connection) != null) {
                SDKConnection.getConnectLatch(serviceConnection.connection).countDown();
            }
            // For example, result 2 with a non-null error runs onConnectError first and then
            // handleConnectFailure here.
            if (result != 0) {
                SDKConnection.handleConnectFailure(serviceConnection.connection);
            }
        }
    }
}
