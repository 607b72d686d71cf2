package com.jalrovik.log;

/**
 * The account log utility under another name: the same class as {@link Logger2}, whose static
 * methods are reached through this name.
 */
public final class AcLogUtil extends Logger2 {

    private AcLogUtil() {
    }
}
