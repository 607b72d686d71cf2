/*
 * Declares an empty interface that has no members.
 */
package com.jalrovik.countdown;

public interface TimeoutCallback {
}
