/*
 * Declares the storage operations for account records and their per-package secondary tokens.
 * These are observable LiveData queries, synchronous queries annotated for worker threads, raw
 * Cursor queries keyed by package name and signature, bulk inserts, field-specific updates that
 * each take their own Update object, and deletes. StorageRepository in this document implements it
 * by forwarding each call to either an account data source or a secondary-token data source.
 */
package com.platform.usercenter.account.storage.repository;

import android.database.Cursor;

import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;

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

public interface IStorageRepository {

    // QUERY---------------------------
    LiveData<List<AccountInfo>> queryAllAccount();

    /**
     * The WorkerThread annotation means this lookup is meant to be called off the main thread; the
     * same holds for syncQueryAll and syncQueryInfoByPkg.
     */
    @WorkerThread
    AccountInfo syncDefaultQueryInfo(String newestSSOID);

    @WorkerThread
    List<AccountInfo> syncQueryAll();

    LiveData<AccountInfo> queryInfoAliveId(String aliveId);

    /**
     * Synchronous counterpart of queryInfoByPkg below; both look up one account together with its
     * secondary token by package name and signature.
     */
    @WorkerThread
    AccountAndSecondaryToken syncQueryInfoByPkg(String pkgName, String pkgSign);

    LiveData<AccountAndSecondaryToken> queryInfoByPkg(String pkgName, String pkgSign);

    Cursor queryCursorForDbLogin(String pkgName, String pkgSign);

    Cursor queryCursorByPkg(String pkg, String pkgSignature);

    // INSERT-----------------------------
    void insert(AccountInfo data);

    void insertAll(List<AccountInfo> accountInfos);

    void insertAllSecondary(List<SecondaryTokenInfo> secondaryTokenInfos);

    // sync query all.
    List<SecondaryTokenInfo> syncQueryAllSecondary();

    // UPDATE-----------------------------
    void updateAccountInfo(UpdateAccountInfo info);

    void updateUserName(UpdateUserName info);

    void updateAccountName(UpdateAccountName info);

    void updateAvatar(UpdateAvatar info);

    void updateTokenTime(UpdateTokenTime info);

    void updateDeviceId(UpdateDeviceId info);

    void updateJson(UpdateJson info);

    void updatePrimaryTokenAndTicket(UpdatePrimaryTokenAndTicket info);

    /**
     * Takes any number of secondary token records, including none, in one call.
     */
    void updateSecondary(SecondaryTokenInfo... info);

    void updateLoginStatus(UpdateLoginStatus info);

    // delete-----------------------------
    void deleteAccountById(String SSOID);

    void deleteAllSecondary();

}
