/*
 * Collects device, OS, app and identity values for tracking from Build fields, system properties,
 * platform services, stored preferences and GlobalConfigHelper. Plain vals are computed once when
 * the object is first touched, in declaration order, so later values such as platForm and
 * phoneBrand can read earlier ones. The `by lazy` values run their block on first access and then
 * cache the result. Custom getters and the functions recompute on every call, so they reflect
 * later changes to apkBuildInfo, permissions or locale.
 */
package com.heytap.nearx.track.internal.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import android.os.UserManager
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.heytap.nearx.cloudconfig.device.SystemPropertyReflect
import com.heytap.nearx.track.internal.common.Constants
import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper
import com.heytap.nearx.track.internal.extension.getStackMsg
import com.heytap.nearx.track.internal.extension.logger
import com.heytap.nearx.track.internal.storage.SharePreHelper
import java.util.Locale
import java.util.UUID
import java.util.regex.Pattern

@SuppressLint("DefaultLocale")
object PhoneMsgUtil {

    private const val TAG = "PhoneMsgUtil"
    /**
     * Read once during object initialization, so GlobalConfigHelper.application must already be
     * set before any member is accessed; isBrandOne and androidId use it during that same
     * initialization.
     */
    internal val context: Application = GlobalConfigHelper.application

    /**
     * The pattern is anchored, so find() behaves like a full match: two letters from {M,T}, then
     * 0–10 alphanumerics. For example "MT6765" and "TM12" match, while "MT" followed by 11
     * characters does not.
     */
    private val MTK_PATTERN = Pattern.compile("^[MT]{2}[a-zA-Z0-9]{0,10}$")

    private const val STATISTICS_PLATFORM_QUALCOMM = 2

    private const val STATISTICS_PLATFORM_MTK = 1


    /**
     * Uppercased with the default locale (see the DefaultLocale suppression); "0" is the
     * placeholder when Build.MODEL is empty.
     */
    val model: String = if (Build.MODEL.isNotEmpty()) {
        Build.MODEL.toUpperCase()
    } else {
        logger.w(TAG, "No MODEL.")
        "0"
    }


    /**
     * 获取主板信息
     */
    val board: String = if (Build.BOARD.isNotEmpty()) {
        // Unlike model and hardware, an empty board falls back to "" rather than "0".
        Build.BOARD.toUpperCase()
    } else {
        logger.w(TAG, "No BOARD.")
        ""
    }


    val hardware: String = if (Build.HARDWARE.isNotEmpty()) {
        Build.HARDWARE.toUpperCase()
    } else {
        logger.w(TAG, "No HARDWARE INFO.")
        "0"
    }


    /**
     * platform derived from hardware: qualcomm, mtk or 0 for others
     */
    val platForm: Int = run {
        // Relies on hardware being declared above, since property initializers run top-down.
        // "QCOM" gives STATISTICS_PLATFORM_QUALCOMM (2), "MT6765" gives STATISTICS_PLATFORM_MTK
        // (1), "ABC123" gives 0.
        val hardWareInfo = this
            .hardware
        when {
            "QCOM" == hardWareInfo -> STATISTICS_PLATFORM_QUALCOMM
            MTK_PATTERN.matcher(hardWareInfo).find() -> STATISTICS_PLATFORM_MTK
            else -> 0
        }
    }


    /**
     * 获取手机的系统版本号
     */
    val androidSDKVersion: Int = Build.VERSION.SDK_INT


    /**
     * rom version property, falling back to android.os.Build#VERSION.RELEASE;
     * null if the property is absent
     */
    val osVersion: String? =
        SystemPropertyReflect.get(Constants.ThreeBrandBase64Code.INSTANCE.getROM_VERSION())?.let { version ->
            if (TextUtils.isEmpty(version) || "0".equals(version, ignoreCase = true)) {
                // Reached only when the property exists but is empty or "0". If
                // SystemPropertyReflect.get returns null, the let block is skipped and osVersion
                // stays null. For a property value "0" and RELEASE "13", the result is "13".
                if (Build.VERSION.RELEASE.isNotEmpty()) {
                    Build.VERSION.RELEASE.toUpperCase()
                } else {
                    logger.w(TAG, "No OS VERSION.")
                    "0"
                }
            } else {
                version
            }
        }


    /**
     * The two-argument get supplies "" as the default, so romVersion is non-null.
     */
    val romVersion: String = SystemPropertyReflect.get("ro.build.display.id", "")

    /**
     * Build#android.os.Build.VERSION.RELEASE
     *
     */
    val androidVersion: String = Build.VERSION.RELEASE


