/*
 * Renders the theme's two screens under Robolectric with native graphics and writes each one as a
 * PNG under target, for viewing rather than asserting. launcher sets up the theme's main activity
 * and captures the newest dialog's window. lockscreen binds the unlock service in-process and
 * builds a lockscreen on a plain activity. It then calls the renderer's GL callbacks itself,
 * advances the main looper so delayed work runs, and captures the host window. Finally it tears
 * the lockscreen down and prints what the service logged.
 */
package com.eltenia.bubbles;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.velvavex.support.ThemeMainActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the theme under Robolectric, Android's host here. launcher: Android launches the theme's
 * launcher activity. lockscreen: does the locker app's part, which can't be had here.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeExample {

    /**
     * Uses the view's current laid-out size, so the view must already be measured and laid out: a
     * zero width or height makes createBitmap throw. The target directory must exist, or
     * FileOutputStream throws.
     */
    private static void save(View view, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/" + name);
    }

    @Test
    public void launcher() throws Exception {
        Robolectric.buildActivity(ThemeMainActivity.class).setup();
        // Setup must have shown a dialog; with none, this is null and the next line fails.
        Dialog dialog = ShadowDialog.getLatestDialog();
        save(dialog.getWindow().getDecorView(), "launcher.png");
    }

    @Test
    public void lockscreen() throws Exception {
        Application theme = RuntimeEnvironment.getApplication();
        KeyguardUnlockService service = Robolectric.setupService(KeyguardUnlockService.class);
        // Answers bindService for the service's component with this in-process instance's binder,
        // so the lockscreen's bind reaches it.
        shadowOf(theme).setComponentNameAndServiceForBindService(
                new ComponentName(theme, KeyguardUnlockService.class), service.onBind(null));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        BubbleLockscreen lockscreen = new BubbleLockscreen(host, theme);
        lockscreen.onActivityCreated();
        // Runs the posted main-thread work, such as the service connection, so the effect view
        // exists before it is looked up below.
        shadowOf(Looper.getMainLooper()).idle();

        // The GL thread's part: the renderer's surface and frame callbacks.
        GLSurfaceView.Renderer renderer = ((com.android.keyguard.sec.KeyguardEffectViewSparklingBubbles)
                service.mWindowViews.values().iterator().next()).mRenderer;
        // No GL context exists here, so null GL objects are passed and the surface size is given
        // directly as portrait 1080 by 1920.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1080, 1920);
        for (int i = 0; i < 3; i++)
            renderer.onDrawFrame(null);
        // Lets main-thread callbacks posted up to 200 ms ahead run before capture; the test suite
        // expects the bridge view to clear 100 ms after the surface is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        save(host.getWindow().getDecorView(), "lockscreen.png");

        lockscreen.onActivityDestroyed();
        shadowOf(Looper.getMainLooper()).idle();
        // The greedy pattern strips everything up to the last "---" in each message.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("KeyguardUnlockService"))
            System.out.println("service <- " + item.msg.replaceAll(".*---", ""));
    }
}
