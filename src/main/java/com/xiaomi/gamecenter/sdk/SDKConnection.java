/*
 * Manages the single binding to the game-center service for the whole process. connect closes any
 * earlier binding, binds with the application context and arms a 10-second timer on the main
 * looper. Code that reports back calls setService and the onConnect* methods; these set the state
 * and post the Callback's failure and cancel methods to the main thread. awaitConnected lets
 * another thread block on the current attempt's latch. Calls coming in from the service reach
 * clientToken and are routed to SDKMessageManager.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import com.xiaomi.gamecenter.sdk.entry.ErrorInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgEntity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.SDKMessageManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The app's connection to the game-center service: binds it (SdkServiceConnection), connects the
 * app on a worker (ServiceConnectTask) and tells its Callback how that went. A connect timer shows
 * the callback's timeout state when the service takes too long to answer.
 */
public class SDKConnection {
    /**
     * State values. REFUSED survives close, so getConnectState still shows a refusal until the
     * next connect overwrites it with CONNECTING.
     */
    public static final int STATE_CONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_REFUSED = 2;
    public static final int STATE_DISCONNECTED = -1;
    /**
     * When this delay ends with the state still CONNECTING, the callback's onTimeout runs.
     */
    static final long CONNECT_TIMEOUT_MS = 10000L;

    /** Told how the connection goes (AntiDialogController). */
    public interface Callback {
        void connected(IGameCenterSDK sdk);

        void onTimeout();

        void onTimeoutCanceled();

        void onConnectFailed();
    }

    private static final SDKConnection INSTANCE = new SDKConnection();

