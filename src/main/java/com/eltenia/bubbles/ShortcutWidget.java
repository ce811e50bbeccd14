/*
 * Swipe-to-launch shortcut button that tracks a touch by its straight-line distance from the down
 * point and swaps the button image to match. Every handled event is also forwarded to the
 * additional unlock view or, when there is none, to the main unlock widget. Reaching the outer
 * border while moving, or releasing past the inner border, dispatches an unlock, posts a delayed
 * task and clears mEnabled. setCallback needs mButton, which onFinishInflate finds, to exist
 * first.
 */
package com.eltenia.bubbles;

import android.content.Context;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.eltenia.unlock.AdditionalUnlockView;
import com.eltenia.unlock.LockscreenWidget;

public class ShortcutWidget extends FrameLayout {
    private String TAG = "ShortcutWidget";

    private float mDownY;
    private float mDownX;
    private float mLastDistance = 0.0f;
    /**
     * Pixel distance from the down point, with each axis truncated to int before squaring; reset
     * to 0 on every down.
     */
    private double mDistance = 0;
    private AdditionalUnlockView mAdditionalUnlockView;
    private Context mContext;
    /**
     * Cleared once an unlock is dispatched, after which onTouchEvent returns false for every
     * event.
     */
    boolean mEnabled = true;
    private PowerManager mPowerManager;
    private LockscreenWidget mUnlockView;

    ImageView mButton;
    ShortcutLauncher mCallback;
    InputMethodManager mInputMethodManager;

    /**
     * Pixel thresholds read from dimension resources in onFinishInflate: release past the first,
     * or movement to the second, triggers the launch.
     */
    private int mFirstBorder;
    private int mSecondBorder;

    public ShortcutWidget(Context context) {
        super(context);
        mContext = context;
    }

    public ShortcutWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public ShortcutWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    private void handleTouch(View view, MotionEvent event) {
        if (mAdditionalUnlockView != null) {
            Log.d(TAG, "mAdditionalUnlockView != null");
            mAdditionalUnlockView.handleTouchEvent(view, event);
        } else {
            Log.d(TAG, "mAdditionalUnlockView == null");
            // With no additional unlock view, mUnlockView must have been set, or this throws
            // NullPointerException.
            mUnlockView.handleTouchEvent(view, event);
        }
    }

    private void dispatchUnlock(View view, MotionEvent event) {
        if (this.mAdditionalUnlockView != null) {
            Log.d(TAG, "mAdditionalUnlockView != null");
            this.mAdditionalUnlockView.handleUnlock(view, event);
            // The additional view is reset right after the unlock; the main widget path has no
            // reset.
            this.mAdditionalUnlockView.reset();
        } else {
            Log.d(TAG, "mAdditionalUnlockView == null");
            this.mUnlockView.handleUnlock(view, event);
        }
    }

    private long getUnlockDelay() {
        long delay;
        if (this.mAdditionalUnlockView != null) {
            delay = this.mAdditionalUnlockView.getUnlockDelay();
        } else {
            Log.d(TAG, "mAdditionalUnlockView == null");
            delay = this.mUnlockView.getUnlockDelay();
        }
        return delay;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mPowerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        mInputMethodManager = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        mButton = findViewById(R.id.button);
        mFirstBorder = (int) getContext().getResources().getDimension(R.dimen.keyguard_lockscreen_first_border);
        mSecondBorder = (int) getContext().getResources().getDimension(R.dimen.keyguard_lockscreen_second_border);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d(TAG, "touched");
        if (mEnabled) {
          // Only the first pointer is tracked.
          final float x = event.getX(0);
          final float y = event.getY(0);
          switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.e(TAG, "action down");
                mDownX = x;
                mDownY = y;
                mDistance = 0;
                mButton.setImageResource(mCallback.getPressedDrawable(this));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Log.e(TAG, "action up/cancel mDistance: " + mDistance);
                // With borders 100 and 200, a release at distance 150 or 250 launches, while a
                // release at 80 restores the default image.
                if ((mFirstBorder < this.mDistance && this.mDistance < mSecondBorder) || this.mDistance >= mSecondBorder) {
                    mEnabled = false;
                    dispatchUnlock(null, event);
                    postDelayed(new ShortcutPressTask(this), getUnlockDelay());
                    break;
                }
                mButton.setImageResource(mCallback.getDefaultDrawable(this));
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: a down at (0,0) and a move to (30.7,40.9) give ints 30 and 40, so the
                // distance is 50.
                double deltaX = Math.pow((int) (x - mDownX), 2);
                mDistance = Math.sqrt(deltaX + Math.pow((int) (y - mDownY), 2));
                Log.d(TAG, "ACTION_MOVE mDistance: " + mDistance);

                // Reaching the second border launches without waiting for release; this path posts
                // ShortcutLaunchTask, while release posts ShortcutPressTask.
                if (mDistance >= mSecondBorder) {
                    mEnabled = false;
                    dispatchUnlock(null, event);
                    postDelayed(new ShortcutLaunchTask(this), getUnlockDelay());
                }
                // Past half the widget's height, for example 60 px on a 120 px widget, the swipe
                // image replaces the pressed one.
                if (getHeight() / 2 < mDistance)
                    mButton.setImageResource(mCallback.getSwipeDrawable(this));
                else
                    mButton.setImageResource(mCallback.getPressedDrawable(this));
                break;
          }

          setTag("ShortcutWidget");
          // Forwarded after local handling, including the event that dispatched the unlock.
          handleTouch(mButton, event);
          return true;
      }
      return false;
    }

    public void setAdditionalUnlockView(AdditionalUnlockView additionalUnlockView) {
        mAdditionalUnlockView = additionalUnlockView;
    }

    public void setCallback(ShortcutLauncher callback) {
        mCallback = callback;
        mButton.setImageResource(mCallback.getDefaultDrawable(this));
    }

    public void setUnlockView(LockscreenWidget unlockView) {
        mUnlockView = unlockView;
    }
}
