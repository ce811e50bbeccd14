/*
 * Launches the widget's shortcut through its callback, with a ShortcutPressDone as the completion
 * runnable.
 */
package com.eltenia.bubbles;

final class ShortcutPressTask implements Runnable {
    final ShortcutWidget widget;

    ShortcutPressTask(ShortcutWidget widget) {
        this.widget = widget;
    }

    public void run() {
        widget.mCallback.launchShortcut(widget, new ShortcutPressDone(this));
    }
}
