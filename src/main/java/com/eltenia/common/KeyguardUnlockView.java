/*
 * Measures each drag from its down point and decides, while moving or on release, whether to
 * unlock, show the affordance or reset. Every event reaches the widget first. The straight-line
 * distance is then compared with two border dimensions and the touch slop. unlock blocks further
 * touches through mUnlocking and posts authentication after the widget's delay. The lockscreen
 * answers with onSuccess or onFailed, and only onFailed lets touches through again.
 */
package com.eltenia.common;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.eltenia.bubbles.R;
import com.eltenia.unlock.LockscreenWidget;
import com.velvavex.core.sdk.KeyguardSecurityCallback;

/**
 * The surface the user swipes to unlock. Every touch goes to the unlock widget, and the fade view
 * fades with the drag. A release past the first border, or a drag past the second, plays the
 * unlock; the lockscreen goes after the widget's unlock delay, once authenticated. A tap shows the
 * unlock affordance, and a shorter swipe resets the widget.
 */
public class KeyguardUnlockView extends FrameLayout implements KeyguardSecurityCallback.OnSecurityResult {
    protected LockscreenWidget mUnlockView;
    /**
     * Package-private so BaseLockscreen can set it after construction; the unlock runnable throws
     * if it is still null.
     */
    BaseLockscreen mLockscreen;
    private View mFadeView;
    /**
     * The resource dimension is in pixels and the cast truncates any fraction.
     */
    private final int mFirstBorder;
    private final int mSecondBorder;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    /**
     * Straight-line distance from the down point, not path length; reset to 0 on each down.
     */
    private double mDistance;
    /**
     * Set by unlock and cleared only by onFailed, so after success every later touch is swallowed.
     */
    private boolean mUnlocking;

    private final Runnable mUnlockRunnable = new Runnable() {
        @Override
        public void run() {
            mLockscreen.authenticate(true, KeyguardUnlockView.this);
        }
    };

    public KeyguardUnlockView(Context context) {
        super(context);
        mFirstBorder = (int) context.getResources().getDimension(R.dimen.keyguard_lockscreen_first_border);
        mSecondBorder = (int) context.getResources().getDimension(R.dimen.keyguard_lockscreen_second_border);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setUnlockView(LockscreenWidget unlockView) {
        mUnlockView = unlockView;
    }

    public void updateBackground(Drawable drawable, boolean status) {
        if (status)
            setBackground(drawable);
    }

    public void setFadeView(View fadeView) {
        mFadeView = fadeView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While an unlock is pending, events are consumed without reaching the widget.
        if (mUnlocking)
            return true;
        mUnlockView.handleTouchEvent(this, event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: down at (100, 1000) and a move to (100, 100) gives 900.
                mDistance = Math.hypot(event.getX() - mDownX, event.getY() - mDownY);
                if (mFadeView != null)
                    mFadeView.setAlpha((float) Math.max(0, 1 - mDistance / mSecondBorder));
                // unlock sets mUnlocking, so later events return early and unlock runs once per
                // gesture.
                if (mDistance >= mSecondBorder)
                    unlock(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reached only if no move passed the second border. Cancel is treated like up, so
                // a cancelled drag past the first border still unlocks; a drag between the slop
                // and the first border resets.
                if (mDistance > mFirstBorder) {
                    unlock(event);
                } else if (mDistance < mTouchSlop) {
                    // Raw screen coordinates in a zero-size rect, whose exact center is the tap
                    // point itself.
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();
                    mUnlockView.showUnlockAffordance(0, new Rect(x, y, x, y));
                } else {
                    onFailed();
                }
                break;
        }
        return true;
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        return mUnlockView.handleHoverEvent(event);
    }

    private void unlock(MotionEvent event) {
        mUnlocking = true;
        mUnlockView.handleUnlock(this, event);
        // Posted on this view, so authentication runs on the UI thread after the widget's delay,
        // 500 ms for the bubbles effect.
        postDelayed(mUnlockRunnable, mUnlockView.getUnlockDelay());
    }

    @Override
    public void onSuccess() {
        // mUnlocking stays true here, so the view ignores touches until it is reset through
        // onFailed.
        mUnlockView.cleanUp();
    }

    /**
     * Not unlocked: the widget and the fade view go back to their start.
     */
    @Override
    public void onFailed() {
        // Clearing the flag lets the next touch through.
        mUnlocking = false;
        if (mFadeView != null)
            mFadeView.setAlpha(1);
        mUnlockView.reset();
    }
}
