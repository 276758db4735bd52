package com.lanremex.podsFine.ble.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.lanremex.podsFine.R;

/**
 * Plays the find-phone alert (R.raw.find_phone) in a loop until stopped. The sound is loaded once
 * at app start, so it is ready when the device asks for the phone.
 */
public class SoundPlayUtil {
    private static SoundPlayUtil lostPlayUtil;
    private final SoundPool soundPool;
    private final int soundId;
    private int streamId = 0;

    private SoundPlayUtil(Context context, int rawId) {
        soundPool = new SoundPool.Builder().setMaxStreams(1)
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build()).build();
        soundId = soundPool.load(context, rawId, 1);
    }

    public static void init(Context context) {
        lostPlayUtil = new SoundPlayUtil(context.getApplicationContext(), R.raw.find_phone);
    }

    public static SoundPlayUtil getLostPlayUtil() {
        return lostPlayUtil;
    }

    /** Starts the alert, looping; a running alert is restarted. */
    public void play() {
        stop(false);
        streamId = soundPool.play(soundId, 1f, 1f, 1, -1, 1f);
    }

    /** Stops the alert; with all set, every stream of the pool is stopped too. */
    public void stop(boolean all) {
        if (streamId != 0) {
            soundPool.stop(streamId);
            streamId = 0;
        }
        if (all) {
            soundPool.autoPause();
        }
    }
}
