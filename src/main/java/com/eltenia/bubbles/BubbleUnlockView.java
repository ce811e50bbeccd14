/*
 * Unlock view container that adds the base class's unlock widget as a child once a non-null one is
 * set. It also passes each new background bitmap to that widget after the base class has handled
 * it.
 */
package com.eltenia.bubbles;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.eltenia.unlock.LockscreenWidget;
import com.eltenia.common.KeyguardUnlockView;

public class BubbleUnlockView extends KeyguardUnlockView {
    public BubbleUnlockView(Context context) {
        super(context);
    }

    @Override
    public void updateBackground(Drawable drawable, boolean status) {
        super.updateBackground(drawable, status);
        if (mUnlockView != null)
            mUnlockView.update(((BitmapDrawable) drawable).getBitmap());
    }

    @Override
    public void setUnlockView(LockscreenWidget unlockView) {
        super.setUnlockView(unlockView);
        if (unlockView !=  null)
            addView((View) this.mUnlockView);
    }
}
