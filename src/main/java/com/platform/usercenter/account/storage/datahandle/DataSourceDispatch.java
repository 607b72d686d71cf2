/*
 * Runs backup, restore and clean across an ordered list of IDataSource implementations and records
 * each source's outcome in a chained log. The constructor fixes the order: SQLite-to-Room, the two
 * OTA sources sharing one temp path, external storage, private file, then content provider. backUp
 * and clean visit every source on the executor and report the log through TraceReporter. restore
 * runs inside a ComputedLiveData and stops at the first source that yields TransformData. Unless
 * isOpen, a primary token kept in preferences is read once per restore and copied into restored
 * accounts that lack one.
 */
package com.platform.usercenter.account.storage.datahandle;

import static com.platform.usercenter.account.storage.datahandle.DataSourceDispatchKt.BACK_UP_FAIL;
import static com.platform.usercenter.account.storage.datahandle.DataSourceDispatchKt.BACK_UP_SUCCESS;
import static com.platform.usercenter.account.storage.datahandle.DataSourceDispatchKt.BACK_UP_TAG;
import static com.platform.usercenter.account.storage.datahandle.DataSourceDispatchKt.CLEAN_FAIL;
import static com.platform.usercenter.account.storage.datahandle.DataSourceDispatchKt.CLEAN_SUCCESS;
import static com.platform.usercenter.account.storage.datahandle.DataSourceDispatchKt.CLEAN_TAG;
import static com.platform.usercenter.account.storage.datahandle.DataSourceDispatchKt.RESTORE_FAIL;
import static com.platform.usercenter.account.storage.datahandle.DataSourceDispatchKt.RESTORE_SUCCESS;
import static com.platform.usercenter.account.storage.datahandle.DataSourceDispatchKt.RESTORE_TAG;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.jalrovik.app.AppContext;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.gg.ExecutorManager;
import com.jalrovik.log.Logger2;
import com.jalrovik.prefs.SpUtils;
import com.jalrovik.trace.TraceReporter;
import com.google.gson.Gson;
import com.platform.usercenter.account.base.StorageTechnologyTrace;
import com.platform.account.db.AcUserCenterDataBase;
import com.platform.usercenter.account.storage.repository.IStorageRepository;
import com.platform.usercenter.account.storage.table.AccountInfo;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.basic.core.mvvm.ComputedLiveData;
import com.platform.usercenter.components.HtClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 依次在各数据源上执行备份、恢复与清理
 */
public final class DataSourceDispatch {
    /**
     * Order matters: restore returns the first source with data, so earlier entries take
     * precedence.
     */
    final ArrayList<IDataSource> mDataSourceList;
    private final Context mContext;
    private final ExecutorManager mExecutors;
    /**
     * Temp directory under the app's files dir, shared by both OTA sources.
     */
    private final String mOtaBackPath;
    /**
     * When true, restore skips reading the saved primary token and no accounts are patched.
     */
    final boolean isOpen;
    private final boolean mIsDebug;

    // 默认参数构造：mask 中置位的参数使用默认值
    public DataSourceDispatch(boolean isDebug, Context mContext,
                              ExecutorManager mExecutors, boolean isOpen, int defaultMask, DefaultConstructorMarker marker) {
        // Bit 2 falls back to AppContext.context, bit 4 to the ExecutorManager singleton and bit 8
        // to isOpen=false; isDebug has no default. E.g. mask 12 keeps the given context but uses
        // the default executor and isOpen=false.
        this(isDebug,
                (defaultMask & 2) != 0 ? AppContext.context : mContext,
                (defaultMask & 4) != 0 ? ExecutorManager.getInstance() : mExecutors,
                (defaultMask & 8) != 0 ? false : isOpen);
    }

