/*
 * Installs a global-layout listener on the activity's content view and returns it so the caller
 * can remove it later.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes over a full-screen activity, where the window does
 * not resize (Android issue 5497): it watches the visible part of the content view.
 */
public class AndroidBug54971Workaround {

    public interface KeyboardListener {
        void onKeyboardShow(int keyboardHeight);

        void onKeyboardHide(int keyboardHeight);
    }

    public static ViewTreeObserver.OnGlobalLayoutListener assistActivity(Activity activity,
            final KeyboardListener listener) {
        final View content = activity.findViewById(android.R.id.content);
        ViewTreeObserver.OnGlobalLayoutListener watcher = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Last covered height while shown, else 0; only whether it is above 0 is used to spot
            // a change.
            private int lastHeight;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                content.getWindowVisibleDisplayFrame(visible);
                int covered = content.getRootView().getHeight() - visible.bottom;
                // More than a quarter of the root height must be covered, so a bar strip does not
                // count: root 2400 and visible bottom 1400 give 1000, above 600, so shown.
                boolean shown = covered > content.getRootView().getHeight() / 4;
                boolean wasShown = lastHeight > 0;
                lastHeight = shown ? covered : 0;
                if (shown && !wasShown) {
                    listener.onKeyboardShow(covered);
                } else if (!shown && wasShown) {
                    // Reports the height covered now, e.g. 0, not the keyboard's height.
                    listener.onKeyboardHide(covered);
                }
            }
        };
        content.getViewTreeObserver().addOnGlobalLayoutListener(watcher);
        return watcher;
    }
}
