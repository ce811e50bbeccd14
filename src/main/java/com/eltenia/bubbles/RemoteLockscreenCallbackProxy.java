/*
 * Client side of the callback interface. Each method writes the interface descriptor and sends a
 * transaction with its fixed code to the remote binder. It then rethrows any exception the other
 * side reported and reads the typed result. Both parcels are recycled in a finally block on every
 * path, including when transact or readException throws.
 */
package com.eltenia.bubbles;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class RemoteLockscreenCallbackProxy implements RemoteLockscreenCallback {
    private IBinder mRemote;

    /**
     * Not checked for null; the stub's asInterface builds this proxy only for a non-null binder.
     */
    RemoteLockscreenCallbackProxy(IBinder remote) {
        mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }

    @Override
    public void surfaceDrawn() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.eltenia.bubbles.IRemoteLockscreenCallback");
            // Flag 0 makes the call synchronous, so the reply is filled before readException reads
            // it.
            mRemote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isSoundEnabled() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.eltenia.bubbles.IRemoteLockscreenCallback");
            mRemote.transact(2, data, reply, 0);
            reply.readException();
            // Booleans travel as an int, matching the stub, which writes 1 for true and 0 for
            // false.
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public float getVolume() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.eltenia.bubbles.IRemoteLockscreenCallback");
            mRemote.transact(3, data, reply, 0);
            reply.readException();
            return reply.readFloat();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getStreamType() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.eltenia.bubbles.IRemoteLockscreenCallback");
            mRemote.transact(4, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
