/*
 * Click handler for the timeout dialog's second button; it restarts the connection from scratch
 * with the same controller as callback.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.AlertDialog;
import android.view.View;

/** Timeout dialog, second button: connect the service again. */
public class TimeoutSecondButtonListener implements View.OnClickListener {
    public final AntiDialogController controller;
    public final AlertDialog dialog;

    public TimeoutSecondButtonListener(AntiDialogController controller, AlertDialog dialog) {
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // connect closes the old binding first, so only this new attempt remains; its context
        // comes from the clicked view.
        SDKConnection.getInstance().connect(v.getContext(), MiCommplatform.appInfo, controller);
    }
}
