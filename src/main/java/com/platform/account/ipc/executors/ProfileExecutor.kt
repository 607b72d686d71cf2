/*
 * Serves a cross-process request for the signed-in account's profile and keeps per-caller usage
 * counters beside it. execute first restores the shared counter map from preferences when memory
 * is empty, then bumps the caller's enter count. It resolves the profile from the token, the local
 * user-info row or, failing that, a network request, and sends JSON or an error code to the
 * ResultReceiver. On success it bumps the success count and checks whether the cache window has
 * elapsed; if so it schedules a background task, uploads every counter and clears them.
 */
package com.platform.account.ipc.executors

import android.content.Context
import android.os.Bundle
import android.os.ResultReceiver
import android.text.TextUtils
import com.jalrovik.acutil.SettingUtil
import com.jalrovik.module.AccountModule
import com.jalrovik.executor2.IpcExecutor
import com.jalrovik.log.Logger
import com.jalrovik.userinfo.AcNetRequestHelper
import com.jalrovik.prefs.PreferenceUtils
import com.jalrovik.report.AcErrorReporter
import com.alibaba.android.arouter.launcher.ARouter
import com.jalrovik.statistics.StatisticsTracker
import com.jalrovik.tasks.TaskRunnable
import com.jalrovik.push.AcPushRegistry
import com.jalrovik.token2.TokenInvalidInterceptor
import com.jalrovik.util.JsonUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.platform.account.api.ICoreProvider
import com.platform.account.base.data.AcSourceInfo
import com.platform.account.db.token.AcTokenDbManager
import com.platform.account.db.token.table.AcAccountToken
import com.platform.account.db.userinfo.AcUserInfoDbManager
import com.platform.account.db.userinfo.table.AcUserInfo
import com.platform.account.ipc.beans.ProfileStaticsEvent
import com.platform.account.ipc.beans.UserInfoSyncConfig
import com.platform.account.userinfo.manager.AcUserInfoManager
import com.platform.account.userinfo.manager.AcUserinfoManagerTrace
import com.platform.account.support.net.bean.AcApiResponse
import com.platform.account.support.newnet.bean.AcNetResponse
import com.platform.usercenter.account.ams.ipc.AcAccountInfo
import com.platform.usercenter.account.ams.ipc.AcBasicInfoBean
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

class ProfileExecutor : IpcExecutor {

    /**
     * Exposes the companion's lazily built map so the counters are shared by every executor
     * instance in the process.
     */
    object StaticsMapHolder {
        @JvmStatic
        val bizMap: ConcurrentHashMap<String, ProfileStaticsEvent>
            get() = bizkMap
    }

    companion object {

        /**
         * Keyed by bizAppId concatenated with pkgName; a ConcurrentHashMap because concurrent IPC
         * calls may update it.
         */
        private val bizkMap by lazy {
            ConcurrentHashMap<String, ProfileStaticsEvent>()
        }

        private val coreProvider by lazy {
            ARouter.getInstance().build("/acDataCenter/DataCenterProvider").navigation() as ICoreProvider
        }

        /**
         * 获取缓存时长
         */
        private fun resolveCacheTime(context: Context): Long {
            val cacheKey = "USER_INFO_LOCAL_CACHE_TIME"
            val cacheTime: Long
            if (context.getSharedPreferences("account_sp", Context.MODE_PRIVATE).contains(cacheKey)) {
                cacheTime =
                    PreferenceUtils.readPreference(context.getSharedPreferences("account_sp", Context.MODE_PRIVATE), cacheKey, -1L) as Long
            } else {
                //单位毫秒, 1天到2天间随机时间
                cacheTime = (Math.random() * 86400000L).toLong() + 86400000L
                PreferenceUtils.putPreference(context, cacheKey, cacheTime)
            }
            return cacheTime
        }
    }

