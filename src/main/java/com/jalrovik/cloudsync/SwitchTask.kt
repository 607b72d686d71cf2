/*
 * Runs one of several background jobs chosen by an integer kind, casting the stored target and two
 * untyped arguments to whatever that kind expects. The kinds cover cloud zone, file and backup
 * deletion, refreshing a DNS server-host list into cache, database and preferences, and loading
 * online devices into the user center. Others check a wallet card or wallet NFC support, swap in a
 * logout reminder screen, read find-phone state from a content provider, or resolve an account
 * name for login. A caller must pair each kind with arguments of the matching types, or run fails
 * on a cast. Kinds 8 and 11, and any other unlisted value, throw UnsupportedOperationException.
 */
package com.jalrovik.cloudsync

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.BaseBundle
import android.os.Bundle
import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData

import com.jalrovik.notification.HttpDnsUpdateTask
import com.jalrovik.auth.AuthBridge
import com.jalrovik.dialog.CallbackHelper
import com.jalrovik.family.BootGuideLoader
import com.jalrovik.loginlog.LoginLogger
import com.jalrovik.camera.AcLoginRepository
import com.jalrovik.common.AppUtils
import com.jalrovik.usercenter2.UserCenterListener
import com.jalrovik.log.Logger2
import com.jalrovik.request.HttpDnsResult
import com.jalrovik.request.HttpDnsUrlBuilder
import com.jalrovik.loginregister.LoginRegisterTask
import com.jalrovik.g0.DialogCallback
import com.jalrovik.executor.AppExecutors
import com.jalrovik.userinfo.UserCenterViewModel
import com.jalrovik.iy.AcWalletCardHelper
import com.jalrovik.logout.LogoutBindPhoneDialogFragment
import com.jalrovik.util.JsonUtils
import com.jalrovik.logout2.RemindStep
import com.jalrovik.nfc.rmcard.WltRemoveNfcHelper
import com.jalrovik.account.id.AcProviderBundleReader
import com.jalrovik.account.id.ContentProviderHelper
import com.jalrovik.api2.AppIdentity
import com.jalrovik.api2.HttpClient
import com.jalrovik.logout3.LogoutViewModel
import com.jalrovik.net.AcNetClient
import com.heytap.common.util.TimeMachine
import com.jalrovik.findphone.FindPhoneManager
import com.jalrovik.context.AppContextHolder
import com.jalrovik.wallet2.DelayedTaskRunner
import com.jalrovik.countdown.NfcSupportCallback
import com.jalrovik.loginvm.LoginRegisterViewModel
import com.jalrovik.cloud.CloudConstants
import com.jalrovik.statistics.StatisticsTracker
import com.heytap.cloudkit.libsync.io.scheduler.CloudIOScheduler
import com.heytap.cloudkit.libsync.metadata.CloudMetaDataSyncMgr
import com.heytap.cloudkit.libsync.service.CloudDataType
import com.heytap.cloudkit.libsync.service.CloudIOFile
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.httpdns.serverHost.ServerHostInfo
import com.heytap.httpdns.serverHost.ServerHostManager
import com.heytap.nearx.tangramconfig.net.IRequest
import com.heytap.nearx.tangramconfig.net.IResponse
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.platform.account.base.data.AcSourceInfo
import com.platform.account.base.data.DefaultResultData
import com.platform.account.external.business.findphone.data.FindPhoneSwitchStatusBean
import com.platform.account.security.bean.OnlineBean
import com.platform.account.security.repository.LoginSecurityRepository
import com.platform.account.sign.login.findphone.bean.AcQueryAcNameByIdRequest
import com.platform.account.sign.login.findphone.bean.AcQueryAcNameByIdResponse
import com.platform.account.sign.login.ssoid.bean.LoginSsoIdBean
import com.platform.account.sign.logout.AcLogoutMainActivity
import com.platform.account.sign.logout.fragment.AcLogoutRemindFragment
import com.platform.account.sign.net.LoginRegisterNetService

import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger

