package com.jalrovik.session;

import androidx.annotation.NonNull;

import java.util.Locale;
import java.util.UUID;

/**
 * Opens sessions whose id is a random UUID written as 32 lowercase hex digits.
 */
public final class SessionFactoryImpl implements SessionFactory {

    @NonNull
    @Override
    public Session create(@NonNull SessionRequest request) {
        final String id = UUID.randomUUID().toString().replace("-", "").toLowerCase(Locale.ROOT);
        return () -> id;
    }
}
