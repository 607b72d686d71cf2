/*
 * Builds an ordered map describing which related apps are installed, for a report. Each group has
 * a list of candidate package names, tried in priority order. For the first installed package in a
 * group, it writes that app's package name, version name and version code, plus a group-specific
 * commit_info entry read from the app's provider bundle. Groups are visited in a fixed sequence,
 * and the LinkedHashMap keeps that insertion order. getPackageInfo turns lookup failures into
 * null, so apps that are not installed are simply skipped.
 */
package com.platform.account.sign.refresh.support

import android.content.Context
import android.content.pm.PackageInfo

import com.jalrovik.log.Logger2
import com.jalrovik.account.id.AcProviderBundleReader
import com.jalrovik.crypto.XorStrings
import com.jalrovik.cloud.CloudConstants

internal object DcsReportHelper {

    /**
     * Each candidate list is built lazily on first use. Array order is priority order, because the
     * loops below stop at the first installed package.
     */
    private val payPackages by lazy {
        arrayOf(
                "com.nearme.atlas",
                "com.oplus.pay",
                "com.jalrovik.atlas")
    }

    private val cloudPackages by lazy {
        arrayOf(
                "com.heytap.cloud",
                "com.color.cloud")
    }

    private val themePackages by lazy {
        arrayOf(
                "com.heytap.themestore",
                "com.nearme.themestore",
                "com.nearme.themespace"
        )
    }

    private val findMyPackages by lazy {
        arrayOf(CloudConstants.FIND_PHONE_PACKAGE)
    }

    private val memberPackages by lazy {
        arrayOf(
                "com.oppo.usercenter",
                "com.oplus.member",
                "com.heytap.member",
                "com.oneplus.member",
                "com.oplus.vip",
                "com.heytap.usercenter",
                "com.heytap.vip"
        )
    }

    private val accountPackages by lazy {
        arrayOf("com.oplus.account")
    }

    private val baiduPackages by lazy {
        arrayOf(
            "com.color.uiengine", "com.oplus.uiengine")
    }

    private val colorfulPackages by lazy {
        arrayOf("com.heytap.colorfulengine")
    }

    private val breathingScreenPackages by lazy {
        arrayOf("","")
    }

    private val zhangkuPackages by lazy {
        arrayOf("")
    }

