/*
 * Stand-in for the game's analytics back end: records the sessions, custom events and level
 * progress it is sent, in order, and logs each.
 */
package gamesdk.standin;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class Analytics {
    private static final List<String> records = new ArrayList<>();

    private Analytics() {
    }

    public static synchronized void send(String record) {
        records.add(record);
        Log.i("Analytics", record);
    }

    public static synchronized List<String> records() {
        return new ArrayList<>(records);
    }
}
