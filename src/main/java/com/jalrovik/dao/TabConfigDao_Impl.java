package com.jalrovik.dao;

import androidx.room.RoomDatabase;

/**
 * Room-style implementation of {@link TabConfigDao} over the member centre database.
 */
public final class TabConfigDao_Impl implements TabConfigDao {
    private final RoomDatabase db;

    public TabConfigDao_Impl(RoomDatabase db) {
        this.db = db;
    }
}
