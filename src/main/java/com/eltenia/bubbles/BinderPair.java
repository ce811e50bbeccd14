package com.eltenia.bubbles;

/**
 * Carries two values in one msg.obj: the window token first, the root view binder second.
 */
class BinderPair {
    
    Object first;
    Object second;

    public BinderPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
