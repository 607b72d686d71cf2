/*
 * Operations on the account-token table: insert, delete by ssoid, single-row lookups by ssoid or
 * by alive value, and a full list of rows.
 */
package com.platform.account.db.token.dao;

import com.platform.account.db.token.table.AcAccountToken;

import java.util.List;

public interface AcAccountTokenDao {

    long insert(AcAccountToken accountTokenList);

    int delete(String ssoid);

    AcAccountToken queryAccountToken(String ssoid);

    AcAccountToken queryAccountTokenByAlive(String alive);

    List<AcAccountToken> queryAllAccountToken();
}
