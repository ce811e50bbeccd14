/*
 * Deferred update call that sends the bitmap captured when KeyguardBridgeView.update ran while
 * unbound; bindService replays it after setting the service, and a RemoteException is only logged.
 */
package com.eltenia.bubbles;

import android.graphics.Bitmap;
import android.os.RemoteException;
import android.util.Log;

final class UpdateBitmapTask implements Runnable {
    final KeyguardBridgeView owner;

    private final Bitmap bitmap;

    UpdateBitmapTask(KeyguardBridgeView owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    public void run() {
        try {
            owner.service.update(owner.callbackStub, this.bitmap);
        } catch (RemoteException exception) {
            Log.w(KeyguardBridgeView.TAG, Log.getStackTraceString(exception));
        }
    }
}
