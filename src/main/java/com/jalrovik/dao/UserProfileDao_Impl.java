package com.jalrovik.dao;

import androidx.room.RoomDatabase;

/**
 * Room-style implementation of {@link UserProfileDao} over the member centre database.
 */
public final class UserProfileDao_Impl implements UserProfileDao {
    private final RoomDatabase db;

    public UserProfileDao_Impl(RoomDatabase db) {
        this.db = db;
    }
}
