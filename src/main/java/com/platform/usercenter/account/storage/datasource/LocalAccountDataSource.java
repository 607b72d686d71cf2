/*
 * Wraps AccountDao so account rows are written and read with the RoomAlgorithm transforms applied:
 * inserts and name updates run through transEncryptData or encrypt, and reads run through
 * transDecryptData. Each write method checks Util.isOnMainThread; on the main thread it posts a
 * matching static *OnExecutor helper to the shared executor, otherwise it does the same work
 * inline on the caller's thread. Each helper repeats its public method's off-main branch, so a
 * change to one must be made in both. LiveData reads are mapped on the same executor, while the
 * sync reads and the cursor query run on the caller's thread. Device id and SSOID changes also
 * update state kept outside the table.
 */
package com.platform.usercenter.account.storage.datasource;

import android.content.Context;
import android.database.Cursor;

import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;

import com.jalrovik.gg.ExecutorManager;
import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.log.Logger2;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.base.StorageTechnologyTrace;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.storage.dao.AccountDao;
import com.platform.usercenter.account.storage.datahandle.algorithm.RoomAlgorithm;
import com.platform.usercenter.account.storage.table.AccountInfo;
import com.platform.usercenter.account.storage.table.UpdateAccountInfo;
import com.platform.usercenter.account.storage.table.UpdateAccountName;
import com.platform.usercenter.account.storage.table.UpdateAvatar;
import com.platform.usercenter.account.storage.table.UpdateDeviceId;
import com.platform.usercenter.account.storage.table.UpdateJson;
import com.platform.usercenter.account.storage.table.UpdateLoginStatus;
import com.platform.usercenter.account.storage.table.UpdatePrimaryTokenAndTicket;
import com.platform.usercenter.account.storage.table.UpdateTokenTime;
import com.platform.usercenter.account.storage.table.UpdateUserName;
import com.platform.usercenter.account.storage.utils.ServerDeviceIdUtil;
import com.platform.usercenter.account.util.LiveDataUtil;
import com.platform.usercenter.account.util.Util;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

import java.util.Iterator;
import java.util.List;

public final class LocalAccountDataSource {
    /**
     * All storage goes through this dao; the class keeps no cached rows of its own.
     */
    private final AccountDao dao;
    /**
     * Used only to hand to ServerDeviceIdUtil when a device id is saved.
     */
    private final Context context;
    /**
     * Supplies the executor for main-thread writes and for the mapping step of the LiveData
     * queries.
     */
    private final ExecutorManager executor;

    public LocalAccountDataSource(Context context, ExecutorManager executor, AccountDao dao) {
        // Kotlin's Intrinsics checks throw right away on a null argument, so nulls fail here and
        // not later on the executor.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(executor, "executor");
        Intrinsics.checkNotNullParameter(dao, "dao");
        this.context = context;
        this.executor = executor;
        this.dao = dao;
    }

    /**
     * A null device id is ignored, so passing null never clears the saved value.
     */
    private final void updateServerDeviceId(String deviceId) {
        if (deviceId != null) {
            ServerDeviceIdUtil.INSTANCE.saveDeviceId(this.context, deviceId);
        }
    }

    private final void updateSsoid(String ssoid) {
        // Reads the current SSOID from the IAccountCoreProvider found through ARouter.
        String cachedSsoid = ARouter.getInstance().navigation(IAccountCoreProvider.class).getSSOID();
        // Reports this provider call to the tracker and does not affect what the method does next.
        ARouterProviderInjector.injectApiInvoke(cachedSsoid, "Account", "Common", "LocalAccountDataSource", "IAccountCoreProvider", "getSSOID", false);
        // Intrinsics.areEqual is null-safe, so a null cached value just counts as different.
        if (!Intrinsics.areEqual(cachedSsoid, ssoid)) {
            Logger2.debug("LocalAccountDataSource", "ssoid not equals");
            StorageTechnologyTrace.before420("cacheSsoid " + cachedSsoid + ", ssoid " + ssoid, "LocalAccountDataSource");
            // Passes the new SSOID, its hashCode as a decimal string, and the old SSOID. For "abc"
            // the middle argument is "96354". A null ssoid gets past areEqual but throws here on
            // hashCode.
            this.dao.updateSsoid(ssoid, String.valueOf(ssoid.hashCode()), cachedSsoid);
        }
    }

