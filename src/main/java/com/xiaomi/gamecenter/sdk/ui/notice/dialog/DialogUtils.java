/*
 * Shows notice dialogs over the activity in MiCommplatform.foregroundActivity, or holds the batch
 * until showPending is called. Each dialog has collapsed content, a more/less toggle and a "don't
 * remind" box whose state is stored per notice id in the "notice_dialogs" preferences and checked
 * before a dialog is built. Every show, toggle, check, button, cancel and dismiss is passed to the
 * NoticeListener.
 */
package com.xiaomi.gamecenter.sdk.ui.notice.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;
import com.xiaomi.gamecenter.sdk.ui.notice.listener.NoticeListener;
import com.zentetor.lqyd.mi.R;

import java.util.List;

/**
 * The notice dialogs: each notice the server publishes is shown over the foreground activity, and
 * what happens to it (shown, button, "don't show again", more/less, cancel, dismiss) is told to
 * the listener. A notice the player asked not to see again is not shown.
 */
public class DialogUtils {
    /** Notice types the dialogs know: 0, 1, 2; -1 for any other. */
    private static final int MAX_TYPE = 2;
    private static final String PREFS = "notice_dialogs";
    private static final int COLLAPSED_LINES = 3;
    /** Notices answered while no activity is in the foreground, shown once one is (showPending). */
    private static List<NoticeConfig> pending;
    /**
     * Only one batch is kept: a second call with no activity replaces both the list and the
     * listener.
     */
    private static NoticeListener pendingListener;

    public static int getNoticeType(NoticeConfig config) {
        int type = config.getType();
        // E.g. type 2 stays 2, while 3 or -5 becomes -1.
        return type >= 0 && type <= MAX_TYPE ? type : -1;
    }

    /** Shows each notice over the foreground activity, from the main thread; kept until there is one. */
    public static synchronized void showNotices(final List<NoticeConfig> notices, final NoticeListener listener) {
        final Activity activity = MiCommplatform.foregroundActivity == null ? null : MiCommplatform.foregroundActivity.get();
        // An empty list returns here, before any pending batch is touched.
        if (notices.isEmpty()) {
            return;
        }
        if (activity == null) {
            pending = notices;
            pendingListener = listener;
            return;
        }
        // Dialogs are built on the main looper; the activity is the one found at call time, even
        // if another comes forward before the post runs.
        new Handler(Looper.getMainLooper()).post(() -> {
            for (NoticeConfig config : notices) {
                showNoticeDialog(activity, config, listener);
            }
        });
    }

    /** The game's activity is in the foreground (LifecycleWatcher): shows the notices kept for it. */
    public static synchronized void showPending() {
        if (pending != null) {
            List<NoticeConfig> notices = pending;
            // Cleared before the call, so if still no activity is found showNotices stores the
            // batch again rather than losing it.
            pending = null;
            showNotices(notices, pendingListener);
        }
    }

    public static void showNoticeDialog(Activity activity, final NoticeConfig config, final NoticeListener listener) {
        final SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // A notice whose id was checked in an earlier dialog is skipped silently, with no listener
        // calls.
        if (activity.isFinishing() || prefs.getBoolean(config.getId(), false)) {
            return;
        }
        final TextView content = new TextView(activity);
        content.setText(config.getContent());
        content.setMaxLines(COLLAPSED_LINES);
        ToggleButton more = new ToggleButton(activity);
        more.setTextOn(activity.getString(R.string.notice_less));
        more.setTextOff(activity.getString(R.string.notice_more));
        more.setChecked(false);
        more.setOnCheckedChangeListener((button, isChecked) -> {
            // Unchecked shows three lines; checked removes the limit.
            content.setMaxLines(isChecked ? Integer.MAX_VALUE : COLLAPSED_LINES);
            listener.onNoticeToggle(config, isChecked);
        });
        CheckBox noRemind = new CheckBox(activity);
        noRemind.setText(R.string.notice_no_remind);
        noRemind.setOnCheckedChangeListener((button, isChecked) -> {
            // Written at once, not when the dialog closes; unchecking writes false, so the notice
            // shows again.
            prefs.edit().putBoolean(config.getId(), isChecked).apply();
            listener.onNoticeCheckChanged(config, isChecked);
        });
        LinearLayout body = new LinearLayout(activity);
        body.setOrientation(LinearLayout.VERTICAL);
        body.addView(content);
        body.addView(more);
        body.addView(noRemind);
        // The positive button reports a click and closes the dialog; back or touching outside
        // reports a cancel; both then report a dismiss.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(config.getTitle())
                .setView(body)
                .setPositiveButton(R.string.notice_ok, (d, which) -> listener.onNoticeClick(config))
                .setOnCancelListener(d -> listener.onNoticeCancel(config))
                .setOnDismissListener(d -> listener.onNoticeDismiss(config))
                .create();
        // Show and expose fire together, in that order, each time the dialog appears.
        dialog.setOnShowListener(d -> {
            listener.onNoticeShow(config);
            listener.onNoticeExpose(config);
        });
        dialog.show();
    }
}
