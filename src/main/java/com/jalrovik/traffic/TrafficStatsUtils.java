package com.jalrovik.traffic;

import android.content.Context;

import androidx.annotation.WorkerThread;

import com.platform.usercenter.vip.utils.NetStatHelper;

import java.util.Calendar;

/**
 * Mobile data use of the device, summed over its SIM cards.
 */
public class TrafficStatsUtils {

    private final NetStatHelper helper;

    public TrafficStatsUtils(Context context) {
        helper = new NetStatHelper();
    }

    /** Bytes of mobile data used since the first day of this month; 0 when unknown. */
    @WorkerThread
    public long getTotalMobileBytesCurrMonth() {
        Calendar start = Calendar.getInstance();
        start.set(Calendar.DAY_OF_MONTH, 1);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        long bytes = helper.getAllImsiTotalMobileBytes(start.getTimeInMillis(), System.currentTimeMillis());
        return Math.max(0L, bytes);
    }
}
