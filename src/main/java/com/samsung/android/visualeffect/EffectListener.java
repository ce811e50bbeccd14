/*
 * One callback, carrying an int status and untyped data, from an effect to its host.
 */
package com.samsung.android.visualeffect;

/**
 * Hears from a visual effect: the renderer reports 0 once it has started drawing.
 */
public interface EffectListener {
    void onReceive(int status, Object data);
}
