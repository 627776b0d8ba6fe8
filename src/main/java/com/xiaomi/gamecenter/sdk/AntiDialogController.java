/*
 * Applies the anti setting to a connected IGameCenterSDK service, and shows blocking dialogs when
 * the connection times out or fails, as the SDKConnection.Callback methods connected, onTimeout,
 * onTimeoutCanceled and onConnectFailed. One shared instance serves all callbacks. setContext must
 * be called before connected, because applySdkSettings reads the package name from the stored
 * application context. The timeout dialog is kept in a field and reused while
 * MiAntiSDK.getActivity() returns the activity it was built for. The connect-failed dialog is
 * built fresh on each call and is not tracked.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.xiaomi.gamecenter.sdk.anti.MiAntiConstants;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.core.reporter.HeartBeatTimeReporter;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

import u6b1au8070u6b1au7e92u8070.u8975u8975u6b1au8975u8070u6b1au77d8u77d8.u8975u8975u6b1au8975u8070u6b1au77d8u77d8.u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8;
import u6b1au8070u6b1au7e92u8070.u8975u8975u6b1au8975u8070u6b1au77d8u77d8.u8975u8975u6b1au8975u8070u6b1au77d8u77d8.u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2;

/**
 * 挂载Sdk状态变化控制器
 */
public class AntiDialogController implements SDKConnection.Callback {
    /**
     * Passed to the PatchProxy.proxy check at the top of each method except the constructor and
     * getInstance. When that check reports isSupported, the method returns and its own body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by setContext. applySdkSettings reads the package name and, when no version is cached,
     * the service version from it.
     */
    private Context appContext;
    /**
     * Kept between calls so that a repeated timeout for the same activity reuses this dialog. It
     * is the only dialog hide() dismisses.
     */
    private AlertDialog timeoutDialog;

    private AntiDialogController() {

    }

    private static final AntiDialogController INSTANCE = new AntiDialogController();

