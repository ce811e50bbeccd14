/*
 * Carries one MotionEvent to the remote service's handleUnlock, tagged with the delegate's
 * callback stub; a RemoteException is logged and dropped.
 */
package com.eltenia.bubbles;

import android.os.RemoteException;
import android.util.Log;
import android.view.MotionEvent;

class TouchEventRunnable implements Runnable {
    final KeyguardBridgeView mDelegate;
    private final MotionEvent mEvent;

    TouchEventRunnable(KeyguardBridgeView delegate, MotionEvent event) {
        mDelegate = delegate;
        // Held by reference, not copied, until run executes.
        mEvent = event;
    }

    @Override
    public void run() {
        try {
            mDelegate.service.handleUnlock(mDelegate.callbackStub, mEvent);
        } catch (RemoteException e) {
            Log.w(KeyguardBridgeView.TAG, Log.getStackTraceString(e));
        }
    }
}
