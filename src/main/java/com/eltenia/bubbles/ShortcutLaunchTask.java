/*
 * Asks the widget's callback to launch its shortcut, passing a ShortcutLaunchDone to run
 * afterwards.
 */
package com.eltenia.bubbles;

final class ShortcutLaunchTask implements Runnable {
    final ShortcutWidget widget;

    ShortcutLaunchTask(ShortcutWidget widget) {
        this.widget = widget;
    }

    public void run() {
        widget.mCallback.launchShortcut(widget, new ShortcutLaunchDone(this));
    }
}