    /**
     * Off-main body of deleteAccountById, run on the executor.
     */
    private static final void deleteAccountByIdOnExecutor(LocalAccountDataSource dataSource, String ssoid) {
        Intrinsics.checkNotNullParameter(dataSource, "this$0");
        Intrinsics.checkNotNullParameter(ssoid, "$ssoid");
        dataSource.dao.deleteAccountById(ssoid);
    }

    /**
     * Off-main body of insert. Exceptions are caught and logged just as in the inline branch.
     */
    private static final void insertOnExecutor(LocalAccountDataSource dataSource, AccountInfo data) {
        Intrinsics.checkNotNullParameter(dataSource, "this$0");
        Intrinsics.checkNotNullParameter(data, "$data");
        // The device id is saved before the insert, so it stays saved even if the insert then
        // throws.
        dataSource.updateServerDeviceId(data.getDeviceId());
        try {
            dataSource.dao.insertAccount(RoomAlgorithm.INSTANCE.transEncryptData(data));
        } catch (Exception e) {
            Logger2.error("isMainThread insertAccount ", e.getMessage());
        }
    }

    /**
     * Off-main body of insertAll. Each item is transformed in place, and then the same list is
     * stored.
     */
    private static final void insertAllOnExecutor(LocalAccountDataSource dataSource, List datas) {
        Intrinsics.checkNotNullParameter(dataSource, "this$0");
        Intrinsics.checkNotNullParameter(datas, "$datas");
        AccountDao accountDao = dataSource.dao;
        Iterator it = datas.iterator();
        while (it.hasNext()) {
            RoomAlgorithm.INSTANCE.transEncryptData((AccountInfo) it.next());
        }
        accountDao.insertAllAccount(datas);
    }

    /**
     * Maps a row from queryAccountById. A null row, meaning no match, stays null; any other row is
     * decrypted and returned.
     */
    private static final AccountInfo decryptAccountById(AccountInfo accountInfo) {
        if (accountInfo != null) {
            RoomAlgorithm.INSTANCE.transDecryptData(accountInfo);
        } else {
            accountInfo = null;
        }
        return accountInfo;
    }

    /**
     * Decrypts every element in place and returns the same list. A null list fails the expression
     * check.
     */
    private static final List decryptAllAccounts(List list) {
        Intrinsics.checkNotNullExpressionValue(list, "list");
        Iterator it = list.iterator();
        while (it.hasNext()) {
            RoomAlgorithm.INSTANCE.transDecryptData((AccountInfo) it.next());
        }
        return list;
    }

    /**
     * Maps a row from queryInfoAliveId in the same way as decryptAccountById; null stays null.
     */
    private static final AccountInfo decryptAliveAccount(AccountInfo accountInfo) {
        if (accountInfo != null) {
            RoomAlgorithm.INSTANCE.transDecryptData(accountInfo);
        } else {
            accountInfo = null;
        }
        return accountInfo;
    }

    /**
     * Off-main body of updateAccountInfo. It mutates info before the dao call.
     */
    private static final void updateAccountInfoOnExecutor(LocalAccountDataSource dataSource, UpdateAccountInfo info) {
        Intrinsics.checkNotNullParameter(dataSource, "this$0");
        Intrinsics.checkNotNullParameter(info, "$info");
        AccountDao accountDao = dataSource.dao;
        RoomAlgorithm roomAlgorithm = RoomAlgorithm.INSTANCE;
        // The key is the decimal hashCode of the ssoid, the same key that updateSsoid passes to
        // the dao, so rows and updates for one SSOID share a key.
        info.setAccountName(roomAlgorithm.encrypt(String.valueOf(info.getSsoid().hashCode()), info.getAccountName()));
        info.setUserName(roomAlgorithm.encrypt(String.valueOf(info.getSsoid().hashCode()), info.getUserName()));
        accountDao.updateAccountInfo(info);
    }

    /**
     * Off-main body of updateAccountName; it overwrites info's accountName with the encrypted
     * value.
     */
    private static final void updateAccountNameOnExecutor(LocalAccountDataSource dataSource, UpdateAccountName info) {
        Intrinsics.checkNotNullParameter(dataSource, "this$0");
        Intrinsics.checkNotNullParameter(info, "$info");
        AccountDao accountDao = dataSource.dao;
        String encrypt = RoomAlgorithm.INSTANCE.encrypt(String.valueOf(info.getSsoid().hashCode()), info.getAccountName());
        info.setAccountName(encrypt);
        accountDao.updateAccountName(info);
    }

