/*
 * Holds one SoundPool built in the constructor with game-usage audio attributes and at most four
 * streams, so no more than four effects sound at once.
 */
package gamesdk.media.support;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

/**
 * The game's player for short sound effects.
 */
public class SoundPlayer {
    private final SoundPool pool;

    public SoundPlayer(Context context) {
        pool = new SoundPool.Builder().setMaxStreams(4).setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME).build()).build();
    }
}
