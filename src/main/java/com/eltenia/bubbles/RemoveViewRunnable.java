package com.eltenia.bubbles;

import android.os.RemoteException;
import android.util.Log;

/**
 * Asks the service to clean up the view tied to the delegate's callback. Remote failures are only
 * logged.
 */
class RemoveViewRunnable implements Runnable {
    final KeyguardBridgeView mDelegate;

    RemoveViewRunnable(KeyguardBridgeView delegate) {
        mDelegate = delegate;
    }

    @Override
    public void run() {
        try {
            mDelegate.service.cleanUp(mDelegate.callbackStub);
        } catch (RemoteException e) {
            Log.w(KeyguardBridgeView.TAG, Log.getStackTraceString(e));
        }
    }
}
