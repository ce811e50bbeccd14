/*
 * Server-side base for the callback interface; a subclass supplies the four methods. onTransact
 * unpacks each incoming code, checks the descriptor, calls the matching method and writes the
 * result after a no-exception marker. asInterface returns the local object when the binder lives
 * in this process, and otherwise wraps it in RemoteLockscreenCallbackProxy.
 */
package com.eltenia.bubbles;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteLockscreenCallbackStub extends Binder implements RemoteLockscreenCallback {
    public RemoteLockscreenCallbackStub() {
        // Registering under the descriptor is what lets queryLocalInterface find this object for
        // same-process callers.
        super.attachInterface(this, "com.eltenia.bubbles.IRemoteLockscreenCallback");
    }

    public static RemoteLockscreenCallback asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface i = obj.queryLocalInterface("com.eltenia.bubbles.IRemoteLockscreenCallback");

        // The instanceof test also rejects a local interface registered under the same descriptor
        // by an unrelated type.
        if (i != null && i instanceof RemoteLockscreenCallback) {
            return ((RemoteLockscreenCallback) i);
        }
        return new RemoteLockscreenCallbackProxy(obj);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch(code) {
            case INTERFACE_TRANSACTION: {
                // Answers the descriptor query without calling into the subclass.
                reply.writeString("com.eltenia.bubbles.IRemoteLockscreenCallback");

                return true;
            }
            case 1: {
                data.enforceInterface("com.eltenia.bubbles.IRemoteLockscreenCallback");
                surfaceDrawn();
                reply.writeNoException();

                return true;
            }
            case 2: {
                data.enforceInterface("com.eltenia.bubbles.IRemoteLockscreenCallback");

                boolean b = isSoundEnabled();
                reply.writeNoException();
                reply.writeInt(b ? 1 : 0);

                return true;
            }
            case 3: {
                data.enforceInterface("com.eltenia.bubbles.IRemoteLockscreenCallback");

                float f = getVolume();
                reply.writeNoException();
                reply.writeFloat(f);

                return true;
            }
            case 4: {
                data.enforceInterface("com.eltenia.bubbles.IRemoteLockscreenCallback");

                int i = getStreamType();
                reply.writeNoException();
                reply.writeInt(i);

                return true;
            }
        }
        // Other codes go to Binder, which handles its own built-in codes and returns false for the
        // rest.
        return super.onTransact(code, data, reply, flags);
    }
}
