/*
 * Draws a translucent circle under the finger while a shortcut swipe is in progress, turning raw
 * screen coordinates into its own. It forwards the unlock and its delay to the lockscreen's main
 * widget through BaseLockscreen.mUnLockView, so it can work only after the lockscreen's
 * onActivityCreated.
 */
package com.eltenia.unlock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.eltenia.common.BaseLockscreen;

/**
 * Shows a shortcut's swipe in the unlock layer: a circle that follows the drag until reset. The
 * unlock it takes goes to the lockscreen's unlock widget, whose delay it keeps.
 */
public class AdditionalUnlockView extends View {
    private final BaseLockscreen mLockscreen;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final int[] mLocation = new int[2];
    float mTouchX;
    float mTouchY;
    boolean mSwiping;

    public AdditionalUnlockView(Context context, BaseLockscreen lockscreen) {
        super(context);
        mLockscreen = lockscreen;
        // Alpha 96 of 255 gives white at about 38 percent opacity.
        mPaint.setColor(Color.argb(96, 255, 255, 255));
        // 48 dp turned into pixels by the display density.
        mRadius = 48 * context.getResources().getDisplayMetrics().density;
    }

    public void handleTouchEvent(View view, MotionEvent event) {
        // Read on every event because the view may have moved; subtracting it turns raw
        // coordinates into local ones for onDraw.
        getLocationOnScreen(mLocation);
        mTouchX = event.getRawX() - mLocation[0];
        mTouchY = event.getRawY() - mLocation[1];
        int action = event.getActionMasked();
        // Down and move both keep the circle shown; only up or cancel hides it.
        mSwiping = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        invalidate();
    }

    public void handleUnlock(View view, MotionEvent event) {
        mLockscreen.mUnLockView.handleUnlock(view, event);
    }

    public void reset() {
        mSwiping = false;
        invalidate();
    }

    public long getUnlockDelay() {
        return mLockscreen.mUnLockView.getUnlockDelay();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mSwiping)
            canvas.drawCircle(mTouchX, mTouchY, mRadius, mPaint);
    }
}
