/*
 * Deferred showUnlockAffordance call for a KeyguardBridgeView, replayed by bindService once the
 * service is set. It keeps the delay and the caller's Rect as given, so changes to that Rect made
 * before replay are what get sent.
 */
package com.eltenia.bubbles;

import android.graphics.Rect;
import android.os.RemoteException;
import android.util.Log;

final class ShowAffordanceTask implements Runnable {

    private final long delay;
    private final Rect bounds;

    final KeyguardBridgeView owner;

    ShowAffordanceTask(KeyguardBridgeView view, long delay, Rect bounds) {
        this.owner = view;

        this.delay = delay;
        this.bounds = bounds;
    }

    public void run() {
        try {
            owner.service.showUnlockAffordance(this.owner.callbackStub, this.delay, this.bounds);
        } catch (RemoteException exception) {
            Log.w(KeyguardBridgeView.TAG, Log.getStackTraceString(exception));
        }
    }
}
