/*
 * Mutable holder for one EventListener reference, null until assigned.
 */
package com.jalrovik.listener;

public final class ListenerHolder {
    public EventListener listener;
}
