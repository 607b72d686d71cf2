/*
 * Restores the account token saved by the backup side. It reads the JSON file under the
 * account-type folder, then stores the token, a save timestamp, the trace id and the quick-setup
 * flag in preferences. onPrepare must run first, since it loads the file into mContent and sets
 * the item count to 1; onRestore acts only when that count is positive. onRestore also registers a
 * receiver for the end-of-restore broadcast. onDestroy reduces the shared success, cancel and
 * failure fields to the result bundle the engine receives.
 */
package com.platform.account.move.home;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Pair;

import com.jalrovik.crash.AccountLogHelper;
import com.jalrovik.accountutil.AccountTypeHelper;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.log.Logger2;
import com.jalrovik.prefs.PreferenceUtils;
import com.jalrovik.statistics.StatisticsTracker;
import com.oplus.backup.sdk.common.host.BREngineConfig;
import com.oplus.backup.sdk.component.BRPluginHandler;
import com.oplus.backup.sdk.component.plugin.RestorePlugin;
import com.oplus.backup.sdk.host.listener.ProgressHelper;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.move.home.receiver.MoveHomeReceiver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileReader;
import java.io.Reader;

import org.json.JSONObject;

public class AcAccountRestorePlugin extends RestorePlugin {

    private static final String TAG = "AcAccountRestorePlugin";

    /**
     * Stays 0 unless onPrepare parsed the file, so onRestore restores nothing after a failed
     * prepare.
     */
    private int mMaxCount;
    private int mCompleteCount;
    private boolean mIsCancel;
    private Pair<Integer, String> failPair;
    /**
     * Set by onRestore from the result of restoreData; it is the only input that yields result 1
     * in onDestroy.
     */
    private boolean mRestoreSuccess;
    /**
     * Parsed file contents from onPrepare; null when the file could not be read or parsed.
     */
    private JSONObject mContent;
    private BREngineConfig mRestoreConfig;
    /**
     * Kept from onCreate and used to push progress after a successful restore.
     */
    private BRPluginHandler mBRPluginHandler;

    @Override
    public void onCreate(Context context, BRPluginHandler pluginHandler,
                         BREngineConfig engineConfig) {
        super.onCreate(context, pluginHandler, engineConfig);
        mBRPluginHandler = pluginHandler;
        mRestoreConfig = engineConfig;
        Logger2.infoWithTag(TAG, "onCreate: " + engineConfig);
    }

    @Override
    public Bundle onPreview(Bundle data) {
        return null;
    }

    @Override
    public Bundle onPrepare(Bundle data) {
        // Mirrors the backup path: restore root / account type / account.json, for example
        // "/r/t/account.json".
        String filePath = mRestoreConfig.getRestoreRootPath() + File.separator
                + AccountTypeHelper.getAccountType(getContext()) + File.separator
                + "account.json";
        FileDescriptor fd = getFileDescriptor(filePath, ParcelFileDescriptor.MODE_READ_ONLY);
        Logger2.infoWithTag(TAG, "onPrepare:start " + filePath);
        Bundle result = new Bundle();
        // A missing descriptor records its own failure code and reports zero items, so the engine
        // skips the restore.
        if (fd == null) {
            Logger2.warn(TAG, "onPrepare: fd is null");
            result.putInt("max_count", 0);
            failPair = new Pair<Integer, String>(-326006, "fd is null");
            return result;
        }
        mContent = readJsonFomFile(fd);
        // On a read or parse error, readJsonFomFile has already recorded the failure code, so only
        // the zero count is reported here.
        if (mContent == null) {
            Logger2.warn(TAG, "onPrepare: content isEmpty");
            result.putInt("max_count", 0);
            return result;
        }
        mMaxCount = 1;
        result.putInt("max_count", mMaxCount);
        Logger2.infoWithTag(TAG, "onPrepare:" + result);
        return result;
    }

