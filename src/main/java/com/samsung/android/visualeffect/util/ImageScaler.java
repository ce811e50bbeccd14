/*
 * Builds a new ARGB_8888 bitmap of exactly the requested size from a source, which is left
 * unchanged.
 */
package com.samsung.android.visualeffect.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public final class ImageScaler {
    private ImageScaler() {
    }

    /**
     * Scales the bitmap to cover width by height, keeping its aspect, and crops the overflow
     * evenly from both sides.
     */
    public static Bitmap scaleBitmap(Bitmap source, int width, int height) {
        // The larger ratio makes both sides cover. Example: 9 by 16 into 1920 by 1080 gives
        // max(213.3, 67.5); the 3413-pixel height is shifted up about 1167 pixels, cropping top
        // and bottom.
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - source.getWidth() * scale) / 2, (height - source.getHeight() * scale) / 2);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Bitmap filtering smooths the upscaled pixels.
        new Canvas(result).drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }
}
