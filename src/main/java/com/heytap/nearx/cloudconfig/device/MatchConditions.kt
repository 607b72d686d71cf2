package com.heytap.nearx.cloudconfig.device

import android.os.Build

/**
 * The conditions a config is matched against on the server: process, region, app, build, channel,
 * brand, control code and ROM version, plus the app's own custom parameters. [toString] is stable
 * for equal conditions, so its md5 names the local config directory of one condition set.
 */
data class MatchConditions(
    val processName: String = "",
    var regionCode: String = "",
    val packageName: String = "",
    val productVersion: Int = 0,
    val buildVersion: String = "",
    val channelId: String = "",
    val brand: String = Build.BRAND,
    val curControlCode: Int = 0,
    val romVersion: String = "",
    val customParams: MutableMap<String, String> = mutableMapOf()
) {

    fun getPackage_name(): String = packageName

    /**
     * The conditions as a flat map, as used for statistics and retry reports: the fixed
     * dimensions first, then the custom parameters (a custom key never replaces a fixed one).
     */
    fun toMap(): Map<String, String> {
        val map = linkedMapOf(
            "processName" to processName,
            "regionCode" to regionCode,
            "packageName" to packageName,
            "productVersion" to productVersion.toString(),
            "buildVersion" to buildVersion,
            "channelId" to channelId,
            "brand" to brand,
            "curControlCode" to curControlCode.toString(),
            "romVersion" to romVersion
        )
        customParams.forEach { (key, value) -> map.putIfAbsent(key, value) }
        return map
    }

    /**
     * The system condition of a check-update request. [dimen] is the set of optional dimensions
     * the app asked for (CloudConfigCtrl.notifyConditionDimenChanged): [DIMEN_MODEL] adds the
     * device model, [DIMEN_PREVIEW] asks for preview (grey) configs.
     */
    fun requestConditions(dimen: Int): RequestConditions = RequestConditions(
        regionCode = regionCode,
        package_name = packageName,
        version_code = productVersion,
        build_number = buildVersion,
        channel_id = channelId,
        platform_brand = brand,
        platform_android_version = Build.VERSION.SDK_INT,
        platform_os_version = romVersion,
        model = if (dimen and DIMEN_MODEL != 0) Build.MODEL else null,
        adg = curControlCode,
        preview = if (dimen and DIMEN_PREVIEW != 0) 1 else 0,
        map = customParams.toMap()
    )

    /** Request-side view of the conditions, one field per SystemCondition field. */
    data class RequestConditions(
        val regionCode: String,
        val package_name: String,
        val version_code: Int,
        val build_number: String,
        val channel_id: String,
        val platform_brand: String,
        val platform_android_version: Int,
        val platform_os_version: String,
        val model: String?,
        val adg: Int,
        val preview: Int,
        val map: Map<String, String>
    )

    companion object {
        const val DIMEN_MODEL = 1
        const val DIMEN_PREVIEW = 2
    }
}
