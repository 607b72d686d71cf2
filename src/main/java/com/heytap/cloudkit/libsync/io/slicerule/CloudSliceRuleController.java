/*
 * Reads and stores slice rules in the public database and derives slicing numbers from them. A
 * rule holds a small-file threshold and a list of large-file rules. saveSliceRule serialises that
 * list to JSON on the rule before inserting it, and getSliceSize parses it back, sorts it and
 * takes the first entry whose max threshold is above the file size. isSmallFile compares a size
 * with the rule's threshold and falls back to 4 MiB. getSliceCount and the two getChunkSize
 * overloads turn a file size and a slice size into a slice count and per-slice lengths.
 */
package com.heytap.cloudkit.libsync.io.slicerule;

import android.text.TextUtils;

import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.heytap.cloudkit.libcommon.bean.io.LargeFileRules;
import com.heytap.cloudkit.libcommon.db.CloudDataBase;
import com.heytap.cloudkit.libcommon.db.CloudDataBaseType;
import com.heytap.cloudkit.libcommon.db.CloudPublicBase;
import com.heytap.cloudkit.libcommon.db.io.CloudSliceRule;
import com.heytap.cloudkit.libsync.io.CloudIOLogger;
import com.heytap.cloudkit.libsync.service.CloudDataType;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

/**
 * 云分片规则管理类
 */
public class CloudSliceRuleController {
    private static final String TAG = "CloudSliceRuleController";
    /**
     * This 4 MiB (4,194,304 bytes) limit applies when no rule is found or when the rule's
     * threshold is not positive.
     */
    private static final long DEFAULT_SMALLFILE_THRESHOLD = 4 * 1024 * 1024;

    private CloudSliceRuleController() {
        // The class has only static members; any call to this constructor, even from inside the
        // class, throws.
        throw new IllegalStateException("forbid new CloudSliceRuleController ");
    }

    private static CloudPublicBase getCloudDataBase() {
        // Slice rules are kept in the shared public database, cast to CloudPublicBase to reach the
        // settings DAO. Per-slice records, by contrast, go to per-data-type databases.
        return (CloudPublicBase) CloudDataBase.getInstance(CloudDataBaseType.PUBLIC);
    }

    /**
     * @return 获取最新的规则的ID
     */
    public static String getLastSliceRuleId(String lastSliceId, CloudDataType cloudDataType) {
        String lastRuleID = null;
        CloudSliceRule refresh = getCloudDataBase().getCloudSettings().refresh();
        // The refreshed rule counts only when both its id and its large-file JSON are non-empty.
        // Otherwise the method returns the empty string, never null.
        if (refresh != null && !TextUtils.isEmpty(refresh.getRuleId()) && !TextUtils.isEmpty(
            refresh.getLargeFileRulesJson())) {
            lastRuleID = refresh.getRuleId();
            CloudIOLogger.i(TAG, "getLastSliceRuleId lastRuleID:" + lastRuleID);
        }else {
            CloudIOLogger.e(TAG, "getLastSliceRuleId refresh null");
        }
        if (lastRuleID == null) {
            return "";
        }
        return lastRuleID;
    }

    /**
     * @return IOFile内容可拆分的块数
     */
    public static int getSliceCount(long fileSize, long sliceSize) {
        // Ceiling division: 10 MB with 4 MB slices gives 2, plus 1 for the 2 MB remainder, so 3.
        // An exact multiple such as 12 MB adds nothing and gives 3.
        return (int) (fileSize / sliceSize + (fileSize % sliceSize > 0 ? 1 : 0));
    }


    /**
     * @return 根据给定的文件大小，从分片规则中获取对应的分片大小
     */
    public static long getSliceSize(String ruleName, long fileSize) {
        // If no rule comes back, the call on it below throws inside the outer try; the exception
        // is logged and the method returns 0.
        CloudSliceRule querySliceRule = getCloudDataBase().getCloudSettings().querySliceRule(ruleName);
        try {
            CloudIOLogger.i(TAG, "getSliceSize querySliceRule:" + querySliceRule);
            String largeFileRulesJson = querySliceRule.getLargeFileRulesJson();
            Type type = new TypeToken<List<LargeFileRules>>() {
            }.getType();
            List<LargeFileRules> largeFileRulesList;
            try {
                // A parse failure is logged and treated like a null list, so callers get 0 rather
                // than an exception.
                largeFileRulesList = new Gson().fromJson(largeFileRulesJson, type);
            } catch (Exception e) {
                CloudKitLogUtil.error("CloudGsonUtil", "parseJson1 e:" + e.getMessage());
                largeFileRulesList = null;
            }
            if (largeFileRulesList == null) {
                CloudIOLogger.e(TAG, "getSliceSize parseJson largeFileRulesList is null, sliceRuleId:" + ruleName);
                return 0;
            }
            // The list is sorted by LargeFileRules' own ordering and scanned in that order. The
            // first rule whose max threshold is strictly above fileSize supplies the size, so a
            // file exactly at a threshold skips that rule.
            Collections.sort(largeFileRulesList);
            for (LargeFileRules largeFileRules : largeFileRulesList) {
                if (fileSize < largeFileRules.getMaxThreshold()) {
                    return largeFileRules.getSliceSize();
                }
            }
        } catch (Exception e) {
            CloudIOLogger.e(TAG, "getSliceSize e:" + e.getMessage());
        }
        // A return of 0 means no usable size: a missing rule, a bad JSON parse, any other
        // exception, or a file at or above every threshold.
        return 0;
    }


