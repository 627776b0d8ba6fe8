/*
 * Click handler for the exit dialog's cancel button, built with the dialog it belongs to. It only
 * dismisses that dialog and, unlike ExitClickListener, calls no exit listener.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.AlertDialog;
import android.view.View;

/** The exit dialog's cancel button: closes the dialog, the game goes on. */
public class CancelClickListener implements View.OnClickListener {
    public final ExitConfirmDialog owner;
    public final AlertDialog dialog;

    public CancelClickListener(ExitConfirmDialog owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
