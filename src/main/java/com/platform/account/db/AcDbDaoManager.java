/*
 * Hands out data-access objects through static methods, so callers never touch a database
 * directly. Each call looks up its database from the context held in AppContextHolder and then
 * asks that database for the requested DAO. Account tokens, login records, op auth info and user
 * info come from AcCoreDataBase. Primary and secondary tokens, the database object itself and the
 * migration callback belong to AcUserCenterDataBase.
 */
package com.platform.account.db;

import com.jalrovik.context.AppContextHolder;
import com.platform.account.db.record.dao.AcLoginRecordDao;
import com.platform.account.db.token.dao.AcAccountTokenDao;
import com.platform.account.db.token.dao.AcPrimaryTokenDao;
import com.platform.account.db.token.dao.AcSecondaryTokenDao;
import com.platform.account.db.userinfo.dao.AcOpAuthInfoDao;
import com.platform.account.db.userinfo.dao.AcUserInfoDao;

public class AcDbDaoManager {

    public static AcAccountTokenDao getAccountTokenDao() {
        return AcCoreDataBase.getDataBase(AppContextHolder.Holder.INSTANCE.context).accountTokenDao();
    }

    public static AcLoginRecordDao getLoginRecordDao() {
        return AcCoreDataBase.getDataBase(AppContextHolder.Holder.INSTANCE.context).loginRecordDao();
    }

    public static AcOpAuthInfoDao getOpAuthInfoDao() {
        return AcCoreDataBase.getDataBase(AppContextHolder.Holder.INSTANCE.context).opAuthInfoDao();
    }

    /**
     * Primary and secondary tokens live in the user-center database, apart from the account tokens
     * held in the core database.
     */
    public static AcPrimaryTokenDao getPrimaryTokenDao() {
        return AcUserCenterDataBase.getDataBase(AppContextHolder.Holder.INSTANCE.context).primaryTokenDao();
    }

    public static AcSecondaryTokenDao getSecondTokenDao() {
        return AcUserCenterDataBase.getDataBase(AppContextHolder.Holder.INSTANCE.context).secondaryTokenDao();
    }

    public static AcUserCenterDataBase getUserCenterDataBase() {
        return AcUserCenterDataBase.getDataBase(AppContextHolder.Holder.INSTANCE.context);
    }

    public static AcUserInfoDao getUserInfoDao() {
        return AcCoreDataBase.getDataBase(AppContextHolder.Holder.INSTANCE.context).userInfoDao();
    }

    /**
     * Only the user-center database receives this callback.
     */
    public static void setOnMigration(IAcDataMigratedCallback callback) {
        AcUserCenterDataBase.getDataBase(AppContextHolder.Holder.INSTANCE.context).setCallback(callback);
    }
}
