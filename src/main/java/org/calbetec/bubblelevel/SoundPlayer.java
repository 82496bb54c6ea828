/*
 * Wraps a SoundPool that exists only when the sound setting is on. init builds it with the API 21
 * builder or the older constructor; without it, loadSound and playSound do nothing and return 0.
 * release frees the pool and nulls it, so a later init can build a new one.
 */
package org.calbetec.bubblelevel;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

public class SoundPlayer {
    private SoundPool soundPool;

    @TargetApi(21)
    private void createSoundPool() {
        soundPool = new SoundPool.Builder().setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()).build();
    }

    private void createLegacySoundPool() {
        // Allows at most one stream at a time, on the music stream, with quality 0.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    }

    public int playSound(int soundID) {
        // Ids from a successful load are positive, so the 0 that loadSound returns without a pool
        // is skipped. A sound plays at full volume on both channels, priority 1, with no loop and
        // at normal rate; the method always returns 0.
        if (soundID > 0 && soundPool != null) {
            soundPool.play(soundID, 1.0F, 1.0F, 1, 0, 1.0F);
        }
        return 0;
    }

    public int loadSound(Context context, int resId, int priority) {
        if (soundPool != null) {
            return soundPool.load(context, resId, priority);
        }
        return 0;
    }

    public void release() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    public void init(Context context) {
        if (!LevelSettings.getInstance(context).isSound()) {
            return;
        }
        if (Build.VERSION.SDK_INT < 21) {
            createLegacySoundPool();
        } else {
            createSoundPool();
        }
    }
}