    /**
     * Off-main bodies from here through updateTokenTimeOnExecutor pass info to the dao unchanged,
     * with no transform.
     */
    private static final void updateAvatarOnExecutor(LocalAccountDataSource dataSource, UpdateAvatar info) {
        Intrinsics.checkNotNullParameter(dataSource, "this$0");
        Intrinsics.checkNotNullParameter(info, "$info");
        dataSource.dao.updateAvatar(info);
    }

    private static final void updateDeviceIdOnExecutor(LocalAccountDataSource dataSource, UpdateDeviceId info) {
        Intrinsics.checkNotNullParameter(dataSource, "this$0");
        Intrinsics.checkNotNullParameter(info, "$info");
        dataSource.dao.updateDeviceId(info);
    }

    private static final void updateJsonOnExecutor(LocalAccountDataSource dataSource, UpdateJson info) {
        Intrinsics.checkNotNullParameter(dataSource, "this$0");
        Intrinsics.checkNotNullParameter(info, "$info");
        dataSource.dao.updateJson(info);
    }

    private static final void updateLoginStatusOnExecutor(LocalAccountDataSource dataSource, UpdateLoginStatus info) {
        Intrinsics.checkNotNullParameter(dataSource, "this$0");
        Intrinsics.checkNotNullParameter(info, "$info");
        dataSource.dao.updateLoginStatus(info);
    }

    /**
     * The SSOID check runs before the token update, so any SSOID change the dao makes comes before
     * the new token and ticket are written.
     */
    private static final void updatePrimaryTokenAndTicketOnExecutor(LocalAccountDataSource dataSource, UpdatePrimaryTokenAndTicket info) {
        Intrinsics.checkNotNullParameter(dataSource, "this$0");
        Intrinsics.checkNotNullParameter(info, "$info");
        dataSource.updateSsoid(info.getSsoid());
        dataSource.dao.updatePrimaryTokenAndTicket(info);
    }

    private static final void updateTokenTimeOnExecutor(LocalAccountDataSource dataSource, UpdateTokenTime info) {
        Intrinsics.checkNotNullParameter(dataSource, "this$0");
        Intrinsics.checkNotNullParameter(info, "$info");
        dataSource.dao.updateTokenTime(info);
    }

    /**
     * Off-main body of updateUserName; it encrypts userName with the ssoid-hash key.
     */
    private static final void updateUserNameOnExecutor(LocalAccountDataSource dataSource, UpdateUserName info) {
        Intrinsics.checkNotNullParameter(dataSource, "this$0");
        Intrinsics.checkNotNullParameter(info, "$info");
        AccountDao accountDao = dataSource.dao;
        String encrypt = RoomAlgorithm.INSTANCE.encrypt(String.valueOf(info.getSsoid().hashCode()), info.getUserName());
        info.setUserName(encrypt);
        accountDao.updateUserName(info);
    }

    /**
     * On the main thread the delete is queued and the method returns before the row is gone; off
     * the main thread it is done when the method returns.
     */
    public final void deleteAccountById(String ssoid) {
        Intrinsics.checkNotNullParameter(ssoid, "ssoid");
        if (Util.isOnMainThread()) {
            this.executor.getExecutor().execute(() -> deleteAccountByIdOnExecutor(this, ssoid));
        } else {
            this.dao.deleteAccountById(ssoid);
        }
    }

    /**
     * Exceptions from the dao insert are logged and swallowed, so callers get no sign that it
     * failed. Exceptions from saving the device id are not caught.
     */
    public final void insert(AccountInfo data) {
        Intrinsics.checkNotNullParameter(data, "data");
        if (Util.isOnMainThread()) {
            this.executor.getExecutor().execute(() -> insertOnExecutor(this, data));
            return;
        }
        updateServerDeviceId(data.getDeviceId());
        try {
            // The value returned by transEncryptData is what gets inserted.
            this.dao.insertAccount(RoomAlgorithm.INSTANCE.transEncryptData(data));
        } catch (Exception e) {
            Logger2.error("insertAccount", e.getMessage());
        }
    }

    /**
     * The items in the caller's list are changed in place before the insert, so the caller should
     * not reuse them as plain data afterwards.
     */
    public final void insertAll(List<AccountInfo> datas) {
        Intrinsics.checkNotNullParameter(datas, "datas");
        if (Util.isOnMainThread()) {
            this.executor.getExecutor().execute(() -> insertAllOnExecutor(this, datas));
            return;
        }
        AccountDao accountDao = this.dao;
        for (AccountInfo accountInfo : datas) {
            RoomAlgorithm.INSTANCE.transEncryptData(accountInfo);
        }
        accountDao.insertAllAccount(datas);
    }

