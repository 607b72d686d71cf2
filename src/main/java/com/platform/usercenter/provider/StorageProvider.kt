/*
 * Exposes the account core's cached account state to other modules as a routed provider, and keeps
 * that cache in step with storage. init builds the data-source dispatcher and a main-looper
 * handler, then runs initStorage on the main thread. initStorage registers forever-observers: one
 * fills accountAndSecondaryToken from the calling package's query, one fills mAccountInfo from
 * queryInfoAliveId("1"), and one reacts to "ac_data_migrating" events by restoring data or running
 * logout handling. Most getters read those two cached fields instead of querying storage, and most
 * public methods hand their result to ARouterProviderInjector before returning. Nothing here
 * assigns mStorage, so it must be set before init runs.
 */
package com.platform.usercenter.provider

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jalrovik.appinfo.AppInfoUtil2
import com.jalrovik.gg.ExecutorManager
import com.jalrovik.log.Logger2
import com.jalrovik.sj.ServiceHub
import com.platform.account.base.livedata.LiveEventBus
import com.jalrovik.trace.TraceReporter
import com.google.gson.Gson
import com.platform.usercenter.account.base.StorageTechnologyTrace
import com.platform.usercenter.account.provider.IAccountCoreProvider
import com.platform.usercenter.account.storage.AccountStorage
import com.platform.usercenter.account.storage.catch_.AcCatchReport
import com.platform.usercenter.account.storage.datahandle.DataSourceDispatch
import com.platform.usercenter.account.storage.db.DataMigratedType
import com.platform.usercenter.account.storage.repository.IStorageRepository
import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken
import com.platform.usercenter.account.storage.table.AccountInfo
import com.platform.usercenter.account.storage.utils.ServerDeviceIdUtil
import com.platform.usercenter.account.support.BroadcastHelper
import com.platform.usercenter.account.support.network.CommonUrlConstants
import com.platform.usercenter.account.util.GlobalReqPackageManager
import com.platform.usercenter.account.util.Util
import com.platform.usercenter.api.IDiffOverseaOpProvider
import com.platform.usercenter.api.IMsgBoxProvider
import com.platform.usercenter.api.IUserInfoProvider
import com.platform.usercenter.components.provider.IAccountProvider
import com.platform.usercenter.tracker.inject.ARouterProviderInjector

@Route(path = "/account_core/account_base_main", name = "帐号核心层对外接口")
class StorageProvider : IAccountCoreProvider {

    /**
     * Created in init; backUp, clean and restore calls made before init throw because the property
     * is still uninitialized.
     */
    internal lateinit var mDataSourceDispatch: DataSourceDispatch
    /**
     * Latest value emitted by the package query observer, null until the first emission or when
     * the query emits null; getDeviceId, getSecondaryToken, accountStatus, account and the
     * getSSOID fallback read it.
     */
    internal var accountAndSecondaryToken: AccountAndSecondaryToken? = null
    /**
     * Latest value from the queryInfoAliveId("1") observer; checkHasAccount, accountStatus and
     * getDefaultAccount treat it as the sign that an account exists, and getSSOID prefers it.
     */
    internal var mAccountInfo: AccountInfo? = null
    /**
     * Set in init and used only to move initStorage onto the main thread.
     */
    private var handler: Handler? = null
    lateinit var mStorage: IStorageRepository
    /**
     * Read once when the dispatcher is built in init, and again on every token change, where true
     * suppresses backup, clean and the content notification; changing it after init affects only
     * that per-change check.
     */
    @JvmField
    var migrationFlag = false
    /**
     * Rebuilt from the current authority on each access; the package query observer notifies this
     * URI after backing up or cleaning.
     */
    internal val statusUri: Uri
        get() = Uri.parse("content://${CommonUrlConstants.getAuthority()}/DBAccountStatusEntity")

