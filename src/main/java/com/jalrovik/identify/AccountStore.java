package com.jalrovik.identify;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts signed in on this device, as stored with their primary tokens.
 */
public final class AccountStore {

    /** The stored accounts; an empty list when none is stored. */
    public List<AcPrimaryTokenInfo> queryAccounts(AcSourceInfo sourceInfo) {
        List<AcPrimaryTokenInfo> accounts = AcTokenDbManager.queryAllPrimaryToken();
        return accounts == null ? new ArrayList<>() : accounts;
    }
}
