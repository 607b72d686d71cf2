/*
 * Keeps the weak-network detection settings for the foreground and background app states. Each
 * setting is cached in a field, restored lazily from a private SharedPreferences file and replaced
 * by values pushed through a TangramConfigCtrl subscription. The load methods read storage only
 * while their field is null, so once a field is set it wins over what is stored. The getters read
 * through those loaders and turn raw entity values into an Int or a Double, giving null when there
 * is no center, no entity or an unusable value. initCloudConfig must run on an instance to seed
 * both fields and start the subscriptions, whose callbacks overwrite the fields and write them
 * back to storage.
 */
package com.heytap.okhttp.extension.weaknetdetect.cloudconfig

import android.content.Context
import com.heytap.common.Logger as AppLogger
import com.jalrovik.weaknet.AppBackRunningDetectConfig
import com.jalrovik.weaknet.AppRunningDetectConfig
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.taphttp.core.HeyCenter
import org.json.JSONObject

internal class WeakNetLogic {

    /**
     * The loaders and the save extensions share this file name and the two keys below, so changing
     * a name on one side only leaves stored config unreadable.
     */
    private val prefsName = "WNDCloudConfig"
    private val appBackGroundKey = "AppBackGroundRunningDetectConfig"
    private val appRunningKey = "AppRunningDetectConfig"
    private val logTag = "WeakNetLogic"

    /**
     * Written by subscription callbacks and read by the getters without locking. While it is null,
     * the next loader call with a center goes back to storage.
     */
    var appBackGroundEntity: AppBackGroundRunningDetectEntity? = null
    var appRunningEntity: AppRunningDetectEntity? = null

    /**
     * Volatile so that the unlocked first check in initCloudConfig sees a true written under the
     * lock by another thread.
     */
    @Volatile
    var loaded: Boolean = false

    /**
     * With a null center there is no Context, so only the cached field is returned and storage is
     * never read. A parse failure is logged and leaves the field null, so the stored string is
     * parsed again on every later call.
     */
    internal fun loadAppBackGroundEntity(center: HeyCenter?): AppBackGroundRunningDetectEntity? {
        if (center == null) {
            return appBackGroundEntity
        } else {
            if (null == appBackGroundEntity) {
                val value = center.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                    .getString(appBackGroundKey, "")
                // A missing key falls back to the default passed to getString and counts as having
                // no entity.
                if (value.isNullOrEmpty()) {
                    appBackGroundEntity = null
                    return null
                }
                try {
                    val json = JSONObject(value)
                    appBackGroundEntity =
                        AppBackGroundRunningDetectEntity.json2Entry(
                            json
                        )
                } catch (e: Exception) {
                    val msg = "HubbleConfigLogic:loadData"
                    AppLogger.log(center.logger, logTag, msg + e.message)
                }
            }
            return appBackGroundEntity
        }
    }

    /**
     * Same lazy read as loadAppBackGroundEntity, but for the foreground key in the same preference
     * file.
     */
    internal fun loadAppRunningEntity(center: HeyCenter?): AppRunningDetectEntity? {
        if (center == null) {
            return appRunningEntity
        } else {
            if (null == appRunningEntity) {
                val value =
                    center.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                        .getString(appRunningKey, "")
                if (value.isNullOrEmpty()) {
                    appRunningEntity = null
                    return null
                }
                try {
                    val json = JSONObject(value)
                    appRunningEntity =
                        AppRunningDetectEntity.json2Entry(json)
                } catch (e: Exception) {
                    val msg = "HubbleConfigLogic:loadData"
                    AppLogger.log(center.logger, logTag, msg + e.message)
                }
            }
            return appRunningEntity
        }
    }

    /**
     * Conversion failures are logged and turned into null rather than thrown, so callers only need
     * to handle null.
     */
    internal fun getAppRunningEnable(center: HeyCenter?): Int? {
        if (center == null) {
            return null
        }
        val entity = loadAppRunningEntity(center) ?: return null
        return try {
            entity.enable.toInt()
        } catch (e: Exception) {
            AppLogger.log(center.logger, logTag, "WeakNetLogic:getAppRunningEnable" + e.message)
            null
        }
    }

