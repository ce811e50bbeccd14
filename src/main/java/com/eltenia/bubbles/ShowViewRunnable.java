package com.eltenia.bubbles;

import android.os.RemoteException;
import android.util.Log;

/**
 * Tells the service that the screen turned on, for the view tied to the delegate's callback. A
 * RemoteException is logged and dropped.
 */
class ShowViewRunnable implements Runnable {
    final KeyguardBridgeView mDelegate;

    ShowViewRunnable(KeyguardBridgeView delegate) {
        mDelegate = delegate;
    }

    @Override
    public void run() {
        try {
            mDelegate.service.screenTurnedOn(mDelegate.callbackStub);
        } catch (RemoteException e) {
            Log.w(KeyguardBridgeView.TAG, Log.getStackTraceString(e));
        }
    }
}
