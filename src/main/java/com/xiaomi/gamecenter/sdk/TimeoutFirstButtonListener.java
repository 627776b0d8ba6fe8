/*
 * Click handler for the timeout dialog's first button. Dismissing the dialog leaves the running
 * connect attempt untouched, so the service can still connect later.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.AlertDialog;
import android.view.View;

/** Timeout dialog, first button: keep waiting for the service (closes the dialog). */
public class TimeoutFirstButtonListener implements View.OnClickListener {
    public final AntiDialogController controller;
    public final AlertDialog dialog;

    public TimeoutFirstButtonListener(AntiDialogController controller, AlertDialog dialog) {
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
