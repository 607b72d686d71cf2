package com.jalrovik.logging;

/**
 * The login chain logger under another name: the same as {@link com.jalrovik.loginlog.LoginLogger},
 * whose static methods (log(tag, param, message) and the rest) are reached through this name.
 */
public final class ChainLogger extends com.jalrovik.loginlog.LoginLogger {

    private ChainLogger() {
    }
}