    /**
     * Returns LiveData built by LiveDataUtil.mapAsync over the dao's LiveData on the shared
     * executor. Each emitted row is decrypted by decryptAccountById, so no match arrives as null.
     */
    public final LiveData<AccountInfo> queryAccountById(String ssoid) {
        Intrinsics.checkNotNullParameter(ssoid, "ssoid");
        LiveData<AccountInfo> mapAsync = LiveDataUtil.mapAsync(this.executor.getExecutor(), this.dao.queryAccountById(ssoid), info -> decryptAccountById(info));
        // Throws if mapAsync returned null.
        Intrinsics.checkNotNullExpressionValue(mapAsync, "mapAsync(\n            ex…tData(this) } }\n        )");
        return mapAsync;
    }

    public final LiveData<List<AccountInfo>> queryAllAccount() {
        // Every emitted list is decrypted in place before observers get it.
        LiveData<List<AccountInfo>> mapAsync = LiveDataUtil.mapAsync(this.executor.getExecutor(), this.dao.queryAllAccount(), list -> decryptAllAccounts(list));
        Intrinsics.checkNotNullExpressionValue(mapAsync, "mapAsync(\n            ex…      list\n            })");
        return mapAsync;
    }

    /**
     * Returns the dao cursor as is, with no thread switch and no decryption. The caller owns it
     * and must close it.
     */
    public final Cursor queryCursorForAccountStatus(String alive) {
        Intrinsics.checkNotNullParameter(alive, "alive");
        return this.dao.queryCursorForAccountStatus(alive);
    }

    public final LiveData<AccountInfo> queryInfoAliveId(String alive) {
        Intrinsics.checkNotNullParameter(alive, "alive");
        // Works like queryAccountById but selects by the alive value, and maps through
        // decryptAliveAccount.
        LiveData<AccountInfo> mapAsync = LiveDataUtil.mapAsync(this.executor.getExecutor(), this.dao.queryInfoAliveId(alive), info -> decryptAliveAccount(info));
        Intrinsics.checkNotNullExpressionValue(mapAsync, "mapAsync(\n            ex…tData(this) } }\n        )");
        return mapAsync;
    }

    /**
     * Blocking read meant for a worker thread; the annotation is only a lint hint and this method
     * does no thread check.
     */
    @WorkerThread
    public final AccountInfo syncDefaultQueryInfo(String alive) {
        Intrinsics.checkNotNullParameter(alive, "alive");
        AccountInfo accountInfo = null;
        // Any failure, from the dao or from decryption, is logged and returned as null, so null
        // means either no row or an error.
        try {
            AccountInfo queryInfoSync = this.dao.syncDefaultQueryInfo(alive);
            return queryInfoSync != null ? RoomAlgorithm.INSTANCE.transDecryptData(queryInfoSync) : accountInfo;
        } catch (Exception e) {
            Logger2.error("syncDefaultQueryInfo", e.getMessage());
            return null;
        }
    }

    /**
     * Blocking read that decrypts each row in place. Unlike syncDefaultQueryInfo it catches
     * nothing, so dao or decryption errors reach the caller.
     */
    @WorkerThread
    public final List<AccountInfo> syncQueryAll() {
        List<AccountInfo> syncQueryAll = this.dao.syncQueryAll();
        for (AccountInfo accountInfo : syncQueryAll) {
            RoomAlgorithm.INSTANCE.transDecryptData(accountInfo);
        }
        return syncQueryAll;
    }

    /**
     * Mutates info: accountName and userName are replaced with encrypted values. Passing the same
     * object again would encrypt the text a second time.
     */
    public final void updateAccountInfo(UpdateAccountInfo info) {
        Intrinsics.checkNotNullParameter(info, "info");
        if (Util.isOnMainThread()) {
            // On the main thread the change to info happens later on the executor, so the caller
            // can see the object's fields change after this returns.
            this.executor.getExecutor().execute(() -> updateAccountInfoOnExecutor(this, info));
            return;
        }
        AccountDao accountDao = this.dao;
        RoomAlgorithm roomAlgorithm = RoomAlgorithm.INSTANCE;
        info.setAccountName(roomAlgorithm.encrypt(String.valueOf(info.getSsoid().hashCode()), info.getAccountName()));
        info.setUserName(roomAlgorithm.encrypt(String.valueOf(info.getSsoid().hashCode()), info.getUserName()));
        accountDao.updateAccountInfo(info);
    }

