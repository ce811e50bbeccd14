/*
 * Stand-in for the locker app's SDK (the locker app can't be had here): the carrier text view,
 * a plain TextView that layouts inflate.
 */
package com.velvavex.core.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CarrierText extends TextView {
    public CarrierText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
