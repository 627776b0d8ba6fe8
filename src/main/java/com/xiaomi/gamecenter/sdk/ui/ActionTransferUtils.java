/*
 * Starts an action by storing its data and callback under a fresh id and then launching the
 * ActionTransfor relay with that id and the screen key. The relay reads the action through peek
 * while it runs and calls complete when it ends. complete removes the entry and fires the
 * callback, so each callback runs at most once.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.content.Context;
import android.content.Intent;

import com.xiaomi.gamecenter.sdk.AppInfo;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/** Hands an action to the SDK screen of a key through the ActionTransfor relay. */
public class ActionTransferUtils {
    private static final AtomicLong NEXT_ID = new AtomicLong();
    private static final Map<Long, Object[]> PENDING = new ConcurrentHashMap<>();

    private ActionTransferUtils() {
    }

    public static void transferAction(Context context, String classKey, ActionTransfor.DataAction action,
                                      ActionTransfor.Callback callback, boolean newTask) {
        // Ids start at 1 and only increase, so the relay's default of -1 never matches a stored
        // action.
        long id = NEXT_ID.incrementAndGet();
        PENDING.put(id, new Object[]{action, callback});
        Intent intent = new Intent(context, ActionTransfor.class);
        intent.putExtra(ActionTransfor.EXTRA_ACTION_ID, id);
        intent.putExtra(ActionTransfor.EXTRA_CLASS_KEY, classKey);
        // A new task is needed when the context is not an Activity, because starting an activity
        // from such a context requires one.
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The game-center app's screen for a key; without that app, the SDK's own screen in the game's package. */
    static Intent targetIntent(Context context, String classKey) {
        // For example, the key login becomes an intent with the action login, bound to whichever
        // package applies.
        return new Intent(classKey).setPackage(MiCommplatform.isSdkServiceExist(context) ? AppInfo.sdkPackageName : context.getPackageName());
    }

    static ActionTransfor.DataAction peek(long id) {
        Object[] entry = PENDING.get(id);
        return entry == null ? null : (ActionTransfor.DataAction) entry[0];
    }

    static void complete(long id) {
        // The entry is removed before the callback runs, so a second complete for the same id does
        // nothing.
        Object[] entry = PENDING.remove(id);
        if (entry != null) {
            ((ActionTransfor.Callback) entry[1]).onActionResult((ActionTransfor.DataAction) entry[0]);
        }
    }
}
