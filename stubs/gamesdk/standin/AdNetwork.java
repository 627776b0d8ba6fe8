/*
 * Stand-in for the ad network behind the game SDK. The app's settings name its ad positions and
 * the kind of each (video, plaque, banner, native); an ad is ready when its name is a known
 * position that is not on screen. A shown video or plaque finishes after its play time and is
 * reported as AdResult code 3 with result 0; one closed before that reports result 1. Every call
 * it gets is recorded.
 */
package gamesdk.standin;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import gamesdk.core.base.AdResult;

public final class AdNetwork {
    public static final long VIDEO_MILLIS = 15000;
    public static final long PLAQUE_MILLIS = 5000;
    private static final Map<String, String> positions = new HashMap<>();
    private static final Map<String, Runnable> showing = new HashMap<>();
    private static final List<String> calls = new ArrayList<>();
    private static final Handler main = new Handler(Looper.getMainLooper());

    private AdNetwork() {
    }

    /** Sets the network up anew for the app: its positions, nothing on screen, no calls yet. */
    public static synchronized void configure(Map<String, String> namesToKinds) {
        for (Runnable finish : showing.values()) {
            main.removeCallbacks(finish);
        }
        showing.clear();
        calls.clear();
        positions.clear();
        positions.putAll(namesToKinds);
    }

    public static synchronized boolean isReady(String name) {
        return positions.containsKey(name) && !showing.containsKey(name);
    }

    public static synchronized boolean isFullScreenShowing() {
        for (String name : showing.keySet()) {
            String kind = positions.get(name);
            if ("video".equals(kind) || "plaque".equals(kind)) {
                return true;
            }
        }
        return false;
    }

    public static synchronized void show(final String name, String area) {
        record("show " + name + (area.isEmpty() ? "" : " " + area));
        if (!isReady(name)) {
            return;
        }
        final String kind = positions.get(name);
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                end(name, kind, 0);
            }
        };
        showing.put(name, finish);
        if ("video".equals(kind) || "plaque".equals(kind)) {
            main.postDelayed(finish,
                    "video".equals(kind) ? VIDEO_MILLIS : PLAQUE_MILLIS);
        }
    }

    public static synchronized void close(String name) {
        record("close " + name);
        Runnable finish = showing.get(name);
        if (finish != null) {
            main.removeCallbacks(finish);
            end(name, positions.get(name), 1);
        }
    }

    private static void end(String name, String kind, int result) {
        synchronized (AdNetwork.class) {
            if (showing.remove(name) == null) {
                return;
            }
        }
        EventBus.getDefault().post(new AdResult(3, name, kind, result));
    }

    private static synchronized void record(String call) {
        calls.add(call);
        Log.i("AdNetwork", call);
    }

    public static synchronized List<String> calls() {
        return new ArrayList<>(calls);
    }
}