    public DataSourceDispatch(boolean isDebug, Context mContext,
                              ExecutorManager mExecutors, boolean isOpen) {
        this.mIsDebug = isDebug;
        this.mContext = mContext;
        this.mExecutors = mExecutors;
        this.isOpen = isOpen;
        // Two preference keys are cleared asynchronously on every construction; building the
        // source list does not wait for it.
        mExecutors.getExecutor().execute(() -> {
            SpUtils.put(mContext, "ACCOUNT_KEY_BACKUP", null);
            SpUtils.put(mContext, "ACCOUNT_KEY_DEVICE_ID", null);
        });
        mOtaBackPath = mContext.getFilesDir().getAbsolutePath() + "/tmpdb/";
        ArrayList<IDataSource> arrayListOf = new ArrayList<>();
        arrayListOf.add(new SQLiteToRoomDataSource(AcUserCenterDataBase.getDataBase(mContext)));
        arrayListOf.add(new OtaSqliteDataSource(mIsDebug, mOtaBackPath));
        arrayListOf.add(new OtaRoomDataSource(mIsDebug, mOtaBackPath));
        arrayListOf.add(new ExternalDataSourceWrapper());
        arrayListOf.add(new PrivateFileDataSourceWrapper());
        arrayListOf.add(new ContentProviderDataSource());
        mDataSourceList = arrayListOf;
    }

    /**
     * If a token is found, SpUtils.clear is called right away, so the read happens once per
     * restore and before any source is tried.
     */
    final String getPrimaryToken() {
        String primaryToken = SpUtils.get(mContext);
        if (primaryToken != null) {
            SpUtils.clear(mContext, null, null, null, null);
        }
        return primaryToken;
    }

    /**
     * Mutates the restored accounts in place and returns the same result object. Only accounts
     * with an empty token get the saved one, and only when the saved one is non-empty; e.g. a
     * saved "" leaves every account unchanged. The debug log prints true, false or null rather
     * than the token itself.
     */
    final RestoreResult fromAmPrimaryToken(RestoreResult res, String primaryToken) {
        TransformData transformData = res.getTransformData();
        if (transformData != null) {
            Logger2.debug(RESTORE_TAG, "primaryToken is " + (primaryToken != null ? primaryToken.length() > 0 : null));
            if (primaryToken != null) {
                for (AccountInfo info : transformData.getAccountInfoList()) {
                    if (TextUtils.isEmpty(info.getPrimaryToken()) && primaryToken.length() > 0) {
                        info.setPrimaryToken(primaryToken);
                    }
                }
            }
        }
        return res;
    }

    public final void backUp(IStorageRepository storage) {
        boolean isOpenSdk = false;
        try {
            // If the provider lookup throws, isOpenSdk stays false and backup proceeds; only a
            // confirmed true skips it.
            isOpenSdk = HtClient.get()
                    .getComponentService()
                    .getProvider(IDiffProvider.class)
                    .isDiffEnabled();
        } catch (Exception e) {
            Logger2.debug(BACK_UP_TAG, "isOpenSdk exception");
        }

        if (isOpenSdk) {  // 开放SDK时不做备份
            return;
        }
        mExecutors.getExecutor().execute(() -> {
            Logger2.debug(BACK_UP_TAG, "DataSourceDispatch backUp start");
            // Accounts are queried, converted with Transforms.outEntity and serialised once with
            // Gson, so every source receives the same JSON string.
            final List<AccountInfo> accounts = storage.syncQueryAll();
            String backupLog;
            SdDbAccountEntity sdDbAccountEntity;
            String srcData;
            sdDbAccountEntity = Transforms.INSTANCE.outEntity(accounts);
            if (sdDbAccountEntity != null) {
                srcData = new Gson().toJson(sdDbAccountEntity);
                StringBuilder backupLogBuilder = new StringBuilder();
                // Every source is tried regardless of earlier results; each entry reads
                // name(status plus message) and is followed by "->", including after the last.
                for (IDataSource dataSource : mDataSourceList) {
                    String name = dataSource.name();
                    BackResult backResult = dataSource.backUp(srcData);
                    if (backResult.getResult()) {
                        backupLogBuilder.append(name).append("(").append(BACK_UP_SUCCESS).append(backResult.getMsg())
                                .append(")");
                    } else {
                        backupLogBuilder.append(name).append("(").append(BACK_UP_FAIL).append(backResult.getMsg())
                                .append(")");
                    }
                    backupLogBuilder.append("->");
                }
                backupLog = backupLogBuilder.toString();
                if (backupLog == null) {
                    backupLog = "backUp fail, trans data fail";
                }
            } else {
                // A null entity means conversion failed, so no source is called, but the trace is
                // still reported below.
                backupLog = "backUp fail, trans data fail";
            }
            Logger2.debug(BACK_UP_TAG, backupLog);
            TraceReporter.INSTANCE.report(StorageTechnologyTrace.backUp(backupLog, BACK_UP_TAG));
        });

    }

