/*
 * Declares the Room reads and writes for user_profileinfo. insertOrUpdate, whose body lives in
 * DefaultImpls, deletes every row before inserting, so afterwards the table holds just that one
 * profile. The unfiltered queries return that row either as LiveData that follows changes or
 * directly on the calling thread; the other reads filter by accountName or ssoid.
 */
package com.platform.usercenter.account.storage.dao;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import com.platform.usercenter.account.storage.table.UserProfileInfo;

@Dao
public interface UserProfileDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@NonNull UserProfileInfo info);

    /**
     * Rows are matched by primary key; REPLACE resolves a clash on a key or unique column by
     * overwriting the clashing row.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(@NonNull UserProfileInfo info);

    @Query("DELETE FROM user_profileinfo")
    void delete();

    @Transaction
    void insertOrUpdate(@NonNull UserProfileInfo entity);


    /**
     * @return 不指定userName, ssoid 则获取当前登录的用户
     */
    @Query("SELECT * FROM user_profileinfo")
    LiveData<UserProfileInfo> query();

    /**
     * @return 不指定userName, ssoid 则获取当前登录的用户
     */
    @Query("SELECT * FROM user_profileinfo")
    UserProfileInfo syncQuery();

    /**
     * Returns only the status column of the first row as a String, or null when the table is
     * empty.
     */
    @Query("SELECT status FROM user_profileinfo limit 1")
    String syncQueryStatus();

    @Query("SELECT * FROM user_profileinfo where accountName = :accountName")
    LiveData<UserProfileInfo> queryByAccountName(String accountName);

    /**
     * A null ssoid matches no row, because = NULL is never true in SQL, so the LiveData then emits
     * null.
     */
    @Query("SELECT * FROM user_profileinfo where ssoid = :ssoid")
    LiveData<UserProfileInfo> queryBySsoid(String ssoid);

    final class DefaultImpls {
        /**
         * The delete and then the insert replace the whole table with this entity, so any earlier
         * profile, even one with another ssoid, is gone afterwards.
         */
        @Transaction
        public static void insertOrUpdate(UserProfileDao dao, UserProfileInfo entity) {
            dao.delete();
            dao.insert(entity);
        }
    }
}
