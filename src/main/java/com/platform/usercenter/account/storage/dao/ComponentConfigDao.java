/*
 * Declares Room access to the component_config table, keyed in practice by the biz column. It
 * offers an observable lookup by biz, a replace-on-conflict insert and a delete by biz.
 * insertOrUpdate chains the delete and the insert through the static helper in DefaultImpls.
 */
package com.platform.usercenter.account.storage.dao;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.platform.usercenter.account.storage.table.ComponentConfig;

@Dao
public interface ComponentConfigDao {

    @Query("SELECT * FROM component_config WHERE biz = :biz")
    LiveData<ComponentConfig> getComponentConfigByBiz(String biz);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertComponentConfig(ComponentConfig componentConfig);

    @Query("DELETE FROM component_config WHERE biz = :biz")
    void deleteComponentConfigByBiz(String biz);

    @Transaction
    void insertOrUpdate(@NonNull ComponentConfig componentConfig);

    final class DefaultImpls {
        @Transaction
        public static void insertOrUpdate(ComponentConfigDao dao, @NonNull ComponentConfig componentConfig) {
            // The biz value comes from the entity itself, so replacing a configuration first
            // removes every row with that biz before the new row is written.
            dao.deleteComponentConfigByBiz(componentConfig.getBiz());
            dao.insertComponentConfig(componentConfig);
        }
    }
}
