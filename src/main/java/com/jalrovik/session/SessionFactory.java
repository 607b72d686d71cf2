package com.jalrovik.session;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Opens sessions; each session carries the id that marks the records of one user flow
 * (the user trace id).
 */
public interface SessionFactory {

    /** One opened session. */
    interface Session {
        /** The id of this session, unique across sessions. */
        @NonNull
        String unique();
    }

    /**
     * @return the new session, or null when none can be opened
     */
    @Nullable
    Session create(@NonNull SessionRequest request);
}
