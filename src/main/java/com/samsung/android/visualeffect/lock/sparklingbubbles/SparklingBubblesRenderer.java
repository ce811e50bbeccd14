/*
 * Drives a native bubble physics engine from a GLSurfaceView render loop. Touch, clear, unlock and
 * affordance requests are forwarded to the engine, but only after two frames have drawn; until
 * then touches are swallowed and affordance requests are retried later. Each frame updates the
 * orientation state, uploads any queued background textures, draws the engine and then decides
 * whether to fall back to on-demand rendering. setBackground scales a bitmap into portrait and
 * landscape versions and queues one entry per version; the texture setters upload a version and
 * remove its entry. onSurfaceCreated resets drawCount and needsInit, so the next onSurfaceChanged
 * initialises the engine with the new surface size.
 */
package com.samsung.android.visualeffect.lock.sparklingbubbles;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.MotionEvent;

import com.samsung.android.visualeffect.EffectListener;
import com.samsung.android.visualeffect.util.ImageScaler;

import java.util.LinkedList;
import java.util.Queue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class SparklingBubblesRenderer implements GLSurfaceView.Renderer {
	private final String TAG = "Particle_SparklingBubblesRenderer";
	Context context;
	GLSurfaceView glView;
	/**
	 * Static, so every renderer instance shares the engine passed to the most recent constructor.
	 */
	private static JniSparklingBubblesRenderer engine;
	Bitmap portraitBg = null; // released once handed to the engine as a texture
	Bitmap landscapeBg = null; // released once handed to the engine as a texture
	private Bitmap blurMask;

	private EffectListener effectListener;
	/**
	 * One entry per scaled bitmap still waiting for upload; while any entry remains,
	 * checkDirtyMode keeps rendering continuous.
	 */
	Queue<Boolean> pendingBackgrounds = null;

	int windowWidth = 0;
	int windowHeight = 0;
	int surfaceWidth = 0;
	int surfaceHeight = 0;

	/**
	 * Only index 0 is filled, from the event's raw screen coordinates, but the whole arrays are
	 * passed to the engine.
	 */
	final int[] touchX = new int[10];
	final int[] touchY = new int[10];
	boolean touching = false;

	/**
	 * Event codes passed to engine.onKeyEvent and engine.onCustomEvent.
	 */
	private final int EVENT_CLEAR = 90;
	private final int EVENT_UNLOCK = 91;
	private final int EVENT_AFFORDANCE = 92;
	private final int EVENT_CUSTOM = 1000;

	boolean ready = true;
	/**
	 * Set by onSurfaceCreated and cleared once onSurfaceChanged has run the full engine
	 * initialisation.
	 */
	boolean needsInit = true;
	/**
	 * Counts idle checks in checkDirtyMode; it is not reset on busy frames, only when it reaches
	 * 2.
	 */
	int idleFrames = 0;

	/**
	 * Frames left to keep rendering after the screen wakes; set to 100 by screenTurnedOn and
	 * decremented on every drawn frame.
	 */
	int keepAliveFrames = 0;
	private boolean orientationChanging = false;
	private int orientationChangeCount = 0;
	private boolean surfaceChanged = false;
	private boolean surfaceError = false;
	private int engineMode = 2;
	/**
	 * Frames drawn since the surface was created; at 0 or 1, events are ignored, swallowed or
	 * deferred.
	 */
	private int drawCount = 0;

	/**
	 * FPS logging counts frames and logs the total once at least 1000 ms have passed since the
	 * last log.
	 */
	private boolean fpsLogging = true;
	private int frameCount= 0;
	private long lastFpsTime = 0;

	/**
	 * The JNI side is initialised here, but the physics engine is only sized later, in the first
	 * onSurfaceChanged.
	 */
	public SparklingBubblesRenderer(Context context, GLSurfaceView view,
			JniSparklingBubblesRenderer engine, int mode, int width,
			int height, EffectListener listener) {
		Log.d(TAG,
				"SparklingBubblesRenderer Constructor 2014-01-08, preSetBGTexture test");

		this.context = context;
		glView = view;
		SparklingBubblesRenderer.engine = engine;
		engineMode = mode;
		engine.Init_PhysicsEngineJNI();
		ready = true;
		windowWidth = width;
		windowHeight = height;
		Log.d(TAG, "windowWidth = " + windowWidth + ", windowHeight = "
				+ windowHeight);
		this.effectListener = listener;
		pendingBackgrounds = new LinkedList<>();
	}

	/**
	 * Rendering drops to when-dirty mode only when the engine reports 1 for empty, nothing is
	 * touching, no orientation change is in progress, no background is pending and the keep-alive
	 * count has run out. Two such checks are needed: for example, idleFrames goes from 0 to 1 on
	 * one idle frame and to 2 on a later one, which switches the mode and resets it to 0.
	 */
	private void checkDirtyMode() {
		if ((engine.isEmpty() == 1) && (!touching) && (!orientationChanging)
				&& (pendingBackgrounds.isEmpty()) && keepAliveFrames <= 0) {
			Log.d(TAG, "mJniSparklingBubbles is Empty");
			idleFrames++;
			if (idleFrames >= 2) {
				Log.d(TAG, "checkDirtyMode() Drity Mode");

				//IDLE
				glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
				idleFrames = 0;
			}
		}

	}

	/**
	 * Only clears the field; Bitmap.recycle is not called.
	 */
	private void recycleLandscapeBg() {
		if (landscapeBg != null) {
			landscapeBg = null;
			Log.d(TAG, "mLandscapeBG is recycled");
		}
	}

	private void recyclePortraitBg() {
		if (portraitBg != null) {
			portraitBg = null;
			Log.d(TAG, "mPortraitBG is recycled");
		}
	}

	private void recycleBlurMask() {
		if (blurMask != null) {
			blurMask = null;
		}
	}

	/**
	 * When drawCount is 0 (the call from onSurfaceChanged), only the texture that matches the
	 * surface orientation is uploaded. For example, a 1080x1920 surface uploads PortraitBG only.
	 * Later calls upload both, so the other version stays queued until the second frame.
	 */
	public void changeBackgroundTexture() {
		if (!pendingBackgrounds.isEmpty()) {
			Log.d(TAG, "Change opengl BG Texture, size = "
					+ pendingBackgrounds.size());
			if (surfaceWidth < surfaceHeight) {
				if (drawCount != 0) {
					setPortraitTexture();
					setLandscapeTexture();
				} else {
					setPortraitTexture();
				}
			} else {
				if (drawCount == 0)
					setLandscapeTexture();
				else {
					setPortraitTexture();
					setLandscapeTexture();
				}
			}
		}
	}

	/**
	 * Before two frames have drawn, the request reposts itself every 350 ms through
	 * AffordanceRunnable until the engine is ready. Then it sends the affordance event with the
	 * point and forces continuous rendering.
	 */
	public void affordanceEffect(float x, float y) {
		Log.d(TAG, "affordanceEffect");

		if (drawCount > 1) {
			Log.d(TAG,
					"mJniSparklingBubbles.onKeyEvent(EVENT_AFFORDANCE);");
			engine.onCustomEvent(EVENT_AFFORDANCE, x, y, 0);
			//CONTINUOUS
			glView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
		} else {
			// engine not drawing yet, retry later
			glView.postDelayed(new AffordanceRunnable(this, x, y), 350L);
		}

	}

	/**
	 * A null bitmap is logged and ignored; the current textures and the queue stay as they are.
	 */
	public void changeBackground(Bitmap bg) {
		Log.d(TAG, "changeBackground");
		if (bg == null) {
			Log.d(TAG, "bg is null");
		} else {
			setBackground(bg);
		}
	}

	/**
	 * Every event is consumed and true is returned, but nothing is forwarded until two frames have
	 * drawn. Down, move and up/cancel differ only in the third argument passed to
	 * engine.onTouchEvent.
	 */
	public boolean handleTouch(MotionEvent e) {
		if (drawCount <= 1) {
			Log.d(TAG, "Return onTouchEvent, Because of mDrawCount = "
					+ drawCount);
			return true;
		}

		int action = e.getActionMasked();
		// Raw coordinates are relative to the screen, not to the view.
		touchX[0] = (int) e.getRawX();
		touchY[0] = (int) e.getRawY();

		Log.d(TAG, "onTouchEvent action = " + action);

		// This is set before the switch, so even actions the switch ignores, such as secondary
		// pointers, restart continuous rendering.
		glView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			Log.d(TAG, "ACTION_DOWN");
			engine.onTouchEvent(0, 1, 0, touchX, touchY);
			orientationChanging = false;
			touching = true;
			break;
		case MotionEvent.ACTION_MOVE:
			Log.d(TAG, "ACTION_MOVE");
			engine.onTouchEvent(0, 1, 2, touchX, touchY);
			touching = true;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			Log.d(TAG, "ACTION_UP");
			engine.onTouchEvent(0, 1, 1, touchX, touchY);
			touching = false;
			break;
		}
		return true;
	}

	/**
	 * While an orientation change is flagged, frames are counted until the surface has changed or
	 * the count has passed 20; then the flag is cleared so checkDirtyMode can go idle.
	 */
	public void updateOrientation() {
		if (orientationChanging == true) {
			if ((surfaceChanged == false) && (orientationChangeCount <= 20))
				orientationChangeCount++;
			else {
				Log.d(TAG,
						"= onConfigurationChanged = onDrawFrame isSurfaceChanged == true && isOrientationChanged == true, isOrientationChangCount = "
								+ orientationChangeCount);
				orientationChanging = false;
			}
		}
	}

	public void setBackground(Bitmap bg) {
		Log.d(TAG, "setBackground");

		// With a 1080x1920 window, this gives a 1080x1920 portrait bitmap and a 1920x1080
		// landscape one. Each gets one queue entry; the entries of bitmaps they replace go.
		pendingBackgrounds.clear();
		// Portrait width is the shorter window side whatever orientation the window size was
		// measured in, so both versions come out the same either way.
		portraitBg = ImageScaler.scaleBitmap(bg, Math.min(windowWidth, windowHeight),
				Math.max(windowWidth, windowHeight));

		pendingBackgrounds.offer(true);

		landscapeBg = ImageScaler.scaleBitmap(bg, Math.max(windowWidth, windowHeight),
				Math.min(windowWidth, windowHeight));

		pendingBackgrounds.offer(true);

	}

	public void cleanUp() {
		Log.d(TAG, "cleanUp");
		touching = false;
		orientationChanging = false;
		clearSparklingBubbles();
	}

	/**
	 * The mask is only stored here; it is uploaded by applyBlurMask at the next onSurfaceCreated.
	 */
	public void setBlurMask(Bitmap bg) {
		Log.d(TAG, "setResourcesBitmap1()");
		blurMask = bg;
	}

    /**
     * Ignored until two frames have drawn. An extra frame is requested only when rendering is
     * already continuous; in when-dirty mode, no render is requested here.
     */
    public void clearSparklingBubbles()
    {
		if (drawCount > 1) {
	    	Log.d(TAG, "clearSparklingBubbles");
			engine.onKeyEvent(EVENT_CLEAR);
			//CONTINUOUS
			if (glView.getRenderMode() == GLSurfaceView.RENDERMODE_CONTINUOUSLY)
				glView.requestRender();
	    	touching = false;
		}
    }

	/**
	 * Clearing surfaceChanged here means updateOrientation, which runs first in onDrawFrame, sees
	 * it set for just the one frame after onSurfaceChanged.
	 */
	public void drawPhysics() {
		engine.Draw_PhysicsEngine();
		drawCount++;
		// This goes below zero. checkDirtyMode only needs it to be at most 0.
		keepAliveFrames--;
		surfaceChanged = false;
	}

	public void destroy() {
		Log.d(TAG, "destroyed");
		engine.DeInit_PhysicsEngineJNI();
	}

	/**
	 * Uploads the landscape bitmap, then drops one queue entry and the field; does nothing when no
	 * landscape bitmap is waiting.
	 */
	public void setLandscapeTexture() {
		Log.d(TAG, "preSetLandscapeBGTexture");
		if (landscapeBg != null) {
			Log.d(TAG, "SetTexture(LandscapeBG)");
			engine.SetTexture("LandscapeBG", landscapeBg);
			pendingBackgrounds.remove();
			recycleLandscapeBg();
		}
	}

	public void setPortraitTexture() {
		Log.d(TAG, "preSetPortraitBGTexture");
		if (portraitBg != null) {
			Log.d(TAG, "SetTexture(PortraitBG)");
			engine.SetTexture("PortraitBG", portraitBg);
			pendingBackgrounds.remove();
			recyclePortraitBg();
		}
	}

	/**
	 * The field is cleared whether or not an upload happened, so each mask is uploaded at most
	 * once.
	 */
	public void applyBlurMask() {
		if (blurMask != null) {
			engine.SetTexture("BlurMask", blurMask);
		}
		recycleBlurMask();
	}

	/**
	 * Unlike cleanUp and show, this also ends any screen-on keep-alive period.
	 */
	public void reset() {
		Log.d(TAG, "reset");
		touching = false;
		orientationChanging = false;
		keepAliveFrames = 0;
		clearSparklingBubbles();
	}

	/**
	 * Keeps rendering for 100 drawn frames so that checkDirtyMode cannot go idle right after the
	 * screen wakes.
	 */
	public void screenTurnedOn() {
		Log.d(TAG, "screenTurnedOn");
		keepAliveFrames = 100;
		// CONTINUOUS
		glView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

	}
	
	public void show() {
		Log.d(TAG, "show");
		touching = false;
		orientationChanging = false;
		clearSparklingBubbles();
	}
	
    /**
     * Ignored until two frames have drawn.
     */
    public void unlockSparklingBubbles()
    {
		if (drawCount > 1) {
	    	Log.d(TAG, "test unlockSparklingBubbles");
			engine.onKeyEvent(EVENT_UNLOCK);
			//CONTINUOUS
			glView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
		}
    }

	/**
	 * Order matters: updateOrientation must run before drawPhysics clears surfaceChanged, and
	 * checkDirtyMode sees the keep-alive count after it has been decremented.
	 */
	@Override
	public void onDrawFrame(GL10 gl10) {
		if (surfaceError == true) {	
			Log.d(TAG,
					"onSurfaceChanged is wrong, so we return and goto DIRTY MODE");
			// DIRTY
			glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		} else {
			// The listener is notified once per surface, on the second frame, and only when
			// JniSparklingBubblesRenderer.sIsLoad is true.
			if (drawCount == 1) {
				if (effectListener != null) {  
					Log.d(TAG,
							"mDrawCount == 1, call mIEffectListener.onReceive()");
					if (JniSparklingBubblesRenderer.sIsLoad) {
							effectListener.onReceive(0, null);
					}                                                        
				}
			}
			updateOrientation();

			// From the second frame on, uploads whatever onSurfaceChanged left queued.
			if (drawCount >= 1) {
				changeBackgroundTexture();
			}

			drawPhysics();
			//DIRTY, IDLE
			checkDirtyMode();

			if(fpsLogging) {
				frameCount++;
				long now = System.currentTimeMillis();
				// lastFpsTime starts at 0, so the very first frame triggers a log with a count of
				// 1.
				if(now - lastFpsTime >= 1000) {
					Log.d(TAG, "FPS = "+frameCount);
					lastFpsTime = now;
					frameCount = 0;
				}	
			}
		}
	}

	/**
	 * Rejects a surface if either side is smaller than a fifth of the longer window side. For
	 * example, with a 1080x1920 window the limit is 384, so a 300x1920 surface sets surfaceError
	 * and onDrawFrame only drops to when-dirty mode.
	 */
	@Override
	public void onSurfaceChanged(GL10 gl10, int width, int height) {
		Log.d(TAG, "onSurfaceChanged, width = " + width + ", height = " + height);
		int size = Math.max(windowWidth, windowHeight) / 5;
		if (width >= size && height >= size) {
			surfaceChanged = true;
			surfaceError = false;
			//CONTINUOUS
			glView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

			// Surface size is taken from the window dimensions, oriented to match, rather than
			// from width and height, so the engine always gets the full window size.
			if (width > height) {
				surfaceWidth = Math.max(windowWidth, windowHeight);
				surfaceHeight = Math.min(windowWidth, windowHeight);
			} else {
				surfaceWidth = Math.min(windowWidth, windowHeight);
				surfaceHeight = Math.max(windowWidth, windowHeight);
			}

			// Textures are handed over before the engine is initialised; because drawCount is 0
			// here, only the version that matches the orientation goes now.
			if (needsInit == true) {
				Log.d(TAG,
						"First onSurfaceChanged, Call the Init_PhysicsEngine");
				changeBackgroundTexture();
				engine.Init_PhysicsEngine(1, engineMode, surfaceWidth,
						surfaceHeight);

				engine.onCustomEvent(EVENT_CUSTOM, 1100);

				needsInit = false;
			} else {
				Log.d(TAG,
						"2nd, 3rd..... onSurfaceChanged");

				changeBackgroundTexture();

				engine.onSurfaceChangedEvent(surfaceWidth, surfaceHeight);
			}
		} else {
			Log.i(TAG, "onSurfaceChanged problem width" + width + " " + height
					+ " disp " + windowWidth + " " + windowHeight);
			surfaceError = true;
			return;
		}

	}

	/**
	 * A new GL context starts here: drawCount is reset so events are gated again, the next
	 * onSurfaceChanged is forced to do a full init, and any waiting blur mask is uploaded.
	 */
	@Override
	public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
		Log.d(TAG, "onSurfaceCreated"); 
		needsInit = true;
		surfaceError = false;
		drawCount = 0;

		applyBlurMask();
	}
}
