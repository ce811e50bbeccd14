/*
 * Completion step for ShortcutPressTask, with the same effect as ShortcutLaunchDone: re-enables
 * the widget and restores the default button image.
 */
package com.eltenia.bubbles;

final class ShortcutPressDone implements Runnable {
    final ShortcutPressTask pressTask;

    ShortcutPressDone(ShortcutPressTask task) {
        this.pressTask = task;
    }

    public void run() {
        pressTask.widget.mEnabled = true;
        pressTask.widget.mButton.setImageResource(pressTask.widget.mCallback.getDefaultDrawable(pressTask.widget));
    }
}
