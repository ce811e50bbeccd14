/*
 * Remote interface for driving an effect view in another process. Every method takes the caller's
 * callback binder first, the same kind of key KeyguardUnlockService uses for its window views map.
 */
package com.eltenia.bubbles;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.view.MotionEvent;

public interface RemoteKeyguardService extends IInterface {
    /**
     * AddViewRunnable passes the bridge view's window token and its left, top, width and height.
     */
    void addToDisplay(IBinder callback, IBinder token, int left, int top, int width, int height) throws RemoteException;

    void show(IBinder callback) throws RemoteException;

    void handleHoverEvent(IBinder callback, MotionEvent event) throws RemoteException;

    long getUnlockDelay(IBinder callback) throws RemoteException;

    void handleUnlock(IBinder callback, MotionEvent event) throws RemoteException;

    void handleTouchEvent(IBinder callback, MotionEvent event) throws RemoteException;

    void cleanUp(IBinder callback) throws RemoteException;

    void destroy(IBinder callback) throws RemoteException;

    void reset(IBinder callback) throws RemoteException;

    void update(IBinder callback, Bitmap bitmap) throws RemoteException;

    /**
     * UpdateRegionRunnable passes the bridge view's class name as message.
     */
    void create(IBinder callback, String message) throws RemoteException;

    void screenTurnedOn(IBinder callback) throws RemoteException;

    void handleDestroyed(IBinder callback) throws RemoteException;

    void removeFromDisplay(IBinder callback) throws RemoteException;

    void showUnlockAffordance(IBinder callback, long delay, Rect region) throws RemoteException;
}
