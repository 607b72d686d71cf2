package com.heytap.nearx.tangramconfig.device

import android.os.Build

/**
 * The conditions a config is matched against on the server: process, region, app, build,
 * channel, brand, ROM, control code, app version name and screen size, plus the app's own custom
 * parameters. The snake_case properties are the same values in the form of the request's
 * SystemCondition. [toString] is stable for equal conditions, so its md5 names the local config
 * directory of one condition set.
 */
data class MatchConditions(
    val processName: String = "",
    var regionCode: String = "",
    val appName: String = "",
    val versionCode: Int = 0,
    val buildNo: String = "",
    val channelId: String = "",
    val brand: String = Build.BRAND,
    val romVersion: String = "",
    val customParams: MutableMap<String, String> = mutableMapOf(),
    val adg: Int = 0,
    val versionName: String = "",
    val resolutionWidth: Int = 0,
    val resolutionHeight: Int = 0
) {

    @get:JvmName("packageNameCondition")
    val package_name: String get() = appName
    val version_code: Int get() = versionCode
    val build_number: String get() = buildNo
    val channel_id: String get() = channelId
    val platform_brand: String get() = brand
    val platform_os_version: String get() = romVersion
    val platform_android_version: Int get() = Build.VERSION.SDK_INT
    val model: String get() = Build.MODEL
    val resolution_width: Int get() = resolutionWidth
    val resolution_height: Int get() = resolutionHeight

    /** 1 when the device runs a preview (beta) build of the system, else 0. */
    val preview: Int get() = if (Build.TYPE != "user" || Build.TAGS?.contains("test-keys") == true) 1 else 0

    /** The custom parameters sent with a request. */
    val map: Map<String, String> get() = customParams.toMap()

    fun getPackage_name(): String = appName

    /**
     * The conditions as a flat map, as used for statistics and retry reports: the fixed
     * dimensions first, then the custom parameters (a custom key never replaces a fixed one).
     */
    fun toMap(): Map<String, String> {
        val result = linkedMapOf(
            "processName" to processName,
            "regionCode" to regionCode,
            "appName" to appName,
            "versionCode" to versionCode.toString(),
            "versionName" to versionName,
            "buildNo" to buildNo,
            "channelId" to channelId,
            "brand" to brand,
            "romVersion" to romVersion,
            "adg" to adg.toString(),
            "resolution" to "${resolutionWidth}x$resolutionHeight"
        )
        customParams.forEach { (key, value) -> result.putIfAbsent(key, value) }
        return result
    }
}
