/*
 * Extends the SDK keyguard shortcut view with setters that store a plain view and a
 * KeyguardUnlockView. Both constructors delegate to the superclass; the one-argument form passes a
 * null AttributeSet.
 */
package com.eltenia.common;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.velvavex.core.sdk.widget.KeyguardShortcutView;

public class GalaxyKeyguardShortcutView extends KeyguardShortcutView {
    private View view;
    private KeyguardUnlockView unlockView;
    /**
     * Allocated with the instance and never reassigned here, so it is non-null from construction
     * on.
     */
    private Point touchPoint = new Point();

    public GalaxyKeyguardShortcutView(Context context) {
        super(context, null);
    }

    public GalaxyKeyguardShortcutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setUnlockView(KeyguardUnlockView unlockView) {
        this.unlockView = unlockView;
    }
}
