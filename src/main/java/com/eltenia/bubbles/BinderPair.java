package com.eltenia.bubbles;

/**
 * Carries two values in one msg.obj: the client's callback binder first, the window token second.
 */
class BinderPair {
    
    Object first;
    Object second;

    public BinderPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
