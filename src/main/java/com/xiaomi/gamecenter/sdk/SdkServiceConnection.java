/*
 * Receives the Android bind callbacks for the SDK service on behalf of an SDKConnection. On
 * connect, it wraps the binder as IGameCenterSDK and hands it to a ServiceConnectTask on the work
 * executor, so the handshake runs off the callback thread; the service is stored on the connection
 * only by that task. On disconnect, it stops the connect timer and sets the connection's service
 * to null.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;
import com.xiaomi.gamecenter.sdk.utils.OSUtils;

import guard.strings.strings.codec.codec.ExitDialogWorker;
import guard.strings.strings.codec.codec.ResourceLookup;

public class SdkServiceConnection implements ServiceConnection {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final SDKConnection connection;

    public SdkServiceConnection(SDKConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (PatchProxy.proxy(new Object[]{name, service}, this, changeQuickRedirect, false, 289, new Class[]{ComponentName.class, IBinder.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.i(ResourceLookup.decode(new byte[]{}, 114), ResourceLookup.decode(new byte[]{}, 198));
        OSUtils.ROM rom = OSUtils.getRom();
        // The connect timer is stopped on connect only when the ROM name differs from one decoded
        // name, compared ignoring case; otherwise it keeps running until onServiceDisconnected or
        // other code stops it.
        if (!ExitDialogWorker.decode(new byte[]{}, 71).equalsIgnoreCase(rom.name())) {
            this.connection.stopConnectTimer();
        }
        IGameCenterSDK gameCenterSDK = IGameCenterSDK.Stub.asInterface(service);
        // The task receives this object, not the SDKConnection, and reaches the connection through
        // the connection field.
        AppExecutors.getInstance().getWorkExecutor().execute(new ServiceConnectTask(this, gameCenterSDK));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 288, new Class[]{ComponentName.class}, Void.TYPE).isSupported) {
            return;
        }
        this.connection.stopConnectTimer();
        SDKConnection.setService(this.connection, null);
        Logger.i(ResourceLookup.decode(new byte[]{}, 238), ResourceLookup.decode(new byte[]{}, 241));
    }
}
