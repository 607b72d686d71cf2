/*
 * Backs up the signed-in account's access token and the app trace id as one JSON file, so a
 * restore can read them back. The backup engine drives the calls in order. onCreate looks up the
 * core account provider. onPreview and onPrepare report one item only when a user is logged in,
 * and onPrepare also captures the token. onBackup writes the file, and onDestroy turns the shared
 * success, cancel and failure fields into the result bundle. onPrepare must run before onBackup,
 * because onBackup does nothing while the captured token is empty.
 */
package com.platform.account.move.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.crash.AccountLogHelper;
import com.jalrovik.accountutil.AccountTypeHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.statistics.StatisticsTracker;
import com.oplus.backup.sdk.common.host.BREngineConfig;
import com.oplus.backup.sdk.component.BRPluginHandler;
import com.oplus.backup.sdk.component.plugin.BackupPlugin;
import com.oplus.backup.sdk.host.listener.ProgressHelper;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.exception.ComponentException;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class AcAccountBackupPlugin extends BackupPlugin {

    private static final String TAG = "AcAccountBackupPlugin";

    /**
     * Set only when the router lookup in onCreate succeeds; while it is null, preview and prepare
     * report zero items.
     */
    private ICoreProvider accountCoreProvider;
    /**
     * The whole backup is a single item: one file holding one JSON object.
     */
    private int mMaxCount;
    /**
     * Goes from 0 to 1 after a successful write and feeds both the progress update and the final
     * result.
     */
    private int mCompleteCount;
    /**
     * Captured in onPrepare; a null or empty value makes onBackup return without writing anything.
     */
    private String accessToken;
    private boolean mBackupSuccess;
    /**
     * Error code and message of the last recorded failure; it stays null on success, and onDestroy
     * adds failure info only when it is set.
     */
    private Pair<Integer, String> failPair;
    /**
     * Set by onCancel and checked before writing; it selects the cancel result in onDestroy only
     * when no write succeeded.
     */
    private boolean mIsCancel;
    private BREngineConfig mBackupConfig;

    private AcSourceInfo sourceInfo;

    /**
     * Returns the fixed count of one that is used in every progress report.
     */
    private int getMaxCount() {
        return 1;
    }

    @Override
    public void onCreate(Context context, BRPluginHandler pluginHandler, BREngineConfig engineConfig) {
        super.onCreate(context, pluginHandler, engineConfig);
        mMaxCount = getMaxCount();
        mBackupConfig = engineConfig;
        Logger2.infoWithTag(TAG, "onCreate " + engineConfig);
        try {
            // The lookup can return null when no provider is registered; that case is thrown and
            // caught locally, so onCreate still finishes with the provider left null.
            IProvider provider = ARouter.getInstance().navigation(ICoreProvider.class);
            if (provider == null) {
                throw new ComponentException("ICoreProvider".concat("is not express"));
            }
            accountCoreProvider = (ICoreProvider) provider;
        } catch (ComponentException exception) {
            Logger2.infoWithTag(TAG, "onCreate ComponentException getICoreProvider");
        }
        // Kept for the tracker calls in onBackup, whose events are tagged "MB" here.
        sourceInfo = AppInfoUtil2.getSourceInfo();
        StatisticsTracker.TrackerHolder.INSTANCE.init(sourceInfo, "MB");
    }

    @Override
    public Bundle onPreview(Bundle bundle) {
        Bundle result = new Bundle();
        if (accountCoreProvider == null) {
            Logger2.infoWithTag(TAG, "onPreview:fail accountCoreProvider is null ");
            // A max count of 0 tells the engine this plugin has nothing to back up.
            ProgressHelper.putMaxCount(result, 0);
            return result;
        }
        if (!accountCoreProvider.isLogin()) {
            Logger2.infoWithTag(TAG, "onPreview:fail isNotLogin ");
            ProgressHelper.putMaxCount(result, 0);
            return result;
        }
        ProgressHelper.putMaxCount(result, mMaxCount);
        // Clears any earlier success so a new run starts out as not yet succeeded.
        mBackupSuccess = false;
        // Reports a fixed size estimate of 700 rather than measuring anything.
        ProgressHelper.putPreviewDataSize(result, 700L);
        Logger2.infoWithTag(TAG, "onPreview:" + result);
        return result;
    }

    @Override
    public Bundle onPrepare(Bundle data) {
        Bundle result = new Bundle();
        if (accountCoreProvider == null) {
            Logger2.infoWithTag(TAG, "onPrepare:fail accountCoreProvider is null ");
            result.putInt("max_count", 0);
            return result;
        }
        if (!accountCoreProvider.isLogin()) {
            result.putInt("max_count", 0);
            Logger2.infoWithTag(TAG, "onPrepare:fail isNotLogin ");
            return result;
        }
        // Read here and kept in a field, because onBackup takes the token from this field rather
        // than from the provider.
        accessToken = accountCoreProvider.getAccessToken();
        result.putInt("max_count", mMaxCount);
        Logger2.infoWithTag(TAG, "onPrepare:" + result);
        return result;
    }

    @Override
    public void onBackup(Bundle data) {
        if (TextUtils.isEmpty(accessToken)) {
            Logger2.infoWithTag(TAG, "onBackup:fail accessToken isEmpty");
            return;
        }
        // The path is backup root / account type / account.json; for example, root "/r" and type
        // "t" give "/r/t/account.json". The restore plugin builds the same path under its restore
        // root.
        String backupDirPath = mBackupConfig.getBackupRootPath() + File.separator + AccountTypeHelper.getAccountType(getContext())
                + File.separator;
        String file = backupDirPath + "account.json";
        // This flag only changes the TRUE/FALSE value in the tracked start and end events.
        boolean isQuickSetup = data.getBoolean("isQuickSetup", false);
        Logger2.infoWithTag(TAG, "backup start " + file);
        FileDescriptor fd = getFileDescriptor(file);
        // Without a descriptor nothing is written and no start event is tracked; only the failure
        // code is kept for onDestroy.
        if (fd == null) {
            Logger2.warn(TAG, "fd is null");
            failPair = new Pair<Integer, String>(-326003, "fd is null");
            return;
        }
        StatisticsTracker.TrackerHolder.INSTANCE.track(sourceInfo, null, AccountLogHelper.buildMoveHomeBackupEvent("start",
                isQuickSetup ? "TRUE" : "FALSE", ""));
        try (FileWriter fileWriter = new FileWriter(fd)) {
            // Prevents a cancelled run or a second call from writing: with mMaxCount at 1, a
            // repeat call finds mCompleteCount already at 1 and skips.
            if (mMaxCount > 0 && !mIsCancel && mCompleteCount < mMaxCount) {
                JSONObject jsonObject = new JSONObject();
                // These two keys are the ones AcAccountRestorePlugin reads back from the file.
                jsonObject.put("key_move_home_access_token", accessToken);
                jsonObject.put("key_move_home_biz_trace_id", sourceInfo.getAppTraceId());
                // writeJson returns true whenever it does not throw, so a failed write surfaces as
                // the IOException caught below.
                if (writeJson(fileWriter, jsonObject)) {
                    mCompleteCount += 1;
                    Bundle bundle = new Bundle();
                    ProgressHelper.putMaxCount(bundle, mMaxCount);
                    ProgressHelper.putCompletedCount(bundle, mCompleteCount);
                    // Reports 1 of 1 completed to the engine right after the write.
                    getPluginHandler().updateProgress(bundle);
                    mBackupSuccess = true;
                }
                StatisticsTracker.TrackerHolder.INSTANCE.track(sourceInfo, null,
                        AccountLogHelper.buildMoveHomeBackupEvent("end", isQuickSetup ? "TRUE" : "FALSE", "TRUE"));
            }
            fileWriter.flush();
        } catch (IOException ioException) {
            String error = "catch IOException :" + ioException.getLocalizedMessage();
            Logger2.infoWithTag(TAG, error);
            StatisticsTracker.TrackerHolder.INSTANCE.track(sourceInfo, null,
                    AccountLogHelper.buildMoveHomeBackupEvent("end", isQuickSetup ? "TRUE" : "FALSE", "IOException"));
            failPair = new Pair<Integer, String>(-326001, error);
        } catch (JSONException jsonException) {
            String error = "catch JSONException :" + jsonException.getLocalizedMessage();
            Logger2.infoWithTag(TAG, error);
            StatisticsTracker.TrackerHolder.INSTANCE.track(sourceInfo, null,
                    AccountLogHelper.buildMoveHomeBackupEvent("end", isQuickSetup ? "TRUE" : "FALSE", "JSONException"));
            failPair = new Pair<Integer, String>(-326002, error);
        }
        Logger2.infoWithTag(TAG, "onBackup");
    }

    /**
     * Writes the json string to the file.
     */
    private boolean writeJson(FileWriter fileWriter, JSONObject jsonObject)
            throws IOException {
        // Writes the compact string form of the object; nothing else goes into the file.
        fileWriter.write(jsonObject.toString());
        Logger2.infoWithTag(TAG, "writeJson finish");
        return true;
    }

    @Override
    public void onContinue(Bundle data) {

    }

    @Override
    public void onPause(Bundle data) {

    }

    @Override
    public void onCancel(Bundle data) {
        mIsCancel = true;
    }

    @Override
    public Bundle onDestroy(Bundle data) {
        Bundle result = new Bundle();
        int brResult;
        // Success takes priority over cancel: result 1 if the write succeeded, else 3 if the run
        // was cancelled, else 2. A run cancelled after a successful write therefore still reports
        // 1.
        if (mBackupSuccess) {
            brResult = 1;
        } else if (mIsCancel) {
            brResult = 3;
        } else {
            brResult = 2;
        }
        ProgressHelper.putBRResult(result, brResult);
        ProgressHelper.putMaxCount(result, mMaxCount);
        ProgressHelper.putCompletedCount(result, mCompleteCount);
        // Failure info is attached only when some step recorded a failure.
        if (failPair != null) {
            ProgressHelper.putFailedInfo(result, failPair.first, "", failPair.second);
        }
        Logger2.infoWithTag(TAG, "onDestroy:" + result + " , completeCount:" + mCompleteCount + ",mMaxCount:" + mMaxCount
                + ",brResult:" + brResult);
        return result;
    }
}
