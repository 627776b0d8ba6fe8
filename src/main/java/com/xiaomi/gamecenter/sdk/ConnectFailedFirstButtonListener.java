/*
 * Click handler for a failed-connection dialog. It dismisses the dialog, then starts a new
 * connection to the game-center service using the app info that Init stored, with the same
 * AntiDialogController as the connection's callback.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

/** Connect-failed dialog, first button: close it and connect the service again. */
public class ConnectFailedFirstButtonListener implements View.OnClickListener {
    public final AntiDialogController controller;
    public final Activity activity;
    public final AlertDialog dialog;

    public ConnectFailedFirstButtonListener(AntiDialogController controller, Activity activity, AlertDialog dialog) {
        this.controller = controller;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // appInfo is a static field set by Init. The retry uses whatever it holds at click time.
        SDKConnection.getInstance().connect(activity, MiCommplatform.appInfo, controller);
    }
}
