/*
 * Static entry points plus one shared instance. Init stores the application, the app info and a
 * main-thread handler, prepares MiAntiSDK, AppInfo and ReportData, then starts the service
 * connection and several background tasks. Login and payment first wait for that connection on an
 * executor thread and then call the service, or use the SDK's own screens when the service app is
 * not installed. The touch flag allows one login or payment at a time. Dialogs and screens are
 * moved onto the UI thread before they are shown.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.account.MilinkAccountProps;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.entry.LoginType;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;
import com.xiaomi.gamecenter.sdk.ui.ForceInterceptActivity;
import com.xiaomi.gamecenter.sdk.ui.PayListActivity;
import com.xiaomi.gamecenter.sdk.utils.ReportData;
import com.xiaomi.gamecenter.sdk.utils.RunEnvironmentCheck;

import java.lang.ref.WeakReference;

/**
 * The channel SDK's entry: Init sets the SDK up for the game and connects the game-center
 * service, miLogin logs the player in.
 */
public class MiCommplatform {
    public static final String TAG = "MiCommplatform";
    /** Version of this SDK, sent to the service with each call. */
    public static final int SDK_VERSION_CODE = 1;
    /**
     * The longest time a login or payment waits for the connection Init started: 15000 ms. The
     * task runs after awaitConnected returns, whether or not the connection finished.
     */
    static final long CONNECT_WAIT_MS = 15000L;

    /**
     * Set by Init and null before it. getApplicationContext, queryReward and the tasks Init queues
     * all read it.
     */
    public static Application sApplication;
    public static final Object serviceLock = new Object();
    /**
     * Created by Init on the main looper. sendToastMsg posts nothing while it is still null.
     */
    public static Handler MainHandler;
    public static MiAppInfo appInfo;
    /**
     * Held weakly so that a finished activity can be collected. get() may therefore return null,
     * and sendToastMsg checks for that.
     */
    public static WeakReference<Activity> foregroundActivity;
    public static volatile boolean IS_LOGGED_IN;
    /**
     * Set by every miLogin call before its work starts, and overwritten by the next call. Other
     * parts of the SDK can reach the latest login's activity and listener through these fields.
     */
    public static Activity sLoginActivity;
    public static OnLoginProcessListener sOnLoginProcessListener;
    /** The game server's crash notice from the SDK init; status 1 blocks the game. */
    public static volatile SdkInitResult.CrashNotice crashNotice;

    private static final MiCommplatform INSTANCE = new MiCommplatform();

    /**
     * True while a login or payment is running. Nothing in this class sets it back to false, so
     * setTouch(false) has to be called when a flow ends, or every later login and payment returns
     * early.
     */
    private volatile boolean touch;
    /**
     * Replaced by each miAppExit call. ExitClickListener reads it when the player confirms.
     */
    private volatile OnExitListener exitListener;
    /** The service's answer to a payment when its signed-in player is not the game's. */
    public static final int PAY_USER_CHANGED = -18010;

    private MiCommplatform() {
    }

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    /**
     * The SDK's init: remembers the game's app info, reads the device and channel info (AppInfo),
     * gives the data SDK its header (ReportData), checks the run environment off the main thread,
     * and binds the game-center service with AntiDialogController as the connection's callback.
     */
    public static void Init(Context context, MiAppInfo info) {
        // The application context is kept instead of the context passed in, so an activity given
        // to Init is held only by MiAntiSDK.
        sApplication = (Application) context.getApplicationContext();
        appInfo = info;
        MainHandler = new Handler(Looper.getMainLooper());
        if (context instanceof Activity) {
            MiAntiSDK.setActivity((Activity) context);
        }
        MiAntiSDK.setContext(sApplication);
        MiAntiSDK.setVerifyHandler(new AntiCheckListener(INSTANCE));
        // A RuntimeException from AppInfo.init is logged and Init carries on with the steps below.
        // Other exception types are not caught here.
        try {
            AppInfo.init(sApplication);
        } catch (RuntimeException e) {
            // AppInfo reads some values through hidden names (system service, preference keys)
            Logger.e(TAG, "AppInfo.init stopped: " + e);
        }
        // The data SDK receives the app id, this SDK's version code as text ("1") and two version
        // names read through AppInfo.
        ReportData.init(sApplication, info.getAppId(), String.valueOf(SDK_VERSION_CODE),
                AppInfo.getVersionName(sApplication, AppInfo.sdkPackageName), AppInfo.getOwnVersionName(sApplication));
        // The environment checks are queued on the executor, so Init returns without waiting for
        // them.
        AppExecutors.getInstance().executor().execute(() -> {
            RunEnvironmentCheck.checkRunEnvironment(sApplication);
            RunEnvironmentCheck.checkSpecialEnvironment(sApplication);
        });
        // The controller gets its context before it is handed to connect as the connection's
        // callback.
        AntiDialogController.getInstance().setContext(sApplication);
        SDKConnection.getInstance().connect(sApplication, info, AntiDialogController.getInstance());
        // These tasks are queued beside the running connection attempt. Nothing here orders them
        // relative to that connection or to each other.
        AppExecutors.getInstance().executor().execute(new SdkInitTask(INSTANCE, info, sApplication));
        AppExecutors.getInstance().executor().execute(new FaultNoticeTask(INSTANCE, info));
        com.xiaomi.gamecenter.sdk.jar.watcher.ActivityWatcher.register(sApplication, new LifecycleWatcher(INSTANCE));
        com.xiaomi.gamecenter.sdk.ui.mifloat.message.SDKMessageManager.getInstance().setCallback(new MiFloatMsgListener(INSTANCE, sApplication));
    }

