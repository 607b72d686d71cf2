/*
 * Limits how often one file may be transferred in a calendar day, using per-file success and
 * failure counts stored in the database chosen by data type. Before a transfer, intercept reads
 * the stored record and reports whether either count has reached its configured maximum, resetting
 * the record first when it dates from an earlier day. After a transfer, recordTransferResult
 * updates the same record. Database errors are logged and swallowed throughout, so a failed query
 * reads as "no record" and does not block a transfer. removeExpiredRecord and removeRecords prune
 * the table.
 */
package com.heytap.cloudkit.libsync.io.scheduler;

import com.jalrovik.account.CommonHelper;
import com.jalrovik.cloudslice.CloudTransferRecord;
import com.heytap.cloudkit.libcommon.bean.io.CloudIOType;
import com.heytap.cloudkit.libcommon.db.CloudDataBase;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudBizError;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.io.CloudIOLogger;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Static-only utility; the private constructor prevents instances.
 */
public class CloudRepeatTransferInterceptor {
    private static final String TAG = "CloudTransferInterceptor";

    private CloudRepeatTransferInterceptor() {
    }

    /**
     * Both limits are read from the cloud config on every check, so a config change applies to the
     * next intercept call.
     */
    private static int getMaxFailCount() {
        return CommonHelper.cloudConfig.getCloudRepeatFileConfig().getMaxFailCount();
    }

    private static int getMaxSuccessCount() {
        return CommonHelper.cloudConfig.getCloudRepeatFileConfig().getMaxSuccessCount();
    }

