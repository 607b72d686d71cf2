/*
 * Holds one private constant, the log tag "CompleteStrategy".
 */
package com.platform.usercenter.sdk.verifysystembasic.observer.strategy;

public final class CompleteStrategyKt {

    private static final String TAG = "CompleteStrategy";
}
