/*
 * Keeps one instance for each application context and at most one MediaPlayer at a time. play
 * releases the previous player before it prepares the new asset, and pause, resume and isPlaying
 * act on whichever player started last.
 */
package gamesdk.base.support;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * Plays one piece of background music from the app's assets.
 */
public final class MusicPlayer {
    private static MusicPlayer instance;
    private final Context context;
    private MediaPlayer player;

    private MusicPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized MusicPlayer getInstance(Context context) {
        // The stored application context is compared by identity, and a different one gets a new
        // instance.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new MusicPlayer(context);
        }
        return instance;
    }

    public void play(String assetName, boolean loop) {
        if (player != null) {
            player.release();
            player = null;
        }
        // A failure to open or prepare the asset is logged and leaves no current player.
        try (AssetFileDescriptor afd = context.getAssets().openFd(assetName)) {
            MediaPlayer mp = new MediaPlayer();
            mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mp.setLooping(loop);
            mp.prepare();
            mp.start();
            // Assigned only after start, so a failed prepare leaves player null, and pause and
            // resume then do nothing.
            player = mp;
        } catch (IOException e) {
            Log.e("MusicPlayer", "cannot play " + assetName, e);
        }
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
        }
    }

    public void resume() {
        // Only a player that exists and is not playing is started again.
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }
}