    /**
     * Raw brand string; the flags below compare it ignoring case.
     */
    private val buildBrand: String = Build.BRAND

    /**
     * "" when the sub-brand property is absent, so only buildBrand can make isBrandR true in that
     * case.
     */
    private val subBrand: String = SystemPropertyReflect.get("ro.product.brand.sub", "")


    val isBrandO: Boolean = !TextUtils.isEmpty(buildBrand) && buildBrand.equals(
        Constants.ThreeBrandBase64Code.INSTANCE.getBRAND_O(), true
    )

    /**
     * && binds tighter than ||, so this is true when either subBrand or buildBrand equals BRAND_R,
     * ignoring case.
     */
    val isBrandR: Boolean = !TextUtils.isEmpty(subBrand) && subBrand.equals(
        Constants.ThreeBrandBase64Code.INSTANCE.getBRAND_R(),
        true
    ) || !TextUtils.isEmpty(buildBrand) && buildBrand.equals(
        Constants.ThreeBrandBase64Code.INSTANCE.getBRAND_R(), true
    )

    /**
     * True on a brand match, or on API 24+ when the system feature is present. Any Throwable from
     * hasSystemFeature is logged and counted as false.
     */
    val isBrandOne: Boolean = !TextUtils.isEmpty(buildBrand) && buildBrand.equals(
        Constants.ThreeBrandBase64Code.INSTANCE.getBRAND_ONE(), true
    ) || androidSDKVersion >= 24 && try {
        context.packageManager.hasSystemFeature(Constants.ThreeBrandBase64Code.INSTANCE.getONE_LABEL_PROPERTIES())
    } catch (e: Throwable) {
        logger.e(TAG, "hasSystemFeature error = [${getStackMsg(e)}]")
        false
    }

    /**
     * get phone brand
     */
    val phoneBrand: String = if (isBrandOne) {
        // The checks run in the order One, R, O, so a device matching several flags gets the first
        // one. The returned value is the constant's own casing, not Build.BRAND's.
        Constants.ThreeBrandBase64Code.INSTANCE.getBRAND_ONE()
    } else if (isBrandR) {
        Constants.ThreeBrandBase64Code.INSTANCE.getBRAND_R()
    } else if (isBrandO) {
        Constants.ThreeBrandBase64Code.INSTANCE.getBRAND_O()
    } else {
        buildBrand
    }


    /**
     * get android_id
     *
     * @return Android_id
     */
    val androidId: String? = Settings.System.getString(context.contentResolver, Settings.System.ANDROID_ID)


    /**
     * Returns the network operator name only when READ_PHONE_STATE is granted and the service
     * exists. Otherwise, or on any Exception, it returns "". Only getOperatorId calls it.
     */
    private fun getOperator(context: Context): String {
        var opetator = ""
        try {
            if (context.packageManager.checkPermission(
                    Manifest.permission.READ_PHONE_STATE,
                    context.packageName
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                val telephonyManager = context
                    .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                if (telephonyManager != null) {
                    val networkOperatorName = telephonyManager.networkOperatorName
                    if (networkOperatorName != null) {
                        opetator = networkOperatorName
                    }
                }
            }
        } catch (e: Exception) {
            logger.e(TAG, getStackMsg(e))
        }

        return opetator
    }


    /**
     * get versionCode
     */
    val versionCode: Int by lazy {

        // Falls back to 0 if the package is not found. Only NameNotFoundException is caught, so
        // other exceptions propagate out of the lazy block.
        var versionCode = 0
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // toInt() keeps only the low 32 bits of longVersionCode.
                packageInfo.longVersionCode.toInt()
            } else {
                @Suppress("DEPRECATION")
                packageInfo.versionCode
            }

        } catch (e: PackageManager.NameNotFoundException) {
            logger.e(TAG, getStackMsg(e))

        }

