/*
 * Holds one touch point so that a deferred affordance request can be posted to the view's message
 * queue and later replayed through the renderer's affordanceEffect.
 */
package com.samsung.android.visualeffect.lock.sparklingbubbles;

import android.util.Log;

class AffordanceRunnable implements Runnable {
	private final float touchX;
	private final float touchY;
	final SparklingBubblesRenderer renderer;
	AffordanceRunnable(SparklingBubblesRenderer renderer, float x, float y) {
		this.renderer = renderer;
		touchX = x;
		touchY = y;
	}

	@Override
	public void run() {
		Log.d("Particle_SparklingBubblesRenderer", "affordanceEffect postDelayed");
		renderer.affordanceEffect(this.touchX, this.touchY);
	}
}
