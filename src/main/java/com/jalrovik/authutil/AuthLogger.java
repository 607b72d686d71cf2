package com.jalrovik.authutil;

import com.jalrovik.log.Logger2;

/**
 * The account log utility under another name: the same class as {@link Logger2}, whose static
 * methods are reached through this name.
 */
public final class AuthLogger extends Logger2 {

    private AuthLogger() {
    }
}
