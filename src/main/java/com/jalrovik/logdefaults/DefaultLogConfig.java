package com.jalrovik.logdefaults;

/**
 * The log configuration the log start-up hands to the log SDK when none was given; it carries no
 * values of its own, so the SDK keeps its built-in defaults.
 */
public final class DefaultLogConfig {
}
