/*
 * Completion step for ShortcutLaunchTask: re-enables the widget and resets its button to the
 * callback's default image.
 */
package com.eltenia.bubbles;

final class ShortcutLaunchDone implements Runnable {
    final ShortcutLaunchTask launchTask;

    ShortcutLaunchDone(ShortcutLaunchTask task) {
        this.launchTask = task;
    }

    public void run() {
        launchTask.widget.mEnabled = true;
        launchTask.widget.mButton.setImageResource(launchTask.widget.mCallback.getDefaultDrawable(launchTask.widget));
    }
}
