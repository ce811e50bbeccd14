package com.eltenia.bubbles;

import android.os.RemoteException;
import android.util.Log;

/**
 * Asks the service to stop the unlock for the delegate's callback. Remote failures are only
 * logged.
 */
class StopUnlockRunnable implements Runnable {
    final KeyguardBridgeView mDelegate;

    StopUnlockRunnable(KeyguardBridgeView delegate) {
        mDelegate = delegate;
    }

    @Override
    public void run() {
        try {
            mDelegate.service.stopUnlock(mDelegate.callbackStub);
        } catch (RemoteException e) {
            Log.w(KeyguardBridgeView.TAG, Log.getStackTraceString(e));
        }
    }
}
