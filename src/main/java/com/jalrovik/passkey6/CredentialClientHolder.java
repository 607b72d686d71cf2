/*
 * Holds a single CredentialManager shared by the passkey callbacks, created on first use with
 * double-checked locking.
 */
package com.jalrovik.passkey6;

import android.content.Context;

import androidx.credentials.CredentialManager;

public final class CredentialClientHolder {
    /**
     * volatile, so that a client published inside the lock is seen fully built by threads that
     * skip the lock.
     */
    public volatile CredentialManager client;

    public static final class Holder {
        public static final CredentialClientHolder INSTANCE = new CredentialClientHolder();
    }

    /**
     * Lazily creates the client once, bound to the application context.
     */
    public final CredentialManager getClient(Context context) {
        if (this.client == null) {
            synchronized (CredentialClientHolder.class) {
                if (this.client == null) {
                    // Binding to the application context keeps the first caller's activity from
                    // staying reachable through the holder.
                    Context applicationContext = context.getApplicationContext();
                    this.client = CredentialManager.create(applicationContext);
                }
            }
        }
        return this.client;
    }
}
