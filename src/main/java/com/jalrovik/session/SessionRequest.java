package com.jalrovik.session;

/**
 * Asks a {@link SessionFactory} for a new session. It carries no settings: every session is
 * opened the same way.
 */
public final class SessionRequest {
}
