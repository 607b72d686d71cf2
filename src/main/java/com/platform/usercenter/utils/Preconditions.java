package com.platform.usercenter.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Argument checks that fail fast instead of letting a null travel on.
 */
public final class Preconditions {

    private Preconditions() {
    }

    /**
     * @return reference, when it is not null
     * @throws NullPointerException when reference is null
     */
    @NonNull
    public static <T> T checkNotNull(@Nullable T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /**
     * Like {@link #checkNotNull(Object)}, with message as the exception's message.
     */
    @NonNull
    public static <T> T checkNotNull(@Nullable T reference, @Nullable Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
