/*
 * Empty final class with no members or behavior.
 */
package com.jalrovik.notification;

public final class PushPlaceholder {
}