    override fun execute(
        context: Context,
        basicInfo: AcBasicInfoBean,
        method: String?,
        version: String?,
        callback: ResultReceiver
    ) {
        // Only an empty map is refilled, so entries already counted in memory are never
        // overwritten by the stored JSON. A parse failure is logged and leaves the map empty.
        if (StaticsMapHolder.bizMap.isEmpty()) {
            val jsonString = PreferenceUtils.readPreference(PreferenceUtils.getPrefs(context), "USERINFO_PROFILE_STATICS_KEY", "") as String
            if (!TextUtils.isEmpty(jsonString)) {
                try {
                    val resultMap: ConcurrentHashMap<String, ProfileStaticsEvent> = Gson().fromJson(
                        jsonString, object : TypeToken<ConcurrentHashMap<String, ProfileStaticsEvent>>() {}.type
                        )
                    StaticsMapHolder.bizMap.putAll(resultMap)
                } catch (exception: Exception) {
                    Logger.error("ProfileExecutor", "transform json to map fail, msg = " + exception.message)
                }
            }
        }

        // The key is the plain concatenation of the two fields; bizAppId "A1" with pkgName "com.x"
        // gives "A1com.x".
        var profileStaticsEvent: ProfileStaticsEvent? = StaticsMapHolder.bizMap.get(basicInfo.bizAppId.plus(basicInfo.pkgName))
        if (profileStaticsEvent == null) {
            profileStaticsEvent = ProfileStaticsEvent(basicInfo.bizAppId, basicInfo.bizAppKey, 0, 0, basicInfo.pkgName)
            // putIfAbsent returns the entry another thread inserted first, if any. Both callers
            // then count on the same object and neither increment is lost.
            profileStaticsEvent = StaticsMapHolder.bizMap.putIfAbsent(basicInfo.bizAppId.plus(basicInfo.pkgName), profileStaticsEvent) ?: profileStaticsEvent
        }
        profileStaticsEvent.enterContAdd()
        // The whole map is re-serialised after each increment, so the stored copy matches memory
        // after every call.
        PreferenceUtils.putPreference(context, "USERINFO_PROFILE_STATICS_KEY", JsonUtils.toJson(StaticsMapHolder.bizMap))

        val sourceInfo = AcSourceInfo(basicInfo.pkgName, basicInfo.pkgVersion, basicInfo.bizAppId, basicInfo.bizAppKey, method)
        val tracker = StatisticsTracker.Holder.INSTANCE
        val startMap = HashMap<String, String?>(5)
        startMap["method_id"] = "get_account_info_start"
        startMap["log_tag"] = "ac_userinfo_manager"
        startMap["event_id"] = "get_account_info"
        startMap["type"] = "background"
        startMap["method"] = "start"
        tracker.trackEvent(sourceInfo, null, Collections.unmodifiableMap(startMap))
        Logger.debug("AcUserInfoManager", "start getAccountInfo")
        val token: AcAccountToken? = AcTokenDbManager.queryAccountToken()
        //本地用户信息缺失时从网络获取
        val userInfo: AcApiResponse<AcAccountInfo?> = run {
            if (token == null) {
                Logger.warn("AcUserInfoManager", "getAccountInfo AcAccountInfo is null")
                tracker.trackEvent(sourceInfo, null, AcUserinfoManagerTrace.getAccountInfoError("-319003", "AcAccountInfo is null"))
                return@run AcApiResponse.createError(-319003, "AcAccountInfo is null")
            }
            if (TextUtils.isEmpty(token.ssoid)) {
                Logger.warn("AcUserInfoManager", "getAccountInfo AcAccountInfo.ssoid is null")
                tracker.trackEvent(sourceInfo, null, AcUserinfoManagerTrace.getAccountInfoError("-319011", "ssoid is null"))
                return@run AcApiResponse.createError(-319011, "ssoid is null")
            }
            // A row that exists but has an empty status counts as missing and falls through to the
            // network path.
            var acUserInfo: AcUserInfo? = AcUserInfoDbManager.queryUserInfo(token.ssoid)
            if (acUserInfo == null || TextUtils.isEmpty(acUserInfo.status)) {
                val errorMsg = "acUserInfo == null is " + (acUserInfo == null) + "or acUserInfo.getStatus() is null"
                Logger.warn("AcUserInfoManager", errorMsg)
                tracker.trackEvent(sourceInfo, null, AcUserinfoManagerTrace.getAccountInfoError("-320002", errorMsg))
                // A token whose loginStatus is "-1" is answered with 4043 without a network
                // request.
                if ("-1" == token.loginStatus) {
                    Logger.warn("AcUserInfoManager", "getAccountInfo AcAccountToken is invalid")
                    tracker.trackEvent(sourceInfo, null, AcUserinfoManagerTrace.getAccountInfoError("4043", "AcAccountToken is invalid"))
                    return@run AcApiResponse.createError(4043, "AcAccountToken is invalid")
                }
                val netResponse: AcNetResponse<AcUserInfo, Any> = AcNetRequestHelper.requestUserInfo(sourceInfo, "biz_getAccountInfo")
                // The message is empty when the response carries no error object, so the tracked
                // map never holds a null message.
                val errorMessage = if (netResponse.error != null) netResponse.error.message else ""
                val errorCode = "${netResponse.code}"
                val networkMap = HashMap<String, String?>(6)
                networkMap["method_id"] = "get_account_info_network"
                networkMap["log_tag"] = "ac_userinfo_manager"
                networkMap["event_id"] = "get_account_info"
                networkMap["type"] = "network"
                networkMap["error_code"] = errorCode
                networkMap["error_msg"] = errorMessage
                tracker.trackEvent(sourceInfo, null, Collections.unmodifiableMap(networkMap))
                // The failure keeps the network code, so a token-invalid code from the server can
                // reach the check in the else branch at the end.
                if (!netResponse.isSuccess) {
                    Logger.warn("AcUserInfoManager", "getAccountInfo response is error code=" + netResponse.code)
                    // On failure, the message is taken from the error when one is attached.
                    return@run AcApiResponse.createError(netResponse.code, errorMessage)
                }
                acUserInfo = netResponse.data
            }
            // Both paths, the local row and the network result, meet here and are converted into
            // the IPC account bean.
            val accountInfo = AcUserInfoManager.getInstance().transfer2IpcAccountInfo(acUserInfo)
            Logger.debug("AcUserInfoManager", "getAccountInfo, update settings userinfo hash ")
            // Stores the bean's hashCode under a system setting key.
            SettingUtil.putSystemValue(accountInfo.hashCode(), "USERCENTER_ACCOUNT_USERINFO_HASH")
            Logger.debug("AcUserInfoManager", "end getAccountInfo")
            val endMap = HashMap<String, String?>(5)
            endMap["method_id"] = "get_account_info_end"
            endMap["log_tag"] = "ac_userinfo_manager"
            endMap["event_id"] = "get_account_info"
            endMap["type"] = "background"
            endMap["method"] = "end"
            tracker.trackEvent(sourceInfo, null, Collections.unmodifiableMap(endMap))
            AcApiResponse.createSucceed(accountInfo)
        }
        if (userInfo.isSuccess) {
            val data = userInfo.data!!
            // Shadows the parameter, so the preference writes below go through the application
            // context.
            val context = context.applicationContext
            Logger.debug("ProfileExecutor", "get user info success!")
            val resultStr = JsonUtils.toJson(data)
            val resultBundle = Bundle()
            resultBundle.putString("KEY_RESULT", resultStr)
            // The reply is sent before the counter and expiry work, so that work does not delay
            // the caller.
            AcErrorReporter.sendSuccess(callback, resultBundle)
            profileStaticsEvent.successCountAdd()
            PreferenceUtils.putPreference(context, "USERINFO_PROFILE_STATICS_KEY", JsonUtils.toJson(StaticsMapHolder.bizMap))
            // When the remote "UserInfoSyncConfig" JSON is present and parses with a
            // cacheDuration, that value sets the window. When it does not parse, or cacheDuration
            // is null, the stored or drawn local value is used.
            val configJson = AccountModule.PassiveUnbindApi.INSTANCE.getConfig(String::class.java, "", "UserInfoSyncConfig") as String?
            val lastRequestTime = PreferenceUtils.readPreference(PreferenceUtils.getPrefs(context),
                "USER_INFO_LAST_REQUEST_TIME", System.currentTimeMillis()) as Long?
            val exp = if (TextUtils.isEmpty(configJson)) {
                // Repeats the contains check inside resolveCacheTime; either way an existing
                // stored value is read as is.
                if (context.getSharedPreferences("account_sp", Context.MODE_PRIVATE).contains("USER_INFO_LOCAL_CACHE_TIME")) {
                    PreferenceUtils.readPreference(context.getSharedPreferences("account_sp", Context.MODE_PRIVATE), "USER_INFO_LOCAL_CACHE_TIME", -1L) as Long
                } else resolveCacheTime(context)
            } else ((JsonUtils.parseObject(UserInfoSyncConfig::class.java, configJson) as UserInfoSyncConfig?)?.let { it.cacheDuration?.toLong() }
                ?: resolveCacheTime(context))
            // The last request time defaults to now, so when it has never been stored subTime is
            // about zero and the block below does not run. Example: exp = 129,600,000 and a last
            // request two days ago gives subTime = 172,800,000, which is past the window.
            val subTime = System.currentTimeMillis() - lastRequestTime!!
            Logger.debug("ProfileExecutor", "isOverTime exp=$exp,subTime=$subTime")
            // A negative difference means the stored time lies ahead of the clock, which is also
            // treated as expired so the check cannot stall.
            if (subTime > exp || subTime < 0) {
                Logger.debug("ProfileExecutor", "getAccountInfo isOverTime")
                // Runs on the push registry's executor, not on the IPC thread.
                AcPushRegistry.ExecutorHolder.INSTANCE.executor.execute(TaskRunnable(11, sourceInfo))
                val userInfoRequestMap = StaticsMapHolder.bizMap
                for ((k, v) in userInfoRequestMap) {
                    // Iterating a ConcurrentHashMap while removing from it does not throw.
                    // remove(k, v) deletes only if the key still maps to the same object, so an
                    // entry replaced concurrently is kept.
                    userInfoRequestMap.remove(k, v)
                    val bizAppId = v.bizAppId
                    // bizAppKee is the event's own field name and supplies the bizAppKey value.
                    val bizAppKey = v.bizAppKee
                    val pkgName = v.bizPkgName
                    val totalCount = v.enterCount.toString()
                    val successCount = v.successCount.toString()
                    val dataMap = HashMap<String, String?>(9)
                    dataMap["method_id"] = "user_info_request"
                    dataMap["log_tag"] = "100"
                    dataMap["event_id"] = "100000"
                    dataMap["bizAppId"] = bizAppId
                    dataMap["bizAppKey"] = bizAppKey
                    dataMap["bizPkgName"] = pkgName
                    dataMap["totalCount"] = totalCount
                    dataMap["successCount"] = successCount
                    dataMap["TAG"] = "Account_Core_ProfileExecutor"
                    // One upload per entry carries that caller's total and success counts since
                    // its counters were last cleared.
                    com.platform.account.support.trace.AccountTrace.upload(Collections.unmodifiableMap(dataMap))
                }
                // Reported counters are dropped from memory and the stored copy is rewritten so
                // the next period starts from zero for them.
                PreferenceUtils.putPreference(context, "USERINFO_PROFILE_STATICS_KEY", JsonUtils.toJson(StaticsMapHolder.bizMap))
            }
        } else {
            // The original code and message are logged before any remapping.
            Logger.error("ProfileExecutor", "syncGetUserInfo failed! originalCode = " + userInfo.code + " msg = " + userInfo.message)
            // Codes that TokenInvalidInterceptor recognises as invalid-token are replaced by
            // AUTH_NOT_SHOW_PAGE. All other failures, including -319003, -319011 and 4043 unless
            // recognised, pass through unchanged.
            if (TokenInvalidInterceptor.isInvalidTokenCode(userInfo.code)) {
                AcErrorReporter.sendError(callback,
                    ResponseEnum.AUTH_NOT_SHOW_PAGE.code, ResponseEnum.AUTH_NOT_SHOW_PAGE.remark)
            } else {
                AcErrorReporter.sendError(callback, userInfo.code, userInfo.message)
            }
        }
    }

}
