/*
 * Marks the owner's surface as drawn and invalidates it, so its next draw clears the canvas.
 */
package com.eltenia.bubbles;

final class SurfaceDrawnTask implements Runnable {
    
    final ViewBinderStub stub;

    SurfaceDrawnTask(ViewBinderStub stub) {
        this.stub = stub;
    }

    public void run() {
        this.stub.owner.surfaceDrawn = true;
        this.stub.owner.invalidate();
    }
}