    /**
     * Each weight getter follows one pattern: load the foreground entity, then hand its raw string
     * to parseWeight. The result is either a value in [0, 1] or null.
     */
    internal fun getAppRunningPingScoreWeights(center: HeyCenter?): Double? {
        if (center == null) {
            return null
        }
        val entity = loadAppRunningEntity(center) ?: return null
        return parseWeight(center, entity.pingScoreWeights, "WeakNetLogic:getAppRunningPingScoreWeights")
    }

    internal fun getAppRunningHttpCallScoreWeights(center: HeyCenter?): Double? {
        if (center == null) {
            return null
        }
        val entity = loadAppRunningEntity(center) ?: return null
        return parseWeight(center, entity.httpCallScoreWeights, "WeakNetLogic:getAppRunningHttpCallScoreWeights")
    }

    internal fun getAppRunningSystemScoreWeights(center: HeyCenter?): Double? {
        if (center == null) {
            return null
        }
        val entity = loadAppRunningEntity(center) ?: return null
        return parseWeight(center, entity.systemScoreWeights, "WeakNetLogic:getAppRunningSystemScoreWeights")
    }

    internal fun getAppRunningRttWeights(center: HeyCenter?): Double? {
        if (center == null) {
            return null
        }
        val entity = loadAppRunningEntity(center) ?: return null
        return parseWeight(center, entity.rttWeights, "WeakNetLogic:getAppRunningRttWeights")
    }

    internal fun getAppRunningLossRateWeights(center: HeyCenter?): Double? {
        if (center == null) {
            return null
        }
        val entity = loadAppRunningEntity(center) ?: return null
        return parseWeight(center, entity.lossRateWeights, "WeakNetLogic:getAppRunningLossRateWeights")
    }

    /**
     * Same as getAppRunningEnable, but reads the background entity.
     */
    internal fun getAppBackRunningEnable(center: HeyCenter?): Int? {
        if (center == null) {
            return null
        }
        val entity = loadAppBackGroundEntity(center) ?: return null
        return try {
            entity.enable.toInt()
        } catch (e: Exception) {
            AppLogger.log(center.logger, logTag, "WeakNetLogic:getAppBackRunningEnable" + e.message)
            null
        }
    }

    internal fun getAppBackRunningPingScoreWeights(center: HeyCenter?): Double? {
        if (center == null) {
            return null
        }
        val entity = loadAppBackGroundEntity(center) ?: return null
        return parseWeight(center, entity.pingScoreWeights, "WeakNetLogic:getAppBackRunningPingScoreWeights")
    }

    internal fun getAppBackRunningSystemScoreWeights(center: HeyCenter?): Double? {
        if (center == null) {
            return null
        }
        val entity = loadAppBackGroundEntity(center) ?: return null
        return parseWeight(center, entity.systemScoreWeights, "WeakNetLogic:getAppBackRunningSystemScoreWeights")
    }

    // A weight is only accepted within [0, 1]; parse failures are logged with the given prefix
    private fun parseWeight(center: HeyCenter, value: String, msg: String): Double? {
        // For example, "0.35" returns 0.35. "1.5" parses but is out of range, so it returns null
        // without logging. "abc" throws, is logged and returns null.
        try {
            val weight = value.toDouble()
            if (weight >= 0.0 && weight <= 1.0) {
                return weight
            }
        } catch (e: Exception) {
            AppLogger.log(center.logger, logTag, msg + e.message)
        }
        return null
    }

