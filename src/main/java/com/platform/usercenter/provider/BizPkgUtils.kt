/*
 * Reports which packages from several fixed groups are installed on the device, with each found
 * package's name, version name, version code and a commit string read from its manifest metadata.
 * collectPackageInfos walks the groups in a set order and scans each group's array in listed
 * order. getPackageInfo returns null for a package that cannot be found, so the scan moves on to
 * the next candidate. buildCommitInfo combines two metadata values fetched through getAppMetaData.
 * Every lookup goes through the package manager of AppContext.context.
 */
package com.platform.usercenter.provider

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import com.jalrovik.app.AppContext
import com.jalrovik.appinfo.AppInfoUtil2
import com.jalrovik.log.Logger2

object BizPkgUtils {

	/**
	 * Each group is an ordered array built on first access; array order decides which package is
	 * reported when several packages of one group are installed.
	 */
	private val payMap by lazy {
		arrayOf("com.nearme.atlas", "com.oplus.pay", "com.jalrovik.atlas")
	}

	private val cloudMap by lazy {
		arrayOf("com.heytap.cloud", "com.color.cloud")
	}

	private val themeMap by lazy {
		arrayOf("com.heytap.themestore", "com.nearme.themestore", "com.nearme.themespace")
	}

	private val findMyPhoneMap by lazy {
		arrayOf("com.coloros.findmyphone")
	}

	private val memberMap by lazy {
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

	private val accountMap by lazy {
		arrayOf("com.oplus.account")
	}
	private val baiduEngineMap by lazy {
		arrayOf("com.color.uiengine","com.oplus.uiengine")
	}
	private val colorfulEngineMap by lazy {
		arrayOf("com.heytap.colorfulengine")
	}

	private val breathingScreenMap by lazy {
		arrayOf("com.coloros.aod","com.oplus.aod")
	}

	private val zhangkuEngineMap by lazy {
		arrayOf("com.ibimuyu.lockscreen.oppo.v2")
	}

	/**
	 * Joins the versionCommit and versionDate metadata values with an underscore. A missing bundle
	 * or key falls back to text naming the package, so for "a.b" with no metadata the result is
	 * "a.b commit fail_a.b date fail".
	 */
	private fun buildCommitInfo(pkg: String): String {
		val metaData = getAppMetaData(pkg)
		val versionCommit = metaData?.get("versionCommit") ?: "$pkg commit fail"
		val versionDate = metaData?.get("versionDate") ?: "$pkg date fail"
		return "${versionCommit}_${versionDate}"
	}

	/**
	 * Any exception, such as the package not being found, yields null without logging, and
	 * buildCommitInfo treats that like missing keys.
	 */
	private fun getAppMetaData(packageName: String): Bundle? {
		return try {
			val appInfo = AppContext.context.packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
			appInfo.metaData
		} catch (e: Exception) {
			null
		}
	}

	/**
	 * Flags 0 fetch only the basic package fields. A lookup failure is logged and mapped to null,
	 * which the callers treat as not installed.
	 */
	private fun getPackageInfo(pkg: String): PackageInfo? {
		val packageManager = AppContext.context.packageManager
		return try {
			packageManager.getPackageInfo(pkg, 0)
		} catch (throwable: Exception) {
			Logger2.error("BizPkgUtils", throwable)
			null
		}
	}

	// Only the first installed package of each group is reported.
	fun collectPackageInfos(): MutableMap<String, String> {
		// Each group writes four keys with a numeric suffix fixed per group (1 for pay, 3 for
		// cloud, 2 for theme, and so on), not by loop position. A group with no installed package
		// adds no keys, so an empty map means nothing was found.
		val result = mutableMapOf<String, String>()

		for (pkg in payMap) {
			val info = getPackageInfo(pkg) ?: continue
			result["p1"] = info.packageName
			// versionName may be null, so an empty string keeps every value non-null; the version
			// code is stored as decimal text.
			result["v1"] = info.versionName ?: ""
			result["c1"] = "${info.versionCode}"
			result["pay_commit_info"] = buildCommitInfo(pkg)

			break
		}

		for (pkg in cloudMap) {
			val info = getPackageInfo(pkg) ?: continue
			result["p3"] = info.packageName
			result["v3"] = info.versionName ?: ""
			result["c3"] = "${info.versionCode}"
			result["cloud_commit_info"] = buildCommitInfo(pkg)
			break
		}

		for (pkg in themeMap) {
			val info = getPackageInfo(pkg) ?: continue
			result["p2"] = info.packageName
			result["v2"] = info.versionName ?: ""
			result["c2"] = "${info.versionCode}"
			result["theme_commit_info"] = buildCommitInfo(pkg)
			break
		}

		for (pkg in findMyPhoneMap) {
			val info = getPackageInfo(pkg) ?: continue
			result["p4"] = info.packageName
			result["v4"] = info.versionName ?: ""
			result["c4"] = "${info.versionCode}"
			result["find_p_commit_info"] = buildCommitInfo(pkg)
			break
		}

		// In the member group only the running app's own package reads its metadata. When that
		// entry carries is_empty set to true, the package is skipped and the next candidate is
		// tried.
		val curPkg = AppContext.context.packageName
		for (pkg in memberMap) {
			val info = getPackageInfo(pkg) ?: continue
			//满足判空，并且是本应用时，再判断
			val metaData = if (curPkg == pkg) {
				AppInfoUtil2.getMetaData(AppContext.context, pkg)
			} else null
			// A missing bundle or key counts as not empty, so any other installed member package
			// is reported on the first match.
			val isEmpty = metaData?.getBoolean("is_empty", false) ?: false
			if (!isEmpty) {
				result["p5"] = info.packageName
				result["v5"] = info.versionName ?: ""
				result["c5"] = "${info.versionCode}"
				result["my_member_commit_info"] = buildCommitInfo(pkg)
				break
			}
		}

		for (pkg in accountMap) {
			val info = getPackageInfo(pkg) ?: continue
			result["p6"] = info.packageName
			result["v6"] = info.versionName ?: ""
			result["c6"] = "${info.versionCode}"
			result["account_app_commit_info"] = buildCommitInfo(pkg)
			break
		}
		for (pkg in baiduEngineMap) {
			val info = getPackageInfo(pkg) ?: continue
			result["p7"] = info.packageName
			result["v7"] = info.versionName ?: ""
			result["c7"] = "${info.versionCode}"
			result["baidu_commit_info"] = buildCommitInfo(pkg)
			break
		}
		for (pkg in colorfulEngineMap) {
			val info = getPackageInfo(pkg) ?: continue
			result["p8"] = info.packageName
			result["v8"] = info.versionName ?: ""
			result["c8"] = "${info.versionCode}"
			result["colorful_commit_info"] = buildCommitInfo(pkg)
			break
		}
		for (pkg in breathingScreenMap) {
			val info = getPackageInfo(pkg) ?: continue
			result["p9"] = info.packageName
			result["v9"] = info.versionName ?: ""
			result["c9"] = "${info.versionCode}"
			result["breathingScreen_commit_info"] = buildCommitInfo(pkg)
			break
		}
		for (pkg in zhangkuEngineMap) {
			val info = getPackageInfo(pkg) ?: continue
			result["p10"] = info.packageName
			result["v10"] = info.versionName ?: ""
			result["c10"] = "${info.versionCode}"
			result["zhangku_app_commit_info"] = buildCommitInfo(pkg)
			break
		}
		return result
	}

}
