package com.jalrovik.rs;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * Internal storage figures of the device, read from the data partition.
 */
public final class StorageUtils {
    private static final String TAG = "StorageUtils";

    private StorageUtils() {
    }

    /**
     * Total and free bytes of internal storage; both are 0 when the partition cannot be read.
     */
    public static StorageInfo getStorageInfo() {
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            return new StorageInfo(statFs.getTotalBytes(), statFs.getAvailableBytes());
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "getStorageInfo: " + e.getMessage());
            return new StorageInfo(0L, 0L);
        }
    }

    @Keep
    public static class StorageInfo {
        public final long total;
        public final long remain;

        public StorageInfo(long total, long remain) {
            this.total = total;
            this.remain = remain;
        }

        /**
         * Free share of the storage in percent, 0 to 100; 0 when the total is unknown.
         */
        public double getRemainPercent() {
            return total <= 0 ? 0d : remain * 100d / total;
        }
    }
}