    /**
     * On API 28 and above the handler is asynchronous, so posted work is not held back by
     * synchronization barriers; older releases get a plain main-looper handler.
     */
    private fun createHandler(mainLooper: Looper): Handler {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Handler.createAsync(mainLooper)
        } else {
            Handler(mainLooper)
        }

    }

    /**
     * The dispatcher and handler must exist before initStorage, because its observers call
     * mDataSourceDispatch and the background path posts through handler.
     */
    override fun init(context: Context) {
        ServiceHub.instance.get().registry().register(this)
        AccountStorage.getStorage(context)
        AcCatchReport.get().initCrash()
        mDataSourceDispatch = DataSourceDispatch(false, context, ExecutorManager.getInstance(), migrationFlag)
        handler = createHandler(Looper.getMainLooper())

        // LiveData observeForever must be called on the main thread, so a call from a background
        // thread defers the observer setup to the main looper instead of running it inline.
        if (Util.isOnBackgroundThread()) {
            handler!!.post {
                // 在主线程init
                initStorage(context)
            }
        } else {
            initStorage(context)
        }
        ARouterProviderInjector.injectProviderApis(
            null, "Account", "Common", "StorageProvider", "init",
            arrayListOf<Any?>(context)
        )
    }

    /**
     * The observer is never removed, so each DataMigratedType posted on the bus triggers
     * onDataMigrated; running initStorage twice would register it twice.
     */
    private fun observeDataMigrating(context: Context) {
        LiveEventBus.get().with("ac_data_migrating", DataMigratedType::class.java)
            ?.observeForever({ dataType ->
                onDataMigrated(context, dataType)
            })
    }

    /**
     * Restores by the enum constant's name. A non-null restore result is written into storage. A
     * null result means restore failed: if the overseas provider resolves, only the op token
     * exchange runs. Otherwise a logout broadcast is sent and the message box and logout cache are
     * reset.
     */
    private fun onDataMigrated(context: Context, dataType: DataMigratedType) {
        val op = dataType.name
        Logger2.info("dispatch_restore", "start migrate")
        // Each migration event adds another forever-observer to the returned LiveData, and none of
        // them is removed.
        val restoreDataLiveData = mDataSourceDispatch.restore(op)
        restoreDataLiveData.observeForever {
            if (it != null) {
                mStorage.insertAll(it.accountInfoList)
                mStorage.insertAllSecondary(it.secondaryList)
                Logger2.info("dispatch_restore", "migrate success")
            } else {
                val iOverseaOpProvider =
                    ARouter.getInstance().navigation(IDiffOverseaOpProvider::class.java)
                if (iOverseaOpProvider != null) {
                    Logger2.info("dispatch_restore", "exchangeOpToken")
                    iOverseaOpProvider.exchangeOpToken()
                    ARouterProviderInjector.injectApiInvoke(
                        null, "Account", "Common", "StorageProvider",
                        "IDiffOverseaOpProvider", "exchangeOpToken", false
                    )
                    // Leaves only this callback, skipping the logout broadcast, message box and
                    // cache steps below.
                    return@observeForever
                }

                // The current logout broadcast goes first, then the older action sent through a
                // separate helper.
                BroadcastHelper.sendLogoutBroadcast(context.applicationContext, false)

                BroadcastHelper.SendOldLogoutActionToPkg(context.applicationContext)
                val msgProvider =
                    ARouter.getInstance().navigation(IMsgBoxProvider::class.java)
                // The message box steps run only when the provider resolves; the visible flag is
                // set before the FAMILY_INVITE and LOGOUT boxes are shown and the box is
                // refreshed.
                msgProvider?.let { provider ->
                    provider.setMsgBoxVisible(context, true)
                    ARouterProviderInjector.injectApiInvoke(
                        null, "Account", "Common", "StorageProvider",
                        "IMsgBoxProvider", "startPullMsgBox", false
                    )
                    provider.showMsgBox(context, "FAMILY_INVITE", context.packageName)
                    ARouterProviderInjector.injectApiInvoke(
                        null, "Account", "Common", "StorageProvider",
                        "IMsgBoxProvider", "bindAndDel", false
                    )
                    provider.showMsgBox(context, "LOGOUT", context.packageName)
                    ARouterProviderInjector.injectApiInvoke(
                        null, "Account", "Common", "StorageProvider",
                        "IMsgBoxProvider", "bindAndDel", false
                    )
                    provider.refreshMsgBox(context)
                    ARouterProviderInjector.injectApiInvoke(
                        null, "Account", "Common", "StorageProvider",
                        "IMsgBoxProvider", "logoutNotice", false
                    )
                }
                val userInfoProvider = ARouter.getInstance()
                    .navigation(IUserInfoProvider::class.java)
                userInfoProvider?.let {
                    it.clearLogoutSPCache()
                    ARouterProviderInjector.injectApiInvoke(
                        null, "Account", "Common", "StorageProvider",
                        "IUserInfoProvider", "clearLogoutSPCache", false
                    )
                }

                Logger2.info(
                    "dispatch_restore",
                    "migrate fail, data is not exist or restore fail"
                )
            }
        }
    }

    private fun initStorage(context: Context) {
        Logger2.info("StorageProvider", "initStorage ")
        observeDataMigrating(context)

        try {
            val pkg = context.packageName
            val sign = AppInfoUtil2.getPackageSign(pkg, context)
            mStorage.queryInfoByPkg(pkg, sign)
                .distinctUntilChanged()
                .observeForever(object : Observer<AccountAndSecondaryToken?> {
                    // Set so the first callback, which is the initial load rather than a change,
                    // only fills the cache.
                    private var first = true
                    override fun onChanged(dataInfoAndDataSecondary: AccountAndSecondaryToken?) {
                        accountAndSecondaryToken = dataInfoAndDataSecondary
                        // 数据迁移过程中及首次回调时不进行备份和CP存储更新通知
                        if (!migrationFlag && !first) {
                            accountAndSecondaryToken?.let {
                                mDataSourceDispatch.backUp(mStorage)
                            } ?: kotlin.run {
                                mDataSourceDispatch.clean()
                            }
                            context.contentResolver.notifyChange(statusUri, null)
                        }
                        first = false
                    }
                })
            mStorage.queryInfoAliveId("1")
                .distinctUntilChanged().observeForever(object : Observer<AccountInfo?> {
                    override fun onChanged(accountInfo: AccountInfo?) {
                        val lastAccountInfo = this@StorageProvider.mAccountInfo
                        ARouterProviderInjector.injectApiInvoke(
                            lastAccountInfo, "Account", "Common", "StorageProvider\$initStorage\$2",
                            "StorageProvider", "access\$getMAccountInfo\$p", false
                        )
                        // Example: if the previous info is null and the new one has a primary
                        // token, the tokens differ and refresh stays true; if both are null or
                        // both hold the same token, refresh becomes false.
                        var refresh = true
                        if (lastAccountInfo?.primaryToken == accountInfo?.primaryToken) {
                            refresh = false
                        }
                        this@StorageProvider.mAccountInfo = accountInfo
                        ARouterProviderInjector.injectApiInvoke(
                            null, "Account", "Common", "StorageProvider\$initStorage\$2",
                            "StorageProvider", "access\$setMAccountInfo\$p", false
                        )
                        // If navigation returns null or an object of another type, the cast
                        // throws; the catch only logs it, so the cached mAccountInfo update above
                        // still stands.
                        try {
                            val postcard = ARouter.getInstance()
                                .build("/account/user_profile")
                            val accountProvider = postcard.navigation()
                            ARouterProviderInjector.injectNavigationInvoke(
                                postcard, "Account", "Common", "StorageProvider\$initStorage\$2", false
                            )
                            (accountProvider as IAccountProvider).requestAndSaveBlockStoreTicket(refresh)
                            ARouterProviderInjector.injectApiInvoke(
                                null, "Account", "Common", "StorageProvider\$initStorage\$2",
                                "IAccountProvider", "requestAndSaveBlockStoreTicket", false
                            )
                        } catch (e: Exception) {
                            Logger2.error(
                                "StorageProvider",
                                "requestAndSaveBlockStoreTicket exception is " + e.message
                            )
                        }
                    }
                })
        } catch (e: Exception) {
            // Covers only failures while setting up the observers, such as reading the package
            // signature or building the queries; exceptions thrown later inside the callbacks are
            // not caught here.
            Logger2.error("StorageProvider", "exception is " + e.message)
            TraceReporter.instance.report(
                StorageTechnologyTrace.listenerObserver(
                    e.message ?: "observer fail",
                    "StorageProvider"
                )
            )
        }
    }

    /**
     * A stored device id that is non-null and non-empty is passed through
     * parseDeviceIdByUrlEncode; otherwise ServerDeviceIdUtil supplies its own URL-encoded id.
     */
    override fun getDeviceId(): String {
        val did = accountAndSecondaryToken?.accountInfo?.deviceId
        val deviceId = if (did == null || did.isEmpty()) {
            ServerDeviceIdUtil.INSTANCE.deviceIdByUrlEncode()
        } else {
            ServerDeviceIdUtil.INSTANCE.parseDeviceIdByUrlEncode(did)
        }
        ARouterProviderInjector.injectProviderApis(
            deviceId, "Account", "Common", "StorageProvider", "getDeviceId", ArrayList<Any?>()
        )
        return deviceId
    }

    /**
     * When mAccountInfo is present its ssoid is returned even if null; the token's account info is
     * used only when mAccountInfo itself is null.
     */
    override fun getSSOID(): String? {
        val accountInfo = mAccountInfo
        if (accountInfo != null) {
            val ssoid = accountInfo.ssoid
            ARouterProviderInjector.injectProviderApis(
                ssoid, "Account", "Common", "StorageProvider", "getSSOID", ArrayList<Any?>()
            )
            return ssoid
        }
        val ssoid = accountAndSecondaryToken?.accountInfo?.ssoid
        ARouterProviderInjector.injectProviderApis(
            ssoid, "Account", "Common", "StorageProvider", "getSSOID", ArrayList<Any?>()
        )
        return ssoid
    }

    override fun getSecondaryToken(context: Context): String? {
        val secondaryToken = accountAndSecondaryToken?.secondaryTokenInfo?.secondaryToken
        ARouterProviderInjector.injectProviderApis(
            secondaryToken, "Account", "Common", "StorageProvider", "getSecondaryToken",
            arrayListOf<Any?>(context)
        )
        return secondaryToken
    }

    /**
     * loginStatus "-1" is checked before the token. Example: account info present with loginStatus
     * "1" and no cached token gives "has_user_data_no_small_token".
     */
    override fun accountStatus(): String {
        val status = if (mAccountInfo != null) {
            if (mAccountInfo!!.loginStatus == "-1") {
                "has_user_data_and_login_fail"
            } else if (accountAndSecondaryToken == null) {
                "has_user_data_no_small_token"
            } else {
                "has_user_data_and_small_token"
            }
        } else {
            "no_user_data"
        }
        ARouterProviderInjector.injectProviderApis(
            status, "Account", "Common", "StorageProvider", "accountStatus", ArrayList<Any?>()
        )
        return status
    }

    /**
     * Returns the cached object, the same one getCurrentToken gives, not a fresh query.
     */
    override fun account(): AccountAndSecondaryToken? {
        val token = getCurrentToken()
        ARouterProviderInjector.injectProviderApis(
            token, "Account", "Common", "StorageProvider", "account", ArrayList<Any?>()
        )
        return token
    }

    override fun checkHasAccount(): Boolean {
        val hasAccount = mAccountInfo != null
        ARouterProviderInjector.injectProviderApis(
            hasAccount, "Account", "Common", "StorageProvider", "checkHasAccount", ArrayList<Any?>()
        )
        return hasAccount
    }

    /**
     * Serializes the cached account info with a new Gson instance on each call; returns null when
     * no account info has been observed.
     */
    override fun getDefaultAccount(): String? {
        val accountInfo = mAccountInfo
        val json = if (accountInfo != null) {
            Gson().toJson(accountInfo)
        } else null
        ARouterProviderInjector.injectProviderApis(
            json, "Account", "Common", "StorageProvider", "getDefaultAccount", ArrayList<Any?>()
        )
        return json
    }

    /**
     * Queries storage directly for the package reported by GlobalReqPackageManager, which need not
     * be the package of context, rather than reading the cached field.
     */
    override fun accountSync(context: Context): Any? {
        val packageName: String = GlobalReqPackageManager.getInstance().getPackageName()
        val sign: String = AppInfoUtil2.getPackageSign(packageName, context)
        val token = mStorage.syncQueryInfoByPkg(packageName, sign)
        ARouterProviderInjector.injectProviderApis(
            token, "Account", "Common", "StorageProvider", "accountSync",
            arrayListOf<Any?>(context)
        )
        return token
    }

    fun getCurrentToken(): AccountAndSecondaryToken?{
        return accountAndSecondaryToken
    }

    /**
     * Delegates to the interface's default implementation, then reports the call with its
     * arguments.
     */
    override fun startWebExtActivity(context: Context, title: String) {
        IAccountCoreProvider.DefaultImpls.startWebExtActivity(this, context, title)
        ARouterProviderInjector.injectProviderApis(
            null, "Account", "Common", "StorageProvider", "startWebExtActivity",
            arrayListOf<Any?>(context, title)
        )
    }

    override fun startWebExtActivity(context: Context, url: String, hideAction: Boolean) {
        IAccountCoreProvider.DefaultImpls.startWebExtActivity(this, context, url, hideAction)
        ARouterProviderInjector.injectProviderApis(
            null, "Account", "Common", "StorageProvider", "startWebExtActivity",
            arrayListOf<Any?>(context, url, hideAction)
        )
    }
}
