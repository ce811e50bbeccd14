/*
 * Receiving half of the unlock-view interface: onTransact takes a transaction code, checks the
 * descriptor, reads the arguments in the order RemoteUnlockViewProxy wrote them, calls the
 * matching abstract method that a subclass such as RemoteUnlockViewBinder implements, then writes
 * the no-exception marker and, for getUnlockDelay, the long result. asInterface lets a caller hold
 * a RemoteKeyguardService without knowing whether the binder is in its own process: it returns the
 * object itself when local and a proxy otherwise. Codes without a case are handed to
 * Binder.onTransact.
 */
package com.eltenia.bubbles;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.MotionEvent;

/**
 * Extending Binder makes each instance a binder object that can be sent to other processes.
 */
public abstract class RemoteUnlockViewStub extends Binder implements RemoteKeyguardService {

    public RemoteUnlockViewStub() {
        // Registers this object under the descriptor, so queryLocalInterface on it within the
        // process returns it and asInterface skips the proxy.
        attachInterface(this, "com.eltenia.bubbles.IRemoteUnlockView");
    }

    /**
     * A null binder gives null; a local stub is returned as itself, so calls skip parceling
     * entirely; anything else is wrapped in a new RemoteUnlockViewProxy on each call.
     */
    public static RemoteKeyguardService asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface("com.eltenia.bubbles.IRemoteUnlockView");
        // A local interface registered under this descriptor but not implementing
        // RemoteKeyguardService is not cast; it gets a proxy instead.
        if ((iin != null) && (iin instanceof RemoteKeyguardService)) {
            return (RemoteKeyguardService)iin;
        }
        return new RemoteUnlockViewProxy(obj);
    }

    @Override
    public IBinder asBinder() {
        // The stub is its own binder.
        return this;
    }

    /**
     * Returning true tells the binder layer the code was handled; each case reads exactly what the
     * proxy wrote for that code, so adding an argument means changing both classes together.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1: {
                // enforceInterface throws SecurityException when the request doesn't begin with
                // this descriptor, before any argument is read.
                data.enforceInterface("com.eltenia.bubbles.IRemoteUnlockView");
                IBinder _arg0 = data.readStrongBinder();
                cleanUp(_arg0);
                // Written after cleanUp returns; the proxy's readException sees it and returns
                // normally.
                reply.writeNoException();
                return true;
            }
            case 2: {
                data.enforceInterface("com.eltenia.bubbles.IRemoteUnlockView");
                IBinder _arg0 = data.readStrongBinder();
                long _result = getUnlockDelay(_arg0);
                reply.writeNoException();
                // The result follows the marker, the order in which the proxy reads them.
                reply.writeLong(_result);
                return true;
            }
            case 3: {
                data.enforceInterface("com.eltenia.bubbles.IRemoteUnlockView");
                IBinder _arg0 = data.readStrongBinder();
                MotionEvent _arg1;
                // Flag 0 means the proxy sent null; any other value means a MotionEvent follows
                // and is rebuilt by its CREATOR.
                if (data.readInt() != 0) {
                    _arg1 = MotionEvent.CREATOR.createFromParcel(data);
                } else {
                    _arg1 = null;
                }
                handleHoverEvent(_arg0, _arg1);
                reply.writeNoException();
                return true;
            }
            case 4: {
                data.enforceInterface("com.eltenia.bubbles.IRemoteUnlockView");
                IBinder _arg0 = data.readStrongBinder();
                MotionEvent _arg1;
                if (data.readInt() != 0) {
                    _arg1 = MotionEvent.CREATOR.createFromParcel(data);
                } else {
                    _arg1 = null;
                }
                handleTouchEvent(_arg0, _arg1);
                reply.writeNoException();
                return true;
            }
            case 5: {
                data.enforceInterface("com.eltenia.bubbles.IRemoteUnlockView");
                IBinder _arg0 = data.readStrongBinder();
                MotionEvent _arg1;
                if (data.readInt() != 0) {
                    _arg1 = MotionEvent.CREATOR.createFromParcel(data);
                } else {
                    _arg1 = null;
                }
                handleUnlock(_arg0, _arg1);
                reply.writeNoException();
                return true;
            }
            case 6: {
                data.enforceInterface("com.eltenia.bubbles.IRemoteUnlockView");
                IBinder _arg0 = data.readStrongBinder();
                reset(_arg0);
                reply.writeNoException();
                return true;
            }
            case 7: {
                data.enforceInterface("com.eltenia.bubbles.IRemoteUnlockView");
                IBinder _arg0 = data.readStrongBinder();
                screenTurnedOn(_arg0);
                reply.writeNoException();
                return true;
            }
            case 8: {
                data.enforceInterface("com.eltenia.bubbles.IRemoteUnlockView");
                IBinder _arg0 = data.readStrongBinder();
                show(_arg0);
                reply.writeNoException();
                return true;
            }
            case 9: {
                data.enforceInterface("com.eltenia.bubbles.IRemoteUnlockView");
                IBinder _arg0 = data.readStrongBinder();
                // The whole long is passed on; RemoteUnlockViewBinder narrows it to int when it
                // builds its message.
                long _arg1 = data.readLong();
                Rect _arg2;
                if (data.readInt() != 0) {
                    _arg2 = Rect.CREATOR.createFromParcel(data);
                } else {
                    _arg2 = null;
                }
                showUnlockAffordance(_arg0, _arg1, _arg2);
                reply.writeNoException();
                return true;
            }
            case 10: {
                data.enforceInterface("com.eltenia.bubbles.IRemoteUnlockView");
                IBinder _arg0 = data.readStrongBinder();
                Bitmap _arg1;
                // A 0 flag passes a null bitmap to update.
                if (data.readInt() != 0) {
                    _arg1 = Bitmap.CREATOR.createFromParcel(data);
                } else {
                    _arg1 = null;
                }
                update(_arg0, _arg1);
                reply.writeNoException();
                return true;
            }
            case 11: {
                data.enforceInterface("com.eltenia.bubbles.IRemoteUnlockView");
                IBinder _arg0 = data.readStrongBinder();
                handleDestroyed(_arg0);
                reply.writeNoException();
                return true;
            }
            case 12: {
                data.enforceInterface("com.eltenia.bubbles.IRemoteUnlockView");
                IBinder _arg0 = data.readStrongBinder();
                // The second binder is the window token; the four ints that follow are x, y, width
                // and height.
                IBinder _arg1 = data.readStrongBinder();
                int _arg2 = data.readInt();
                int _arg3 = data.readInt();
                int _arg4 = data.readInt();
                int _arg5 = data.readInt();
                addToDisplay(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                reply.writeNoException();
                return true;
            }
            case 13: {
                data.enforceInterface("com.eltenia.bubbles.IRemoteUnlockView");
                IBinder _arg0 = data.readStrongBinder();
                removeFromDisplay(_arg0);
                reply.writeNoException();
                return true;
            }
            case 14: {
                data.enforceInterface("com.eltenia.bubbles.IRemoteUnlockView");
                IBinder _arg0 = data.readStrongBinder();
                // readString returns null when the proxy wrote null.
                String _arg1 = data.readString();
                create(_arg0, _arg1);
                reply.writeNoException();
                return true;
            }
            case 15: {
                data.enforceInterface("com.eltenia.bubbles.IRemoteUnlockView");
                IBinder _arg0 = data.readStrongBinder();
                destroy(_arg0);
                reply.writeNoException();
                return true;
            }
            // Replying with the descriptor lets a caller ask which interface this binder serves.
            // That request carries no token, so there is no enforceInterface.
            case INTERFACE_TRANSACTION:
                reply.writeString("com.eltenia.bubbles.IRemoteUnlockView");
                return true;
        }
        // Any other code, such as 16, goes to Binder.onTransact, which handles the framework's own
        // codes.
        return super.onTransact(code, data, reply, flags);
    }
}
