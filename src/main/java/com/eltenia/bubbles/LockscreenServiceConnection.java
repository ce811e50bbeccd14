/*
 * Connects BubbleLockscreen to the bound service. On connect it registers the lockscreen as death
 * recipient, stores the typed interface in mService and passes it to the bridge view. On
 * disconnect it tells the bridge view to unbind.
 */
package com.eltenia.bubbles;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

class LockscreenServiceConnection implements ServiceConnection {
    final BubbleLockscreen mLockscreen;

    LockscreenServiceConnection(BubbleLockscreen lockscreen) {
        mLockscreen = lockscreen;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            service.linkToDeath(mLockscreen, 0);
        } catch (RemoteException ignored) {}
        mLockscreen.mService = RemoteUnlockViewStub.asInterface(service);
        mLockscreen.mUnlockViewDelegate.bindService(mLockscreen.mService);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        mLockscreen.mUnlockViewDelegate.unbindService();
    }
}