    public static Context getApplicationContext() {
        return sApplication;
    }

    /** Whether the game-center service app is installed on the device. */
    public static boolean isSdkServiceExist(Context context) {
        // A null PackageInfo from AppInfo counts as the service app not being installed.
        return AppInfo.getPackageInfo(context, AppInfo.sdkPackageName, 0) != null;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        // The same as the three-argument form with no extra text.
        miLogin(activity, listener, null);
    }

    /**
     * Logs in: through the game-center service when it is installed (LoginProcessTask, once the
     * connection started by Init has ended), else through the SDK's own login screen
     * (LoginResultHandler). A login already running is not started twice.
     */
    public void miLogin(Activity activity, OnLoginProcessListener listener, String extra) {
        // A second call while any login or payment is running returns without calling its
        // listener, so that caller gets no answer.
        if (touch) {
            Logger.e(TAG, "login already running");
            return;
        }
        setTouch(true);
        sLoginActivity = activity;
        sOnLoginProcessListener = listener;
        // The login's activity replaces the one Init gave MiAntiSDK.
        MiAntiSDK.setActivity(activity);
        // The check is made on every call, so installing or removing the service app between calls
        // changes which path the next login takes.
        if (isSdkServiceExist(activity)) {
            AppExecutors.getInstance().executor().execute(() -> {
                // The wait happens inside the executor task, not on the calling thread.
                // LoginProcessTask then runs on that same executor thread with login type AUTO.
                SDKConnection.getInstance().awaitConnected(CONNECT_WAIT_MS);
                new LoginProcessTask(activity, listener, LoginType.AUTO, extra).run();
            });
        } else {
            // Without the service app, LoginResultHandler runs the SDK's own login screen on the
            // executor.
            AppExecutors.getInstance().executor().execute(new LoginResultHandler(true, activity, listener));
        }
    }

    public void setTouch(boolean touch) {
        this.touch = touch;
    }

    public boolean isTouch() {
        return touch;
    }

    public MiAppInfo getMiAppInfo() {
        return appInfo;
    }

    public MiAccountInfo getMiAccountInfo() {
        // The account lives on the app info. Before Init, or while the app info holds no account,
        // this returns null.
        return appInfo == null ? null : appInfo.getAccount();
    }

    public int getVersion() {
        return SDK_VERSION_CODE;
    }

    /** The logged-in user's id as the service handed it with the account. */
    public String getFuidFromService() {
        MiAccountInfo account = getMiAccountInfo();
        return account == null ? null : account.getUid();
    }

    public MilinkAccountProps getMilinkAccountProps() {
        MiAccountInfo account = getMiAccountInfo();
        // Builds new props on each call from the current account's uid and session id, or returns
        // null when no account is held.
        return account == null ? null : new MilinkAccountProps(account.getUid(), account.getSessionId());
    }

    /** The service answered that the call was refused: tell the player. */
    public void sendToastMsg() {
        // Prefers the activity of the last login and falls back to the weakly held foreground
        // activity. With neither, or before Init has created MainHandler, no toast is shown.
        Activity activity = sLoginActivity;
        if (activity == null && foregroundActivity != null) {
            activity = foregroundActivity.get();
        }
        if (activity != null && MainHandler != null) {
            MainHandler.post(new ToastRunnable(activity));
        }
    }

