/*
 * Stand-in for the native sparkling bubbles engine (a renderer, which can't be had here). It keeps
 * the engine's plain state and draws nothing: touches and the affordance make bubbles, each frame
 * ages them and drops the old ones, the unlock bursts them, clear empties, isEmpty tells.
 */
package com.samsung.android.visualeffect.lock.sparklingbubbles;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JniSparklingBubblesRenderer {
    /** The stand-in needs no native library, so it is always loaded. */
    public static boolean sIsLoad = true;

    static final int BUBBLE_LIFETIME = 60;
    static final int BURST_LIFETIME = 10;

    /** Each bubble is {x, y, age in frames}. */
    public final List<int[]> bubbles = new ArrayList<>();
    /** Uploaded textures by name, in upload order. */
    public final Map<String, Bitmap> textures = new LinkedHashMap<>();
    /** Custom event values by event code. */
    public final Map<Integer, Integer> settings = new LinkedHashMap<>();
    public boolean loaded;
    public boolean initialized;
    public boolean bursting;
    public int mode;
    public int width;
    public int height;
    public int frames;

    public void Init_PhysicsEngineJNI() {
        loaded = true;
    }

    public void Init_PhysicsEngine(int count, int mode, int width, int height) {
        this.mode = mode;
        this.width = width;
        this.height = height;
        initialized = true;
    }

    public void DeInit_PhysicsEngineJNI() {
        bubbles.clear();
        textures.clear();
        loaded = false;
        initialized = false;
    }

    public void SetTexture(String name, Bitmap bitmap) {
        textures.remove(name);
        textures.put(name, bitmap);
    }

    /** Actions 0 (down) and 2 (move) make a bubble at each pointer from first on. */
    public void onTouchEvent(int first, int count, int action, int[] xs, int[] ys) {
        if (action == 0 || action == 2) {
            for (int i = first; i < first + count; i++) {
                bubbles.add(new int[] {xs[i], ys[i], 0});
            }
        }
        if (action == 0)
            bursting = false;
    }

    /** 90 clears the bubbles; 91, the unlock, bursts them. */
    public void onKeyEvent(int key) {
        if (key == 90) {
            bubbles.clear();
        } else if (key == 91) {
            bursting = true;
        }
    }

    /** 92, the affordance, makes a bubble at the point. */
    public void onCustomEvent(int event, float x, float y, int value) {
        if (event == 92)
            bubbles.add(new int[] {(int) x, (int) y, 0});
    }

    public void onCustomEvent(int event, int value) {
        settings.put(event, value);
    }

    public void onSurfaceChangedEvent(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void Draw_PhysicsEngine() {
        frames++;
        int lifetime = bursting ? BURST_LIFETIME : BUBBLE_LIFETIME;
        for (Iterator<int[]> it = bubbles.iterator(); it.hasNext(); ) {
            int[] bubble = it.next();
            if (++bubble[2] >= lifetime)
                it.remove();
        }
    }

    public int isEmpty() {
        return bubbles.isEmpty() ? 1 : 0;
    }
}