/**
 * Runnable whose behavior is fixed at construction by taskId. target is the object the job acts
 * on, and firstArg and secondArg are its inputs, with no type checking until run.
 */
class SwitchTask
constructor(
    val taskId: Int,
    val target: Any?,
    val firstArg: Any?,
    val secondArg: Any?
) : Runnable {

    // Shortcut for the login account-name lookup. It fixes kind 10 and stores the fallback ssoid
    // as firstArg and the source info as secondArg, the order run reads them in for that kind.
    constructor(viewModel: LoginRegisterViewModel, sourceInfo: AcSourceInfo, fallbackSsoid: String) : this(10, viewModel, fallbackSsoid, sourceInfo)

    // Does the job synchronously on whichever thread calls it. Results leave only through the
    // targets, callbacks, LiveData and stores each branch writes to, never as a return value.
    override fun run() {
        val first = this.firstArg
        val second = this.secondArg
        val owner = this.target

        when (taskId) {
            0 -> {
                // Kind 0: both arguments must be non-null strings and go, in order, to the
                // scheduler's zone deletion. A wrong type fails the cast before any deletion
                // starts.
                val firstText = first as String
                val secondText = second as String
                (owner as CloudIOScheduler).runDeleteModuleZone(firstText, secondText)
            }

            1 -> {
                // Kind 1: the file and its data type are forwarded to the scheduler's single-file
                // deletion.
                val file = first as CloudIOFile
                val type = second as CloudDataType
                (owner as CloudIOScheduler).runDeleteFile(file, type)
            }

            2 -> {
                // Kind 2 refreshes the server-host list for one preset host. secondArg is a
                // nullable network key, which may be replaced below by the key the server returns.
                var networkKey = second as String?
                val manager = owner as ServerHostManager
                val presetHost = first as String
                // This shared set marks hosts with a refresh in flight. A run that finds
                // presetHost already listed skips the whole branch and does nothing.
                val requestingHosts: CopyOnWriteArraySet<String> = manager.requestingHosts

                if (!requestingHosts.contains(presetHost)) {
                    requestingHosts.add(presetHost)
                    val env = manager.env
                    // The URL is the environment's base URL plus the server-list path, with the
                    // environment region as the query parameter.
                    val url = HttpDnsUrlBuilder.getBaseUrl(env) + "/getHttpDnsServerList?region=" + env.region

                    val builder = IRequest.Builder().url(url)
                    // All three timeout values are set to 3000 ms, and the request asks for the
                    // connection to be closed afterwards.
                    builder.setTimeOut(3000, 3000, 3000)
                    builder.addHeader("Connection", "Close")
                    builder.addHeader("Accept-Security", "v2")
                    val appIdentity = HeyCenter.getService(AppIdentity::class.java)!!
                    // The channel from the registered app identity service is sent as the package
                    // header. The !! throws if no such service is registered.
                    builder.addHeader("Package-Name", (appIdentity as AppIdentity).getChannel())
                    val deviceResource: DeviceResource = manager.deviceResource
                    // The locally stored key is sent with the request and is overwritten further
                    // down by whatever the response carries.
                    builder.addHeader("TAP-GSLB-KEY", deviceResource.getTapGslbKey())

                    // A preset host written with an https scheme, matched case-insensitively, adds
                    // the header that asks the server to force HTTPS.
                    if (presetHost.startsWith("https:", true)) {
                        builder.addHeader("forceHttps", "1")
                    }

                    manager.logger().verbose("DnsServerHost.Manager", "request host server. url:$url ,header:" + builder.header)

                    // Stays null unless the response carries a debug port header that parses as an
                    // integer.
                    var debugPort: Int? = null
                    // Any exception from building or executing the request, or from reading the
                    // response, becomes a failed result carrying the exception text. A null
                    // response hitting !! is one such case. The branch then continues down the
                    // failure path instead of propagating.
                    val result: HttpDnsResult = try {
                        val request = builder.build()
                        val requestHandler = HeyCenter.getService(HttpClient::class.java) as HttpClient
                        val response: IResponse = requestHandler.execute(request)!!
                        val header = response.header
                        var gslbKey: String? = null
                        if (header != null) {
                            gslbKey = header["TAP-GSLB-KEY"]
                        }
                        // On wifi, the carrier key becomes the server-provided key when that key
                        // is non-empty. For example, networkKey "wifi" with a header value "k1"
                        // tags the parsed entries and the database update with "k1".
                        if (networkKey == "wifi" && !TextUtils.isEmpty(gslbKey)) {
                            networkKey = gslbKey
                        }
                        // The key is passed on even when the header was missing, so it replaces
                        // the stored key with a null value in that case.
                        deviceResource.saveTapGslbKey(gslbKey)

                        val portText = response.header["httpdns_debug_port"] as String?
                        debugPort = portText?.toIntOrNull()

                        // When body bytes are present, they are decoded as UTF-8. The success flag
                        // and message come straight from the response.
                        HttpDnsResult(response.header, response.isSuccess, response.body.invoke()?.let { String(it, Charsets.UTF_8) }, response.message)
                    } catch (e1: Exception) {
                        manager.logger().error("DnsServerHost.Client", "request server ip failed", e1)
                        HttpDnsResult(null, false, null, e1.toString())
                    }

                    val config: HttpDnsConfig = manager.config
                    val statHelper: HttpStatHelper? = manager.statHelper

                    val success = result.isSuccess
                    val descriptor = deviceResource.deviceInfo
                    val message = result.responseBody

                    // Both the success and failure paths report to the optional stat helper with
                    // the same path and region, differing only in the success flag.
                    if (success) {
                        val reason = message ?: ""
                        if (statHelper != null) {
                            val appId = config.appId()
                            statHelper.statDnsRequest("/getHttpDnsServerList", "", appId, env.region, true, config.aug(), reason)
                        }
                        val body = result.body
                        // An empty or missing body is only logged, and no cache, database or
                        // preference is changed.
                        if (body != null && body.isNotEmpty()) {
                            val now = TimeMachine.currentTimeMillis()
                            // Before parsing, the stored expiry for this host is set to now plus
                            // 300000 ms (five minutes). It stays at that value if no line yields a
                            // valid entry.
                            val preferences = manager.preferences
                            (preferences.value as SharedPreferences).edit()
                                .putLong("server_host.expired_at$presetHost", now + 300000)
                                .apply()
                            val list = ArrayList<ServerHostInfo>()
                            // Tracks the earliest expiry among accepted entries. Long.MAX_VALUE
                            // means none has been found yet.
                            var minExpiredAt = Long.MAX_VALUE
                            // The body is split on LF or CRLF. Blank lines are discarded by the
                            // parser below.
                            for (serverInfoString in Regex("\\r?\\n").split(body, 0)) {
                                val carrier = networkKey ?: ""
                                // each line is "host,ttlSeconds,scheme" where scheme 1 means https
                                val info: ServerHostInfo? = run parse@{
                                    if (serverInfoString.isEmpty()) {
                                        return@parse null
                                    }
                                    // Trailing empty fields are dropped, so "h,60," has two fields
                                    // and is rejected by the size check. Fields beyond the third
                                    // are ignored.
                                    val fields = serverInfoString.split(Regex(",")).dropLastWhile { it.isEmpty() }.toTypedArray()
                                    if (fields.size < 3) {
                                        return@parse null
                                    }
                                    // Each entry keeps the preset host as its lookup key, together
                                    // with the carrier key in effect for this run.
                                    val hostInfo = ServerHostInfo(presetHost, carrier)
                                    hostInfo.host = fields[0]

                                    try {
                                        // A non-numeric or non-positive TTL, or a non-numeric
                                        // scheme, discards just this line. Example: "a.b,60,1"
                                        // gives expiredAt of now plus 60000 and scheme https.
                                        val ttlSeconds = fields[1].toInt()
                                        if (ttlSeconds <= 0) {
                                            return@parse null
                                        }
                                        hostInfo.expiredAt = ttlSeconds * 1000 + TimeMachine.currentTimeMillis()
                                        hostInfo.scheme = if (fields[2].toInt() == 1) "https" else "http"
                                    } catch (e: Throwable) {
                                        return@parse null
                                    }

                                    // The port follows the scheme, 443 for https and 80 otherwise,
                                    // and the weight is fixed at 1.
                                    hostInfo.port = if ("https" == hostInfo.scheme) 443 else 80
                                    hostInfo.weight = 1
                                    hostInfo
                                }

                                // isValid is a further filter. Only entries that pass it enter the
                                // list and count toward the minimum expiry.
                                if (info != null && info.isValid()) {
                                    // Outside release environments, a debug port from the response
                                    // header overrides the scheme-derived port.
                                    if (!env.isRelease && debugPort != null) {
                                        info.port = debugPort
                                    }
                                    list.add(info)
                                    if (minExpiredAt > info.expiredAt) {
                                        minExpiredAt = info.expiredAt
                                    }
                                }
                            }

                            // With at least one entry, the in-memory cache for presetHost is
                            // replaced first and the database is then updated in a transaction. A
                            // database exception is only logged at debug level, so the cache keeps
                            // the new list.
                            if (list.isNotEmpty()) {
                                manager.cache.value.storage().put(presetHost, list)
                                val dao: HttpDnsDao = manager.dao

                                try {
                                    dao.database.transaction(HttpDnsUpdateTask(presetHost, list, networkKey, 7)::onDatabaseEvent)
                                } catch (e2: Exception) {
                                    val daoLogger = dao.logger
                                    daoLogger?.debug("HttpDnsDao", "updateServerHostList sqlite error", null)
                                }

                                // The host list is queried without a host argument, and each
                                // returned row's expiry also competes for the minimum. A stored
                                // row that expires earlier therefore pulls this host's expiry
                                // forward.
                                val storedHosts: Iterable<ServerHostInfo>? = dao.queryServerHostList()
                                if (storedHosts != null) {
                                    for (stored in storedHosts) {
                                        if (stored.expiredAt < minExpiredAt) {
                                            minExpiredAt = stored.expiredAt
                                        }
                                    }
                                }

                                // Overwrites the five-minute placeholder with the earliest expiry
                                // found. For example, TTLs of 60 s and 120 s store now plus 60000.
                                if (minExpiredAt != Long.MAX_VALUE) {
                                    (preferences.value as SharedPreferences).edit()
                                        .putLong("server_host.expired_at$presetHost", minExpiredAt).apply()
                                }
                            }
                        } else {
                            manager.logger().info("DnsServerHost.Manager", "updateServerHostThread success but body empty. msg:${message ?: ""}", null)
                        }
                    } else {
                        val reason = message ?: ""
                        if (statHelper != null) {
                            val appId = config.appId()
                            statHelper.statDnsRequest("/getHttpDnsServerList", "", appId, env.region, false, config.aug(), reason)
                        }
                        // Failure leaves the cache, the database and the stored expiry untouched.
                        manager.logger().warn("DnsServerHost.Manager", "updateServerHostThread failed. msg:${message ?: ""}", null)
                    }

                    // Clears the in-flight mark after both the success and failure handling, so a
                    // later run can refresh this host again.
                    requestingHosts.remove(presetHost)
                }
            }

            3 -> {
                // Kind 3: the target is the data type and may be null, and the two strings go to
                // the backup response file deletion.
                val firstText = first as String
                val secondText = second as String
                CloudMetaDataSyncMgr.runDeleteBackupResponseFile(owner as CloudDataType?, firstText, secondText)
            }

            4 -> {
                // Kind 4 loads online devices for the source info in firstArg. secondArg must be a
                // Context.
                val viewModel = owner as UserCenterViewModel
                val response = LoginSecurityRepository.getInstance().queryOnlineData(first as AcSourceInfo)

                // Only a successful response with non-null data and a non-null device list updates
                // state. Otherwise the code and error message are logged and the device count
                // keeps its old value.
                if (response.isSuccess() && response.data != null && (response.data as OnlineBean).onlineDeviceList != null) {
                    val onlineDeviceList: List<OnlineBean.OnlineDevicesResult> = (response.data as OnlineBean).onlineDeviceList
                                        val size = onlineDeviceList.size
                    // The count is set here, then the list itself is handed to a separate task on
                    // the IO executor, together with the view model and context.
                    viewModel.deviceCount.set(size)
                    AppExecutors.Holder.instance.ioExecutor
                        .execute(LoginRegisterTask(1, viewModel, onlineDeviceList, second as Context))
                } else {
                    Logger2.info("AcUserCenterViewModel", "get onLineDevices error = " + response.code + "--msg = " + response.errorMessage)
                }
            }

            5 -> {
                // Kind 5: the helper's card decides the outcome. If a card is present, it is shown
                // on the activity in firstArg; if absent, the callback receives the timeout code
                // and message.
                val walletCardHelper = owner as AcWalletCardHelper
                val walletCard = walletCardHelper.cardInfo
                val callback = second as DialogCallback

                if (walletCard != null) {
                    Logger2.info("AcWalletCardHelper", "wait preQuery wallet card success and go to remove")
                    // The card is read again rather than reusing walletCard, so a value set in the
                    // meantime is the one shown.
                    val currentCard = walletCardHelper.cardInfo
                    walletCardHelper.showWalletCard(first as AppCompatActivity, currentCard, callback)
                } else {
                    Logger2.info("AcWalletCardHelper", "wait preQuery wallet card timeout")
                    callback.onResult(-322054, true, "wait preQuery wallet card timeout")
                }
            }

            6 -> {
                // Kind 6 replaces the logout screen's content with the reminder fragment.
                val remindStep = owner as RemindStep
                val activity: AcLogoutMainActivity = (first as LogoutViewModel).activity
                // The listener for the reminder fragment wraps secondArg and the remind step.
                val task = CallbackDispatcher(7, second, remindStep)
                val supportFragmentManager: FragmentManager = activity.supportFragmentManager
                // Any bind-phone dialog still present under its tag is dismissed before the new
                // screen goes in.
                val fragment: Fragment? = supportFragmentManager.findFragmentByTag("AcLogoutBindPhoneDialogFragment")

                if (fragment is LogoutBindPhoneDialogFragment) {
                    fragment.dismiss()
                }

                val fragmentFactory: androidx.fragment.app.FragmentFactory = supportFragmentManager.fragmentFactory

                // The fragment is created through the manager's fragment factory with the
                // activity's class loader, so a custom factory set on the manager supplies the
                // instance.
                val remindFragment = fragmentFactory.instantiate(activity.classLoader, AcLogoutRemindFragment::class.java.name) as AcLogoutRemindFragment
                remindFragment.listener = task

                val transaction = supportFragmentManager.beginTransaction()
                // A replace with no tag removes any fragments in the activity's container before
                // adding the reminder.
                transaction.replace(activity.containerResId, remindFragment, null)

                // Commits synchronously even after state is saved. The swap is therefore finished
                // when run returns, but it can be lost if the activity's state was already saved.
                transaction.commitNowAllowingStateLoss()
            }

            // bridge from queryFindPhoneInfoFromProviderAsync
            7 -> {
                // Kind 7 fills a fresh bean from the find-phone content provider, then hands the
                // result to a waiting caller. firstArg supplies the trace id.
                val bean = FindPhoneSwitchStatusBean()
                Logger2.debug("FindPhoneManager", "queryFindPhoneInfoFromProviderAsync start")
                val contextHolder = AppContextHolder.Holder.INSTANCE
                val context: Context = AppContextHolder.context
                val uri = Uri.parse("content://com.coloros.findmyphone.provider.SharedProvider")
                val bundle = Bundle()
                bundle.putString("trace_id", (first as AcSourceInfo).appTraceId)

                // callBundle receives the context, a helper built around bean, the provider URI, a
                // method name, an argument and the extras. A null return is treated as no answer.
                val resultBundle: BaseBundle? = ContentProviderHelper.callBundle(context, BootGuideLoader(24, bean), uri, "find_phone_to_account", "all_info", bundle)
                Logger2.debug("FindPhoneManager", "queryFindPhoneInfoFromProviderAsync result " + if (resultBundle == null) "bundle is null." else "get bundle data success.")

                if (resultBundle == null) {
                    // A null bundle records an error result attributed to the account side.
                    bean.setResult(-325031, "find_phone_result_bundle_is_null", "account")
                } else {
                    val switchOn = resultBundle.getBoolean("find_phone_switch")
                    val boundSsoid = resultBundle.getString("bound_ssoid", "")
                    val boundAccountName = resultBundle.getString("bound_account_name", "")
                    // Whether the provider package's metadata declares the consistency key decides
                    // how the reply is read.
                    val containsKey = AcProviderBundleReader.readBundle(AppContextHolder.context, CloudConstants.FIND_PHONE_PACKAGE).containsKey("findmyphone.support.find_switch_consistency")
                    AuthBridge.logInfoBoolean("isFindPhoneProviderSupportCodeMsg = ", "FindPhoneManager", containsKey)

                    if (containsKey) {
                        // When the key is declared, code, msg and switchStatus come from the
                        // bundle, with -325999 and a fixed message used if they are absent.
                        // Otherwise a code of 200 and an empty message are recorded.
                        bean.setResult(switchOn, boundSsoid, boundAccountName, resultBundle.getInt("code", -325999), resultBundle.getString("msg", "find phone replay unknow reason"), resultBundle.getInt("switchStatus"), "find_phone_provider_with_code_msg")
                    } else {
                        bean.setResult(switchOn, boundSsoid, boundAccountName, 200, "", "find_phone_provider_without_code_msg")
                    }
                }

                Logger2.info("FindPhoneManager", "queryFindPhoneInfoFromProviderAsync finally")
                // Both outcomes end here. listener.target receives the bean's result, then the
                // latch in listener.extra is counted down, releasing a thread that waits on it.
                val listener = second as UserCenterListener
                (listener.target as FindPhoneSwitchStatusBean).setResult(bean)
                (listener.extra as CountDownLatch).countDown()
            }

            // Kinds 8 and 11 are not handled in this class and throw, like any unlisted kind.
            8 -> throw UnsupportedOperationException("library-internal kind")

            9 -> {
                // Kind 9 answers whether the wallet app supports NFC card removal. It caches the
                // answer in supportState, where -1 means not read yet.
                val checker = owner as DelayedTaskRunner
                val supportState: AtomicInteger = checker.supportState
                if (supportState.get() == -1) {
                    val helper: WltRemoveNfcHelper = checker.getHelper()
                    AppUtils.logNfcWarning(helper.logger, "--readMetaDataFromApplication--")
                    val context: Context = first as AppCompatActivity
                    // On the first query, the wallet package name is resolved from the activity in
                    // firstArg and stored on the helper.
                    helper.packageName = helper.getWalletPackageName(context)
                    var applicationInfo: ApplicationInfo?

                    try {
                        // Without GET_META_DATA metaData would be null and support would read as 0.
                        applicationInfo = context.packageManager.getApplicationInfo(helper.packageName, PackageManager.GET_META_DATA)
                    } catch (e1: Exception) {
                        AppUtils.logNfcError(helper.logger, "readMetaDataFromApplication error:" + e1.message)
                        applicationInfo = null
                    }

                    val metaData = applicationInfo?.metaData
                    // A missing package, an exception or missing metadata all count as unsupported
                    // (0). Only a true support_rmcard_service flag gives 1.
                    val supportFlag = if (metaData == null) {
                        0
                    } else {
                        if (metaData.getBoolean("support_rmcard_service")) 1 else 0
                    }

                    AppUtils.logNfcWarning(helper.logger, "isSupportRemoveNfcService " + (supportFlag != 0))
                    // Once the state is no longer -1, later runs skip the package lookup.
                    supportState.set(supportFlag)
                }
                // The callback receives a result whether the state was just read or was cached.
                // Its data is the JSON form of whether the state equals 1.
                val data = DefaultResultData.create(-322060, "Query support success", JsonUtils.toJson(supportState.get() == 1))
                (second as NfcSupportCallback<DefaultResultData>).complete(data)
            }

            10 -> {
                // Kind 10 resolves the account name for the find-phone bound ssoid and posts it to
                // the login view model.
                val viewModel = owner as LoginRegisterViewModel
                val findPhoneManager: FindPhoneManager = FindPhoneManager.getInstance()
                val info = second as AcSourceInfo
                // Find-phone info is requested with a 2000 ms limit. If its ssoid is empty, the
                // fallback ssoid from firstArg is used.
                val bean: FindPhoneSwitchStatusBean = findPhoneManager.getFindPhoneSwitchInfo("fp_vm", info, 2000L)
                var ssoid = bean.ssoid
                val empty = TextUtils.isEmpty(bean.ssoid)
                val fallbackSsoid = first as String

                if (empty) {
                    Logger2.info("FindPhoneViewModel", "switchStatus.getSsoid() is null ~~")
                    ssoid = fallbackSsoid
                }

                val tracker = StatisticsTracker.Holder.INSTANCE
                // A request event is tracked before the network call and a response event after
                // it, both marked as network type.
                val map = CallbackHelper.createMap(
                    "log_tag",
                    "account_login_register",
                    3, "event_id",
                    "fp_query_acname_request"
                )

                map["type"] = "network"
                tracker.track(info, null, Collections.unmodifiableMap(map) as Map<String, *>)

                val repository: AcLoginRepository = viewModel.repository
                val request = AcQueryAcNameByIdRequest(ssoid)

                // The account-name query uses the chosen ssoid and runs through the shared net
                // client with the source info.
                val response = AcNetClient.Holder.INSTANCE.execute((repository.service as LoginRegisterNetService).queryAccountNameByAccountId(request), info)
                // Success needs both a success flag and non-null data.
                val success = response.isSuccess() && response.data != null

                // ssoid_fp is the find-phone ssoid, or "null" when it is absent, and
                // ssoid_response is the fallback ssoid. ssoid_equal compares the two as text, so
                // "abc" against "abc" gives "true".
                val ssoidFp = "" + bean.ssoid
                val ssoidResponse = fallbackSsoid + ""
                val ssoidEqual = (ssoidFp == ssoidResponse).toString()
                val resultId = if (success) "success" else "fail"
                val errorCode = "" + response.code
                val netMessage = response.netMessage
                val map1 = CallbackHelper.createMap("log_tag", "account_login_register", 9, "event_id", "fp_query_acname_response")

                map1["type"] = "network"
                map1["ssoid_equal"] = ssoidEqual
                map1["ssoid_fp"] = ssoidFp
                map1["ssoid_response"] = ssoidResponse
                map1["result_id"] = resultId
                map1["error_code"] = errorCode
                map1["error_msg"] = netMessage

                tracker.track(info, null, Collections.unmodifiableMap(map1) as Map<String, *>)

                val ssoIdData: LiveData<LoginSsoIdBean> = viewModel.ssoIdBean
                // On failure, the name from the find-phone bean is posted instead, so observers
                // get a value on both paths. postValue allows the call from a background thread.
                if (!success) {
                    LoginLogger.error("FindPhoneViewModel", "queryAccountNameByAccountId fail code =" + response.code + " msg = " + response.netMessage + " Error = " + JsonUtils.toJson(response.error))
                    (ssoIdData as androidx.lifecycle.MutableLiveData<LoginSsoIdBean>).postValue(LoginSsoIdBean(ssoid, bean.accountName))
                } else {
                    LoginLogger.info("FindPhoneViewModel", "queryAccountNameByAccountId success")
                    (ssoIdData as androidx.lifecycle.MutableLiveData<LoginSsoIdBean>).postValue(
                        LoginSsoIdBean(
                            ssoid,
                            (response.data as AcQueryAcNameByIdResponse).accountName
                        )
                    )
                }
            }

            11 -> throw UnsupportedOperationException("library-internal kind")

            else -> throw UnsupportedOperationException("library-internal kind")
        }
    }
}