    /**
     * 判断是否为小文件
     */
    public static boolean isSmallFile(String sliceRuleId, long fileSize) {
        CloudSliceRule querySliceRule = getCloudDataBase().getCloudSettings().querySliceRule(sliceRuleId);
        if (querySliceRule == null) {
            CloudIOLogger.e(TAG, "isSmallFile querySliceRule is null");
            // Both bounds are inclusive, so a file exactly at the threshold counts as small.
            if (fileSize <= DEFAULT_SMALLFILE_THRESHOLD) {
                return true;
            } else {
                return false;
            }
        } else {
            CloudIOLogger.i(TAG, "isSmallFile fileSize:" + fileSize + ", smallFileThreshold:"
                    + querySliceRule.getSmallFileThreshold() + ", DEFAULT_SMALLFILE_THRESHOLD:"
                    + DEFAULT_SMALLFILE_THRESHOLD);
            // A stored threshold of zero or less is ignored and the default is used instead.
            if (querySliceRule.getSmallFileThreshold() <= 0) {
                if (fileSize <= DEFAULT_SMALLFILE_THRESHOLD) {
                    return true;
                } else {
                    return false;
                }
            } else {
                if (fileSize <= querySliceRule.getSmallFileThreshold()) {
                    return true;
                } else {
                    return false;
                }
            }
        }
    }


    /**
     *
     * @param cloudSliceRule 要保存的分片规则
     */
    public static void saveSliceRule(CloudSliceRule cloudSliceRule) {
        // A rule is rejected, with only a log entry, unless it has a non-empty large-file list, a
        // non-empty id and a positive small-file threshold.
        if (cloudSliceRule.getLargeFileRules().isEmpty() || TextUtils.isEmpty(cloudSliceRule.getRuleId())
                || cloudSliceRule.getSmallFileThreshold() <= 0) {

            CloudIOLogger.e(TAG, "saveSliceRule fail error cloudSliceRule:" + cloudSliceRule);
            return;
        }
        // The timestamp and the JSON copy are written onto the caller's own object before
        // insertion, so the caller sees these changes.
        cloudSliceRule.setTime(System.currentTimeMillis());
        String largeFileRulesJson = com.platform.account.base.utils.data.JsonUtil.toJson(cloudSliceRule.getLargeFileRules());
        cloudSliceRule.setLargeFileRulesJson(largeFileRulesJson);
        long rootId = getCloudDataBase().getCloudSettings().insertSliceRule(cloudSliceRule);
        CloudIOLogger.i(TAG, "saveSliceRule result:" + rootId + " " + cloudSliceRule);
    }

    /**
     *
     * @param isLastSlice 是否为最后一个分片
     * @param sliceSize 文件块大小
     * @param sliceCount 总分片数量
     * @param fileSize 完整文件大小
     */
    public static long getChunkSize(boolean isLastSlice, long sliceSize, int sliceCount, long fileSize) {
        long chunkSize;
        if (!isLastSlice) {
            chunkSize = sliceSize;
        } else {
            // The last slice takes what remains after the full slices. For example, fileSize 10,
            // sliceSize 4 and sliceCount 3 give 10 - 2 * 4 = 2.
            chunkSize = fileSize - (sliceCount - 1) * sliceSize;
        }
        return chunkSize;
    }

    /**
     * @param isLastSlice 是否为最后一个分片
     * @param sliceSize 文件块大小
     * @param fileSize 完整文件大小
     */
    public static long getChunkSize(boolean isLastSlice, long sliceSize, long fileSize) {
        long chunkSize;
        if (!isLastSlice) {
            chunkSize = sliceSize;
        } else {
            // This overload works like the other but derives the count with getSliceCount. For
            // example, 12 / 4 gives a count of 3, so the last chunk is 12 - 2 * 4 = 4.
            long sliceCount = getSliceCount(fileSize, sliceSize);
            chunkSize = fileSize - (sliceCount - 1) * sliceSize;
        }
        return chunkSize;
    }

}
