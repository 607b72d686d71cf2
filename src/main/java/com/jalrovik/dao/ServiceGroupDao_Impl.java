package com.jalrovik.dao;

import androidx.room.RoomDatabase;

/**
 * Room-style implementation of {@link ServiceGroupDao} over the member centre database.
 */
public final class ServiceGroupDao_Impl implements ServiceGroupDao {
    private final RoomDatabase db;

    public ServiceGroupDao_Impl(RoomDatabase db) {
        this.db = db;
    }
}
