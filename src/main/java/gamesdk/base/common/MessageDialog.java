/*
 * Builds and shows a new alert on each show call, with one OK button and no listener, so pressing
 * it only closes the dialog.
 */
package gamesdk.base.common;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A dialog showing a title and a text, closed by its button.
 */
public class MessageDialog {
    private final Context context;

    public MessageDialog(Context context) {
        this.context = context;
    }

    public void show(String title, String text) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
