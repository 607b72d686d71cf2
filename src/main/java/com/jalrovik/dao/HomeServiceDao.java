package com.jalrovik.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.platform.usercenter.vip.db.entity.HomeServiceEntity;

/**
 * The local copy of the home page's first service page: table home_service holds at most one row.
 */
@Dao
public interface HomeServiceDao {

    @Query("SELECT * FROM home_service LIMIT 1")
    LiveData<HomeServiceEntity> getHomeService();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(HomeServiceEntity entity);

    @Query("DELETE FROM home_service")
    void deleteAll();

    /** Replaces the stored copy with {@code entity}. */
    @Transaction
    default void replace(HomeServiceEntity entity) {
        deleteAll();
        insert(entity);
    }
}
