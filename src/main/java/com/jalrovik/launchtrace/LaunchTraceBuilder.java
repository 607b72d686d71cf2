/*
 * Builds the event map sent for a launch upload. It splits the stored per-day launch counts into
 * today's count and the sum over all other days. It tags the event with the given trigger string.
 * It adds storage figures only when free space on external storage or on the data directory is at
 * most 500 MB. A failure while reading storage sizes is logged, and the map is still returned with
 * its base fields.
 */
package com.jalrovik.launchtrace;

import android.os.Environment;
import android.os.StatFs;

import com.jalrovik.account.FindPhoneCallbacks;
import com.jalrovik.common.TimeUtil;
import com.jalrovik.log.Logger2;

import java.util.HashMap;
import java.util.Set;

public final class LaunchTraceBuilder {
    public static HashMap buildLaunchTrace(String str, HashMap hashMap) {
        HashMap hashMap2 = new HashMap();
        String a2 = TimeUtil.getToday();
        String str3 = "";
        long j3 = 0;
        String str4 = str3;
        long j4 = 0;
        // For example {"a":3, "b":4, today:5} gives tn 5, td today and ln 7. ld holds whichever
        // non-today key HashMap iteration visits last, since that order is unspecified.
        for (String str5 : (Set<String>) hashMap.keySet()) {
            if (a2.equals(str5)) {
                if (hashMap.get(str5) == null) {
                    j4 = 0;
                } else {
                    j4 = ((Long) hashMap.get(str5)).longValue();
                }
                str4 = str5;
            } else {
                if (hashMap.get(str5) == null) {
                    j3 += 0;
                } else {
                    j3 += ((Long) hashMap.get(str5)).longValue();
                }
                str3 = str5;
            }
        }
        hashMap2.put("log_tag", "app_launch");
        hashMap2.put("event_id", "launch");
        hashMap2.put("type", "background");
        hashMap2.put("trigger", str);
        // With no days other than today, ld stays "" and ln is built from 0.
        hashMap2.put("ld", str3);
        hashMap2.put("ln", FindPhoneCallbacks.appendLongToStringWithSuffix(new StringBuilder(), j3, ""));
        hashMap2.put("td", str4);
        hashMap2.put("tn", FindPhoneCallbacks.appendLongToStringWithSuffix(new StringBuilder(), j4, ""));
        try {
            String path = Environment.getExternalStorageDirectory().getPath();
            StatFs statFs = new StatFs(path);
            // Free bytes divided by 1048576 and truncated to int. For example 2147483648 free
            // bytes gives 2048.
            int availableBlocksLong = (int) ((statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong()) / 1048576.0);
            String path2 = Environment.getDataDirectory().getPath();
            StatFs statFs2 = new StatFs(path2);
            int availableBlocksLong2 = (int) ((statFs2.getAvailableBlocksLong() * statFs2.getBlockSizeLong()) / 1048576.0);
            Logger2.debug("AcAppLaunchTraceManager", "externalStorageAvailSize = " + availableBlocksLong + ", dataDirectoryAvailSize = " + availableBlocksLong2);
            // Either area at or below 500 MB adds the three storage fields. Otherwise the event
            // carries only the launch fields.
            if (availableBlocksLong <= 500 || availableBlocksLong2 <= 500) {
                StatFs statFs3 = new StatFs(path);
                long blockSizeLong = statFs3.getBlockSizeLong();
                // Total external size is block count times block size divided by 1073741824,
                // truncated to whole units.
                hashMap2.put("total_ext_storage", ((int) ((statFs3.getBlockCountLong() * blockSizeLong) / 1073741824.0)) + " GB");
                hashMap2.put("avail_ext_storage", availableBlocksLong + " MB");
                hashMap2.put("avail_data_dir", availableBlocksLong2 + " MB");
            }
        } catch (Throwable th) {
            Logger2.error("AcAppLaunchTraceManager", "get storage size error , throwable = " + th.getMessage());
        }
        return hashMap2;
    }
}
