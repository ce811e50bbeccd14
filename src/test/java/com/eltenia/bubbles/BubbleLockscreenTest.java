/*
 * Runs the bubble lockscreen end to end under Robolectric. setUp binds the unlock service
 * in-process, puts a lockscreen on a plain activity and idles the main looper so the effect view
 * exists before each test. Tests call the renderer's GL callbacks themselves, dispatch synthetic
 * touches to the unlock surface and the shortcuts, and advance the main looper's clock so delayed
 * work runs. They check the effect view's placement, the unlock sound settings, both binder proxy
 * directions, shortcut launches, teardown and secure keyguard handling.
 */
package com.eltenia.bubbles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.media.MediaPlayer;
import android.media.AudioManager;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.android.keyguard.sec.KeyguardEffectViewSparklingBubbles;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import com.velvavex.core.sdk.GlobalSettings;

@RunWith(RobolectricTestRunner.class)
public class BubbleLockscreenTest {
    private Activity host;
    private KeyguardUnlockService service;
    private BubbleLockscreen lockscreen;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // setupService runs the service's creation; its onBind binder is then registered so the
        // app's bindService calls reach this instance.
        service = Robolectric.setupService(KeyguardUnlockService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, KeyguardUnlockService.class), service.onBind(null));
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // The application itself serves as the theme context.
        lockscreen = new BubbleLockscreen(host, app);
        lockscreen.onActivityCreated();
        // Delivers the posted connection and view creation so effect() can find the view.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private KeyguardEffectViewSparklingBubbles effect() {
        // The service's map is keyed by the client's callback binder, so the lookup goes through
        // the delegate's stub.
        return (KeyguardEffectViewSparklingBubbles) service.mWindowViews.get(lockscreen.mUnlockViewDelegate.callbackStub);
    }

    @Test
    public void setUpCreatesAndPlacesTheEffectView() {
        KeyguardEffectViewSparklingBubbles effect = effect();
        assertNotNull(effect);
        assertNotNull(effect.getParent());
        // With default preferences the call shortcut is expected to be visible.
        assertEquals(View.VISIBLE, host.findViewById(R.id.call_shortcut).getVisibility());
    }

    private void drawFrames(KeyguardEffectViewSparklingBubbles effect) {
        // No GL context exists, so null GL objects are passed. Two frames match the renderer
        // test's finding that background work spreads over the first two.
        effect.mRenderer.onSurfaceCreated(null, null);
        effect.mRenderer.onSurfaceChanged(null, 1080, 1920);
        effect.mRenderer.onDrawFrame(null);
        effect.mRenderer.onDrawFrame(null);
    }

    @Test
    public void drawnSurfaceClearsTheBridgeViewAfter100ms() {
        drawFrames(effect());
        // 99 ms leaves the flag false and one more millisecond sets it, pinning the delay at
        // exactly 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(99));
        assertEquals(false, lockscreen.mUnlockViewDelegate.surfaceDrawn);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1));
        assertTrue(lockscreen.mUnlockViewDelegate.surfaceDrawn);
    }

    @Test
    public void unlockSoundFollowsTheHostSettings() {
        final MediaPlayer[] played = new MediaPlayer[1];
        // Gives every data source a 100 ms duration with no preparation delay, so
        // MediaPlayer.create can prepare instead of returning null.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Captures the player built inside handleUnlock, since the effect keeps no reference to
        // it.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> played[0] = player);
        // commit writes synchronously, so the host callback reads the new values at once.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putFloat(GlobalSettings.SOUND_VOLUME, 0.25f).putInt(GlobalSettings.STREAM_TYPE, AudioManager.STREAM_MUSIC).commit();
        // Null view and event are fine because handleUnlock reads neither.
        effect().handleUnlock(null, null);
        ShadowMediaPlayer shadow = shadowOf(played[0]);
        assertTrue(played[0].isPlaying());
        assertEquals(R.raw.sparklingbubbles_lock, shadow.getSourceResId());
        // A delta of 0 demands an exact float match.
        assertEquals(0.25f, shadow.getLeftVolume(), 0);
        assertEquals(AudioManager.STREAM_MUSIC, shadow.getAudioAttributes().getVolumeControlStream());

        // Cleared so any second creation would show up.
        played[0] = null;
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(GlobalSettings.LOCKSCREEN_SOUND, false).commit();
        effect().handleUnlock(null, null);
        assertEquals(null, played[0]);
    }

    @Test
    public void deadClientsViewIsRemoved() {
        KeyguardEffectViewSparklingBubbles effect = effect();
        // Simulates the client's binder dying; the service must drop the view from its map and
        // from its parent.
        new BinderDeathWatcher(service, lockscreen.mUnlockViewDelegate.callbackStub).binderDied();
        assertTrue(service.mWindowViews.isEmpty());
        assertEquals(null, effect.getParent());
    }

    @Test
    public void callsCrossThroughTheProxies() throws Exception {
        // From here on the calls go through RemoteUnlockViewProxy over the service's binder, and
        // back through ViewBinderStub around the delegate.
        RemoteKeyguardService remote = new RemoteUnlockViewProxy(service.onBind(null));
        IBinder client = new ViewBinderStub(lockscreen.mUnlockViewDelegate);
        // The effect is named by class; the idle lets the posted creation run before the lookup.
        remote.create(client, KeyguardEffectViewSparklingBubbles.class.getName());
        shadowOf(Looper.getMainLooper()).idle();
        KeyguardEffectViewSparklingBubbles effect = (KeyguardEffectViewSparklingBubbles) service.mWindowViews.get(client);
        assertNotNull(effect);
        // 500 is the effect's UNLOCK_DELAY returned across the proxy.
        assertEquals(500L, remote.getUnlockDelay(client));
        // Null bitmap and event only check that these calls pass through without throwing.
        remote.update(client, null);
        remote.handleTouchEvent(client, null);
        // Rect(1, 2, 3, 4) has its center at (2, 3).
        remote.showUnlockAffordance(client, 0, new android.graphics.Rect(1, 2, 3, 4));
        shadowOf(Looper.getMainLooper()).idle();

        // The values are read back through RemoteLockscreenCallbackProxy on the client binder.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(GlobalSettings.LOCKSCREEN_SOUND, false).putFloat(GlobalSettings.SOUND_VOLUME, 0.5f)
                .putInt(GlobalSettings.STREAM_TYPE, AudioManager.STREAM_MUSIC).commit();
        RemoteLockscreenCallback callback = new RemoteLockscreenCallbackProxy(client);
        assertEquals(false, callback.isSoundEnabled());
        assertEquals(0.5f, callback.getVolume(), 0);
        assertEquals(AudioManager.STREAM_MUSIC, callback.getStreamType());
        callback.surfaceDrawn();
        remote.destroy(client);
        // Lets the posted removal run before the map is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, service.mWindowViews.get(client));
    }

    /**
     * Down at (100, 1000), then one move to (100, toY) with the same timestamps and no up, so only
     * the move can cross the second border.
     */
    private static void drag(View surface, int toY) {
        long t = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 1000, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, toY, 0));
    }

    @Test
    public void swipePastTheBorderUnlocks() {
        KeyguardEffectViewSparklingBubbles effect = effect();
        drawFrames(effect);
        View surface = (View) lockscreen.mUnlockViewDelegate.getParent();
        // Moving from y 1000 to 100 is 900 px, which must pass the second border. One second then
        // covers the 500 ms unlock delay, and the keyguard is not secure, so the activity
        // finishes.
        drag(surface, 100);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(host.isFinishing());
    }

    private void dragCamera() {
        // Down at the origin, then a move 1000 px up; mid-drag the button must show the swipe
        // drawable, and a second passes for delayed work.
        ShortcutWidget camera = (ShortcutWidget) host.findViewById(R.id.camera_shortcut);
        long t = SystemClock.uptimeMillis();
        camera.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        camera.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, -1000, 0));
        assertEquals(R.drawable.lock_btn_camera_swipe, shadowOf(camera.mButton.getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    @Test
    public void cameraShortcutLaunchesTheCamera() {
        dragCamera();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, started.getAction());
        // Pins the exact flag set on the launch intent.
        assertEquals(0x10800000, started.getFlags());
    }

    @Test
    public void shortcutsUnlockThroughTheAdditionalViewAlone() {
        ShortcutWidget call = (ShortcutWidget) host.findViewById(R.id.call_shortcut);
        ((ShortcutWidget) host.findViewById(R.id.camera_shortcut)).setUnlockView(null);
        call.setUnlockView(null);
        long t = SystemClock.uptimeMillis();
        call.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        call.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, -100, 0));
        // An up after a 100 px upward drag on the call shortcut.
        call.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, -100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(Intent.ACTION_DIAL, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        dragCamera();
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    @Test
    public void cameraShortcutWithoutCameraIsEnabledAgain() {
        // Makes startActivity throw when no activity resolves the intent, so the camera launch
        // fails.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        dragCamera();
        ShortcutWidget camera = (ShortcutWidget) host.findViewById(R.id.camera_shortcut);
        // After the failed launch the shortcut must be enabled again and show its normal drawable.
        assertTrue(camera.mEnabled);
        assertEquals(R.drawable.lock_btn_camera_normal, shadowOf(camera.mButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void destroyRemovesTheEffectAndUnbinds() {
        KeyguardEffectViewSparklingBubbles effect = effect();
        lockscreen.onActivityDestroyed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.mWindowViews.isEmpty());
        assertEquals(null, effect.getParent());
        // Exactly one service connection is unbound.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
    }

    @Test
    public void settingsOffHideShortcutsAndHelpText() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(com.eltenia.common.GalaxySettings.SHOW_CAMERA_SHORTCUT, false)
                .putBoolean(com.eltenia.common.GalaxySettings.SHOW_HELP_TEXT, false).commit();
        // A fresh activity is needed because setUp's lockscreen was built before these preferences
        // changed.
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        new BubbleLockscreen(other, RuntimeEnvironment.getApplication()).onActivityCreated();
        // With the camera shortcut off, its fade container is expected to be gone.
        assertEquals(View.GONE, other.findViewById(R.id.keyguard_selector_fade_container).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.help_text).getVisibility());
    }

    @Test
    public void shortSwipeResetsAndSecureDeviceWaitsForTheKeyguard() {
        KeyguardEffectViewSparklingBubbles effect = effect();
        drawFrames(effect);
        View surface = (View) lockscreen.mUnlockViewDelegate.getParent();
        long t = SystemClock.uptimeMillis();
        // A 20 px drag from y 1000 to 980, which the test expects to end without unlocking once
        // released.
        drag(surface, 980);
        shadowOf(Looper.getMainLooper()).idle();
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 980, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(false, host.isFinishing());

        android.app.KeyguardManager keyguard = (android.app.KeyguardManager) host.getSystemService(android.content.Context.KEYGUARD_SERVICE);
        // With a secure, locked keyguard the swipe still plays the unlock, but finishing waits on
        // the keyguard's dismiss callback.
        shadowOf(keyguard).setIsKeyguardSecure(true);
        shadowOf(keyguard).setKeyguardLocked(true);
        drag(surface, 100);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(false, host.isFinishing());
        // Unlocking the shadow keyguard fires the dismiss callback, and the lockscreen finishes
        // the activity.
        shadowOf(keyguard).setKeyguardLocked(false);
        assertTrue(host.isFinishing());
    }

    @Test
    public void hostFacingResourcesExist() {
        // The lockscreen's sound id must resolve to that resource entry in the host's resources.
        assertEquals("sparklingbubbles_lock", host.getResources().getResourceEntryName(lockscreen.getLockSoundResourceId()));
        assertNotNull(new com.eltenia.common.GalaxyKeyguardShortcutView(host));
        // Both constructors are exercised, with and without an attribute set.
        assertNotNull(new com.eltenia.common.GalaxyKeyguardShortcutView(host, Robolectric.buildAttributeSet().build()));
    }
}
