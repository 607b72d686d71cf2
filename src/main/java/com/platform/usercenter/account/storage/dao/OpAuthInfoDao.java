/*
 * Declares Room access to op_auth_info_tb, whose rows are tied to an appPackage and an ssoid. It
 * provides single and bulk replace-on-conflict inserts, lookups by package alone or by package and
 * ssoid, and deletes by ssoid or of every row. insertOrUpdate rewrites one ssoid's whole set of
 * entries through the static helper in DefaultImpls.
 */
package com.platform.usercenter.account.storage.dao;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.platform.usercenter.account.storage.table.OpAuthInfo;

import java.util.List;

@Dao
public interface OpAuthInfoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(OpAuthInfo opAuthInfo);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<OpAuthInfo> opAuthInfoList);

    /**
     * Blocking lookup that needs both the package and the ssoid to match.
     */
    @Query("SELECT * FROM op_auth_info_tb WHERE appPackage = :appPackage AND ssoid = :ssoid")
    OpAuthInfo syncQuery(String appPackage, String ssoid);

    /**
     * Filters on appPackage only, so rows of any ssoid for that package qualify.
     */
    @Query("SELECT * FROM op_auth_info_tb WHERE appPackage = :appPackage")
    LiveData<OpAuthInfo> queryByPackage(String appPackage);

    @Query("DELETE FROM op_auth_info_tb WHERE ssoid = :ssoid")
    void deleteBySsoid(String ssoid);

    @Query("DELETE FROM op_auth_info_tb")
    void deleteAll();

    @Transaction
    void insertOrUpdate(@NonNull String ssoid, @NonNull List<OpAuthInfo> authList);

    final class DefaultImpls {
        @Transaction
        public static void insertOrUpdate(OpAuthInfoDao dao, @NonNull String ssoid, @NonNull List<OpAuthInfo> authList) {
            // Removes every existing row for this ssoid first, so entries missing from authList do
            // not survive; an empty authList therefore leaves no rows for the ssoid.
            dao.deleteBySsoid(ssoid);
            for (OpAuthInfo info: authList) {
                // Overwrites the ssoid on each object in the caller's list, so every inserted row
                // belongs to this ssoid whatever it carried before.
                info.setSsoid(ssoid);
            }
            dao.insertAll(authList);
        }
    }
}
