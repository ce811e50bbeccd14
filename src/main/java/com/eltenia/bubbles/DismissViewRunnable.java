/*
 * Calls the remote service's show with the delegate's callback stub; a RemoteException is only
 * logged, so a failed call leaves no trace beyond the log.
 */
package com.eltenia.bubbles;

import android.os.RemoteException;
import android.util.Log;

class DismissViewRunnable implements Runnable {
    final KeyguardBridgeView mDelegate;

    DismissViewRunnable(KeyguardBridgeView delegate) {
        mDelegate = delegate;
    }

    @Override
    public void run() {
        try {
            mDelegate.service.show(mDelegate.callbackStub);
        } catch (RemoteException e) {
            Log.w(KeyguardBridgeView.TAG, Log.getStackTraceString(e));
        }
    }
}
