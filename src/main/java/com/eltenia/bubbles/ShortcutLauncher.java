/*
 * Launches a widget's shortcut with a completion runnable and supplies drawable ids for default,
 * pressed and swipe looks.
 */
package com.eltenia.bubbles;

public interface ShortcutLauncher {
    void launchShortcut(ShortcutWidget widget, Runnable completionCallback);
    int getDefaultDrawable(ShortcutWidget widget);
    int getPressedDrawable(ShortcutWidget widget);
    int getSwipeDrawable(ShortcutWidget widget);
}
