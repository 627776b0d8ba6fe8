/*
 * A full-screen block built in code. It reads a CrashNotice from the intent extra and shows the
 * notice's title above its content in a vertical layout. Back is disabled so that the screen stays
 * up.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;

/** Covers the game while the server's crash notice is active; back does not leave it. */
public class ForceInterceptActivity extends Activity {
    public static final String EXTRA_CRASH_NOTICE = "crash_notice";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkInitResult.CrashNotice notice = (SdkInitResult.CrashNotice) getIntent().getSerializableExtra(EXTRA_CRASH_NOTICE);
        // Without a notice there is nothing to show, so the activity closes at once instead of
        // blocking on an empty screen.
        if (notice == null) {
            finish();
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(notice.getTitle());
        TextView content = new TextView(this);
        content.setText(notice.getContent());
        layout.addView(title);
        layout.addView(content);
        setContentView(layout);
    }

    /**
     * Overriding without calling super removes the default behavior of finishing on back.
     */
    @Override
    public void onBackPressed() {
        // the game stays blocked while the crash notice is active
    }
}
