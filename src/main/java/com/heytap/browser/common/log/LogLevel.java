/*
 * Numeric log levels from lowest to highest; a threshold of LEVEL_NONE (6) passes no message.
 */
package com.heytap.browser.common.log;

public interface LogLevel {
    int LEVEL_VERBOSE = 0;
    int LEVEL_DEBUG = 1;
    int LEVEL_INFO = 2;
    int LEVEL_WARNING = 3;
    int LEVEL_ERROR = 4;
    int LEVEL_FATAL = 5;
    int LEVEL_NONE = 6;

    int LEVEL_ALL = LEVEL_VERBOSE;
}
