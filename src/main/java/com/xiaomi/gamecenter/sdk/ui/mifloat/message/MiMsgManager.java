/*
 * One instance, used on the main thread, keeps at most one marquee TextView in the foreground
 * activity's content view. show replaces any current marquee and restarts an eight-second timer
 * whose runnable calls clear; attach moves a marquee still on screen to the new activity with the
 * same text.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

import java.lang.ref.WeakReference;

/** Shows marquee messages across the top of the foreground activity for a few seconds. */
public class MiMsgManager {
    private static final long SHOW_MS = 8000L;
    private static final MiMsgManager INSTANCE = new MiMsgManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismiss = this::clear;
    /**
     * Held weakly so the manager never keeps a finished activity alive; it starts empty, so show
     * before attach adds nothing.
     */
    private WeakReference<Activity> activity = new WeakReference<>(null);
    private TextView marquee;

    public static MiMsgManager getInstance() {
        return INSTANCE;
    }

    /** Follows the foreground activity; a marquee on screen moves over to it. */
    public void attach(Activity activity) {
        this.activity = new WeakReference<>(activity);
        if (marquee != null) {
            String text = marquee.getText().toString();
            ViewUtils.removeFromParent(marquee);
            marquee = null;
            // The pending dismiss is not reposted, so the moved marquee still goes when the
            // original timer fires.
            addMarquee(text);
        }
    }

    public void show(String message) {
        handler.removeCallbacks(dismiss);
        ViewUtils.removeFromParent(marquee);
        marquee = null;
        addMarquee(message);
        // Posted even when no view was added, since clear does nothing with a null marquee.
        handler.postDelayed(dismiss, SHOW_MS);
    }

    private void addMarquee(String message) {
        Activity a = activity.get();
        if (a == null) {
            return;
        }
        ViewGroup content = a.findViewById(android.R.id.content);
        TextView view = new TextView(a);
        view.setText(message);
        view.setSingleLine(true);
        // A MARQUEE ellipsize only scrolls while the view is selected.
        view.setSelected(true);
        view.setEllipsize(android.text.TextUtils.TruncateAt.MARQUEE);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xCC333333);
        view.setPadding(24, 12, 24, 12);
        content.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        marquee = view;
    }

    public void clear() {
        handler.removeCallbacks(dismiss);
        ViewUtils.removeFromParent(marquee);
        marquee = null;
    }
}
