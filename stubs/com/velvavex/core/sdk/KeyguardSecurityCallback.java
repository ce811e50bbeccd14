/*
 * Stand-in for the locker app's SDK (the locker app can't be had here): only the result callback
 * that a lockscreen's authenticate answers through.
 */
package com.velvavex.core.sdk;

public interface KeyguardSecurityCallback {
    interface OnSecurityResult {
        void onSuccess();

        void onFailed();
    }
}
