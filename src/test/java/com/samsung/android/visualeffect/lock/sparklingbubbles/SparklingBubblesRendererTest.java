/*
 * Exercises the renderer's own logic by calling its GL callbacks directly on the test thread with
 * null GL objects, then inspecting the recorded state of JniSparklingBubblesRenderer and the
 * view's render mode. The tests cover one-time engine setup and the order and width of background
 * textures, the affordance waiting on frames, the switch to when-dirty rendering once idle, and
 * refusing to draw on a surface that is too small.
 */
package com.samsung.android.visualeffect.lock.sparklingbubbles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Looper;

import java.time.Duration;
import java.util.Arrays;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Drives the renderer through its GL callbacks, as the GL thread would. */
@RunWith(RobolectricTestRunner.class)
public class SparklingBubblesRendererTest {
    private GLSurfaceView view;
    private JniSparklingBubblesRenderer engine;
    private SparklingBubblesRenderer renderer;

    @Before
    public void setUp() {
        view = new GLSurfaceView(RuntimeEnvironment.getApplication());
        view.setEGLContextClientVersion(2);
        engine = new JniSparklingBubblesRenderer();
        // Mode 2 and a 1080 by 1920 display, as in the effect view; no listener is given here.
        renderer = new SparklingBubblesRenderer(RuntimeEnvironment.getApplication(), view, engine, 2, 1080, 1920, null);
        view.setRenderer(renderer);
        // The view is attached to a live activity's window before any callback runs.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(view);
    }

    private void frames(int count) {
        for (int i = 0; i < count; i++)
            renderer.onDrawFrame(null);
    }

    @Test
    public void initOnceAndTexturesInOrder() {
        // A 9 by 16 background is set before the surface exists.
        renderer.changeBackground(Bitmap.createBitmap(9, 16, Bitmap.Config.ARGB_8888));
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1080, 1920);
        assertTrue(engine.initialized);
        // Only the portrait texture is uploaded on the surface change, scaled to the 1080-pixel
        // width.
        assertEquals(Arrays.asList("PortraitBG"), new ArrayList<>(engine.textures.keySet()));
        assertEquals(1080, engine.textures.get("PortraitBG").getWidth());
        frames(1);
        // The first frame adds nothing; the landscape texture comes on the second frame, 1920
        // wide.
        assertEquals(1, engine.textures.size());
        frames(1);
        assertEquals(Arrays.asList("PortraitBG", "LandscapeBG"), new ArrayList<>(engine.textures.keySet()));
        assertEquals(1920, engine.textures.get("LandscapeBG").getWidth());

        // Clearing the flag and then changing the size shows the engine is not set up a second
        // time; only its width follows, to 1920.
        engine.initialized = false;
        renderer.onSurfaceChanged(null, 1920, 1080);
        assertFalse(engine.initialized);
        assertEquals(1920, engine.width);
    }

    @Test
    public void affordanceWaitsForTwoFrames() {
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1080, 1920);
        renderer.affordanceEffect(10, 20);
        // The engine reports 1 before any frame is drawn.
        assertEquals(1, engine.isEmpty());
        frames(2);
        // After two frames and 350 ms the affordance has reached the engine, which is no longer
        // empty, and drawing stays continuous.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        assertEquals(0, engine.isEmpty());
        assertEquals(GLSurfaceView.RENDERMODE_CONTINUOUSLY, view.getRenderMode());
    }

    @Test
    public void idleEngineGoesDirty() {
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1080, 1920);
        frames(1);
        // Continuous after the first frame; the second, idle frame switches to when-dirty.
        assertEquals(GLSurfaceView.RENDERMODE_CONTINUOUSLY, view.getRenderMode());
        frames(1);
        assertEquals(GLSurfaceView.RENDERMODE_WHEN_DIRTY, view.getRenderMode());

        // A background set twice before its upload leaves no entry queued once both are uploaded.
        renderer.changeBackground(Bitmap.createBitmap(9, 16, Bitmap.Config.ARGB_8888));
        renderer.changeBackground(Bitmap.createBitmap(9, 16, Bitmap.Config.ARGB_8888));
        // Forced back to continuous so the switch after the two uploads can be seen.
        view.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        frames(2);
        assertEquals(GLSurfaceView.RENDERMODE_WHEN_DIRTY, view.getRenderMode());
    }

    @Test
    public void tooSmallSurfaceStopsDrawing() {
        renderer.onSurfaceCreated(null, null);
        // A 100 px wide surface is too small, so the engine is never set up.
        renderer.onSurfaceChanged(null, 100, 1920);
        assertFalse(engine.initialized);
        view.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        frames(3);
        // No frame reaches the engine, and the render mode drops back to when-dirty.
        assertEquals(0, engine.frames);
        assertEquals(GLSurfaceView.RENDERMODE_WHEN_DIRTY, view.getRenderMode());
    }
}