    /**
     * Pays an order: through the game-center service when it is installed (PayTask, once the
     * connection started by Init has ended), else through the SDK's own cashier (PayListActivity,
     * with PayResultHandler as its PayCallback). A call already running is not started twice.
     */
    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        // This is the same flag miLogin uses, so a payment is refused while a login runs, and the
        // other way round.
        if (touch) {
            Logger.e(TAG, "pay: a call is already running");
            return;
        }
        setTouch(true);
        // The order goes to SDKPaymentUtil before the route is chosen, so both paths see it.
        SDKPaymentUtil.startPayment(buyInfo);
        if (isSdkServiceExist(activity)) {
            AppExecutors.getInstance().executor().execute(() -> {
                SDKConnection.getInstance().awaitConnected(CONNECT_WAIT_MS);
                // As in miLogin, PayTask runs on the executor thread after the wait, even if the
                // connection did not finish within CONNECT_WAIT_MS.
                new PayTask(activity, buyInfo, listener).run();
            });
        } else {
            // PayListActivity is started directly from the calling thread. PayResultHandler
            // receives the game's package name, activity and listener and is passed to the cashier
            // as its PayCallback.
            PayListActivity.start(activity, new PayResultHandler(activity.getPackageName(), activity, listener));
        }
    }

    /** When the service answered a payment with PAY_USER_CHANGED, tells the player (AlertDialogRunner). */
    public boolean checkUserChanged(Activity activity, int code) {
        // For example, a code of -18010 queues the dialog and returns true. Any other code,
        // including 0 for a paid order, returns false and shows nothing.
        if (code != PAY_USER_CHANGED) {
            return false;
        }
        // runOnUiThread runs the dialog at once when already on the UI thread, and queues it
        // otherwise.
        activity.runOnUiThread(new AlertDialogRunner(this, activity));
        return true;
    }

    /** Records a line of the SDK's work in the log. */
    public void sendLogToSDKSerivce(String msg) {
        // The message goes only to Logger.i under TAG. Nothing is sent to the service here.
        Logger.i(TAG, msg);
    }

    /** Asks the player whether to leave the game (ExitConfirmDialog); the listener hears an exit. */
    public void miAppExit(Activity activity, OnExitListener listener) {
        // The listener is stored before the dialog is queued, so the exit button finds it. A later
        // miAppExit replaces it, even while an earlier dialog is still open.
        exitListener = listener;
        activity.runOnUiThread(new ExitConfirmDialog(this, activity));
    }

    public OnExitListener getExitListener() {
        return exitListener;
    }

    /** Queries the rewards the game server holds for this game (QueryRewardTask); the listener gets the outcome. */
    public void queryReward(String queryParam, RewardListener listener) {
        try {
            // The game's own PackageInfo, read with flags 0, is looked up on the calling thread
            // and handed to the task. When the lookup fails, the failure is only logged and the
            // listener is not called.
            PackageInfo packageInfo = sApplication.getPackageManager().getPackageInfo(sApplication.getPackageName(), 0);
            AppExecutors.getInstance().executor().execute(new QueryRewardTask(this, queryParam, packageInfo, listener));
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(TAG, "reward query: " + e);
        }
    }

    /** Reports an order the game delivered to the game server (ReportOrderTask). */
    public void reportOrder(MiReportOrder order) {
        // The task is only queued, so reportOrder returns at once with no result.
        AppExecutors.getInstance().executor().execute(new ReportOrderTask(this, order));
    }

    /** Shows the crash notice over the activity on the intercept screen. */
    static void startInterceptScreen(Activity activity, Class<? extends Activity> target, SdkInitResult.CrashNotice notice) {
        Intent intent = new Intent(activity, target);
        // putExtra compiles only for types an Intent can carry, so CrashNotice is Parcelable or
        // Serializable. The receiving screen reads it under the same key.
        intent.putExtra(ForceInterceptActivity.EXTRA_CRASH_NOTICE, notice);
        // It is started from an activity, so no new-task flag is needed.
        activity.startActivity(intent);
    }

    /** The init found the quick-app platform on the device. */
    static void onQuickAppAvailable(MiCommplatform platform) {
        Logger.i(TAG, "quick-app platform available");
    }

    /** Shows a crash notice that arrived with the init over the foreground activity, on its UI thread. */
    static void showCrashNotice(Activity activity, SdkInitResult.CrashNotice notice) {
        // runOnUiThread lets callers on background threads use this. The target screen is always
        // ForceInterceptActivity.
        activity.runOnUiThread(() -> startInterceptScreen(activity, ForceInterceptActivity.class, notice));
    }
}