    /**
     * Main-looper handler, so the timeout and the posted failure and cancel callbacks all run on
     * the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The callback registered with the service: what the service sends goes to SDKMessageManager. */
    private final IBinder clientToken = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            SDKMessageManager messages = SDKMessageManager.getInstance();
            // The string is read before the int, and a nonzero int means true. A Parcel is read in
            // sequence, so swapping the two reads would misread the message.
            switch (code) {
                case IGameCenterSDK.CALLBACK_MESSAGE:
                    messages.onMessage(new MiMsgEntity(data.readString(), data.readInt() != 0));
                    return true;
                case IGameCenterSDK.CALLBACK_TOAST:
                    messages.showToast();
                    return true;
                case IGameCenterSDK.CALLBACK_PAUSE:
                    messages.pause();
                    return true;
                case IGameCenterSDK.CALLBACK_RESUME:
                    messages.resume();
                    return true;
                default:
                    // Unknown codes return false, which reports the transaction as not handled.
                    return false;
            }
        }
    };
    /**
     * One shared Runnable, so removeCallbacks(timeoutTask) cancels whichever timer is pending.
     */
    private final Runnable timeoutTask = this::onConnectTimeout;
    /**
     * These are volatile because awaitConnected and the static getters read them from other
     * threads without the lock that connect and close hold.
     */
    private volatile IGameCenterSDK service;
    private volatile int state = STATE_DISCONNECTED;
    private volatile CountDownLatch connectLatch;
    /**
     * Set once onTimeout has been delivered, so that stopConnectTimer knows to send
     * onTimeoutCanceled.
     */
    private volatile boolean timeoutShown;
    /**
     * Written under the lock in connect; the static accessors below hand these fields to the
     * connection code.
     */
    private Context context;
    private MiAppInfo appInfo;
    private Bundle connectParams;
    private Callback callback;
    private SdkServiceConnection serviceConnection;

    public static SDKConnection getInstance() {
        return INSTANCE;
    }

    /** The intent that binds the game-center service (its package, named by AppInfo.sdkPackageName). */
    public static Intent serviceIntent() {
        return new Intent().setPackage(AppInfo.sdkPackageName);
    }

    /** Binds the service and connects the app; the callback hears the outcome. */
    public synchronized void connect(Context ctx, MiAppInfo info, Callback cb) {
        // Unbinds any earlier attempt and cancels its timer before the fields are replaced.
        close();
        // Uses the application context, so the binding holds no activity and outlives the one
        // passed in.
        context = ctx.getApplicationContext();
        appInfo = info;
        callback = cb;
        connectParams = new Bundle();
        connectParams.putString("packageName", context.getPackageName());
        // A fresh latch for each attempt; awaitConnected waits on whichever latch is current when
        // it is called.
        connectLatch = new CountDownLatch(1);
        state = STATE_CONNECTING;
        timeoutShown = false;
        serviceConnection = new SdkServiceConnection(this);
        // Armed before binding, so a slow bind is timed as well. Example: connect at 0 ms with no
        // answer by 10000 ms, and onTimeout runs. If stopConnectTimer runs later,
        // onTimeoutCanceled follows.
        handler.postDelayed(timeoutTask, CONNECT_TIMEOUT_MS);
        boolean bound;
        try {
            bound = context.bindService(serviceIntent(), serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (RuntimeException e) {
            Logger.e(MiCommplatform.TAG, Logger.getStackTraceString(e));
            bound = false;
        }
        // On a failed bind, the timer is cancelled, waiters are released, the callback is told,
        // and then close unbinds. The state ends as DISCONNECTED because onConnectFailed set it
        // before close ran.
        if (!bound) {
            stopConnectTimer();
            connectLatch.countDown();
            onConnectFailed();
            handleConnectFailure(this);
        }
    }

    /** Waits until the running connect attempt has ended; true when the service is connected. */
    public boolean awaitConnected(long timeoutMs) {
        CountDownLatch latch = connectLatch;
        // Before the first connect there is no latch, so the current state is returned at once.
        if (latch != null) {
            try {
                // A timed wait. When timeoutMs passes, the method returns the state at that
                // moment, which may still be CONNECTING.
                latch.await(timeoutMs, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the caller can still see it.
                Thread.currentThread().interrupt();
            }
        }
        return state == STATE_CONNECTED;
    }

    private void onConnectTimeout() {
        // A connect that has already succeeded or failed shows no timeout.
        if (state != STATE_CONNECTING) {
            return;
        }
        timeoutShown = true;
        if (callback != null) {
            callback.onTimeout();
        }
    }

    /**
     * Cancels the pending timeout. If onTimeout was already shown, it posts onTimeoutCanceled; it
     * does this only once, because the flag is cleared first.
     */
    public void stopConnectTimer() {
        handler.removeCallbacks(timeoutTask);
        if (timeoutShown) {
            timeoutShown = false;
            if (callback != null) {
                handler.post(callback::onTimeoutCanceled);
            }
        }
    }

    public void onConnectRefused() {
        Logger.e(MiCommplatform.TAG, "service refused the connection");
        // Unlike the other failures, REFUSED survives close.
        state = STATE_REFUSED;
        notifyFailed();
    }

    public void onConnectFailed() {
        state = STATE_DISCONNECTED;
        notifyFailed();
    }

    public void onConnectError(ErrorInfo error) {
        Logger.e(MiCommplatform.TAG, "service connect error " + error);
        state = STATE_DISCONNECTED;
        notifyFailed();
    }

    /**
     * Posted to the handler, so onConnectFailed runs on the main thread even when the failure is
     * reported from a worker.
     */
    private void notifyFailed() {
        if (callback != null) {
            handler.post(callback::onConnectFailed);
        }
    }

    /** Ends the binding (app released or connect failed). */
    public synchronized void close() {
        // Stops any pending timeout of this attempt so that it cannot fire after close.
        handler.removeCallbacks(timeoutTask);
        if (serviceConnection != null && context != null) {
            // Unbinding a connection that is no longer bound throws, so the exception is caught;
            // this lets close be called more than once.
            try {
                context.unbindService(serviceConnection);
            } catch (RuntimeException ignored) {
                // not bound any more
            }
        }
        serviceConnection = null;
        service = null;
        if (state != STATE_REFUSED) {
            state = STATE_DISCONNECTED;
        }
    }

    /** After a login the service's settings are applied again for the logged-in user. */
    public void afterLogin() {
        // Reads the volatile field once, so a concurrent setService(null) cannot clear it between
        // the check and the call. connected runs on the caller's thread.
        IGameCenterSDK sdk = service;
        if (sdk != null && callback != null) {
            callback.connected(sdk);
        }
    }

    /** In the background no timeout is shown; the connection itself stays. */
    public void onBackground() {
        // Only the timer is cancelled. timeoutShown keeps its value, so a later stopConnectTimer
        // can still post a cancel notice.
        handler.removeCallbacks(timeoutTask);
    }

    public static IGameCenterSDK getService() {
        return INSTANCE.service;
    }

    public static int getConnectState() {
        return INSTANCE.state;
    }

    public static int getStatus() {
        return INSTANCE.state;
    }

    /**
     * A null interface only moves CONNECTED to DISCONNECTED and leaves CONNECTING or REFUSED as
     * they are. A live interface sets CONNECTED and calls connected directly on the caller's
     * thread.
     */
    public static void setService(SDKConnection connection, IGameCenterSDK sdk) {
        connection.service = sdk;
        if (sdk == null) {
            if (connection.state == STATE_CONNECTED) {
                connection.state = STATE_DISCONNECTED;
            }
            return;
        }
        connection.state = STATE_CONNECTED;
        if (connection.callback != null) {
            connection.callback.connected(sdk);
        }
    }

    /**
     * close unbinds and resets the state to DISCONNECTED, unless the state is REFUSED.
     */
    public static void handleConnectFailure(SDKConnection connection) {
        connection.close();
    }

    public static int getVersionCode(Context context, String packageName) {
        return AppInfo.getPackageVersionCode(context, packageName);
    }

    public static Context getContext(SDKConnection connection) {
        return connection.context;
    }

    public static MiAppInfo getAppInfo(SDKConnection connection) {
        return connection.appInfo;
    }

    public static Bundle getConnectParams(SDKConnection connection) {
        return connection.connectParams;
    }

    /**
     * The binder that the service calls back into; it is the same object for the whole process.
     */
    public static IBinder getCallback(SDKConnection connection) {
        return connection.clientToken;
    }

    /**
     * Counting this latch down releases the threads waiting in awaitConnected.
     */
    public static CountDownLatch getConnectLatch(SDKConnection connection) {
        return connection.connectLatch;
    }
}
