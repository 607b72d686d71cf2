/*
 * An empty class with only a no-argument constructor and no fields.
 */
package com.jalrovik.notification2;

public final class ChannelConfig {
    public ChannelConfig() {
    }
}
