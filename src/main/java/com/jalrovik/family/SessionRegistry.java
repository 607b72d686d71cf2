package com.jalrovik.family;

/**
 * Where the app registers the handler that tells the DNS kit whether it may go online (privacy
 * consent given, screen on); with none registered the kit does not wait for consent.
 */
public final class SessionRegistry {

    /** Marks the app's privacy handler. */
    public interface PrivacyHandler {
    }

    public static volatile PrivacyHandler privacyHandler;

    private SessionRegistry() {
    }
}
