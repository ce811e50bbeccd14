/*
 * Stand-in for the locker app's SDK (the locker app can't be had here): the base of a lockscreen
 * shortcut view, a plain FrameLayout.
 */
package com.velvavex.core.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class KeyguardShortcutView extends FrameLayout {
    public KeyguardShortcutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
