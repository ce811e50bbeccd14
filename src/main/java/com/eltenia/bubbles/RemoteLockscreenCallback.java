/*
 * Binder interface whose four methods map in declared order to transaction codes 1 to 4 in the
 * proxy and the stub.
 */
package com.eltenia.bubbles;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteLockscreenCallback extends IInterface {
    void surfaceDrawn() throws RemoteException;

    boolean isSoundEnabled() throws RemoteException;

    float getVolume() throws RemoteException;

    int getStreamType() throws RemoteException;
}
