/*
 * Key-based access to config_key_value_table: delete rows by key, insert or replace a row, read
 * one row by key, and update rows matched by id.
 */
package com.platform.usercenter.account.configcenter.repository.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
@Dao
public interface ConfigKeyValueDao
{
    @Query("delete from config_key_value_table where config_key_value_table.`key` == :key")
    void deleteByKey(final String key);

    /**
     * Strategy 1 yields INSERT OR REPLACE, as the implementation's SQL shows.
     */
    @Insert(onConflict = 1)
    void insert(final ConfigKeyValuePo po);

    @Query("select * from config_key_value_table where config_key_value_table.`key` == :key")
    ConfigKeyValuePo selectByKey(final String key);

    @Update
    void update(final ConfigKeyValuePo... pos);
}