    public final void clean() {
        // Fire-and-forget: every source is cleaned in list order, and CLEAN_FAIL is prefixed
        // whenever the returned string differs from CLEAN_SUCCESS. Sources relying on the
        // interface default return DO_NOT_CLEAN and are therefore logged as failures.
        mExecutors.getExecutor().execute(() -> {
            Logger2.debug(CLEAN_TAG, "DataSourceDispatch clean start");
            StringBuilder cleanLog = new StringBuilder();
            for (IDataSource dataSource : mDataSourceList) {
                String name = dataSource.name();
                String clean = dataSource.clean();
                if (Intrinsics.areEqual(CLEAN_SUCCESS, clean)) {
                    cleanLog.append(name).append("(").append(clean).append(")");
                } else {
                    cleanLog.append(name).append("(").append(CLEAN_FAIL).append(clean).append(")");
                }
                cleanLog.append("->");
            }
            String log = cleanLog.toString();
            Logger2.debug(CLEAN_TAG, log);
            TraceReporter.INSTANCE.report(StorageTechnologyTrace.clean(log, CLEAN_TAG));
        });

    }

    public final LiveData<TransformData> restore(String dataMigratedType) {
        // Returns LiveData computed by ComputedLiveData; its value is the first non-null
        // TransformData, or null when every source fails.
        LiveData<TransformData> liveData = new ComputedLiveData<TransformData>() {
            @Override
            protected TransformData compute() {
                Logger2.debug(RESTORE_TAG, dataMigratedType + ", DataSourceDispatch restore start");
                StringBuilder restoreLog = new StringBuilder();
                String primaryToken = null;
                // The token is read, and preferences cleared, before any source runs, even if no
                // source ends up restoring anything.
                if (!isOpen) {
                    primaryToken = DataSourceDispatch.this.getPrimaryToken();
                } else {
                    primaryToken = null;
                }
                for (IDataSource dataSource : mDataSourceList) {
                    String name = dataSource.name();
                    // Each result passes through fromAmPrimaryToken before the null check, so a
                    // successful source's accounts are already patched when returned.
                    RestoreResult restoreResult = DataSourceDispatch.this.fromAmPrimaryToken(dataSource.restore(), primaryToken);
                    // Success returns immediately: later sources are never restored, and this path
                    // writes only a debug log with no trace report.
                    if (restoreResult.getTransformData() != null) {
                        Logger2.debug(RESTORE_TAG, restoreLog.append(name).append("(").append(RESTORE_SUCCESS)
                                .append(restoreResult.getResult()).append(")").toString());
                        return restoreResult.getTransformData();
                    } else {
                        restoreLog.append(name).append("(").append(RESTORE_FAIL).append(restoreResult.getResult())
                                .append(")");
                    }
                    restoreLog.append("->");
                }

                // Reached only when all sources fail; the full chain is logged and traced,
                // prefixed with dataMigratedType.
                String log = restoreLog.toString();

                Logger2.debug(RESTORE_TAG, dataMigratedType + ", " + log);
                TraceReporter.INSTANCE.report(StorageTechnologyTrace.restore(dataMigratedType + ", " + log, RESTORE_TAG));
                return null;
            }
        }.getLiveData();
        return liveData;
    }
}
