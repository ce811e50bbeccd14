package com.eltenia.bubbles;

import android.os.RemoteException;
import android.util.Log;

/**
 * Asks the service to create the effect view named by the delegate's class name. A RemoteException
 * is logged and dropped, not retried.
 */
class UpdateRegionRunnable implements Runnable {
    final KeyguardBridgeView mDelegate;

    UpdateRegionRunnable(KeyguardBridgeView delegate) {
        mDelegate = delegate;
    }

    @Override
    public void run() {
        try {
            mDelegate.service.create(mDelegate.callbackStub, mDelegate.className);
        } catch (RemoteException e) {
            Log.w(KeyguardBridgeView.TAG, Log.getStackTraceString(e));
        }
    }
}
