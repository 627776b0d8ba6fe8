/*
 * A relay activity driven by ActionTransferUtils. onCreate looks up the action by id and starts
 * the target with the action's bundle as extras. onActivityResult writes the answer into that same
 * DataAction. finish, which every exit path reaches, completes the action once.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Relay screen between a waiting SDK call and the screen that serves it: it starts the screen
 * for the action's key (in the game-center app, or the SDK's own without that app) and hands that
 * screen's answer and result code back to the action's callback. With no screen for the key, or
 * when the player leaves, the action ends as canceled (-12).
 */
public class ActionTransfor extends Activity {
    public static final int RESULT_CANCELED_CODE = -12;
    static final String EXTRA_ACTION_ID = "action_id";
    static final String EXTRA_CLASS_KEY = "class_key";
    private static final int REQUEST_ACTION = 1;

    /** An action's data: what is sent in the bundle, and the answer (bundle and code). */
    public static class DataAction {
        public final Bundle bundle = new Bundle();
        /**
         * Starts as canceled, so an action that never gets an answer reports -12.
         */
        public int resultCode = RESULT_CANCELED_CODE;
    }

    /** Hears the end of an action. */
    public interface Callback {
        void onActionResult(DataAction action);
    }

    private long actionId;
    /**
     * Set on the first finish so that later finish calls do not complete the action again.
     */
    private boolean answered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionId = getIntent().getLongExtra(EXTRA_ACTION_ID, -1L);
        DataAction action = ActionTransferUtils.peek(actionId);
        Intent target = ActionTransferUtils.targetIntent(this, getIntent().getStringExtra(EXTRA_CLASS_KEY));
        // A missing action (for example id -1) or a target that resolves to no screen finishes at
        // once. When the action exists, finishing completes it with its default -12.
        if (action == null || target.resolveActivity(getPackageManager()) == null) {
            finish();
            return;
        }
        target.putExtras(action.bundle);
        startActivityForResult(target, REQUEST_ACTION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_ACTION) {
            return;
        }
        DataAction action = ActionTransferUtils.peek(actionId);
        // RESULT_OK maps to code 0, and the answer's extras are merged into the bundle that was
        // sent.
        if (action != null && resultCode == RESULT_OK) {
            action.resultCode = 0;
            if (data != null && data.getExtras() != null) {
                action.bundle.putAll(data.getExtras());
            }
        } else if (action != null && resultCode != RESULT_CANCELED) {
            action.resultCode = resultCode;
        }
        finish();
    }

    @Override
    public void finish() {
        // finish can be reached from onCreate, from onActivityResult or from the system, so
        // completion is tied to the first call.
        if (!answered) {
            answered = true;
            ActionTransferUtils.complete(actionId);
        }
        super.finish();
    }
}
