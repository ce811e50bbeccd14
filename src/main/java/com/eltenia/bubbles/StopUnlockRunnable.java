package com.eltenia.bubbles;

import android.os.RemoteException;
import android.util.Log;

/**
 * Asks the service to remove the view of the delegate's callback from the display. Remote failures
 * are only logged.
 */
class StopUnlockRunnable implements Runnable {
    final KeyguardBridgeView mDelegate;

    StopUnlockRunnable(KeyguardBridgeView delegate) {
        mDelegate = delegate;
    }

    @Override
    public void run() {
        try {
            mDelegate.service.removeFromDisplay(mDelegate.callbackStub);
        } catch (RemoteException e) {
            Log.w(KeyguardBridgeView.TAG, Log.getStackTraceString(e));
        }
    }
}