    public static AntiDialogController getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context){
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 292, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stores the application context rather than the context passed in, so the long-lived
        // singleton holds no Activity. A null argument throws here.
        this.appContext = context.getApplicationContext();
    }

    /**
     * Sends the current MiAntiConstants.antiEnabled value to the service, choosing the calls by
     * service version code; a null sdk is ignored. For example, with version 7000500 and
     * antiEnabled false it calls disableAnti(pkg, true), clears
     * HeartBeatTimeReporter.reportEnabled, then calls disableHeartBeatReport(pkg, true).
     */
    public void applySdkSettings(IGameCenterSDK sdk) {
        if (PatchProxy.proxy(new Object[]{sdk}, this, changeQuickRedirect, false, 297, new Class[]{IGameCenterSDK.class}, Void.TYPE).isSupported) {
            return;
        }
        if (sdk == null) {
            return;
        }
        try {
            Logger.e(u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 0) + MiAntiConstants.antiEnabled);
            // Looked up once and cached in the static MiAppInfo.sServiceVerCode; any value above
            // zero is reused on later calls.
            if (MiAppInfo.sServiceVerCode <= 0) {
                MiAppInfo.sServiceVerCode = AppInfo.getSdkVersionCode(appContext);
            }
            String packageName = appContext.getPackageName();
            // Above 6010100 the negated flag is always sent. At 7000500 or above heartbeat
            // reporting is switched too, and a disabled setting turns off the local reporter
            // before the remote call, so the reporter stays off if that call throws.
            if (MiAppInfo.sServiceVerCode > 6010100) {
                sdk.disableAnti(packageName, !MiAntiConstants.antiEnabled);
                if (MiAppInfo.sServiceVerCode >= 7000500) {
                    if (!MiAntiConstants.antiEnabled) {
                       HeartBeatTimeReporter.reportEnabled = false;
                    }
                    sdk.disableHeartBeatReport(packageName, !MiAntiConstants.antiEnabled);
                }
            } else if (MiAntiConstants.antiEnabled) {
                sdk.disableAnti(packageName, false);
                if (MiAppInfo.sServiceVerCode >= 7000500) {
                    sdk.disableHeartBeatReport(packageName, false);
                }
            } else {
               HeartBeatTimeReporter.reportEnabled = false;
            }
        } catch (RemoteException e) {
            Logger.e(u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 90));
        }
    }

    @Override
    public void connected(IGameCenterSDK sdk) {
        if (PatchProxy.proxy(new Object[]{sdk}, this, changeQuickRedirect, false, 293, new Class[]{IGameCenterSDK.class}, Void.TYPE).isSupported) {
            return;
        }
        applySdkSettings(sdk);
    }

    @Override
    public void onTimeout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 294, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showTimeoutDialog();
    }

    @Override
    public void onTimeoutCanceled() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 295, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hide();
    }

    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 299, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing before a timeout dialog exists or while it is hidden. The connect-failed
        // dialog is never stored, so it is not reached here.
        if (this.timeoutDialog != null && this.timeoutDialog.isShowing()) {
            this.timeoutDialog.dismiss();
        }
    }

    @Override
    public void onConnectFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 296, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showConnectFailedDialog();
    }

    public void showConnectFailedDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 300, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (MiAntiSDK.getActivity() == null) {
            return;
        }
        final Activity activity = MiAntiSDK.getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        int layoutId = ResourceUtils.getLayoutId(activity, u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 121));
        View view = inflater.inflate(layoutId, null);
        Button button = view.findViewById(ResourceUtils.getViewId(activity, u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 195)));
        Button button2 = view.findViewById(ResourceUtils.getViewId(activity, u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 169)));
        // Built anew on each call and held only locally and by its first listener, so hide()
        // cannot dismiss it.
        final AlertDialog dialog = builder.create();
        dialog.show();
        // The inflated view is set on the window after show(), because AlertDialog installs its
        // own layout when first shown and would replace a view set earlier.
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        button.setOnClickListener(new ConnectFailedFirstButtonListener(this, activity, dialog));
        button2.setOnClickListener(new HyLinkOpenAltListener(this, activity));
    }

    public void showTimeoutDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 298, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs before any check, so it takes effect even when there is no activity and no dialog
        // appears.
        MiCommplatform.getInstance().setTouch(false);
        AlertDialog alertDialog = this.timeoutDialog;
        // A dialog made for an earlier activity is not shown again: one is made for the current one.
        if (alertDialog == null || alertDialog.getOwnerActivity() != MiAntiSDK.getActivity()) {
            Logger.e(u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 253));
            if (MiAntiSDK.getActivity() == null) {
                return;
            }
            final Activity activity = MiAntiSDK.getActivity();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            LayoutInflater inflater = LayoutInflater.from(activity);
            int layoutId = ResourceUtils.getLayoutId(activity, u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 59));
            View view = inflater.inflate(layoutId, null);
            Button button = view.findViewById(ResourceUtils.getViewId(activity, u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 37)));
            Button button2 = view.findViewById(ResourceUtils.getViewId(activity, u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 64)));
            Button button3 = view.findViewById(ResourceUtils.getViewId(activity, u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 117)));
            this.timeoutDialog = builder.create();
            // The recorded owner is compared with MiAntiSDK.getActivity() on the next call, so a
            // new dialog is built once the activity changes.
            this.timeoutDialog.setOwnerActivity(activity);
            this.timeoutDialog.show();
            this.timeoutDialog.getWindow().setContentView(view);
            this.timeoutDialog.getWindow().setGravity(Gravity.CENTER);
            this.timeoutDialog.setCancelable(false);
            this.timeoutDialog.setCanceledOnTouchOutside(false);
            button.setOnClickListener(new TimeoutFirstButtonListener(this, this.timeoutDialog));
            button2.setOnClickListener(new TimeoutSecondButtonListener(this, this.timeoutDialog));
            button3.setOnClickListener(new HyLinkOpenListener(this, activity));
            return;
        }
        // Same activity as before: the existing dialog is shown again only if it was dismissed, so
        // a timeout while it is visible changes nothing.
        if (!alertDialog.isShowing()) {
            this.timeoutDialog.show();
        }
    }
}
