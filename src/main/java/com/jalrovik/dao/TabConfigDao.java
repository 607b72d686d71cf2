package com.jalrovik.dao;

import androidx.room.Dao;

/**
 * Access to table app_configs of the member centre database (the bottom-bar tab configurations).
 */
@Dao
public interface TabConfigDao {
}
