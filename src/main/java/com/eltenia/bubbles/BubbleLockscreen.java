/*
 * Lockscreen theme that shows the effect through a bridge view, backed by a service bound in
 * onActivityCreated, and offers call and camera shortcuts. launchShortcut calls authenticate with
 * this object as the result listener. onSuccess then starts the dialer or still-camera intent, and
 * onFailed runs the caller's failure task. The service connection fills mService and links this
 * object to the service's death. onActivityDestroyed destroys the bridge view, unbinds and
 * unlinks, and if the service process dies first, binderDied ends this process too.
 */
package com.eltenia.bubbles;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.keyguard.sec.KeyguardEffectViewSparklingBubbles;
import com.eltenia.unlock.AdditionalUnlockView;
import com.eltenia.unlock.LockscreenWidget;
import com.eltenia.common.BaseLockscreen;
import com.eltenia.common.GalaxySettings;
import com.eltenia.common.KeyguardUnlockView;
import com.velvavex.core.sdk.KeyguardSecurityCallback;
import com.velvavex.core.sdk.widget.CarrierText;

public class BubbleLockscreen extends BaseLockscreen implements IBinder.DeathRecipient, ShortcutLauncher, KeyguardSecurityCallback.OnSecurityResult {
    private static final String TAG = BubbleLockscreen.class.getSimpleName();
    private static final String SERVICE_NAME = KeyguardUnlockService.class.getName();

    /**
     * Created once in the constructor, so bindService and unbindService receive the same
     * connection object.
     */
    private ServiceConnection mServiceConnection;
    private ShortcutWidget mShortcutCall;
    private ShortcutWidget mShortcutCamera;
    /**
     * Shortcut passed to the latest launchShortcut; onSuccess compares it with mShortcutCamera to
     * pick the intent.
     */
    private ShortcutWidget mCurrentShortcut;
    private Runnable mRunnableFailed;

    /**
     * Set by LockscreenServiceConnection on connect and null before that, hence the null check in
     * onActivityDestroyed.
     */
    RemoteKeyguardService mService;
    KeyguardBridgeView mUnlockViewDelegate;
    private KeyguardUnlockView mKeyguardUnlockView;

    public BubbleLockscreen(Context context, Context themeContext) {
        super(context, themeContext);
        mServiceConnection = new LockscreenServiceConnection(this);
    }

    @Override
    public void binderDied() {
        System.exit(0);
    }

    @Override
    protected LockscreenWidget createUnlockView() {
        // Must be assigned before the service connects, since LockscreenServiceConnection calls
        // bindService on this field. The effect class is named only by string here and is not
        // loaded.
        mUnlockViewDelegate = new KeyguardBridgeView(getThemeContext(), KeyguardEffectViewSparklingBubbles.class.getName());
        mUnlockViewDelegate.queueCreate();
        return mUnlockViewDelegate;
    }

    @Override
    public int getDefaultDrawable(ShortcutWidget widget) {
        // Any widget other than the call shortcut, null included, gets the camera drawable; the
        // pressed and swipe getters follow the same rule.
        return widget == mShortcutCall ? R.drawable.lock_btn_call_normal : R.drawable.lock_btn_camera_normal;
    }

    @Override
    protected KeyguardUnlockView getKeyguardUnlockView() {
        mKeyguardUnlockView = new BubbleUnlockView(getThemeContext());
        return mKeyguardUnlockView;
    }

    public int getLockSoundResourceId() {
        return R.raw.sparklingbubbles_lock;
    }

    @Override
    public int getPressedDrawable(ShortcutWidget widget) {
        return widget == mShortcutCall ? R.drawable.lock_btn_call_pressed : R.drawable.lock_btn_camera_pressed;
    }

    @Override
    public int getSwipeDrawable(ShortcutWidget widget) {
        return widget == mShortcutCall ? R.drawable.lock_btn_call_swipe : R.drawable.lock_btn_camera_swipe;
    }

    @Override
    public void launchShortcut(ShortcutWidget shortcut, Runnable failedRunnable) {
        mCurrentShortcut = shortcut;
        mRunnableFailed = failedRunnable;
        // The outcome arrives later through onSuccess or onFailed, which read the two fields
        // stored above.
        authenticate(true, this);
    }

    @Override
    public void onActivityCreated() {
        super.onActivityCreated();
        Intent intent = new Intent();
        // Explicit component made of the theme context's package and KeyguardUnlockService's class
        // name.
        intent.setComponent(new ComponentName(getThemeContext().getPackageName(), SERVICE_NAME));
        // Binding starts the service if it is not running.
        getActivity().bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        ViewGroup group = (ViewGroup) findViewById(R.id.keyguard_security_container);
        // The inflated overlay replaces whatever the security container held.
        group.removeAllViews();
        LayoutInflater.from(getThemeContext()).inflate(R.layout.keyguard_securityview_overlay_layout_s6, group, true);
        // Shortcuts are wired only when this setting is on. Otherwise their container is hidden
        // and both shortcut fields stay null.
        if (GalaxySettings.isShowCameraShortcut(getThemeContext())) {
            AdditionalUnlockView additionalUnlockView = new AdditionalUnlockView(getThemeContext(), this);
            getUnlockLayer().addView(additionalUnlockView);
            mShortcutCall = (ShortcutWidget) findViewById(R.id.call_shortcut);
            mShortcutCall.setAdditionalUnlockView(additionalUnlockView);
            mShortcutCall.setUnlockView(mUnLockView);
            mShortcutCall.setCallback(this);
            mShortcutCamera = (ShortcutWidget) findViewById(R.id.camera_shortcut);
            mShortcutCamera.setAdditionalUnlockView(additionalUnlockView);
            mShortcutCamera.setUnlockView(mUnLockView);
            mShortcutCamera.setCallback(this);
        } else
            findViewById(R.id.keyguard_selector_fade_container).setVisibility(View.GONE);
        group.findViewById(R.id.help_text).setVisibility(GalaxySettings.isShowHelpText(getThemeContext()) ? View.VISIBLE : View.GONE);
        CarrierText text = group.findViewById(R.id.carrier_text);
        // mKeyguardUnlockView is set only in getKeyguardUnlockView, which must have run before
        // this line, or this throws NullPointerException.
        mKeyguardUnlockView.setFadeView(text);
    }

    @Override
    public void onActivityDestroyed() {
        super.onActivityDestroyed();
        mUnlockViewDelegate.destroy();
        getActivity().unbindService(mServiceConnection);
        // Null when the service never connected.
        if (mService != null) {
            mService.asBinder().unlinkToDeath(this, 0);
        }
    }

    public void onFailed() {
        // Runs the failure task from the latest launchShortcut, if one was given.
        if (mRunnableFailed != null)
            mRunnableFailed.run();
    }

    public void onSuccess() {
        if (mCurrentShortcut != null)
            try {
                // The camera shortcut opens the still-image camera; any other shortcut opens the
                // dialer.
                Intent intent = new Intent(mCurrentShortcut == mShortcutCamera ? MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA : Intent.ACTION_DIAL);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                // startActivity needs a new task when the context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getThemeContext().startActivity(intent);
                // 0,0 suppresses the activity transition animation.
                getActivity().overridePendingTransition(0,0);
            } catch(Exception e) {
                // Any failure to start, such as no activity for the intent, shows a toast and then
                // runs the failure task.
                Toast.makeText(getThemeContext(), "No camera found on your phone.", 2000).show();
                if (mRunnableFailed != null)
                    mRunnableFailed.run();
            }
    }
}
