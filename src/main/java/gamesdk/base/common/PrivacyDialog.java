/*
 * Each setShown call builds and shows a new policy alert with the texts from resources; its OK
 * button only closes it.
 */
package gamesdk.base.common;

import android.app.AlertDialog;
import android.content.Context;

import com.zentetor.lqyd.mi.R;

/**
 * The game's privacy policy. setShown opens it; on the first launch (firstLaunch true) it can
 * only be closed by its button.
 */
public class PrivacyDialog {
    private final Context context;

    public PrivacyDialog(Context context) {
        this.context = context;
    }

    public void setShown(boolean firstLaunch) {
        // firstLaunch true makes the alert not cancelable, so back presses and taps outside are
        // ignored.
        new AlertDialog.Builder(context)
                .setTitle(R.string.privacy_title)
                .setMessage(R.string.privacy_text)
                .setCancelable(!firstLaunch)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
