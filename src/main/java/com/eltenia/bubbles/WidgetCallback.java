/*
 * Receives view attachment and supplies sound settings: stream type, volume and the enabled flag.
 */
package com.eltenia.bubbles;

import android.view.View;

public interface WidgetCallback {
    void onViewAttached(View view);

    int getStreamType();

    float getVolume();

    boolean isSoundEnabled();
}
