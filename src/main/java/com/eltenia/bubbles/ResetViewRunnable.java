/*
 * Calls the remote service's reset with the delegate's callback stub as the identifying argument;
 * a RemoteException is logged, not rethrown.
 */
package com.eltenia.bubbles;

import android.os.RemoteException;
import android.util.Log;

class ResetViewRunnable implements Runnable {
    final KeyguardBridgeView mDelegate;

    ResetViewRunnable(KeyguardBridgeView delegate) {
        mDelegate = delegate;
    }

    @Override
    public void run() {
        try {
            mDelegate.service.reset(mDelegate.callbackStub);
        } catch(RemoteException e) {
            Log.w(KeyguardBridgeView.TAG, Log.getStackTraceString(e));
        }
    }
}
