/*
 * Declares the secondary-token queries and writes, keyed by package, ssoid, user id or alive. It
 * adds one concrete method that replaces a user's stored rows by deleting them and then inserting
 * a new list.
 */
package com.platform.account.db.token.dao;

import android.database.Cursor;

import com.platform.account.db.token.table.AcPrimaryAndSecondaryToken;
import com.platform.account.db.token.table.AcSecondaryTokenInfo;

import java.util.List;

/**
 * 子 token dao
 */
public abstract class AcSecondaryTokenDao {

    public abstract AcPrimaryAndSecondaryToken queryPrimaryAndSecondaryTokenByPkg(String ssoid, String pkg);

    public abstract AcPrimaryAndSecondaryToken queryPrimaryAndSecondaryTokenByPkg(String pkg);

    public abstract Cursor querySecondaryTokenCursorByPkg(String pkg);

    public abstract Cursor querySecondaryTokenCursorByPkg(String pkg, String ssoid);

    public abstract Cursor queryPrimaryTokenAccountStatusCursor(String alive);

    public abstract Cursor querySecondaryTokenCursorForDbLogin(String userId);

    public abstract Cursor querySecondaryTokenCursorForDbLogin(String userId, String ssoid);

    /**
     * Does nothing for a null or empty list, or when the first item is null. deleteAll always runs
     * before insertAll, so the delete never removes the newly added rows.
     */
    public void insertAndDeleteInTransaction(List<AcSecondaryTokenInfo> secondaryTokenInfos) {
        if(secondaryTokenInfos != null && secondaryTokenInfos.size() > 0 ) {
            // Only the first item's user id decides which rows are deleted, so if the list mixes
            // user ids, the other users' old rows are kept alongside the new ones.
            AcSecondaryTokenInfo secondaryTokenInfo = secondaryTokenInfos.get(0);
            if(secondaryTokenInfo != null) {
                deleteAll(secondaryTokenInfo.getUserId());
                insertAll(secondaryTokenInfos);
            }
        }
    }

    /**
     * 插入
     * @param secondaryTokenInfo 子token信息
     */
    public abstract void insert(AcSecondaryTokenInfo secondaryTokenInfo);

    /**
     * 插入
     * @param secondaryTokenInfos 子token信息
     */
    public abstract void insertAll(List<AcSecondaryTokenInfo> secondaryTokenInfos);

    /**
     * 全部删除
     * @param alive alive
     */
    public abstract void deleteAll(String alive);

    /**
     * 查询全部
     */
    public abstract List<AcSecondaryTokenInfo> queryAll(String alive);

}
