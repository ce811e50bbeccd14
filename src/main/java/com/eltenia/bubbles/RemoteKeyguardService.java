package com.eltenia.bubbles;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.view.MotionEvent;

/**
 * Binder interface to the unlock service. Every call names the client by its callback binder, and
 * KeyguardUnlockService keys its window views by such a binder.
 */
public interface RemoteKeyguardService extends IInterface {
    /**
     * left, top, width and height are the caller's view position and size. token is the window the
     * new view is attached under.
     */
    void addView(IBinder callback, IBinder token, int left, int top, int width, int height) throws RemoteException;

    void dismissView(IBinder callback) throws RemoteException;

    void dispatchTouch(IBinder callback, MotionEvent event) throws RemoteException;

    long getUnlockDelay2(IBinder callback) throws RemoteException;

    void handleTouchEvent(IBinder callback, MotionEvent event) throws RemoteException;

    void handleUnlock(IBinder callback, MotionEvent event) throws RemoteException;

    void removeView(IBinder callback) throws RemoteException;

    void reportFailure(IBinder callback) throws RemoteException;

    void resetView(IBinder callback) throws RemoteException;

    void setBackground(IBinder callback, Bitmap bitmap) throws RemoteException;

    void showMessage(IBinder callback, String message) throws RemoteException;

    void showView(IBinder callback) throws RemoteException;

    void startUnlock(IBinder callback) throws RemoteException;

    void stopUnlock(IBinder callback) throws RemoteException;

    void updateRegion(IBinder callback, long delay, Rect region) throws RemoteException;
}