    /**
     * The double-checked loaded flag lets only the first call seed the fields from storage and
     * register the two subscriptions. Any later call returns before subscribing, so one instance
     * never registers its callbacks twice. A concurrent first caller waits on the lock until
     * seeding is done.
     */
    internal fun initCloudConfig(ctrl: TangramConfigCtrl, center: HeyCenter?) {
        if (loaded) {
            return
        }
        synchronized(this) {
            if (loaded) {
                return
            }
            loadAppRunningEntity(center)
            loadAppBackGroundEntity(center)
            loaded = true
        }
        //应用在前台
        ctrl.create(AppRunningDetectConfig::class.java)
            .observeConfig()
            .subscribe { it: AppRunningDetectEntity ->
                try {
                    //云控value
                    appRunningEntity = it
                    // Validate the received values; malformed ones are logged
                    getAppRunningEnable(center)
                    // The field was assigned just before these calls, so each getter reads the
                    // pushed entity from memory rather than from storage. Their return values are
                    // discarded.
                    getAppRunningPingScoreWeights(center)
                    getAppRunningHttpCallScoreWeights(center)
                    getAppRunningSystemScoreWeights(center)
                    getAppRunningRttWeights(center)
                    getAppRunningLossRateWeights(center)
                    val msg = "CloudConfig#AppRunningDetectEntity: "
                    AppLogger.log(center?.logger, logTag, "$msg$appRunningEntity")

                    // Saving needs a center; with a null center the pushed entity is kept in
                    // memory only. The stored form is entity.toString(), which the loaders later
                    // parse as a JSONObject. A restore therefore works only while that string is
                    // JSON that json2Entry accepts.
                    center?.context?.saveAppRunningEntity(appRunningEntity)
                } catch (e: Exception) {
                    // Any failure while handling one push is logged here, so the callback itself
                    // does not throw.
                    val msg = "WeakNetLogic:setCloudConfigCtrl"
                    AppLogger.log(center?.logger, logTag, msg + e.message)
                }
            }
        //应用在后台
        ctrl.create(AppBackRunningDetectConfig::class.java)
            .observeConfig()
            .subscribe { it: AppBackGroundRunningDetectEntity ->
                try {
                    //云控value
                    appBackGroundEntity = it
                    // Validate the received values; malformed ones are logged
                    getAppBackRunningEnable(center)
                    getAppBackRunningPingScoreWeights(center)
                    getAppBackRunningSystemScoreWeights(center)
                    val msg = "CloudConfig#AppBackGroundRunningDetectEntity: "
                    AppLogger.log(center?.logger, logTag, "$msg$appBackGroundEntity")

                    // Same persistence as in the foreground callback, using the background key.
                    center?.context?.saveAppBackGroundEntity(appBackGroundEntity)
                } catch (e: Exception) {
                    val msg = "WeakNetLogic:setCloudConfigCtrl"
                    AppLogger.log(center?.logger, logTag, msg + e.message)
                }
            }
    }

    /**
     * A non-null entity is written with commit, which blocks until the write finishes. A null
     * entity removes the key with apply, which writes asynchronously, and any exception on that
     * path is ignored.
     */
    private fun Context.saveAppBackGroundEntity(entity: AppBackGroundRunningDetectEntity?) {
        val key = appBackGroundKey
        val name = prefsName
        if (null != entity) {
            val sp = getSharedPreferences(name, Context.MODE_PRIVATE).edit()
            sp.putString(key, entity.toString())
            sp.commit()
        } else {
            try {
                val sp = getSharedPreferences(name, Context.MODE_PRIVATE).edit()
                sp.remove(key)
                sp.apply()
            } catch (skip: Exception) {
                //do nothing
            }
        }
    }

    /**
     * Mirrors saveAppBackGroundEntity for the foreground key.
     */
    private fun Context.saveAppRunningEntity(entity: AppRunningDetectEntity?) {
        val key = appRunningKey
        val name = prefsName
        if (null != entity) {
            val sp = getSharedPreferences(name, Context.MODE_PRIVATE).edit()
            sp.putString(key, entity.toString())
            sp.commit()
        } else {
            try {
                val sp = getSharedPreferences(name, Context.MODE_PRIVATE).edit()
                sp.remove(key)
                sp.apply()
            } catch (skip: Exception) {
                //do nothing
            }
        }
    }
}
