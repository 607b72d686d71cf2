/*
 * Holds a single private tag string and no other members.
 */
package com.platform.usercenter.sdk.verifysystembasic.observer;


public final class SelectActionTypeObserverKt {
    private static final String TAG = "SelectActionTypeObserver";
}
