/*
 * Names five levels; declaration order fixes their ordinals, from NONE at 0 to CUSTOM at 4.
 */
package com.platform.usercenter.newcommon.okhttp;

public enum Level {
    NONE,
    BASIC,
    HEADERS,
    BODY,
    CUSTOM
}
