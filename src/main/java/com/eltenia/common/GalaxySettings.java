/*
 * Reads two on/off switches from the default shared preferences. Each defaults to true, so an
 * unset key shows its item. The keys are public so other code and the tests can write them.
 */
package com.eltenia.common;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The theme's own settings, kept in the context's default shared preferences; each is on until
 * set off.
 */
public final class GalaxySettings {
    public static final String SHOW_CAMERA_SHORTCUT = "show_camera_shortcut";
    public static final String SHOW_HELP_TEXT = "show_help_text";

    private GalaxySettings() {
    }

    public static boolean isShowCameraShortcut(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SHOW_CAMERA_SHORTCUT, true);
    }

    public static boolean isShowHelpText(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SHOW_HELP_TEXT, true);
    }
}
