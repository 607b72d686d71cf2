/*
 * Declares Room access to the account_config table, where rows are looked up and removed by
 * config_key. Reads come as an observable LiveData or as a blocking single lookup, and writes use
 * replace-on-conflict insertion. insertOrUpdate combines a delete and an insert in one transaction
 * through the static helper in DefaultImpls.
 */
package com.platform.usercenter.account.storage.dao;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.platform.usercenter.account.storage.table.AccountConfig;

@Dao
public interface AccountConfigDao {

    @Query("SELECT * FROM account_config WHERE config_key = :key")
    LiveData<AccountConfig> getConfigByKey(String key);

    @Query("SELECT * FROM account_config WHERE config_key = :key")
    AccountConfig syncQuery(String key);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertConfig(AccountConfig accountConfig);

    @Query("DELETE FROM account_config WHERE config_key = :key")
    void deleteConfigByKey(String key);

    @Transaction
    void insertOrUpdate(@NonNull String key, @NonNull AccountConfig config);

    final class DefaultImpls {
        @Transaction
        public static void insertOrUpdate(AccountConfigDao dao, @NonNull String key, @NonNull AccountConfig config) {
            // Removes any row stored under key before the insert runs; the inserted row's key is
            // taken from config itself, not from the key argument.
            dao.deleteConfigByKey(key);
            dao.insertConfig(config);
        }
    }
}
