/*
 * Reads this device's mobile data usage for each SIM subscriber and opens the system data-usage
 * screen. The constructor gets NetworkStatsManager only on API 23 and later.
 * getAllImsiTotalMobileBytes looks up the IMSI of subscriptions 0 and 1 through getImsi and adds
 * getImsiTotalMobileBytes for each one that is not empty, with -1 marking failure. The two jump
 * methods are static and do not use the instance state; both get their intent from
 * NetStatJumpUtil.
 */
package com.platform.usercenter.vip.utils;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.jalrovik.app.AppContext;
import com.jalrovik.log.Logger2;
import com.jalrovik.netstat.NetStatJumpUtil;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.tools.sim.SimHelper;
import com.platform.usercenter.tools.sim.TelEntity;

import java.util.Arrays;

/**
 * 打开流量管理页面。
 */
public class NetStatHelper {
    /**
     * Stays null below API 23; its only use, in getImsiTotalMobileBytes, sits behind the same SDK
     * check.
     */
    NetworkStatsManager networkStatsManager;

    static final String TAG = "NetStatHelper";

    /**
     * Value that both byte-count methods return when the query cannot run or fails.
     */
    private static int errorValue = -1;

    // 获取NetworkStatsManager
    public NetStatHelper() {
        Arrays.asList("com.google.android.networkstack", "com.amap.android.location");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            networkStatsManager = (NetworkStatsManager) AppContext.context.getSystemService(Context.NETWORK_STATS_SERVICE);
        }
    }

    /**
     * Returns the IMSI only when the SIM entry is complete: the entity, subId, imsi and iccid must
     * all be non-null, and iccid must not be the literal text "null". Otherwise it returns an
     * empty string, which callers treat as no card in that slot.
     */
    private String getImsi(int subId) {
        TelEntity entity = SimHelper.getTelEntity(AppContext.context, subId);
        String imsi = "";
        if (entity != null && entity.subId != null && entity.imsi != null && entity.iccid != null
                && !entity.iccid.equals("null")) {
            imsi = entity.imsi;
        }
        return imsi;
    }

    /**
     * 跳转流量管理页面(设置内页面 有的机型没有)
     *
     * @param context Context
     * @return 是否成功跳转
     */
    public static boolean jumpToNetStatManage(Context context) {
        // If no intent is available, the generic data-usage settings are opened as a fallback, but
        // false is still returned, so false does not mean nothing was shown. Any exception, such
        // as one from startActivity, is logged and also gives false.
        try {
            Intent intent = NetStatJumpUtil.getNetStatIntent(context);
            if (intent == null) {
                Logger2.warn(TAG, "jump2NetStatManage intent is null");
                NetStatJumpUtil.openNetStatSettings(context);
                return false;
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger2.error(TAG, e);
        }
        return false;
    }

    /**
     * Checks without launching anything: true only when NetStatJumpUtil gives an intent and the
     * PackageManager resolves an activity for it.
     */
    public static boolean canJumpToNetStatManage() {
        Intent intent = NetStatJumpUtil.getNetStatIntent(AppContext.context);
        if (intent == null) {
            return false;
        }

        PackageManager packageManager = AppContext.context.getPackageManager();
        if (packageManager.resolveActivity(intent, 0) == null) {
            return false;
        }
        return true;
    }

    /**
     * 获取所有sim卡累计流量，in,out总和
     *
     * @param startTime start_time
     * @param endTime   end_time
     * @return 字节数，失败返回 -1
     */
    @WorkerThread
    public long getAllImsiTotalMobileBytes(long startTime, long endTime) {
        long mobileBytes = errorValue;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Logger2.warn(TAG, "getAllImsiTotalMobileBytes SDK_INT < VERSION_CODES.M");
            return mobileBytes;
        }
        String sub0Imsi = getImsi(0);
        String sub1Imsi = getImsi(1);
        // Returns -1 when neither slot has an IMSI, and an empty slot adds 0. Example: slot 0
        // reports 1200 bytes and slot 1 is empty, so 1200 + 0 = 1200 is returned.
        if (!TextUtils.isEmpty(sub0Imsi) || !TextUtils.isEmpty(sub1Imsi)) {
            long slot0_Bytes = 0;
            long slot1_Bytes = 0;

            if (!TextUtils.isEmpty(sub0Imsi)) {
                slot0_Bytes = getImsiTotalMobileBytes(sub0Imsi, startTime, endTime);
            }

            if (!TextUtils.isEmpty(sub1Imsi)) {
                slot1_Bytes = getImsiTotalMobileBytes(sub1Imsi, startTime, endTime);
            }
            mobileBytes = slot0_Bytes + slot1_Bytes;
        }
        return mobileBytes;
    }

    /**
     * 获取单张sim卡累计流量，in,out总和
     *
     * @param imsi      imsi
     * @param startTime start_time
     * @param endTime   end_time
     * @return 字节数，失败返回 -1
     */
    @WorkerThread
    public long getImsiTotalMobileBytes(String imsi, long startTime, long endTime) {
        long mobileBytes = errorValue;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkStats.Bucket bucket = null;
            try {
                // Queries the device-wide mobile summary for one subscriber over the start-to-end
                // window, and any exception from the query is logged and turns into -1. Example:
                // 3000 bytes received plus 500 bytes sent gives 3500.
                bucket = networkStatsManager.querySummaryForDevice(
                        ConnectivityManager.TYPE_MOBILE, imsi, startTime, endTime);
            } catch (Exception e) {
                Logger2.error(TAG, e);
                return mobileBytes;
            }
            long current_rx_mobile_bytes = bucket.getRxBytes();
            long current_tx_mobile_bytes = bucket.getTxBytes();
            long mobileTotalBytes = current_rx_mobile_bytes + current_tx_mobile_bytes;
            mobileBytes = mobileTotalBytes;
        } else {
            Logger2.warn(TAG, "getImsiTotalMobileBytes SDK_INT < VERSION_CODES.M");
        }
        return mobileBytes;
    }

    /**
     * Plain holder that pairs a package name with a traffic value; both fields are public and can
     * be changed.
     */
    @Keep
    public static class PkgMobileByteBo {

        public String pkg;
        public long trafficValue;

        public PkgMobileByteBo(String pkg, long trafficValue) {
            this.pkg = pkg;
            this.trafficValue = trafficValue;
        }
    }
}
