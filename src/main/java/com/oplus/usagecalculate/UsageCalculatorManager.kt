/*
 * Exposes an app-usage service as one lazily created instance: callers initialize it with a
 * context, then request per-bucket usage rows as a Cursor or nested usage maps. Each fetch checks
 * usage access, rejects a reversed range and an end time that TimeUtils reports as beyond seven
 * days, then queries UsageStatsHelper on a background dispatcher. The nested maps are keyed by
 * day, then by an inner key, then by package name. refreshAppUsageInfo caches the last result in
 * dailyUsageMaps and reloads it only after 30 seconds or when UsageStatsHelper reports a change.
 * initialize must run first, because most paths dereference context with !!.
 */
package com.oplus.usagecalculate

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Build
import android.os.Process
import android.provider.Settings
import android.util.ArrayMap
import com.jalrovik.helper.AppListHelper
import com.jalrovik.helper.LogUtil
import com.jalrovik.helper.RecordTimeHelper
import com.jalrovik.helper.TimeUtils
import com.jalrovik.helper.UsageDispatchers
import com.jalrovik.helper.UsageStatsHelper
import com.jalrovik.ku.q0
import com.jalrovik.model.AppUsageInfo
import com.oplus.usagecalculate.utils.AppInstallReceiver
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class UsageCalculatorManager private constructor(){
    private val TAG = "UsageCalculatorManager"
    private var context: Context? = null
    private var receiverRegistered = false
    private var reloadRequested = false

    private val pkgNameColumn = "pkg_name"
    private val bucketTimeColumn = "bucket_time"
    private val beginTimeColumn = "begin_time"
    private val endTimeColumn = "end_time"
    private val bucketTypeColumn = "bucket_type"
    private val totalTimeColumn = "total_time"
    /**
     * Column order here must match the index fields below, because fetchAppUsageCursor writes each
     * row by those indices.
     */
    private val columns = arrayOf(pkgNameColumn, bucketTimeColumn, beginTimeColumn, endTimeColumn, bucketTypeColumn, totalTimeColumn)
    private val bucketTimeIndex = 1
    private val beginTimeIndex = 2
    private val endTimeIndex = 3
    private val bucketTypeIndex = 4
    private val totalTimeIndex = 5
    private var pkgNameIndex = 0

    /**
     * Cache shared by refreshAppUsageInfo and checkNeedRefresh: lastLoadTime is the wall-clock
     * time of the last load, and dailyUsageMaps is its result, which is null before the first load
     * or when that load failed a precondition.
     */
    private var lastLoadTime = 0L
    private var dailyUsageMaps: Map<String, Map<String, Map<String, AppUsageInfo>?>>? = null

    /**
     * Keeps the application context rather than the caller's, and registers AppInstallReceiver
     * only on the first call, so repeated calls do not register it twice.
     */
    fun initialize(context: Context) {
        this.context = context.applicationContext
        if (!receiverRegistered) {
            AppInstallReceiver.register(this.context!!)
            receiverRegistered = true
        }
    }

    /**
     * On API 22 and above, opens the usage-access settings screen for this package; below that it
     * only logs.
     */
    fun openUsageAccessSettings(context: Activity, requestCode: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            val intent = Intent()
            intent.action = Settings.ACTION_USAGE_ACCESS_SETTINGS
            intent.data = Uri.parse("package:" + context.packageName)
            try {
                context.startActivityForResult(intent, requestCode)
            } catch (e: ActivityNotFoundException) {
                LogUtil.error(TAG, "target Activity not found!")
                // Retries without the package Uri, so the generic usage-access list opens when no
                // screen handles the package-specific request.
                val tmpIntent = Intent()
                tmpIntent.action = Settings.ACTION_USAGE_ACCESS_SETTINGS
                context.startActivityForResult(tmpIntent, requestCode)
            }
        } else {
            LogUtil.info(TAG, "not support open UsageStats Activity.")
        }
    }

    /**
     * Returns true when the app-op check grants access; otherwise it falls back to querying usage
     * stats from time 0 to now and counts any non-empty result as access.
     */
    fun checkUsagePermission(): Boolean {
        if(hasUsageAccess(context)) {
            LogUtil.debug(TAG, "checkUsagePermission MODE_ALLOWED end check permission")
            return true
        } else {
            LogUtil.info(TAG, "recheck")
            val usageStatsList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                val usageStatsManager = context!!
                    .getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
                usageStatsManager.queryUsageStats(
                    UsageStatsManager.INTERVAL_BEST, 0L, System.currentTimeMillis())
            } else {
                null
            }
            if (usageStatsList != null && !usageStatsList.isEmpty()) {
                return true
            }
            return false
        }
    }

    /**
     * Any exception, or a null context, leaves granted as false, so callers treat failure as no
     * access.
     */
    private fun hasUsageAccess(context: Context?): Boolean {
        var granted = false
        try {
            val result = context?.let {
                val appOpsManager = it.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
                val mode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    appOpsManager.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), it.packageName)
                } else {
                    appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), it.packageName)
                }
                // A mode of 3 defers to the manifest permission check, where 0 from
                // checkCallingOrSelfPermission counts as granted; any other mode is granted only
                // when it equals 0.
                if (mode == 3) {
                    it.checkCallingOrSelfPermission(Manifest.permission.PACKAGE_USAGE_STATS) == 0
                } else {
                    mode == 0
                }
            }
            if (result != null) {
                granted = result
            }
        } catch (e: Exception) {
            //查询失败时视为未授权
        }
        LogUtil.info(TAG, "granted = $granted")
        return granted
    }

    /**
     * Builds one cursor row per package and per usage bucket from foreground-move events, skipping
     * packages in filterSet. It returns null on any failed precondition, so callers cannot tell an
     * error from an absent result by type alone.
     */
    suspend fun fetchAppUsageCursor(beginTime: Long, endTime: Long, filterSet: Set<String>): Cursor? {
        if (!checkUsagePermission()) {
            LogUtil.info(TAG, "not exist permission: PACKAGE_USAGE_STATS")
            return null
        }
        if (beginTime > endTime) {
            LogUtil.info(TAG, "error input: $beginTime > $endTime")
            return null
        }
        if (TimeUtils.isBeyondSevenDays(endTime)) {
            LogUtil.info(TAG, "endtime: $endTime beyond seven days")
            return null
        }

        return withContext(q0.b()) {
            val mCursor: MatrixCursor
            val pkgUsages = UsageStatsHelper.queryUsageBuckets(
                context!!,
                UsageEvents.Event.MOVE_TO_FOREGROUND,
                beginTime,
                endTime
            )
            mCursor = MatrixCursor(columns)

            for (pkgName in pkgUsages.keys) {
                if (filterSet.contains(pkgName)) {
                    continue
                }
                // A package whose bucket map is null adds no rows; a null bucket inside the map is
                // skipped the same way.
                val bucketTimeMap = pkgUsages[pkgName] ?: continue
                val bucketSize = bucketTimeMap.size()
                for (i in 0 until bucketSize) {
                    val startDayTime = bucketTimeMap.keyAt(i)
                    val usageTimeRange = bucketTimeMap[startDayTime]
                    val rows = arrayOfNulls<Any>(columns.size)
                    if(usageTimeRange == null) {
                        continue
                    }

                    rows[pkgNameIndex] = pkgName
                    // Fills a row such as pkg "a.b" with its bucket time, begin, end, type and
                    // total in column order, then appends it.
                    rows[bucketTimeIndex] = usageTimeRange.getBucketTime()
                    rows[beginTimeIndex] = usageTimeRange.getBeginTime()
                    rows[endTimeIndex] = usageTimeRange.getEndTime()
                    rows[bucketTypeIndex] = usageTimeRange.getBucketType()
                    rows[totalTimeIndex] = usageTimeRange.getTotalTime()

                    mCursor.addRow(rows)
                }
            }
            mCursor
        }
    }

    /**
     * Applies the same three preconditions as the cursor path, then moves the begin time back to
     * midnight. For example, 14:30 becomes 00:00 of that day, while endTime is left unchanged.
     */
    suspend fun fetchAppUsageInfo(beginTime: Long, endTime: Long, needSeparateByDate: Boolean): Map<String, Map<String, Map<String, AppUsageInfo>?>>? {
        if (!checkUsagePermission()) {
            LogUtil.info(TAG, "not exist permission: PACKAGE_USAGE_STATS")
            return null
        }
        if (beginTime > endTime) {
            LogUtil.info(TAG, "error input: $beginTime > $endTime")
            return null
        }
        if (TimeUtils.isBeyondSevenDays(endTime)) {
            LogUtil.info(TAG, "endtime: $endTime beyond seven days")
            return null
        }
        //校正开始时间到零点
        val correctedBeginTime = TimeUtils.getStartOfDay(beginTime)
        // The flag picks the raw hourly maps or the version limited to packages shown by
        // AppListHelper.
        return if (needSeparateByDate) {
            //按天分维度计算使用数据
            transformDailyUsageData(correctedBeginTime, endTime)
        } else {
            transfromSevenDayUsageData(correctedBeginTime, endTime)
        }
    }

    /**
     * The window starts at midnight six days before timeNow. For example, for Friday 15:00 it
     * starts Saturday 00:00 of the prior week, covering seven calendar days including today.
     */
    fun refreshAppUsageInfo(timeNow: Long): Map<String, Map<String, Map<String, AppUsageInfo>?>> {
        //该时间点的7天前
        val beginTime = TimeUtils.getStartOfDay(timeNow - 6 * 24 * 60 * 60 * 1000L)
        runBlocking {
            // Loads when no cache exists or checkNeedRefresh allows it. lastLoadTime is set even
            // when the fetch returned null, so the next call may reuse a null cache only until the
            // null check forces another load.
            if (checkNeedRefresh(lastLoadTime) || dailyUsageMaps == null) {
                dailyUsageMaps = fetchAppUsageInfo(beginTime, timeNow, reloadRequested)
                lastLoadTime = System.currentTimeMillis()
            } else {
                LogUtil.info(TAG, "not need load new daily usages!")
            }
        }
        // Returns an empty map instead of null, so callers never see null from this method.
        return dailyUsageMaps ?: ArrayMap<String, Map<String, Map<String, AppUsageInfo>?>>()
    }

    /**
     * Covers only the day containing endTime, from its midnight up to endTime.
     */
    fun fetchAppUsageInfoSync(endTime: Long): Map<String, Map<String, Map<String, AppUsageInfo>?>> {
        val beginTime = TimeUtils.getStartOfDay(endTime)
        return fetchAppUsageInfoSyncWithWellBeing(beginTime, endTime, false)
    }

    private fun fetchAppUsageInfoSyncWithWellBeing(beginTime: Long, endTime: Long, mode: Boolean): Map<String, Map<String, Map<String, AppUsageInfo>?>> {
        val privacyTime = RecordTimeHelper.getPrivacyUserAgreeTime(context!!)
        val restartTime = RecordTimeHelper.getRestartTimeFromClose(context!!)
        LogUtil.info(TAG, "privacyUserAgreeTime = $privacyTime restartTimeFromClose = $restartTime beginTime = $beginTime")
        // The latest of the three times wins. For example, begin 00:00, privacy agreement 09:00
        // and restart time 0 give a start of 09:00, so usage before agreement or restart is not
        // counted.
        val startTime = Math.max(Math.max(beginTime, privacyTime), restartTime)
        val usageMap = runBlocking {
            fetchAppUsageInfo(startTime, endTime, mode)
        }
        // Runs even when the fetch returned null, which yields an empty map.
        return filterExcludedPackages(usageMap)
    }

    /**
     * Copies the nested maps while dropping excluded packages. Day and inner-key entries are kept
     * even when they become empty, and a null inner map stays null.
     */
    private fun filterExcludedPackages(sourceMap: Map<String, Map<String, Map<String, AppUsageInfo>?>?>?): Map<String, Map<String, Map<String, AppUsageInfo>?>> {
        val excludePackages = com.jalrovik.helper.ExcludeAppHelper.getExcludePackages(context)
        val targetMap = LinkedHashMap<String, Map<String, Map<String, AppUsageInfo>?>>()

        if (sourceMap != null) {
            for ((day, curDayMap) in sourceMap) {
                val newDayMap = LinkedHashMap<String, Map<String, AppUsageInfo>?>()

                if (curDayMap != null) {
                    for ((type, curTypeMap) in curDayMap) {
                        val newTypeMap = if (curTypeMap != null) {
                            val newMap = LinkedHashMap<String, AppUsageInfo>()
                            for ((pkgName, usageInfo) in curTypeMap) {
                                if (!excludePackages.contains(pkgName)) {
                                    newMap[pkgName] = usageInfo
                                }
                            }
                            newMap
                        } else {
                            null
                        }
                        newDayMap.put(type, newTypeMap)
                    }
                }
                targetMap.put(day, newDayMap)
            }
        }
        return targetMap
    }

    /**
     * Unlike filterExcludedPackages, keeps only the listed packages and replaces a null bucket map
     * with an empty one, so the result type has no nullable inner maps. A null day map gives an
     * empty map for that day.
     */
    private fun <T> filterLauncherUsage(launcherPkgs: List<String>, orgMaps: Map<String, Map<String, Map<String, T>?>?>?):
            Map<String, Map<String, Map<String, T>>> {
        val result = LinkedHashMap<String, Map<String, Map<String, T>>>()
        orgMaps?.forEach { key1, dayMapValue ->
            var realInnerValue = LinkedHashMap<String, Map<String, T>>()
            dayMapValue?.forEach { key2, bucketValue ->
                realInnerValue[key2] = bucketValue?.filter { launcherPkgs.contains(it.key) } ?: emptyMap()
            }
            result[key1] = realInnerValue
        }
        return result
    }

    /**
     * Runs the hourly query on the background dispatcher so the suspend caller's thread is not
     * blocked by it.
     */
    private suspend fun transformDailyUsageData(beginTime: Long, endTime: Long): Map<String, Map<String, Map<String, AppUsageInfo>?>> {
        return withContext(UsageDispatchers.background()) {
            UsageStatsHelper.queryAppHourUsageMaps(context!!, beginTime, endTime, null)
        }
    }

    /**
     * Queries the same hourly maps as transformDailyUsageData, then narrows them to the packages
     * that AppListHelper reports as shown.
     */
    private suspend fun transfromSevenDayUsageData(beginTime: Long, endTime: Long): Map<String, Map<String, Map<String, AppUsageInfo>?>> {
        return withContext(UsageDispatchers.background()) {
            val dailyAppHourUsageMaps =  UsageStatsHelper.queryAppHourUsageMaps(context!!, beginTime, endTime, null)
            LogUtil.debug(TAG, "dailyAppHourUsageMaps" + dailyAppHourUsageMaps.toString())
            val showAppPackages = AppListHelper.getShowAppPackages(context)
            val filterDateUsage = filterLauncherUsage(showAppPackages, dailyAppHourUsageMaps)
            LogUtil.debug(TAG, "filterDateUsage  " + filterDateUsage.toString())
            filterDateUsage
        }
    }

    /**
     * Also reloads UsageConfig as a side effect on every check.
     */
    private fun checkNeedRefresh(lastReloadTime: Long): Boolean {
        LogUtil.debug(TAG, "check change start loading usage")
        //检查是否需要刷新：距上次加载超过30秒，或数据有变化
        val minDiff = Math.abs(System.currentTimeMillis() - lastReloadTime) > 30000L

        // The config reload comes before hasChanged, so the change check sees the freshly reloaded
        // configuration.
        com.jalrovik.helper.UsageConfig.getInstance(context).reload()
        val changeValueDiff = UsageStatsHelper.hasChanged(context!!)

        LogUtil.debug(TAG, "check change end loading usage")
        // With the last load 10 seconds ago, the result depends only on hasChanged; at 45 seconds
        // it is true. abs also makes a clock set backward by more than 30 seconds count as due.
        return minDiff || changeValueDiff
    }

    companion object{
        private var instance: UsageCalculatorManager? = null
        /**
         * Double-checked creation: the outer check skips locking once the instance exists, and the
         * inner check stops two threads that both saw null from each creating one.
         */
        fun getInstance(): UsageCalculatorManager {
            if (instance == null) {
                synchronized(UsageCalculatorManager::class.java) {
                    if (instance == null) {
                        instance = UsageCalculatorManager()
                    }
                }
            }
            return instance!!
        }
    }
}
