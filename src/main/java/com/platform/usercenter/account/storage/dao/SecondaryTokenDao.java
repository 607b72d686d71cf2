/*
 * Declares the Room queries over secondary_token_tb: replacing inserts, updates, a full delete,
 * and reads by package alone or by package plus signature. Results come back as LiveData that
 * follows table changes, as direct results read on the calling thread, or as raw Cursors joined
 * with user_tb whose columns are renamed for the caller. DefaultImpls supplies the body of
 * insertAndDeleteInTransaction, which clears the table and then inserts a new list.
 */
package com.platform.usercenter.account.storage.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.account.storage.table.SecondaryTokenInfo;

import java.util.List;

@Dao
public interface SecondaryTokenDao {

    /**
     * REPLACE removes any row that conflicts on a key or unique column before inserting, so a
     * token stored again under the same key overwrites the old one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@NonNull SecondaryTokenInfo info);

    /**
     * Rows are matched by primary key; an object with no stored row changes nothing.
     */
    @Update()
    void update(@NonNull SecondaryTokenInfo... info);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(@NonNull List<SecondaryTokenInfo> infoList);

    @Query("DELETE FROM secondary_token_tb")
    void deleteAll();

    /**
     * 插入并删除
     */
    @Transaction
    void insertAndDeleteInTransaction(@NonNull List<SecondaryTokenInfo> list);

    /**
     * The read runs in one transaction so that every part of the AccountAndSecondaryToken result
     * comes from the same database state.
     */
    @Transaction
    @Query("SELECT * FROM secondary_token_tb WHERE pkg = :pkg")
    LiveData<AccountAndSecondaryToken> queryInfoByPkg(@NonNull String pkg);

    /**
     * This variant also requires pkgSign to match, so an entry stored for the same package under
     * another signature is not returned.
     */
    @Transaction
    @Query("SELECT * FROM secondary_token_tb WHERE pkg = :pkg AND pkgSign = :pkgSign")
    LiveData<AccountAndSecondaryToken> queryInfoByPkg(@NonNull String pkg,@NonNull String pkgSign);

    /**
     * This is the blocking form of the LiveData query, run once on the caller's thread.
     */
    @Transaction
    @Query("SELECT * FROM secondary_token_tb WHERE pkg = :pkg")
    AccountAndSecondaryToken syncQueryInfoByPkg(@NonNull String pkg);

    @Transaction
    @Query("SELECT * FROM secondary_token_tb WHERE pkg = :pkg AND pkgSign = :pkgSign")
    AccountAndSecondaryToken syncQueryInfoByPkg(@NonNull String pkg,@NonNull String pkgSign);

    @Query("SELECT * FROM secondary_token_tb")
    List<SecondaryTokenInfo> syncQueryAll();

    @Query("SELECT * FROM secondary_token_tb")
    LiveData<List<SecondaryTokenInfo>> queryAll();

    /**
     * 查询用户信息
     */
    @Query("SELECT userName as accountName, userId as ssoid, isNeed2Bind, isNameModified, avatar, country, secondaryToken as authToken, deviceId, accountName as showUserName FROM secondary_token_tb INNER JOIN user_tb " +
            "ON secondary_token_tb.userId = user_tb.ssoid " +
            "WHERE pkg = :pkg")
    Cursor queryCursorByPkg(@NonNull String pkg);

    /**
     * INNER JOIN drops token rows whose userId has no user_tb row with that ssoid, so an unlinked
     * token gives an empty Cursor. The aliases rename output columns: userName comes out as
     * accountName, secondaryToken as authToken, and the source accountName as showUserName. The
     * caller owns the Cursor and must close it.
     */
    @Query("SELECT userName as accountName, userId as ssoid, isNeed2Bind, isNameModified, avatar, country, secondaryToken as authToken, deviceId, accountName as showUserName FROM secondary_token_tb INNER JOIN user_tb " +
            "ON secondary_token_tb.userId = user_tb.ssoid " +
            "WHERE pkg = :pkg AND pkgSign = :pkgSign")
    Cursor queryCursorByPkg(@NonNull String pkg,@NonNull String pkgSign);

    /**
     * 查询已登录用户信息
     */
    @Query("SELECT userId as ssoid, userName as accountName, pkg as loginPackageName, alive as loginAppCode FROM secondary_token_tb INNER JOIN user_tb " +
            "ON secondary_token_tb.userId = user_tb.ssoid " +
            "WHERE pkg = :pkg")
    Cursor queryCursorForDbLogin(@NonNull String pkg);

    /**
     * Same join as the package-only form, narrowed by pkgSign; pkg and alive come out as
     * loginPackageName and loginAppCode.
     */
    @Query("SELECT userId as ssoid, userName as accountName, pkg as loginPackageName, alive as loginAppCode FROM secondary_token_tb INNER JOIN user_tb " +
            "ON secondary_token_tb.userId = user_tb.ssoid " +
            "WHERE pkg = :pkg AND pkgSign = :pkgSign")
    Cursor queryCursorForDbLogin(@NonNull String pkg,@NonNull String pkgSign);

    final class DefaultImpls {
        /**
         * Deleting first and then inserting leaves the table holding just the given list, and an
         * empty list leaves it empty; reversing the order would wipe the rows just inserted.
         */
        @Transaction
        public static void insertAndDeleteInTransaction(SecondaryTokenDao dao, List<SecondaryTokenInfo> list) {
            dao.deleteAll();
            dao.insertAll(list);
        }
    }
}
