package com.eltenia.bubbles;

import android.os.IBinder;

class BinderDeathWatcher implements IBinder.DeathRecipient {
    
    final KeyguardUnlockService service;
    private final IBinder binder;
    
    public BinderDeathWatcher(KeyguardUnlockService service, IBinder binder) {
        this.service = service;
        this.binder = binder;
    }

    /**
     * Called when the client's process dies: detaches that client's view from the window manager and
     * drops it from mWindowViews.
     */
    @Override
    public void binderDied() {
        service.mWindowManager.removeView(service.mWindowViews.get(binder));
        service.mWindowViews.remove(binder);
        binder.unlinkToDeath(this, 0);
    }
}
