package com.jalrovik.ro;

/**
 * The session object of the engine behind {@code HtClient}; one is created when the engine
 * starts and handed out by {@code HtClient.getSession()}. Its callers use no members.
 */
public final class Session {
}
