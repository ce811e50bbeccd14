package com.eltenia.bubbles;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Transaction codes 1 to 4 follow the order of these methods.
 */
public interface RemoteLockscreenCallback extends IInterface {
    void notifyUnlocked() throws RemoteException;

    boolean isShowing() throws RemoteException;

    float getProgress() throws RemoteException;

    int getState() throws RemoteException;
}
