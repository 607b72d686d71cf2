/*
 * Abstract data access for per-account app auth entries; subclasses supply the primitives, and
 * insertOrUpdate combines them into a delete-then-insert replacement.
 */
package com.platform.account.db.userinfo.dao;

import com.platform.account.db.userinfo.table.AcOpAuthInfo;

import java.util.List;

public abstract class AcOpAuthInfoDao {
    public abstract void insert(AcOpAuthInfo info);

    public abstract AcOpAuthInfo syncQuery(String appPackage, String ssoid);

    public abstract void deleteAll();

    public abstract void insertAll(List<AcOpAuthInfo> info);

    public abstract void deleteBySsoid(String ssoid);

    // Replaces every stored auth entry of the account with the given list.
    public void insertOrUpdate(String ssoid, List<AcOpAuthInfo> info) {
        deleteBySsoid(ssoid);
        for (AcOpAuthInfo authInfo : info) {
            // Stamps the account id on every entry so the new rows match later deleteBySsoid
            // calls.
            authInfo.setSsoid(ssoid);
        }
        insertAll(info);
    }
}
