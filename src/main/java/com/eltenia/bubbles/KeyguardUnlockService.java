/*
 * Service that hosts effect views as windows in its own process, in a map keyed by each client's
 * callback binder. createCustomView builds a view by reflection from a class name. addWindowView
 * attaches the mapped view as an invisible, non-touchable child window of the client's token, and
 * removeWindowView detaches it. onCreate creates the window manager and the binder that onBind
 * returns.
 */
package com.eltenia.bubbles;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

public class KeyguardUnlockService
        extends Service {
    static final String TAG = KeyguardUnlockService.class.getSimpleName();
    private RemoteUnlockViewBinder mBinder;
    Handler mHandler;
    WindowManager mWindowManager;
    /**
     * addWindowView dereferences the entry for its callback, so that entry must be stored before
     * it runs.
     */
    HashMap<IBinder, AttachableFrameLayout> mWindowViews;

    public KeyguardUnlockService() {
        mWindowViews = new HashMap<>();
        mHandler = new UnlockServiceHandler(this);
    }

    /**
     * The class needs a public constructor taking a Context, and this service is passed as that
     * Context. Reflection failures are logged and yield null. A class that is not an
     * AttachableFrameLayout throws ClassCastException instead.
     */
    AttachableFrameLayout createCustomView(String customClassName) {
        try {
            Class clazz = Class.forName(customClassName);
            Constructor constructor = clazz.getConstructor(Context.class);
            constructor.setAccessible(true);
            return (AttachableFrameLayout) constructor.newInstance(this);
        } catch (ClassNotFoundException e) {
            Log.w(TAG, Log.getStackTraceString(e));
        } catch (NoSuchMethodException e) {
            Log.w(TAG, Log.getStackTraceString(e));
        } catch (InstantiationException e) {
            Log.w(TAG, Log.getStackTraceString(e));
        } catch (IllegalAccessException e) {
            Log.w(TAG, Log.getStackTraceString(e));
        } catch (IllegalArgumentException e) {
            Log.w(TAG, Log.getStackTraceString(e));
        } catch (InvocationTargetException e) {
            Log.w(TAG, Log.getStackTraceString(e));
        }
        return null;
    }

    void removeWindowView(IBinder callback) {
        try {
            // Any failure, such as a missing entry or an unattached view, is logged, not thrown,
            // and the map entry is kept.
            mWindowManager.removeView(mWindowViews.get(callback));
        } catch (Exception e) {
            Log.w(TAG, Log.getStackTraceString(e));
        }
    }

    final void addWindowView(IBinder callback, Bundle rect, IBinder token) {
        // rect must carry int entries x, y, width and height; Bundle.getInt gives 0 for any
        // missing key.
        int x = rect.getInt("x");
        int y = rect.getInt("y");
        int width = rect.getInt("width");
        int height = rect.getInt("height");
        mWindowViews.get(callback).setWindowToken(token);
        // A child window attached to the window that token names.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.FIRST_SUB_WINDOW);
        params.token = token;
        params.x = x;
        params.y = y;
        params.gravity = Gravity.TOP;
        params.width = width;
        params.height = height;
        params.setTitle("Unlock_View");
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        // Alpha 0, together with the not-focusable and not-touchable flags, keeps the window
        // unseen and out of input.
        params.alpha = 0.0F;
        mWindowManager.addView(mWindowViews.get(callback), params);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        Log.i(TAG, "onCreate");
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        mBinder = new RemoteUnlockViewBinder(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        System.exit(0);
    }
}
