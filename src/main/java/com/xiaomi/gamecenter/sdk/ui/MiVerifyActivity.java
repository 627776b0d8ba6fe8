/*
 * On creation it copies the account fields from its intent, shows a checking text and runs a
 * VerifyIdRequestTask on a shared background thread. When the task ends, normally or by an
 * exception, it posts finish to the UI thread. The static getters expose the copied fields to code
 * that holds the instance.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zentetor.lqyd.mi.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The real-name check screen: started with the account's session, uid, token and account id, it
 * asks the game server for the account's verification (VerifyIdRequestTask) and closes.
 */
public class MiVerifyActivity extends Activity {
    public static final String EXTRA_SESSION = "session";
    public static final String EXTRA_UID = "uid";
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_ACCOUNT_ID = "accountId";
    /**
     * One thread is shared by all instances, so verification tasks from several screens run one
     * after another, in order.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private String session;
    private long uid;
    private String token;
    private long accountId;

    public static String getSession(MiVerifyActivity activity) {
        return activity.session;
    }

    public static long getUid(MiVerifyActivity activity) {
        return activity.uid;
    }

    public static String getToken(MiVerifyActivity activity) {
        return activity.token;
    }

    public static long getAccountId(MiVerifyActivity activity) {
        return activity.accountId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        session = intent.getStringExtra(EXTRA_SESSION);
        // A missing uid or account id reads as 0, and a missing session or token stays null.
        uid = intent.getLongExtra(EXTRA_UID, 0L);
        token = intent.getStringExtra(EXTRA_TOKEN);
        accountId = intent.getLongExtra(EXTRA_ACCOUNT_ID, 0L);
        TextView status = new TextView(this);
        status.setText(R.string.server_verify_checking);
        // The status text takes focus so that VerifyFocusListener can hear focus changes on it.
        status.setFocusable(true);
        status.setOnFocusChangeListener(new VerifyFocusListener(this));
        setContentView(status);
        // The task is built on the UI thread with this activity before it is queued, so it sees
        // the fields already copied above.
        VerifyIdRequestTask task = new VerifyIdRequestTask(this);
        EXECUTOR.execute(() -> {
            try {
                task.run();
            } finally {
                // finish must run on the UI thread. The finally block posts it even when task.run
                // throws, so the screen does not stay open after the task ends.
                runOnUiThread(this::finish);
            }
        });
    }
}
