package com.jalrovik.dao;

import androidx.room.Dao;

/**
 * Access to table service_groups of the member centre database (the "mine" page's service groups).
 */
@Dao
public interface ServiceGroupDao {
}
