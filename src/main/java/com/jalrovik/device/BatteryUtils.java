package com.jalrovik.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Battery level of the device.
 */
public final class BatteryUtils {

    private BatteryUtils() {
    }

    /** The battery charge in percent, 0 to 100; 100 when it cannot be read. */
    public static int getBatteryPercent(Context context) {
        if (context == null) {
            return 100;
        }
        Intent status = context.getApplicationContext().registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (status != null) {
            int level = status.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            if (level >= 0 && scale > 0) {
                return level * 100 / scale;
            }
        }
        BatteryManager manager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        if (manager != null) {
            int capacity = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            if (capacity >= 0 && capacity <= 100) {
                return capacity;
            }
        }
        return 100;
    }
}
