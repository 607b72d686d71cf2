package com.platform.account.db.userinfo.dao;

import com.platform.account.db.userinfo.table.AcUserInfo;

/**
 * Persistence operations for the stored profile of an account, keyed by ssoid.
 */
public abstract class AcUserInfoDao {
    public abstract long insert(AcUserInfo info);

    public abstract AcUserInfo getBySsoid(String ssoid);

    public abstract int delete(String ssoid);

    // Removes the stored profile of the account before inserting the new one.
    public long insertOrUpdate(AcUserInfo info) {
        int count = delete(info.getSsoid());
        // Guards against a negative delete count, which is returned as is in place of a row id.
        if (count < 0) {
            return count;
        }

        return insert(info);
    }
}