    /**
     * Walks the groups one after another, and each loop follows the same pattern. Uninstalled
     * candidates are skipped, and the loop breaks after the first hit. As a result, each group
     * contributes at most one app, and a group with no installed candidate adds nothing.
     */
    fun buildReportMap(context: Context): LinkedHashMap<String, String> {
        val dcsMap = LinkedHashMap<String, String>()
        // 支付
        for (item in payPackages) {
            // The elvis `continue` moves on to the next candidate when getPackageInfo returns
            // null. For example, if com.nearme.atlas is absent but com.oplus.pay is present,
            // com.oplus.pay is the one reported.
            val pkgInfo = getPackageInfo(context, item) ?: continue
            dcsMap[""] = pkgInfo.packageName
            dcsMap[""] = "${pkgInfo.versionName}"
            dcsMap[""] = "${pkgInfo.versionCode}"
            dcsMap["pay_commit_info"] = getCommitInfo(context, item)
            break
        }
        // 云模块
        for (item in cloudPackages) {
            val pkgInfo = getPackageInfo(context, item) ?: continue
            dcsMap[""] = pkgInfo.packageName
            dcsMap[""] = "${pkgInfo.versionName}"
            dcsMap[""] = "${pkgInfo.versionCode}"
            dcsMap["cloud_commit_info"] = getCommitInfo(context, item)
            break
        }
        // 主题模块
        for (item in themePackages) {
            val pkgInfo = getPackageInfo(context, item) ?: continue
            dcsMap[""] = pkgInfo.packageName
            dcsMap[""] = "${pkgInfo.versionName}"
            dcsMap[""] = "${pkgInfo.versionCode}"
            dcsMap["theme_commit_info"] = getCommitInfo(context, item)
            break
        }
        // 查找手机模块
        for (item in findMyPackages) {
            val pkgInfo = getPackageInfo(context, item) ?: continue
            dcsMap[""] = pkgInfo.packageName
            dcsMap[""] = "${pkgInfo.versionName}"
            dcsMap[""] = "${pkgInfo.versionCode}"
            dcsMap["find_p_commit_info"] = getCommitInfo(context, item)
            break
        }
        // 我的-  members
        val checkedMemberPackage = XorStrings.xorDecode("")
        for (item in memberPackages) {
            val pkgInfo = getPackageInfo(context, item) ?: continue
            val bundle = if (item == checkedMemberPackage) {
                AcProviderBundleReader.readBundle(context, item)
            } else {
                null
            }
            // A candidate is accepted unless its bundle explicitly holds is_empty = true. A null
            // bundle or a missing key counts as accepted. So an unchecked member package is
            // reported as soon as it is installed. The checked package is passed over when it
            // reports is_empty = true, and the loop then tries the next candidate.
            if (bundle?.getBoolean("is_empty", false) != true) {
                dcsMap[""] = pkgInfo.packageName
                dcsMap[""] = "${pkgInfo.versionName}"
                dcsMap[""] = "${pkgInfo.versionCode}"
                dcsMap["my_member_commit_info"] =
                        getCommitInfo(context, item)
                break
            }
        }
        // 账号中心
        for (item in accountPackages) {
            val pkgInfo = getPackageInfo(context, item) ?: continue
            dcsMap[""] = pkgInfo.packageName
            dcsMap[""] = "${pkgInfo.versionName}"
            dcsMap[""] = "${pkgInfo.versionCode}"
            dcsMap["account_app_commit_info"] = getCommitInfo(context, item)
            break
        }
        // 私人定制模块(uiengine)
        for (item in baiduPackages) {
            val pkgInfo = getPackageInfo(context, item) ?: continue
            dcsMap[""] = pkgInfo.packageName
            dcsMap[""] = "${pkgInfo.versionName}"
            dcsMap[""] = "${pkgInfo.versionCode}"
            dcsMap["baidu_commit_info"] = getCommitInfo(context, item)
            break
        }
        // 私人定制模块(colorful-engine)
        for (item in colorfulPackages) {
            val pkgInfo = getPackageInfo(context, item) ?: continue
            dcsMap[""] = pkgInfo.packageName
            dcsMap[""] = "${pkgInfo.versionName}"
            dcsMap[""] = "${pkgInfo.versionCode}"
            dcsMap["colorful_commit_info"] = getCommitInfo(context, item)
            break
        }
        // 私人定制模块(breathingScreen)
        for (item in breathingScreenPackages) {
            val pkgInfo = getPackageInfo(context, item) ?: continue
            dcsMap[""] = pkgInfo.packageName
            dcsMap[""] = "${pkgInfo.versionName}"
            dcsMap[""] = "${pkgInfo.versionCode}"
            dcsMap["breathingScreen_commit_info"] = getCommitInfo(context, item)
            break
        }
        // zhangku
        for (item in zhangkuPackages) {
            val pkgInfo = getPackageInfo(context, item) ?: continue
            dcsMap[""] = pkgInfo.packageName
            dcsMap[""] = "${pkgInfo.versionName}"
            dcsMap[""] = "${pkgInfo.versionCode}"
            dcsMap["zhangku_app_commit_info"] = getCommitInfo(context, item)
            break
        }
        // Holds entries only for groups where some candidate was found installed, and is empty if
        // none were.
        return dcsMap
    }

    /**
     * Returns "<versionCommit>_<versionDate>" from the package's provider bundle, substituting a
     * fallback text for each missing value. For example, with versionCommit "abc" present and no
     * versionDate, the result is "abc_<provider> date fail". If the bundle itself is null, both
     * fallbacks are joined.
     */
    private fun getCommitInfo(context: Context, provider: String): String {
        val commitInfo =
                AcProviderBundleReader.readBundle(
                        context, provider
                )?.run {
                    // Bundle.get returns Any?, so non-string values are rendered through string
                    // interpolation.
                    val versionCommit = get("versionCommit") ?: "$provider commit fail"
                    val versionDate = get("versionDate") ?: "$provider date fail"
                    return@run "${versionCommit}_${versionDate}"
                } ?: "$provider commit fail_$provider date fail"
        return commitInfo
    }

    /**
     * 获取应用包信息
     */
    private fun getPackageInfo(context: Context, pkg: String): PackageInfo? {
        val pm = context.packageManager
        return try {
            // Flags 0 requests no extra package details. Only the name and version fields read
            // above are needed.
            pm.getPackageInfo(pkg, 0)
        } catch (e: Exception) {
            // Any exception, such as the package not being installed, is logged and mapped to
            // null. The caller treats this as "not present", so no lookup failure stops the report
            // from being built.
            Logger2.e("BizPkgUtils", e)
            null
        }
    }
}
