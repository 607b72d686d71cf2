/*
 * Operations on stored primary tokens: single and batch writes, delete by ssoid, lookups by ssoid
 * or by alive value, a check by alive value, a full list, and a status cursor for an alive value.
 */
package com.platform.account.db.token.dao;

import android.database.Cursor;

import com.platform.account.db.token.table.AcPrimaryTokenInfo;

import java.util.List;

public interface AcPrimaryTokenDao {
    long insertOrUpdatePrimaryToken(AcPrimaryTokenInfo acPrimaryTokenInfo);

    List<Long> insertAll(List<AcPrimaryTokenInfo> acPrimaryTokenInfo);

    int deleteAccountById(String ssoid);

    AcPrimaryTokenInfo queryPrimaryTokenBySsoid(String ssoid);

    AcPrimaryTokenInfo queryPrimaryTokenByAlive(String alive);

    int hasPrimaryTokenByAlive(String alive);

    public List<AcPrimaryTokenInfo> queryAllPrimaryToken();

    Cursor queryCursorForAccountStatus(String alive);
}