        return@lazy versionCode

    }


    /**
     * The initializer object runs once on first access, and the value is cached after that.
     */
    val versionName: String by lazy(PhoneMsgUtilVersionNameClosure2)

    val appName: String by lazy {
        try {
            val packageManager = context.packageManager
            val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            // Yields "" when applicationInfo is null or the package lookup fails.
            packageInfo.applicationInfo?.loadLabel(packageManager)?.toString() ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            logger.e(TAG, getStackMsg(e))
            ""
        }
    }


    /**
     * local id from apk build info
     */
    val localId: String? = GlobalConfigHelper.apkBuildInfo?.localIdFromSD


    /**
     * app_uuid, generated and stored on first run
     */
    val appUuid: String by lazy {
        // On a miss, generates a random UUID and writes it under the same "app_uuid" key, so the
        // next lookup of that key finds it. Within the process the lazy delegate caches the value
        // anyway.
        SharePreHelper.trackSp
            .getString("app_uuid", null) ?: UUID.randomUUID().toString().also {
            SharePreHelper.trackSp
                .apply("app_uuid", it)
        }
    }


    /**
     * serial number of the current user from UserManager
     */
    val multiDeviceSn: String by lazy {

        // Holds the current user's serial number as a decimal string, or "" when UserManager is
        // unavailable or the call throws.
        var multiDeviceForSystemProperties = ""
        try {
            val manager = context.getSystemService(Context.USER_SERVICE) as? UserManager
            if (manager != null) {
                multiDeviceForSystemProperties =
                    manager.getSerialNumberForUser(Process.myUserHandle()).toString()
            }
        } catch (e: Exception) {
            logger.e(TAG, getStackMsg(e))
        }

        multiDeviceForSystemProperties
    }


    /**
     * serial number from the ro.serialno system property
     */
    val sn: String = SystemPropertyReflect.get("ro.serialno") ?: ""


    fun getRegionCode(): String {
        val locale: Locale
        // From API N the first entry of the locale list is used; earlier versions use the single
        // deprecated locale. country may be "" for a locale without a region.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            locale =
                GlobalConfigHelper.application.resources.configuration.locales[0]
        } else {
            @Suppress("DEPRECATION")
            locale = GlobalConfigHelper.application.resources.configuration.locale
        }
        return locale.country
    }

    /**
     * get app clientId, null if absent
     */
    val clientId: String?
        get() {
            // Evaluated on every access, so it is null whenever apkBuildInfo or its clientId is
            // null.
            return GlobalConfigHelper.apkBuildInfo?.clientId
        }


    /**
     * get DUID (vaid), null if absent
     */
    val DUID: String?
        get() = GlobalConfigHelper.apkBuildInfo?.openId?.vaid


    /**
     * get GUID (udid), null if absent
     */
    val GUID: String?
        get() = GlobalConfigHelper.apkBuildInfo?.openId?.udid


    /**
     * get OUID (oaid), null if absent
     */
    val OUID: String?
        get() = GlobalConfigHelper.apkBuildInfo?.openId?.oaid


    /**
     * get operation
     */
    val operation: String
        get() {
            // Returns telephony's networkOperator (numeric MCC+MNC) only with READ_PHONE_STATE
            // granted. A missing permission, missing service or any Throwable gives "".
            try {
                if (context.packageManager.checkPermission(
                        Manifest.permission.READ_PHONE_STATE,
                        context.packageName
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    val telephonyManager = context
                        .getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
                    if (telephonyManager != null) {
                        val networkOperator = telephonyManager.networkOperator
                        if (networkOperator != null) {
                            return networkOperator
                        }
                    }
                }
            } catch (e: Throwable) {
                logger.e(TAG, "operation obtain error=[${getStackMsg(e)}]")
            }

            return ""
        }

    /**
     * get operator id from the network operator name
     *
     * @param context
     * @return operator id, 99 if unknown
     */
    fun getOperatorId(context: Context): Int {
        // Lowercases the name, then matches exactly with no trimming. "China Mobile" becomes
        // "china mobile" and gives 0; "CMCC " with a trailing space gives 99. A missing permission
        // yields "", which also gives 99.
        val operator = getOperator(context).toLowerCase()
        return when (operator) {
            "cmcc" -> 0
            "chinamobile" -> 0
            "china mobile" -> 0
            "chinaunicom" -> 1
            "china unicom" -> 1
            "chinanet" -> 2
            "china net" -> 2
            "\u4e2d\u56fd\u7535\u4fe1" -> 2
            "\u4e2d\u56fd\u79fb\u52a8" -> 0
            "\u4e2d\u56fd\u8054\u901a" -> 1
            else -> 99
        }
    }


    /**
     * get region
     *
     */

    val region: String
        get() {
            // A blank configured region such as "  " trims to "" and falls back to the locale's
            // country code.
            var region = GlobalConfigHelper.apkBuildInfo?.region?.trim()?.toString() ?: ""
            if (TextUtils.isEmpty(region)) {
                region = getRegionCode()
            }
            return region

        }

    /**
     * Read on every access; null when apkBuildInfo or its ssoid is absent.
     */
    val SSOID: String?
        get() = GlobalConfigHelper.apkBuildInfo?.ssoid


}
