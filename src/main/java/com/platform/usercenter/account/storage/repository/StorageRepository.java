/*
 * Implements IStorageRepository by forwarding every call unchanged to one of two data sources.
 * Account reads, writes and deletes go to the account source. The package-keyed lookups, the
 * Cursor queries and the secondary-token insert, query, update and delete calls go to the
 * secondary-token source. The class holds no state beyond the two final references set in the
 * constructor. It adds no threading, validation or mapping, so the thread rules and null handling
 * of each data source apply as they are.
 */
package com.platform.usercenter.account.storage.repository;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.account.storage.datasource.LocalAccountDataSource;
import com.platform.usercenter.account.storage.datasource.LocalSecondaryTokenDataSource;
import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.account.storage.table.AccountInfo;
import com.platform.usercenter.account.storage.table.SecondaryTokenInfo;
import com.platform.usercenter.account.storage.table.UpdateAccountInfo;
import com.platform.usercenter.account.storage.table.UpdateAccountName;
import com.platform.usercenter.account.storage.table.UpdateAvatar;
import com.platform.usercenter.account.storage.table.UpdateDeviceId;
import com.platform.usercenter.account.storage.table.UpdateJson;
import com.platform.usercenter.account.storage.table.UpdateLoginStatus;
import com.platform.usercenter.account.storage.table.UpdatePrimaryTokenAndTicket;
import com.platform.usercenter.account.storage.table.UpdateTokenTime;
import com.platform.usercenter.account.storage.table.UpdateUserName;

import java.util.List;

public final class StorageRepository implements IStorageRepository {

    /**
     * Target of every account-table call in this class.
     */
    private final LocalAccountDataSource mAccountDataSource;
    /**
     * Target of the package-keyed lookups and of every secondary-token call.
     */
    private final LocalSecondaryTokenDataSource mSecondaryTokenDataSource;

    /**
     * References are stored without null checks, so a null source only fails with
     * NullPointerException when a method that forwards to it is called.
     */
    public StorageRepository(LocalAccountDataSource mAccountDataSource,
        LocalSecondaryTokenDataSource mSecondaryTokenDataSource) {
        this.mAccountDataSource = mAccountDataSource;
        this.mSecondaryTokenDataSource = mSecondaryTokenDataSource;
    }

    @Override
    public void insert(AccountInfo data) {
        mAccountDataSource.insert(data);
    }

    @Override
    public void insertAll(List<AccountInfo> datas) {
        mAccountDataSource.insertAll(datas);
    }

    @Override
    public void insertAllSecondary(List<SecondaryTokenInfo> list) {
        mSecondaryTokenDataSource.insertAll(list);
    }

    // query
    @Override
    public LiveData<List<AccountInfo>> queryAllAccount() {
        return mAccountDataSource.queryAllAccount();
    }

    /**
     * Forwarded on the caller's thread with no thread switch, so the interface's WorkerThread rule
     * still falls on the caller.
     */
    @Override
    public AccountInfo syncDefaultQueryInfo(String alive) {
        return mAccountDataSource.syncDefaultQueryInfo(alive);
    }

    @Override
    public List<AccountInfo> syncQueryAll() {
        return mAccountDataSource.syncQueryAll();
    }

    @Override
    public List<SecondaryTokenInfo> syncQueryAllSecondary() {
        return mSecondaryTokenDataSource.syncQueryAll();
    }

    @Override
    public LiveData<AccountInfo> queryInfoAliveId(String alive) {
        return mAccountDataSource.queryInfoAliveId(alive);
    }

    /**
     * Although the result includes account data, it comes from the secondary-token source, which
     * performs the package name and signature lookup.
     */
    @Override
    public AccountAndSecondaryToken syncQueryInfoByPkg(String pkg, String pkgSign) {
        return mSecondaryTokenDataSource.syncQueryInfoByPkg(pkg, pkgSign);
    }

    @Override
    public LiveData<AccountAndSecondaryToken> queryInfoByPkg(String pkg, String pkgSign) {
        return mSecondaryTokenDataSource.queryInfoByPkg(pkg, pkgSign);
    }

    /**
     * The Cursor is returned without being read or closed here, so closing it falls to the caller;
     * the same applies to queryCursorForDbLogin.
     */
    @Override
    public Cursor queryCursorByPkg(String pkg, String pkgSign) {
        return mSecondaryTokenDataSource.queryCursorByPkg(pkg, pkgSign);
    }

    @Override
    public Cursor queryCursorForDbLogin(String pkg, String pkgSign) {
        return mSecondaryTokenDataSource.queryCursorForDbLogin(pkg, pkgSign);
    }

    // delete
    @Override
    public void deleteAccountById(String ssoid) {
        // Only the account source is touched; secondary-token records are not removed by this
        // call, and deleteAllSecondary is the separate call for those.
        mAccountDataSource.deleteAccountById(ssoid);
    }

    @Override
    public void deleteAllSecondary() {
        // Clears all secondary-token records through that source while leaving account records in
        // place.
        mSecondaryTokenDataSource.deleteAll();
    }

    // update
    @Override
    public void updateAccountInfo(UpdateAccountInfo info) {
        mAccountDataSource.updateAccountInfo(info);
    }

    @Override
    public void updateUserName(UpdateUserName info) {
        mAccountDataSource.updateUserName(info);
    }

    @Override
    public void updateAccountName(UpdateAccountName info) {
        mAccountDataSource.updateAccountName(info);
    }

    @Override
    public void updateAvatar(UpdateAvatar info) {
        mAccountDataSource.updateAvatar(info);
    }

    @Override
    public void updateTokenTime(UpdateTokenTime info) {
        mAccountDataSource.updateTokenTime(info);
    }

    @Override
    public void updateDeviceId(UpdateDeviceId info) {
        mAccountDataSource.updateDeviceId(info);
    }

    @Override
    public void updatePrimaryTokenAndTicket(UpdatePrimaryTokenAndTicket info) {
        mAccountDataSource.updatePrimaryTokenAndTicket(info);
    }

    @Override
    public void updateSecondary(SecondaryTokenInfo... info) {
        // The varargs array is passed on as a single array, so an empty call forwards an empty
        // array.
        mSecondaryTokenDataSource.update(info);
    }

    @Override
    public void updateLoginStatus(UpdateLoginStatus info) {
        mAccountDataSource.updateLoginStatus(info);
    }

    @Override
    public void updateJson(UpdateJson info) {
        mAccountDataSource.updateJson(info);
    }
}
