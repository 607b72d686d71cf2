/*
 * Room DAO over t_account_login_record. It deletes rows by ssoid, bind type or account id, and
 * reads them back, mostly ordered by last_use_time with the newest first. Inserts replace any
 * conflicting row. It stores whatever it is given, so encryption of the account columns is left to
 * its callers.
 */
package com.platform.account.db.record.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.platform.account.db.record.table.AcLoginRecord;

import java.util.List;

@Dao
public interface AcLoginRecordDao {

    @Query("delete from t_account_login_record")
    void deleteAll();

    /**
     * The int result is the number of rows removed, which is 0 when nothing matched.
     */
    @Query("delete from t_account_login_record where ssoid=:ssoid")
    int deleteById(String ssoid);

    @Query("delete from t_account_login_record where ssoid=:ssoid AND bind_type=:bindType")
    int deleteLoginRecordByIdAndType(String ssoid, String bindType);

    @Query("delete from t_account_login_record where ssoid=:ssoId AND account_id=:accountId")
    void deleteLoginRecordByIdAndInput(String ssoId, String accountId);

    @Query("delete from t_account_login_record where bind_type=:bindType")
    int deleteLoginRecordByBindType(String bindType);

    @Query("SELECT * FROM t_account_login_record where ssoid=:ssoId AND  bind_type=:bindType")
    AcLoginRecord getLoginRecordById(String ssoId, String bindType);

    @Query("SELECT * FROM t_account_login_record where ssoid=:ssoId order by last_use_time desc")
    List<AcLoginRecord> getLoginRecordListBySsoid(String ssoId);

    /**
     * Gives the newest row of that type, or null when the type has no rows.
     */
    @Query("SELECT * FROM t_account_login_record where bind_type=:bindType ORDER BY last_use_time desc limit 1")
    AcLoginRecord getLastLoginRecordData(String bindType);

    @Query("SELECT * FROM t_account_login_record where bind_type=:bindType order by last_use_time desc")
    List<AcLoginRecord> getLoginRecordListByType(String bindType);

    /**
     * Room expands the list into one placeholder per element. bannerCount caps the number of rows
     * returned after sorting.
     */
    @Query("SELECT * FROM t_account_login_record where bind_type in (:loginConfigList) order by last_use_time desc limit :bannerCount")
    List<AcLoginRecord> getLoginRecordListByConfig(List<String> loginConfigList, int bannerCount);

    /**
     * On a key conflict, the existing row is deleted and this one is written in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AcLoginRecord loginRecord);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertList(List<AcLoginRecord> datas);

    /**
     * The accountId argument must already be in its encrypted form to match the stored values.
     */
    @Query("SELECT * FROM t_account_login_record where account_id=:accountId AND bind_type=:bindType order by last_use_time desc")
    List<AcLoginRecord> getLoginRecordListByInputData(String accountId, String bindType);
}
