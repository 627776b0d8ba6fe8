/*
 * Exit-button handler. It dismisses the dialog first, then notifies the game.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.AlertDialog;
import android.view.View;

/** The exit dialog's exit button: closes the dialog and tells the game's exit listener. */
public class ExitClickListener implements View.OnClickListener {
    public final ExitConfirmDialog owner;
    public final AlertDialog dialog;

    public ExitClickListener(ExitConfirmDialog owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The listener is read when the button is clicked, so it is whichever one miAppExit stored
        // last. When none was given, nothing happens beyond the dismiss.
        OnExitListener listener = owner.commplatform.getExitListener();
        if (listener != null) {
            listener.onExit();
        }
    }
}
