package com.eltenia.bubbles;

import android.os.RemoteException;
import android.util.Log;

/**
 * Sends the delegate's label to the service as a message. A RemoteException is logged and dropped,
 * not retried.
 */
class UpdateRegionRunnable implements Runnable {
    final KeyguardBridgeView mDelegate;

    UpdateRegionRunnable(KeyguardBridgeView delegate) {
        mDelegate = delegate;
    }

    @Override
    public void run() {
        try {
            mDelegate.service.create(mDelegate.callbackStub, mDelegate.label);
        } catch (RemoteException e) {
            Log.w(KeyguardBridgeView.TAG, Log.getStackTraceString(e));
        }
    }
}