    /**
     * Same mutate-then-store pattern as updateAccountInfo, for accountName only.
     */
    public final void updateAccountName(UpdateAccountName info) {
        Intrinsics.checkNotNullParameter(info, "info");
        if (Util.isOnMainThread()) {
            this.executor.getExecutor().execute(() -> updateAccountNameOnExecutor(this, info));
            return;
        }
        AccountDao accountDao = this.dao;
        String encrypt = RoomAlgorithm.INSTANCE.encrypt(String.valueOf(info.getSsoid().hashCode()), info.getAccountName());
        info.setAccountName(encrypt);
        accountDao.updateAccountName(info);
    }

    /**
     * Avatar data is stored without any transform.
     */
    public final void updateAvatar(UpdateAvatar info) {
        Intrinsics.checkNotNullParameter(info, "info");
        if (Util.isOnMainThread()) {
            this.executor.getExecutor().execute(() -> updateAvatarOnExecutor(this, info));
        } else {
            this.dao.updateAvatar(info);
        }
    }

    /**
     * When the device id is null, nothing happens: the saved value and the table are both left
     * alone.
     */
    public final void updateDeviceId(UpdateDeviceId info) {
        Intrinsics.checkNotNullParameter(info, "info");
        if (info.getDeviceId() != null) {
            if (Util.isOnMainThread()) {
                // The device id is saved on the calling thread, even the main thread, before the
                // table update is queued, so the saved value is current before the table is.
                updateServerDeviceId(info.getDeviceId());
                this.executor.getExecutor().execute(() -> updateDeviceIdOnExecutor(this, info));
                return;
            }
            updateServerDeviceId(info.getDeviceId());
            this.dao.updateDeviceId(info);
        }
    }

    /**
     * The JSON payload is stored as is, with no encryption step.
     */
    public final void updateJson(UpdateJson info) {
        Intrinsics.checkNotNullParameter(info, "info");
        if (Util.isOnMainThread()) {
            this.executor.getExecutor().execute(() -> updateJsonOnExecutor(this, info));
        } else {
            this.dao.updateJson(info);
        }
    }

    /**
     * Login status goes straight to the dao on the chosen thread.
     */
    public final void updateLoginStatus(UpdateLoginStatus info) {
        Intrinsics.checkNotNullParameter(info, "info");
        if (Util.isOnMainThread()) {
            this.executor.getExecutor().execute(() -> updateLoginStatusOnExecutor(this, info));
        } else {
            this.dao.updateLoginStatus(info);
        }
    }

    /**
     * On the main thread both the SSOID check and the token write are deferred together to the
     * executor, so they keep their order.
     */
    public final void updatePrimaryTokenAndTicket(UpdatePrimaryTokenAndTicket info) {
        Intrinsics.checkNotNullParameter(info, "info");
        if (Util.isOnMainThread()) {
            this.executor.getExecutor().execute(() -> updatePrimaryTokenAndTicketOnExecutor(this, info));
            return;
        }
        // Must run before the dao token update; see updatePrimaryTokenAndTicketOnExecutor.
        updateSsoid(info.getSsoid());
        this.dao.updatePrimaryTokenAndTicket(info);
    }

    /**
     * Token time is stored without any transform.
     */
    public final void updateTokenTime(UpdateTokenTime info) {
        Intrinsics.checkNotNullParameter(info, "info");
        if (Util.isOnMainThread()) {
            this.executor.getExecutor().execute(() -> updateTokenTimeOnExecutor(this, info));
        } else {
            this.dao.updateTokenTime(info);
        }
    }

    /**
     * Mutates info's userName in place with the ssoid-hash key, so the object should not be reused
     * for another update.
     */
    public final void updateUserName(UpdateUserName info) {
        Intrinsics.checkNotNullParameter(info, "info");
        if (Util.isOnMainThread()) {
            this.executor.getExecutor().execute(() -> updateUserNameOnExecutor(this, info));
            return;
        }
        AccountDao accountDao = this.dao;
        String encrypt = RoomAlgorithm.INSTANCE.encrypt(String.valueOf(info.getSsoid().hashCode()), info.getUserName());
        info.setUserName(encrypt);
        accountDao.updateUserName(info);
    }
}
