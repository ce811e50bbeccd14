/*
 * Frame layout base for lockscreen widgets that can be handed a window token before attachment. In
 * onAttachedToWindow, if a token was stored, it reads the hidden View.mAttachInfo field by
 * reflection and overwrites that AttachInfo's mWindowToken with the stored token. So
 * setWindowToken must run before the view is attached to have any effect. Every reflection failure
 * is logged and otherwise ignored.
 */
package com.eltenia.bubbles;

import android.content.Context;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.eltenia.unlock.LockscreenWidget;

import java.lang.reflect.Field;

public abstract class AttachableFrameLayout extends FrameLayout implements LockscreenWidget {
    private static final String TAG = AttachableFrameLayout.class.getSimpleName();
    /**
     * Public and assigned through setCallback; nothing in this class reads it.
     */
    public WidgetCallback mCallback;

    private IBinder mWindowToken;

    public AttachableFrameLayout(Context context) {
        super(context);
    }

    /**
     * Returns null when the field is missing, inaccessible or the lookup fails, which
     * reflectionSetWindowToken treats as nothing to write.
     */
    private Object reflectionGetAttachInfo() {
        try {
            Field field = View.class
                    .getDeclaredField("mAttachInfo");

            field.setAccessible(true);
            return field.get(this);
        } catch (NoSuchFieldException exception) {
            Log.w(TAG, Log.getStackTraceString(exception));
        } catch (IllegalAccessException exception) {
            Log.w(TAG, Log.getStackTraceString(exception));
        } catch (IllegalArgumentException exception) {
            Log.w(TAG, Log.getStackTraceString(exception));
        }

        return null;
    }

    // Writes the token into the hidden View.AttachInfo of this view
    private void reflectionSetWindowToken(Object attachInfo, Object token) {
        try {
            // A null AttachInfo, whether from a failed lookup or no attachment, means no write
            // happens.
            if(attachInfo != null) {
                Field field = Class.forName("android.view.View$AttachInfo")
                        .getDeclaredField("mWindowToken");

                field.setAccessible(true);
                field.set(attachInfo, token);
            }
        } catch (NoSuchFieldException exception) {
            Log.w(TAG, Log.getStackTraceString(exception));
        } catch (IllegalAccessException exception) {
            Log.w(TAG, Log.getStackTraceString(exception));
        } catch (IllegalArgumentException exception) {
            Log.w(TAG, Log.getStackTraceString(exception));
        } catch (ClassNotFoundException exception) {
            Log.w(TAG, Log.getStackTraceString(exception));
        }
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Without a stored token, the framework's own token is left as it is.
        if(mWindowToken != null) {
            reflectionSetWindowToken(reflectionGetAttachInfo(), mWindowToken);
        }
    }

    public void setCallback(WidgetCallback callback) {
        this.mCallback = callback;
    }

    public void setWindowToken(IBinder token) {
        this.mWindowToken = token;
    }
}