    @Override
    public void onRestore(Bundle data) {
        Logger2.infoWithTag(TAG, "onRestore " + data);
        MoveHomeReceiver mReceiver = new MoveHomeReceiver();
        // Registered before the guard below, so the receiver is set up even when there is nothing
        // to restore.
        IntentFilter intentFilter = new IntentFilter("oplus.intent.action.change.over.restore.end");
        // From API 33 onward registerReceiver takes an explicit export flag. Here the receiver is
        // exported so broadcasts from other apps can reach it; older versions use the two-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getContext().getApplicationContext().registerReceiver(mReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            getContext().getApplicationContext().registerReceiver(mReceiver, intentFilter);
        }
        boolean isQuickSetup = data.getBoolean("isQuickSetup", false);
        // Same single-item guard as the backup side: it skips after a cancel, when prepare found
        // nothing, or once one item is done.
        if (mMaxCount > 0 && !mIsCancel && mCompleteCount < mMaxCount) {
            // The quick-setup flag is stored before restoreData runs, so it is saved even when the
            // restore then fails.
            PreferenceUtils.putPreference(getContext(), "key_move_home_is_quick_setup",
                    isQuickSetup);
            Logger2.infoWithTag(TAG, "onRestore isQuickSetup " + isQuickSetup);
            boolean restoreData = restoreData(isQuickSetup);
            if (restoreData) {
                mCompleteCount += 1;
                Bundle bundle = new Bundle();
                ProgressHelper.putMaxCount(bundle, mMaxCount);
                ProgressHelper.putCompletedCount(bundle, mCompleteCount);
                mBRPluginHandler.updateProgress(bundle);
                mRestoreSuccess = true;
            } else {
                mRestoreSuccess = false;
            }
        }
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
        // Same priority as the backup side: result 1 on success, else 3 if cancelled, else 2.
        if (mRestoreSuccess) {
            brResult = 1;
        } else if (mIsCancel) {
            brResult = 3;
        } else {
            brResult = 2;
        }
        ProgressHelper.putBRResult(result, brResult);
        ProgressHelper.putMaxCount(result, mMaxCount);
        ProgressHelper.putCompletedCount(result, mCompleteCount);
        if (failPair != null) {
            ProgressHelper.putFailedInfo(result, failPair.first, "", failPair.second);
        }
        Logger2.infoWithTag(TAG, "onDestroy:" + result + " , completeCount:" + mCompleteCount + ",mMaxCount:" + mMaxCount
                + ",brResult:" + brResult);
        return result;
    }

    /**
     * Reads every line, rejoins them with "\n" and parses the whole text as one JSON object. Any
     * exception, including an empty file or invalid JSON, returns null and records failure code
     * -326005.
     */
    private JSONObject readJsonFomFile(FileDescriptor fd) {
        JSONObject jsonObject = null;
        try (Reader reader = new FileReader(fd)) {
            BufferedReader bufReader = new BufferedReader(reader);
            StringBuilder sb = new StringBuilder();
            String temp = null;
            while ((temp = bufReader.readLine()) != null) {
                sb.append(temp).append("\n");
            }
            reader.close();
            String content = sb.toString();
            jsonObject = new JSONObject(content);
        } catch (Exception exception) {
            String error = "readJsonFomFile, Exception :" + exception.getLocalizedMessage();
            Logger2.infoWithTag(TAG, error);
            failPair = new Pair<Integer, String>(-326005, error);
        }
        return jsonObject;
    }

    private boolean restoreData(boolean isQuickSetup) {
        // An empty object such as "{}" parses fine in onPrepare but is rejected here, so the item
        // count can be 1 while the restore still fails.
        if (mContent == null || mContent.length() == 0) {
            Logger2.warn(TAG, "restoreData, fail  mContent == null or mContent.isEmpty");
            return false;
        }
        // optString yields "" when the key is missing, so the trace id can be empty and is still
        // used and stored.
        String bizTraceId = mContent.optString("key_move_home_biz_trace_id");
        // Built from this package's name and version plus the trace id read from the file, so
        // restore events carry the trace id recorded at backup time.
        BizAppInfo appInfo = new BizAppInfo(getContext().getPackageName(), AppInfoUtil2.getVersionName(getContext()
                , getContext().getPackageName(), ""), "", "", bizTraceId);
        AcSourceInfo sourceInfo = new AcSourceInfo(appInfo);
        // Tagged "MR" here, matching the "MB" tag on the backup side.
        StatisticsTracker.TrackerHolder.INSTANCE.init(sourceInfo, "MR");
        StatisticsTracker.TrackerHolder.INSTANCE.track(sourceInfo, null,
                AccountLogHelper.buildMoveHomeRestoreEvent("start", isQuickSetup ? "TRUE" : "FALSE", ""));
        try {
            String accessToken = mContent.optString("key_move_home_access_token");
            // A missing token returns false before any end event or failure code, so onDestroy
            // reports result 2 with no failed info.
            if (TextUtils.isEmpty(accessToken)) {
                Logger2.infoWithTag(TAG, "restoreData, fail  accessToken isEmpty");
                return false;
            }
            PreferenceUtils.putPreference(getContext(), "key_move_home_access_token", accessToken);
            // Saved in epoch milliseconds alongside the token.
            long saveTokenTime = System.currentTimeMillis();
            PreferenceUtils.putPreference(getContext(), "key_move_home_save_token_time", saveTokenTime);
            PreferenceUtils.putPreference(getContext(), "key_move_home_biz_trace_id", bizTraceId);
            Logger2.infoWithTag(TAG, "restoreData, success " + saveTokenTime + " bizTraceId: " + bizTraceId);
            StatisticsTracker.TrackerHolder.INSTANCE.track(sourceInfo, null,
                    AccountLogHelper.buildMoveHomeRestoreEvent("end", isQuickSetup ? "TRUE" : "FALSE", "TRUE"));
            return true;
        } catch (Exception exception) {
            String error = "restoreData, Exception :" + exception.getLocalizedMessage();
            Logger2.infoWithTag(TAG, error);
            StatisticsTracker.TrackerHolder.INSTANCE.track(sourceInfo, null,
                    AccountLogHelper.buildMoveHomeRestoreEvent("end", isQuickSetup ? "TRUE" : "FALSE", "Exception"));
            failPair = new Pair<Integer, String>(-326004, error);
        }
        return false;
    }
}
