package com.jalrovik.dao;

import androidx.room.Dao;

/**
 * Access to table user_profileinfo of the member centre database (the cached user profile).
 */
@Dao
public interface UserProfileDao {
}
