package com.jalrovik.cloudlog;

import com.jalrovik.log.Logger2;

/**
 * The account log utility under another name: the same class as {@link Logger2}, whose static
 * methods are reached through this name.
 */
public final class CloudLogger extends Logger2 {

    private CloudLogger() {
    }
}
