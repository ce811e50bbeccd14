/*
 * Client-side half of the unlock-view interface: each method writes the interface descriptor and
 * its arguments into a pooled Parcel, sends it to remote with a transaction code, and calls
 * readException so a failure reported by the receiving side is thrown here. The codes and the
 * write order have to match the cases in RemoteUnlockViewStub.onTransact exactly, since the
 * receiver reads fields by position, not by name. Every call passes flags 0, so it waits for the
 * reply, and both Parcels go back to the pool in finally even when transact or readException
 * throws.
 */
package com.eltenia.bubbles;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.MotionEvent;

/**
 * Built by RemoteUnlockViewStub.asInterface only when the binder has no local object in this
 * process.
 */
class RemoteUnlockViewProxy implements RemoteKeyguardService {

    /**
     * The binder is kept as given; asBinder hands the same object back.
     */
    RemoteUnlockViewProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public void cleanUp(IBinder token) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            // Written first in every request; the stub's enforceInterface checks it before it
            // reads any argument.
            _data.writeInterfaceToken("com.eltenia.bubbles.IRemoteUnlockView");
            _data.writeStrongBinder(token);
            // Code 1 is case 1 in the stub, which calls cleanUp.
            remote.transact(1, _data, _reply, 0);
            // The stub writes writeNoException on success, so this returns normally then and
            // throws when the reply carries an exception instead.
            _reply.readException();
        } finally{
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * The full 64-bit delay is sent; it is narrowed to int only later, when RemoteUnlockViewBinder
     * builds its message.
     */
    @Override
    public void showUnlockAffordance(IBinder token, long delay, Rect bounds) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.eltenia.bubbles.IRemoteUnlockView");
            _data.writeStrongBinder(token);
            // delay is written before the Rect flag because the stub reads the
            // long first.
            _data.writeLong(delay);
            // Nullable parcelables go as an int flag, 1 followed by the object's fields or 0
            // alone; the stub reads the flag and only then calls Rect.CREATOR.
            if (bounds != null) {
                _data.writeInt(1);
                bounds.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            // Code 9 reads back as token, long, flag and optional Rect.
            remote.transact(9, _data, _reply, 0);
            _reply.readException();
        } finally{
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void update(IBinder token, Bitmap bmp) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.eltenia.bubbles.IRemoteUnlockView");
            _data.writeStrongBinder(token);
            // A null bitmap is sent as the flag 0 alone; the stub passes null on to update.
            if (bmp != null) {
                _data.writeInt(1);
                bmp.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            // Code 10 is the stub's update case.
            remote.transact(10, _data, _reply, 0);
            _reply.readException();
        } finally{
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void addToDisplay(IBinder token, IBinder windowToken, int x, int y, int width, int height) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.eltenia.bubbles.IRemoteUnlockView");
            _data.writeStrongBinder(token);
            // The window token is the second binder; the stub reads two binders and then four ints
            // in this same order, so swapping x and y here would swap them there.
            _data.writeStrongBinder(windowToken);
            _data.writeInt(x);
            _data.writeInt(y);
            _data.writeInt(width);
            _data.writeInt(height);
            // Code 12 maps to addToDisplay.
            remote.transact(12, _data, _reply, 0);
            _reply.readException();
        } finally{
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void handleHoverEvent(IBinder token, MotionEvent event) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.eltenia.bubbles.IRemoteUnlockView");
            _data.writeStrongBinder(token);
            if (event != null) {
                _data.writeInt(1);
                event.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            // Code 3 is hover, 4 touch and 5 unlock; the three send the same token, flag and event
            // layout, so only the code tells them apart.
            remote.transact(3, _data, _reply, 0);
            _reply.readException();
        } finally{
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void create(IBinder token, String className) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.eltenia.bubbles.IRemoteUnlockView");
            _data.writeStrongBinder(token);
            _data.writeString(className);
            // Code 14; a null className is written and read back as null.
            remote.transact(14, _data, _reply, 0);
            _reply.readException();
        } finally{
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public IBinder asBinder() {
        // Returns the remote binder, not this wrapper, so the binder itself can be passed on in
        // other calls.
        return remote;
    }

    /**
     * The only call with a result: the stub writes the long after the no-exception marker, so it
     * is read only once readException has passed.
     */
    @Override
    public long getUnlockDelay(IBinder token) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.eltenia.bubbles.IRemoteUnlockView");
            _data.writeStrongBinder(token);
            remote.transact(2, _data, _reply, 0);
            _reply.readException();
            // The long is read inside try, before finally recycles _reply.
            return _reply.readLong();
        } finally{
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void handleTouchEvent(IBinder token, MotionEvent event) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.eltenia.bubbles.IRemoteUnlockView");
            _data.writeStrongBinder(token);
            if (event != null) {
                _data.writeInt(1);
                event.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            remote.transact(4, _data, _reply, 0);
            _reply.readException();
        } finally{
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void reset(IBinder token) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.eltenia.bubbles.IRemoteUnlockView");
            _data.writeStrongBinder(token);
            // Codes 6, 7 and 8 (reset, screenTurnedOn, show) carry only the token.
            remote.transact(6, _data, _reply, 0);
            _reply.readException();
        } finally{
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void handleUnlock(IBinder token, MotionEvent event) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.eltenia.bubbles.IRemoteUnlockView");
            _data.writeStrongBinder(token);
            if (event != null) {
                _data.writeInt(1);
                event.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            remote.transact(5, _data, _reply, 0);
            _reply.readException();
        } finally{
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void screenTurnedOn(IBinder token) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.eltenia.bubbles.IRemoteUnlockView");
            _data.writeStrongBinder(token);
            remote.transact(7, _data, _reply, 0);
            _reply.readException();
        } finally{
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void show(IBinder token) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.eltenia.bubbles.IRemoteUnlockView");
            _data.writeStrongBinder(token);
            remote.transact(8, _data, _reply, 0);
            _reply.readException();
        } finally{
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void handleDestroyed(IBinder token) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.eltenia.bubbles.IRemoteUnlockView");
            _data.writeStrongBinder(token);
            // Code 11 is handleDestroyed and 13 removeFromDisplay; like reset, they send only the
            // token.
            remote.transact(11, _data, _reply, 0);
            _reply.readException();
        } finally{
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void removeFromDisplay(IBinder token) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.eltenia.bubbles.IRemoteUnlockView");
            _data.writeStrongBinder(token);
            remote.transact(13, _data, _reply, 0);
            _reply.readException();
        } finally{
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void destroy(IBinder token) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.eltenia.bubbles.IRemoteUnlockView");
            _data.writeStrongBinder(token);
            // Code 15 is destroy, the last case the stub handles; a code with no case falls
            // through to Binder.onTransact.
            remote.transact(15, _data, _reply, 0);
            _reply.readException();
        } finally{
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * The other side's binder; every transact in this class goes to it.
     */
    private IBinder remote;
}
