/*
 * Binder callback a KeyguardBridgeView gives to the remote service; it reports surface completion
 * to the view and answers sound queries from GlobalSettings using the application context.
 */
package com.eltenia.bubbles;

import android.util.Log;

import com.velvavex.core.sdk.GlobalSettings;

final class ViewBinderStub extends RemoteLockscreenCallbackStub {
    
    final KeyguardBridgeView owner;
    
    ViewBinderStub(KeyguardBridgeView owner) {
        super();

        this.owner = owner;
    }

    public void surfaceDrawn() {
        Log.i(KeyguardBridgeView.TAG, "surfaceDrawn()");
        // Posting moves the flag change onto the view's thread, 100 ms after the report.
        this.owner.postDelayed(new SurfaceDrawnTask(this), 100L);
    }

    public boolean isSoundEnabled() {
        return GlobalSettings.isLockscreenSoundEnabled(this.owner.getContext().getApplicationContext());
    }

    public float getVolume() {
        return GlobalSettings.getSoundVolume(this.owner.getContext().getApplicationContext());
    }

    public int getStreamType() {
        return GlobalSettings.getStreamType(this.owner.getContext().getApplicationContext());
    }
}
