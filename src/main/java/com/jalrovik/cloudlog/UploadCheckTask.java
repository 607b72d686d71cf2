/*
 * Runs a rate-limited check on whether logs should be uploaded, and type 0 is the only value that
 * does any work. It reads a per-day limit, the timestamp of the last check and the number of
 * checks made that day through CloudAcrossProcSpMgr under public keys. It then compares the
 * calendar day of the last check with today's and either stops or updates the count and timestamp.
 * When the check is allowed, it asks the shared NearLogManager logger to check for an upload and
 * passes an UploadCheckerImpl to receive the answer.
 */
package com.jalrovik.cloudlog;

import android.content.ContentResolver;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;

import com.jalrovik.cloudsp.CloudAcrossProcSpMgr;
import com.heytap.cloudkit.libsync.service.CloudDataType;

import java.util.Date;

public final class UploadCheckTask implements Runnable {
    /**
     * Selects what run does: 0 triggers checkUpload, and any other value makes run return with no
     * effect.
     */
    public final int type;

    public UploadCheckTask(int type) {
        this.type = type;
    }

    private void noop() {
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                checkUpload();
                return;
            default:
                return;
        }
    }

    private void checkUpload() {
        // A missing or negative stored value means the server gave no limit, so the fallback is 3
        // checks per day; a stored 0 is kept and blocks every same-day check.
        int maxReportCountInOneDay = CloudAcrossProcSpMgr.getInt(-1, CloudDataType.PUBLIC, "cloudkit_key_log_max_check_report_count");
        if (maxReportCountInOneDay >= 0) {
            Log.i("CloudKitLogUtil", "getMaxReportCountInOneDay getServerConfigCount:" + maxReportCountInOneDay);
        } else {
            maxReportCountInOneDay = 3;
        }
        long maxReportCountInOneDay2 = maxReportCountInOneDay;
        ContentResolver resolver = CloudAcrossProcSpMgr.getResolver();
        long lastCheckReportTs = 0L;
        // With no resolver, lastCheckReportTs stays 0, the epoch, whose day cannot match today's,
        // so the count restarts at 1 and the check goes ahead.
        if (resolver != null) {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_spkey", "cloudkit_key_last_log_check_report_ts");
            bundle.putString("bundle_key_spdatatype", CloudDataType.PUBLIC.getType());
            try {
                // Reads the last check timestamp directly through the provider call. A null result
                // or any exception is logged and leaves the value at 0, with the same effect as a
                // missing resolver.
                BaseBundle result = CloudAcrossProcSpMgr.callProvider(resolver, "getLong", bundle, "getLong");
                if (result == null) {
                    CloudKitLogUtil.e("CloudAcrossProcSpMgr", "getLong  result is null, defaultValue:0");
                } else {
                    long value = result.getLong("bundle_key_spvalue");
                    CloudKitLogUtil.i("CloudAcrossProcSpMgr",
                            "getLong, PId: " + android.os.Process.myPid()
                            + ", key: cloudkit_key_last_log_check_report_ts, value: " + value);
                    lastCheckReportTs = value;
                }
            } catch (Exception e) {
                CloudKitLogUtil.e("CloudAcrossProcSpMgr", "getLong error " + e.toString());
            }
        }
        long currentTs = System.currentTimeMillis();
        // Falls back to 0 when no count has been stored yet.
        int reportCountInOneDay = CloudAcrossProcSpMgr.getInt(0, CloudDataType.PUBLIC, "cloudkit_key_log_check_report_count");
        Log.i("CloudKitLogUtil", "isConfigCheckUpload maxReportCountInOneDay:" + maxReportCountInOneDay2 + ", lastCheckReportTs:" + lastCheckReportTs + ", currentTs:" + currentTs + ", currentDayReportCount:" + reportCountInOneDay);
        Date currentDate = new Date(currentTs);
        Date lastDate = new Date(lastCheckReportTs);
        // Compares local year, month and day-of-month fields, not elapsed time, so a check at
        // 23:59 and one at 00:01 fall on different days.
        if (currentDate.getYear() == lastDate.getYear() && currentDate.getMonth() == lastDate.getMonth()
                && currentDate.getDate() == lastDate.getDate()) {
            // With the default limit of 3 and a stored count of 3, the check stops here without
            // writing anything. With a stored count of 2, it writes 3 and continues.
            if (reportCountInOneDay >= maxReportCountInOneDay2) {
                Log.w("CloudKitLogUtil", "isConfigCheckUpload same Day report too frequently, maxReportCountInOneDay:" + maxReportCountInOneDay2);
                return;
            }
            StringBuilder builder = new StringBuilder();
            builder.append("isConfigCheckUpload same Day setLastCheckReportTs:");
            builder.append(currentTs);
            builder.append(", setReportCountInOneDay:");
            builder.append(reportCountInOneDay + 1);
            Log.i("CloudKitLogUtil", builder.toString());
            CloudAcrossProcSpMgr.setInt(reportCountInOneDay + 1, CloudDataType.PUBLIC, "cloudkit_key_log_check_report_count");
            // Both branches store currentTs, so the next call compares its day against this check.
            com.jalrovik.cloudlog.CloudKitLogUtil.saveLastReportTs(currentTs);
        } else {
            Log.i("CloudKitLogUtil", "isConfigCheckUpload newDay setReportCountInOneDay 1, setLastCheckReportTs:" + currentTs);
            // A new day restarts the count at 1, which counts this check itself.
            CloudAcrossProcSpMgr.setInt(1, CloudDataType.PUBLIC, "cloudkit_key_log_check_report_count");
            com.jalrovik.cloudlog.CloudKitLogUtil.saveLastReportTs(currentTs);
        }
        // Reached only after the limit passed, so the count and timestamp are already updated even
        // when the logger turns out to be null below.
        NearLogManager nearLogManager = NearLogManager.SingletonHolder.INSTANCE;
        if (nearLogManager.logger == null) {
            Log.e("CloudNearLog", "checkUpload logger = null");
        } else {
            Log.i("CloudNearLog", "checkUpload BUSINESS_TYPE:cloudkit, SUB_TYPE:");
            nearLogManager.logger.checkUpload("cloudkit", "", new UploadCheckerImpl());
        }
    }

}
