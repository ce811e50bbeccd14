/*
 * Lists the calls a lockscreen makes on its unlock widget, from showing and background updates
 * through touch, unlock, affordance and teardown. KeyguardUnlockView drives it; the bubbles effect
 * view has the same methods.
 */
package com.eltenia.unlock;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * The unlock widget of a lockscreen: the bridge view on the client side, the effect view on the
 * service side.
 */
public interface LockscreenWidget {
    void update(Bitmap bitmap);

    void show();

    void showUnlockAffordance(long delay, Rect bounds);

    void screenTurnedOn();

    void handleUnlock(View view, MotionEvent event);

    boolean handleTouchEvent(View view, MotionEvent event);

    boolean handleHoverEvent(MotionEvent event);

    void handleDestroyed();

    void cleanUp();

    void reset();

    long getUnlockDelay();
}
