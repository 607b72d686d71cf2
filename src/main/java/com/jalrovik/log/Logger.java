package com.jalrovik.log;

/**
 * The account log utility under its shorter name: the same class as {@link Logger2}, whose static
 * methods are reached through this name ({@code Logger.info(tag, msg)}).
 */
public final class Logger extends Logger2 {

    private Logger() {
    }
}