    /**
     * Local midnight of today, with milliseconds cleared.
     */
    public static long getTodayStartTime() {
        long time = System.currentTimeMillis();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * Creates the first record for a file key with the current time and a count of one for the
     * outcome: 1 success and 0 failures, or 0 and 1.
     */
    private static void insert(CloudDataType dataType, CloudIOFile cloudIOFile,
            CloudKitError error) {
        long currentTime = System.currentTimeMillis();
        CloudTransferRecord cloudTransferRecord = new CloudTransferRecord(
                cloudIOFile.getKey(dataType), cloudIOFile.getType(),
                cloudIOFile.getFileSize(), currentTime, error.isSuccess() ? 1 : 0,
                error.isSuccess() ? 0 : 1);
        CloudIOLogger.d(TAG, "insert " + cloudTransferRecord);
        try {
            CloudDataBase.getInstanceForDataType(dataType).getSettingsDao()
                    .insertRecord(cloudTransferRecord);
        } catch (Exception e) {
            CloudIOLogger.e(TAG, "insert exception " + e.getMessage());
        }
    }

    /**
     * Returns a not-intercepted result when there is no record or the record is from another day;
     * otherwise it defers to the limit check.
     */
    public static CheckRepeatResult intercept(CloudDataType dataType, CloudIOFile cloudIOFile) {
        long currentTime = System.currentTimeMillis();
        // This list is empty when the query throws, which lets the transfer proceed.
        List<CloudTransferRecord> cloudTransferRecordList = query(dataType, cloudIOFile);

        if (cloudTransferRecordList.isEmpty()) {
            return CheckRepeatResult.getUnInterceptResult();
        }

        // Only the first record stored under the key is consulted.
        CloudTransferRecord cloudTransferRecord = cloudTransferRecordList.get(0);
        if (!isSameDay(currentTime, cloudTransferRecord.transferData)) {
            CloudIOLogger.e(TAG, "not intercept currentData:" + currentTime + ", dbRecord"
                    + cloudTransferRecord);
            try {
                // Zeroes both counts and the time. The next recordTransferResult then sees a
                // different day and restarts the counts at 1 and 0, or 0 and 1.
                CloudDataBase.getInstanceForDataType(dataType).getSettingsDao()
                        .updateRecord(0, 0, 0L, cloudTransferRecord.key);
            } catch (Exception e) {
                CloudIOLogger.e(TAG, "updateRecord exception " + e.getMessage());
            }
            return CheckRepeatResult.getUnInterceptResult();
        } else {
            return isExceedMaxCount(cloudTransferRecord);
        }
    }

    /**
     * The success limit is checked before the failure limit, and the second flag of the result is
     * true only when the success limit was reached. With limits of 3 successes and 5 failures: 3
     * successes give (true, true), 1 success and 5 failures give (true, false), and 1 and 2 give
     * (false, false).
     */
    private static CheckRepeatResult isExceedMaxCount(CloudTransferRecord cloudTransferRecord) {
        int maxSuccessCount = getMaxSuccessCount();
        int maxFailCount = getMaxFailCount();
        CloudIOLogger.d(TAG,
                "isExceedMaxCount " + cloudTransferRecord + ", maxSuccessCount:" + maxSuccessCount
                        + ", maxFailCount:" + maxFailCount);

        if (cloudTransferRecord.successCount >= maxSuccessCount) {
            CloudIOLogger.e(TAG,
                    "isExceedMaxCount true successCount:" + cloudTransferRecord.successCount + ">="
                            + maxSuccessCount);
            return new CheckRepeatResult(true, true);
        }

        boolean result = cloudTransferRecord.failCount >= maxFailCount;
        if (result) {
            CloudIOLogger.e(TAG,
                    "isExceedMaxCount true failCount:" + cloudTransferRecord.failCount + ">="
                            + maxFailCount);
        }
        return new CheckRepeatResult(result, false);
    }

    /**
     * Compares year, month and day of month in the default time zone, so 23:59 and 00:01 of the
     * next day count as different days, as do 31 December and 1 January.
     */
    private static boolean isSameDay(long time1, long time2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(time1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(time2);
        boolean isSameYear = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
        boolean isSameMonth = cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
        boolean isSameDay = cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
        return isSameYear && isSameMonth && isSameDay;
    }

    /**
     * Returns every record stored under the file's key for this data type, or an empty list when
     * the database call throws.
     */
    private static List<CloudTransferRecord> query(CloudDataType dataType, CloudIOFile cloudIOFile) {
        try {
            List<CloudTransferRecord> records = CloudDataBase.getInstanceForDataType(dataType)
                    .getSettingsDao().findByKey(cloudIOFile.getKey(dataType));
            return records;
        } catch (Exception e) {
            CloudIOLogger.e(TAG, "query exception:" + e.getMessage());
        }
        return new ArrayList<>();
    }

    /**
     * Counts the result of a transfer. Stops caused by limits or by the user are not counted,
     * and neither are failed uploads.
     */
    public static void recordTransferResult(CloudDataType dataType, CloudIOFile cloudIOFile,
            CloudKitError error) {
        // These stops return before any query, so they leave the stored record untouched.
        if (error.getBizErrorCode() == CloudBizError.LIMIT_STOP.getCode()
                || error.getBizErrorCode() == CloudBizError.MANUAL_STOP.getCode()) {
            return;
        }

        // Downloads reach the count on both outcomes, while uploads reach it only on success.
        if (cloudIOFile.getType() == CloudIOType.UPLOAD.getType() && !error.isSuccess()) {
            return;
        }

        // Inserts when no record exists and otherwise updates the first record; a failed query
        // also leads to an insert attempt.
        List<CloudTransferRecord> cloudTransferRecordList = query(dataType, cloudIOFile);
        if (cloudTransferRecordList.isEmpty()) {
            insert(dataType, cloudIOFile, error);
        } else {
            updateRecord(cloudTransferRecordList.get(0), dataType, error);
        }
    }

    /**
     * Passes today's local midnight to the DAO's deleteById and logs how many rows it reports.
     * Failures are logged at info level and not rethrown.
     */
    public static void removeExpiredRecord(CloudDataType dataType) {
        long todayStartTime = getTodayStartTime();
        try {
            int removeCount = CloudDataBase.getInstanceForDataType(dataType).getSettingsDao()
                    .deleteById(todayStartTime);
            CloudIOLogger
                    .i(TAG, "removeExpiredRecord todayStartTime:" + todayStartTime + ", count:"
                            + removeCount);
        } catch (Exception e) {
            CloudIOLogger.i(TAG,
                    "removeExpiredRecord cloudDataType:" + dataType + ", msg:" + e.getMessage());
        }
    }

    /**
     * Deletes every record for this data type; errors are logged and swallowed.
     */
    public static void removeRecords(CloudDataType dataType) {
        try {
            int removeCount = CloudDataBase.getInstanceForDataType(dataType).getSettingsDao()
                    .deleteAll();
            CloudIOLogger.i(TAG, "removeRecords count:" + removeCount);
        } catch (Exception e) {
            CloudIOLogger.e(TAG,
                    "removeRecords exception cloudDataType:" + dataType + ", " + e.getMessage());
        }
    }

    /**
     * Changes the passed record in place, then writes its counts and time back to the database by
     * key.
     */
    private static void updateRecord(CloudTransferRecord dbRecord, CloudDataType dataType,
            CloudKitError error) {
        long currentTime = System.currentTimeMillis();
        // Same day: bumps the count for this outcome and refreshes the time. For example, 2
        // successes and 1 failure become 3 and 1 after a success.
        if (isSameDay(currentTime, dbRecord.transferData)) {
            if (error.isSuccess()) {
                dbRecord.successCount++;
            } else {
                dbRecord.failCount++;
            }
            dbRecord.transferData = currentTime;
            CloudIOLogger.d(TAG, "updateRecord same day " + dbRecord);
        } else {
            // Later day: the old counts are dropped and the day starts over at 1 and 0, or at 0
            // and 1 for a failure.
            dbRecord.successCount = error.isSuccess() ? 1 : 0;
            dbRecord.failCount = error.isSuccess() ? 0 : 1;
            dbRecord.transferData = currentTime;
            CloudIOLogger.d(TAG, "updateRecord not same day " + "dbRecord" + dbRecord);
        }

        try {
            // Writes the in-memory values. If this throws, the database keeps its old counts and
            // only the log records the failure.
            int result = CloudDataBase.getInstanceForDataType(dataType).getSettingsDao()
                    .updateRecord(dbRecord.successCount, dbRecord.failCount, dbRecord.transferData,
                            dbRecord.key);
            CloudIOLogger.d(TAG, "result:" + result + ", update:" + dbRecord);
        } catch (Exception e) {
            CloudIOLogger.e(TAG, "updateRecord exception:" + e.getMessage());
        }
    }
}
