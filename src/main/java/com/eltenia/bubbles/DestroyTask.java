/*
 * Deferred form of KeyguardBridgeView.handleDestroyed, run during bindService's replay after the
 * service is set; a RemoteException is logged, not rethrown.
 */
package com.eltenia.bubbles;

import android.os.RemoteException;
import android.util.Log;

final class DestroyTask implements Runnable {
    
    final KeyguardBridgeView owner;

    DestroyTask(KeyguardBridgeView owner) {
        this.owner = owner;
    }

    public void run() {
        try {
            owner.service.handleDestroyed(this.owner.callbackStub);
        } catch (RemoteException exception) {
            Log.w(KeyguardBridgeView.TAG, Log.getStackTraceString(exception));
        }
    }
}
