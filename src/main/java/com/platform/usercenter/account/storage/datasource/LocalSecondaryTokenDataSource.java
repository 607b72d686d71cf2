/*
 * Wraps the secondary-token DAO so that entries are passed through RoomAlgorithm encryption before
 * they are written and through its decryption after they are read. Write and delete methods check
 * whether the caller is on the main thread. If so, the work is queued on the disk executor and the
 * method returns at once; otherwise it runs on the calling thread. Each lookup by package uses the
 * package name alone for system packages, and the package name plus pkgSign for all others.
 */
package com.platform.usercenter.account.storage.datasource;

import android.database.Cursor;

import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;

import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.app.AppContext;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.gg.ExecutorManager;
import com.jalrovik.log.Logger2;
import com.jalrovik.trace.TraceReporter;
import com.platform.usercenter.account.base.StorageTechnologyTrace;
import com.platform.usercenter.account.storage.dao.SecondaryTokenDao;
import com.platform.usercenter.account.storage.datahandle.algorithm.RoomAlgorithm;
import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.account.storage.table.SecondaryTokenInfo;
import com.platform.usercenter.account.util.LiveDataUtil;
import com.platform.usercenter.account.util.Util;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class LocalSecondaryTokenDataSource {
    private final SecondaryTokenDao dao;
    private final ExecutorManager executor;

    public LocalSecondaryTokenDataSource(ExecutorManager executor, SecondaryTokenDao dao) {
        Intrinsics.checkNotNullParameter(executor, "executor");
        Intrinsics.checkNotNullParameter(dao, "dao");
        this.executor = executor;
        this.dao = dao;
    }

    public final void insertAll(final List<SecondaryTokenInfo> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        if (Util.isOnMainThread()) {
            // On the main thread the encrypt-and-write job is queued on the disk executor, so
            // insertAll returns before the rows are stored, and a failure is only logged and
            // uploaded as a trace from the background thread.
            this.executor.diskExecutor().execute(() -> {
                try {
                    SecondaryTokenDao dao = this.dao;
                    final Iterator<SecondaryTokenInfo> it = list.iterator();
                    while (it.hasNext()) {
                        // Each entry goes through transEncryptSecondaryData, and then the same
                        // list is handed to the DAO. The return value is not used, so the entries
                        // themselves carry what gets written.
                        RoomAlgorithm.INSTANCE.transEncryptSecondaryData(it.next());
                    }

                    dao.insertAndDeleteInTransaction(list);
                } catch (Exception e) {
                    Logger2.e("LocalSecondaryTokenDataSource", e.getMessage());
                    TraceReporter traceReporter = TraceReporter.INSTANCE;
                    String message = e.getMessage();
                    // A null exception message is replaced with a fixed text, so the uploaded
                    // trace event always has a message.
                    if (message == null) {
                        message = "sql exception";
                    }
                    traceReporter.upload(StorageTechnologyTrace.sqlException(message, "LocalSecondaryTokenDataSource.insertAll"));
                }
            });
        } else {
            // Off the main thread the same encrypt-then-write steps run synchronously on the
            // caller's thread, with the same logging and trace upload on failure.
            try {
                SecondaryTokenDao dao2 = this.dao;
                final Iterator<SecondaryTokenInfo> it2 = list.iterator();
                while (it2.hasNext()) {
                    RoomAlgorithm.INSTANCE.transEncryptSecondaryData(it2.next());
                }
                dao2.insertAndDeleteInTransaction(list);
            } catch (Exception e2) {
                Logger2.e("LocalSecondaryTokenDataSource", e2.getMessage());
                TraceReporter traceReporter2 = TraceReporter.INSTANCE;
                String message2 = e2.getMessage();
                if (message2 == null) {
                    message2 = "sql exception";
                }
                traceReporter2.upload(StorageTechnologyTrace.sqlException(message2, "LocalSecondaryTokenDataSource.insertAll"));
            }
        }
    }

    public final void update(final SecondaryTokenInfo... info) {
        Intrinsics.checkNotNullParameter(info, "info");
        if (Util.isOnMainThread()) {
            // Unlike insertAll, update has no try/catch on either path. A DAO or encryption
            // exception therefore surfaces on the executor thread when called from the main
            // thread, and in the caller otherwise.
            this.executor.diskExecutor().execute(() -> {
                SecondaryTokenDao dao1 = dao;
                for (SecondaryTokenInfo secondaryTokenInfo : info) {
                    RoomAlgorithm.INSTANCE.transEncryptSecondaryData(secondaryTokenInfo);
                }
                // Arrays.copyOf passes a new array holding the same entry objects, so the caller's
                // varargs array is not the one handed to the DAO.
                dao1.update(Arrays.copyOf(info, info.length));
            });
        } else {
            SecondaryTokenDao dao1 = dao;
            for (SecondaryTokenInfo secondaryTokenInfo : info) {
                RoomAlgorithm.INSTANCE.transEncryptSecondaryData(secondaryTokenInfo);
            }
            dao1.update(Arrays.copyOf(info, info.length));
        }
    }

    public final LiveData<AccountAndSecondaryToken> queryInfoByPkg(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "pkg");
        Intrinsics.checkNotNullParameter(str2, "pkgSign");
        // The DAO LiveData is chosen by the system-package check. mapAsync then applies the
        // decrypting function on the disk executor to each value it emits. A null value means no
        // matching row and is passed through unchanged.
        return LiveDataUtil.mapAsync(this.executor.diskExecutor(), (AppInfoUtil2.isSystemPackage(AppContext.context, str) ? this.dao.queryInfoByPkg(str) : this.dao.queryInfoByPkg(str, str2)), src -> {
            if (src != null) {
                RoomAlgorithm.INSTANCE.transDecryptData(src.getAccountInfo());
                RoomAlgorithm.INSTANCE.transDecryptSecondaryData(src.getSecondaryTokenInfo());
            }
            return src;
        });
    }

    /**
     * There is no thread check here, so the DAO query and the decryption of every returned entry
     * both run on whichever thread calls this.
     */
    public final List<SecondaryTokenInfo> syncQueryAll() {
        List<SecondaryTokenInfo> syncQueryAll = this.dao.syncQueryAll();
        for (SecondaryTokenInfo secondaryTokenInfo : syncQueryAll) {
            RoomAlgorithm.INSTANCE.transDecryptSecondaryData(secondaryTokenInfo);
        }
        return syncQueryAll;
    }

    @WorkerThread
    public final AccountAndSecondaryToken syncQueryInfoByPkg(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "pkg");
        Intrinsics.checkNotNullParameter(str2, "pkgSign");
        try {
            // The query is chosen by the same system-package rule as queryInfoByPkg. The account
            // part is decrypted with transDecryptData and the token part with
            // transDecryptSecondaryData.
            AccountAndSecondaryToken syncQueryInfoByPkg = AppInfoUtil2.isSystemPackage(AppContext.context, str) ? this.dao.syncQueryInfoByPkg(str) : this.dao.syncQueryInfoByPkg(str, str2);
            if (syncQueryInfoByPkg != null) {
                RoomAlgorithm.INSTANCE.transDecryptData(syncQueryInfoByPkg.getAccountInfo());
                RoomAlgorithm.INSTANCE.transDecryptSecondaryData(syncQueryInfoByPkg.getSecondaryTokenInfo());
            }
            return syncQueryInfoByPkg;
        } catch (Exception e) {
            Logger2.e("LocalSecondaryTokenDataSource", e.getMessage());
            return null;
        }
    }

    public final void deleteAll() {
        if (Util.isOnMainThread()) {
            // From the main thread the delete is only queued, so rows may still be present right
            // after deleteAll returns.
            this.executor.diskExecutor().execute(() -> dao.deleteAll());
        } else {
            dao.deleteAll();
        }
    }

    public final Cursor queryCursorByPkg(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "pkg");
        Intrinsics.checkNotNullParameter(str2, "pkgSign");
        // The Cursor comes straight from the DAO without passing through RoomAlgorithm, so its
        // columns are not decrypted here. The caller owns the Cursor and has to close it.
        return AppInfoUtil2.isSystemPackage(AppContext.context, str) ? this.dao.queryCursorByPkg(str) : this.dao.queryCursorByPkg(str, str2);
    }

    public final Cursor queryCursorForDbLogin(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "pkg");
        Intrinsics.checkNotNullParameter(str2, "pkgSign");
        // The query is chosen by the same system-package rule, and the Cursor is likewise returned
        // without decryption.
        return AppInfoUtil2.isSystemPackage(AppContext.context, str) ? this.dao.queryCursorForDbLogin(str) : this.dao.queryCursorForDbLogin(str, str2);
    }
}
