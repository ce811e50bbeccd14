/*
 * Gives a view made by UnlockServiceHandler a WidgetCallback tied to the same client binder that
 * keys mWindowViews; every method converts that binder with
 * RemoteLockscreenCallbackStub.asInterface on each call and logs any RemoteException as a warning.
 */
package com.eltenia.bubbles;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

/**
 * Answers each WidgetCallback query by calling the RemoteLockscreenCallback behind the client's
 * callback binder, and falls back to a fixed value when that call fails.
 */
class UnlockStateCallback implements WidgetCallback {
    
    final UnlockServiceHandler handler;
    private final IBinder binder;
    
    UnlockStateCallback(UnlockServiceHandler handler, IBinder binder) {
        this.handler = handler;
        this.binder = binder;
    }

    @Override
    public void onViewAttached(View view) {
        // Forwards onViewAttached to the client as surfaceDrawn; a failure is only logged.
        RemoteLockscreenCallback callback = RemoteLockscreenCallbackStub.asInterface(binder);
        try {
            callback.surfaceDrawn();
        } catch (RemoteException e) {
            Log.w(KeyguardUnlockService.TAG, Log.getStackTraceString(e));
        }
    }

    @Override
    public boolean isSoundEnabled() {
        RemoteLockscreenCallback callback = RemoteLockscreenCallbackStub.asInterface(binder);
        try {
            return callback.isSoundEnabled();
        } catch (RemoteException e) {
            Log.w(KeyguardUnlockService.TAG, Log.getStackTraceString(e));
        }
        // Reached only when the remote call throws; sound then counts as on.
        return true;
    }

    @Override
    public float getVolume() {
        RemoteLockscreenCallback callback = RemoteLockscreenCallbackStub.asInterface(binder);
        try {
            return callback.getVolume();
        } catch (RemoteException e) {
            Log.w(KeyguardUnlockService.TAG, Log.getStackTraceString(e));
        }
        // Volume falls back to 1.0f when the call fails.
        return 1.0f;
    }

    @Override
    public int getStreamType() {
        RemoteLockscreenCallback callback = RemoteLockscreenCallbackStub.asInterface(binder);
        try {
            return callback.getStreamType();
        } catch (RemoteException e) {
            Log.w(KeyguardUnlockService.TAG, Log.getStackTraceString(e));
        }
        // Fallback stream type when the call fails.
        return 1;
    }
}
