package com.jalrovik.logconfig;

/**
 * Marks that the network layer's console logging was set up: AppUtils.logDebug and
 * AppUtils.logInfo write only while AppUtils.logger holds an instance.
 */
public final class LogSettings {
}
