/*
 * One shared instance serves the game. initContext must run first with the game activity: it
 * stores the activity that the volume, more-games and exit calls use, loads the settings from
 * assets, and passes every ad. setting to the ad network. Ad calls go straight to AdNetwork, and
 * analytics calls become text lines for Analytics. As a lifecycle observer it sends session start
 * on resume and session end on pause. Exit is left to the channel SDK's dialog.
 */
package gamesdk.core.base;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import app.game.support.env.context.ContextHolder;
import app.game.support.util.runtime.Logger2;
import gamesdk.standin.AdNetwork;
import gamesdk.standin.Analytics;

/**
 * The game's entry to its services: settings from assets/config.properties, ads, analytics,
 * the channel SDK's exit. It follows the game activity's lifecycle to open and close analytics
 * sessions.
 */
public class GameManager implements DefaultLifecycleObserver {
    private static final String TAG = "GameManager";
    private static final String AD_PREFIX = "ad.";
    private static final GameManager INSTANCE = new GameManager();

    /**
     * Loaded again on every initContext call; a missing file leaves it empty, so every lookup gets
     * its default.
     */
    private final Properties config = new Properties();
    private Activity activity;

    public static GameManager getInstance() {
        return INSTANCE;
    }

    public void initContext(Activity activity) {
        this.activity = activity;
        ContextHolder.getInstance().init(activity);
        // Cleared first so that settings from an earlier load do not survive a reload.
        config.clear();
        try (InputStream in = activity.getAssets().open("config.properties")) {
            config.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            Logger2.log(TAG, "no config.properties: " + e);
        }
        Map<String, String> ads = new HashMap<>();
        for (String key : config.stringPropertyNames()) {
            // A setting ad.banner=abc reaches the ad network as banner=abc; other keys stay only
            // in config.
            if (key.startsWith(AD_PREFIX)) {
                ads.put(key.substring(AD_PREFIX.length()), config.getProperty(key));
            }
        }
        // Called even when the file is missing, and then with an empty map.
        AdNetwork.configure(ads);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        Analytics.send("session start");
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        Analytics.send("session end");
    }

    /** Keys reach the game unless a full-screen ad covers it. */
    public boolean getKeyEnable() {
        return !AdNetwork.isFullScreenShowing();
    }

    public String getConfigVigameValue(String key) {
        // An absent key gives an empty string, never null.
        return config.getProperty(key, "");
    }

    public boolean isAdReady(String name) {
        return AdNetwork.isReady(name);
    }

    public void openAd(String name) {
        AdNetwork.show(name, "");
    }

    public void openYsAdLimitSize(String name, int width, int height, int x, int y, int style) {
        // Size and place go as one text: width 300, height 250 at x 10, y 20 becomes
        // 300x250@10,20.
        AdNetwork.show(name, width + "x" + height + "@" + x + "," + y);
    }

    public void closeAd(String name) {
        AdNetwork.close(name);
    }

    public void TJCustomEvent(String event) {
        Analytics.send("event " + event);
    }

    public void TJCustomEvent(String event, String value) {
        // TJCustomEvent("share", "ok") sends the line event share=ok.
        Analytics.send("event " + event + "=" + value);
    }

    public void startLevel(String level) {
        Analytics.send("level start " + level);
    }

    public void failLevel(String level, String reason) {
        Analytics.send("level fail " + level + " " + reason);
    }

    public void finishLevel(String level, String reason) {
        Analytics.send("level finish " + level + " " + reason);
    }

    /** The music stream's volume, in percent of its maximum. */
    public int getMusicVolume() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The integer percent is rounded down: volume 7 of a maximum 15 gives 700 / 15 = 46, and a
        // zero maximum gives 0 instead of dividing by zero.
        return max == 0 ? 0 : audio.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / max;
    }

    /** The page listing more games, named by the MoreGameUrl setting. */
    public void openMoreGame() {
        String url = getConfigVigameValue("MoreGameUrl");
        // Without a MoreGameUrl setting nothing opens.
        if (url.isEmpty()) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Logger2.log(TAG, "no app opens " + url);
        }
    }

    /** The channel SDK brings its own exit dialog once it is initialised. */
    public boolean isSupportExit() {
        return MiCommplatform.appInfo != null;
    }

    /** Hands the exit to the channel SDK's dialog; leaving there ends the game. */
    public void openExitGame() {
        MiCommplatform.getInstance().miAppExit(activity, new OnExitListener() {
            @Override
            public void onExit() {
                activity.finish();
                // Ends the whole process right after the activity finishes, so any other
                // activities and services stop with it.
                System.exit(0);
            }
        });
    }
}
