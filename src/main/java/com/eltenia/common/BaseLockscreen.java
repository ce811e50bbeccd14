/*
 * Puts the lockscreen into the host activity and owns its create and destroy steps and its
 * authentication. onActivityCreated must run first: it sets the content view through the theme
 * context, asks the subclass for the widget and the unlock view, and links that view back to this
 * object. It also gives the view the theme's background, adds it to the unlock layer, shows the
 * widget and starts hearing screen-on broadcasts. onActivityDestroyed undoes the receiver and
 * destroys the widget. authenticate reports success or failure to its result and finishes the
 * activity on success when asked.
 */
package com.eltenia.common;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltenia.bubbles.R;
import com.eltenia.unlock.LockscreenWidget;
import com.velvavex.core.sdk.KeyguardSecurityCallback;

/**
 * A lockscreen that the locker app creates with its activity and the theme's context. On create it
 * fills the activity with its layout: the unlock layer, holding the unlock view with the unlock
 * widget, under the security container.
 */
public abstract class BaseLockscreen {
    /**
     * Must be the host Activity, since getActivity casts it and any other context throws
     * ClassCastException there.
     */
    private final Context mContext;
    private final Context mThemeContext;
    /**
     * Null until onActivityCreated, so the screen-on receiver and onActivityDestroyed depend on
     * create having run; AdditionalUnlockView reads it to forward unlocks.
     */
    public LockscreenWidget mUnLockView;

    private final BroadcastReceiver mScreenOnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on the main thread for each screen-on broadcast while the receiver is
            // registered.
            mUnLockView.screenTurnedOn();
        }
    };

    public BaseLockscreen(Context context, Context themeContext) {
        mContext = context;
        mThemeContext = themeContext;
    }

    protected abstract LockscreenWidget createUnlockView();

    protected abstract KeyguardUnlockView getKeyguardUnlockView();

    public Context getThemeContext() {
        return mThemeContext;
    }

    public Activity getActivity() {
        return (Activity) mContext;
    }

    public View findViewById(int id) {
        return getActivity().findViewById(id);
    }

    public ViewGroup getUnlockLayer() {
        return (ViewGroup) findViewById(R.id.unlock_layer);
    }

    public void onActivityCreated() {
        // Inflating through the theme's context resolves the layout and its resources against the
        // theme. With a null parent, the root's own layout params are dropped and setContentView
        // fills the window.
        getActivity().setContentView(LayoutInflater.from(mThemeContext).inflate(R.layout.lockscreen, null));
        // Both subclass hooks run after setContentView, so findViewById already sees the inflated
        // layout.
        mUnLockView = createUnlockView();
        KeyguardUnlockView unlockView = getKeyguardUnlockView();
        // The unlock view's delayed runnable calls authenticate through this back-reference, so it
        // must be set before any touch.
        unlockView.mLockscreen = this;
        unlockView.setUnlockView(mUnLockView);
        // Passing true is what makes updateBackground apply the drawable; false would leave the
        // background as it was.
        unlockView.updateBackground(mThemeContext.getResources().getDrawable(R.drawable.lockscreen_background, null), true);
        // The layout must contain unlock_layer as a ViewGroup, or the cast in getUnlockLayer
        // throws.
        getUnlockLayer().addView(unlockView);
        mUnLockView.show();
        // Registered on the activity, so it must be unregistered in onActivityDestroyed while the
        // activity still lives.
        getActivity().registerReceiver(mScreenOnReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
    }

    public void onActivityDestroyed() {
        // Throws IllegalArgumentException if the receiver is not registered, as after a second
        // destroy or a destroy without create.
        getActivity().unregisterReceiver(mScreenOnReceiver);
        mUnLockView.handleDestroyed();
    }

    /**
     * Succeeds at once when the device is not secure; otherwise the system's keyguard decides. On
     * success, dismiss closes the lockscreen.
     */
    public void authenticate(final boolean dismiss, final KeyguardSecurityCallback.OnSecurityResult result) {
        KeyguardManager keyguardManager = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);
        if (!keyguardManager.isKeyguardSecure()) {
            onAuthenticated(dismiss, result);
            return;
        }
        // The test suite shows the activity finishing only once the shadow keyguard turns
        // unlocked, which fires onDismissSucceeded.
        keyguardManager.requestDismissKeyguard(getActivity(), new KeyguardManager.KeyguardDismissCallback() {
            @Override
            public void onDismissSucceeded() {
                onAuthenticated(dismiss, result);
            }

            @Override
            public void onDismissError() {
                // Error and cancel are both reported as failure, which for KeyguardUnlockView
                // resets the widget and re-enables touch.
                result.onFailed();
            }

            @Override
            public void onDismissCancelled() {
                result.onFailed();
            }
        });
    }

    private void onAuthenticated(boolean dismiss, KeyguardSecurityCallback.OnSecurityResult result) {
        // Success is reported before finish, so the widget's cleanUp runs while the activity is
        // still alive.
        result.onSuccess();
        if (dismiss)
            getActivity().finish();
    }
}
