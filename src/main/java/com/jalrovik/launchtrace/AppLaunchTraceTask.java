/*
 * Counts app launches per day and decides when to upload them. Counts are kept in preferences as a
 * JSON map from the day string to a launch count, and today's entry is bumped on each run. At most
 * one upload happens per calendar day. A run uploads when the total across all stored days reaches
 * the configured number (default 30). Otherwise it uploads when the configured interval (default
 * 57600000 ms, 16 hours) has passed since the last upload. After an upload the stored map is
 * cleared and the upload time is saved.
 */
package com.jalrovik.launchtrace;

import android.content.Context;
import android.text.format.DateUtils;

import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.common.TimeUtil;
import com.jalrovik.module.AccountModule;
import com.jalrovik.log.Logger2;
import com.jalrovik.prefs.PreferenceUtils;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.text.StringUtils2;
import com.jalrovik.util.JsonUtils;
import com.google.gson.Gson;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public final class AppLaunchTraceTask implements Runnable {

    public final Context context;

    public AppLaunchTraceTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        Context context = this.context;
        String str = "";
        String a2 = PreferenceUtils.getPreference(context, "key_app_launch_detail", str);
        HashMap hashMap2 = null;
        try {
            // Gson returns null for the empty default, and malformed JSON throws. Either way the
            // map becomes empty below, so a corrupt history is dropped and overwritten at the next
            // save.
            hashMap2 = (HashMap) new Gson().fromJson(a2, new LaunchDetailTypeToken().getType());
        } catch (Exception e) {
            Logger2.error("AcAppLaunchTraceManager", e.getMessage());
        }
        if (hashMap2 == null) {
            hashMap2 = new HashMap();
        }
        String a3 = TimeUtil.getToday();
        // Only today's key is incremented, and a null count counts as 0. Replacing the value of an
        // existing key does not change the map's structure, so iterating keySet meanwhile does not
        // throw ConcurrentModificationException.
        Iterator it = hashMap2.keySet().iterator();
        while (true) {
            boolean hasNext = it.hasNext();
            Long valueOf = Long.valueOf(0);
            if (!hasNext) {
                break;
            }
            String str2 = (String) it.next();
            if (a3.equals(str2)) {
                Long l = (Long) hashMap2.get(str2);
                if (l != null) {
                    valueOf = l;
                }
                hashMap2.put(str2, Long.valueOf(valueOf.longValue() + 1));
            }
        }
        // First launch of the day: no entry was found in the loop, so the day starts at 1.
        if (!hashMap2.containsKey(a3)) {
            hashMap2.put(a3, Long.valueOf(1));
        }
        // Saved before the upload checks, so the launch is recorded even when nothing is uploaded
        // or the method returns early.
        PreferenceUtils.putPreference(context, "key_app_launch_detail", JsonUtils.toJson(hashMap2));
        // Epoch milliseconds of the last upload, or 0 if there has never been one.
        long longValue = PreferenceUtils.readPreference(PreferenceUtils.getPrefs(context), "key_app_launch_last_upload", Long.valueOf(0)).longValue();
        AccountModule accountModule = AccountModule.AccountModuleHolder.INSTANCE;
        long longValue2 = ((Long) accountModule.getValue(Long.class, 30L, "key_app_launch_upload_num")).longValue();
        long longValue3 = ((Long) accountModule.getValue(Long.class, 57600000L, "key_app_launch_upload_interval")).longValue();
        // With the default 0, isToday is false, so a device that has never uploaded moves on to
        // the checks below.
        if (DateUtils.isToday(longValue)) {
            Logger2.info("AcAppLaunchTraceManager", "today has upload");
            return;
        }
        long j = 0;
        // Sums every stored day, today included. For example {"d1":20, today:12} gives 32, which
        // is at least the default 30, so the byNum branch runs.
        for (Long l2 : (Collection<Long>) hashMap2.values()) {
            j += l2 == null ? 0L : l2.longValue();
        }
        if (j >= longValue2) {
            Logger2.info("AcAppLaunchTraceManager",
                    StringUtils2.builderOf("upload by totalLaunch = ", j, ",uploadNum = ").append(longValue2).toString());
            String str3 = StatisticsTracker.TAG;
            StatisticsTracker.TrackerHolder.INSTANCE.track(AppInfoUtil2.getSourceInfo(), null, LaunchTraceBuilder.buildLaunchTrace("byNum", hashMap2));
            PreferenceUtils.putPreference(context, "key_app_launch_detail", str);
            PreferenceUtils.putPreference(context, "key_app_launch_last_upload", System.currentTimeMillis());
        } else if (System.currentTimeMillis() - longValue >= longValue3) {
            Logger2.info("AcAppLaunchTraceManager",
                    StringUtils2.builderOf("upload by uploadInterval = ", longValue3, ",lastUpload = ").append(longValue).toString());
            String str4 = StatisticsTracker.TAG;
            StatisticsTracker.TrackerHolder.INSTANCE.track(AppInfoUtil2.getSourceInfo(), null, LaunchTraceBuilder.buildLaunchTrace("byInterval", hashMap2));
            // Clearing to an empty string makes the next run parse null and start a fresh map.
            PreferenceUtils.putPreference(context, "key_app_launch_detail", str);
            PreferenceUtils.putPreference(context, "key_app_launch_last_upload", System.currentTimeMillis());
        }
    }
}
