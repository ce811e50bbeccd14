/*
 * Puts a GL surface and the bubble renderer behind the widget calls. The constructor makes an
 * OpenGL ES 2 surface view, hands it to the renderer with the display's pixel size and this view
 * as listener, then adds it as a child. Most calls forward to the renderer unchanged. The
 * exceptions: handleUnlock also plays the unlock sound according to the host callback's settings,
 * and showUnlockAffordance defers its call by the given delay on the UI thread. The renderer's
 * report reaches onReceive, which hands this view to the inherited mCallback, so mCallback must be
 * set before drawing starts.
 */
package com.android.keyguard.sec;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.eltenia.bubbles.AttachableFrameLayout;
import com.eltenia.bubbles.R;
import com.samsung.android.visualeffect.EffectListener;
import com.samsung.android.visualeffect.lock.sparklingbubbles.JniSparklingBubblesRenderer;
import com.samsung.android.visualeffect.lock.sparklingbubbles.SparklingBubblesRenderer;

/**
 * The sparkling bubbles effect, made by class name in the unlock service: a GL surface drawn by
 * the bubble renderer over the whole display. Each widget call goes to the renderer.
 */
public class KeyguardEffectViewSparklingBubbles extends AttachableFrameLayout implements EffectListener {
    /**
     * KeyguardUnlockView waits this long after handleUnlock before it authenticates; the proxy
     * test expects exactly 500.
     */
    private static final long UNLOCK_DELAY = 500L;
    private static final int ENGINE_MODE = 2;

    public final SparklingBubblesRenderer mRenderer;

    public KeyguardEffectViewSparklingBubbles(Context context) {
        super(context);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        GLSurfaceView glView = new GLSurfaceView(context);
        // Must come before setRenderer, since GLSurfaceView rejects a client version change once a
        // renderer is set.
        glView.setEGLContextClientVersion(2);
        // The size given here is the whole display at construction time; the surface's real size
        // arrives later through onSurfaceChanged.
        mRenderer = new SparklingBubblesRenderer(context, glView, new JniSparklingBubblesRenderer(),
                ENGINE_MODE, metrics.widthPixels, metrics.heightPixels, this);
        glView.setRenderer(mRenderer);
        addView(glView);
    }

    @Override
    public void onReceive(int status, Object data) {
        // Status and data are ignored, so any report attaches the view.
        mCallback.onViewAttached(this);
    }

    public void update(Bitmap bitmap) {
        mRenderer.changeBackground(bitmap);
    }

    public void show() {
        mRenderer.show();
    }

    public void showUnlockAffordance(long delay, final Rect bounds) {
        // The Rect is captured, not copied, so changes made to it before the delay passes reach
        // the renderer. A delay of 0 still runs later on the UI thread, not inline.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mRenderer.affordanceEffect(bounds.exactCenterX(), bounds.exactCenterY());
            }
        }, delay);
    }

    public void screenTurnedOn() {
        mRenderer.screenTurnedOn();
    }

    public void handleUnlock(View view, MotionEvent event) {
        mRenderer.unlockSparklingBubbles();
        if (mCallback.isSoundEnabled()) {
            // Maps the host's stream type into attributes; the test checks that STREAM_MUSIC comes
            // back as the volume control stream.
            AudioAttributes attributes = new AudioAttributes.Builder().setLegacyStreamType(mCallback.getStreamType()).build();
            MediaPlayer player = MediaPlayer.create(getContext(), R.raw.sparklingbubbles_lock, attributes,
                    AudioManager.AUDIO_SESSION_ID_GENERATE);
            // create gives null when the sound can't be prepared; the unlock goes on silently.
            if (player != null) {
                float volume = mCallback.getVolume();
                // The host's single volume value is applied to both channels.
                player.setVolume(volume, volume);
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // Nothing keeps a reference once handleUnlock returns, so the player frees
                        // itself when playback ends.
                        mediaPlayer.release();
                    }
                });
                player.start();
            }
        }
    }

    public boolean handleTouchEvent(View view, MotionEvent event) {
        return mRenderer.handleTouch(event);
    }

    /**
     * The bubbles answer touches only.
     */
    public boolean handleHoverEvent(MotionEvent event) {
        return false;
    }

    public void handleDestroyed() {
        mRenderer.destroy();
    }

    public void cleanUp() {
        mRenderer.cleanUp();
    }

    public void reset() {
        mRenderer.reset();
    }

    public long getUnlockDelay() {
        return UNLOCK_DELAY;
    }
}
