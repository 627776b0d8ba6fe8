/*
 * Builds a plain vertical layout in code from the FaultInfo passed in the intent: the title, then
 * the content, then a close button that finishes the activity. When the extra is missing, nothing
 * is shown and the activity closes.
 */
package com.xiaomi.gamecenter.sdk.ui.fault;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.protocol.login.FaultInfo;
import com.zentetor.lqyd.mi.R;

/** Shows the fault notice the game server published for the app. */
public class ViewFaultNoticeActivity extends Activity {
    public static final String EXTRA_FAULT_INFO = "fault_info";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The starter must put a Serializable FaultInfo under EXTRA_FAULT_INFO; an object of any
        // other type fails this cast.
        FaultInfo info = (FaultInfo) getIntent().getSerializableExtra(EXTRA_FAULT_INFO);
        // Without info there is nothing to show, so the activity closes before any view is set.
        if (info == null) {
            finish();
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(info.getTitle());
        TextView content = new TextView(this);
        content.setText(info.getContent());
        Button close = new Button(this);
        close.setText(R.string.server_notice_close);
        close.setOnClickListener(v -> finish());
        // The order of addView sets the top-to-bottom order on screen.
        layout.addView(title);
        layout.addView(content);
        layout.addView(close);
        setContentView(layout);
    }
}
