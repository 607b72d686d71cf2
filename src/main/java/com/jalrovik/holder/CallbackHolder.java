package com.jalrovik.holder;

import com.jalrovik.family.CallbackDispatcher;

/**
 * Keeps the callback dispatcher that the account init provider installs at startup, so other
 * code can reach it without a reference to the provider.
 */
public final class CallbackHolder {

    /** The dispatcher installed by AccountInitProvider.initialize; null before that. */
    public static volatile CallbackDispatcher callbackDispatcher;

    private CallbackHolder() {
    }
}
