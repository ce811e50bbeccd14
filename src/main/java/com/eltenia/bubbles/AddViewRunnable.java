/*
 * Forwards the delegate's window token and current bounds to the remote service's addToDisplay,
 * logging rather than rethrowing a RemoteException.
 */
package com.eltenia.bubbles;

import android.os.RemoteException;
import android.util.Log;

class AddViewRunnable implements Runnable {
    final KeyguardBridgeView mDelegate;

    AddViewRunnable(KeyguardBridgeView delegate) {
        mDelegate = delegate;
    }

    @Override
    public void run() {
        try {
            // Bounds are read when the task runs, not when it is built.
            mDelegate.service.addToDisplay(mDelegate.callbackStub, mDelegate.getWindowToken(), mDelegate.getLeft(), mDelegate.getTop(), mDelegate.getWidth(), mDelegate.getHeight());
        } catch (RemoteException e) {
            Log.w(KeyguardBridgeView.TAG, Log.getStackTraceString(e));
        }
    }
}
