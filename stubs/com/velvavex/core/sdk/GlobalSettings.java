/*
 * Stand-in for the locker app's SDK (the locker app can't be had here): its lockscreen sound
 * settings, read from the given context's default shared preferences, sound on at full volume on
 * the system stream until set otherwise.
 */
package com.velvavex.core.sdk;

import android.content.Context;
import android.media.AudioManager;
import android.preference.PreferenceManager;

public final class GlobalSettings {
    public static final String LOCKSCREEN_SOUND = "lockscreen_sound";
    public static final String SOUND_VOLUME = "sound_volume";
    public static final String STREAM_TYPE = "stream_type";

    private GlobalSettings() {
    }

    public static boolean isLockscreenSoundEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(LOCKSCREEN_SOUND, true);
    }

    public static float getSoundVolume(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat(SOUND_VOLUME, 1.0f);
    }

    public static int getStreamType(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(STREAM_TYPE, AudioManager.STREAM_SYSTEM);
    }
}
