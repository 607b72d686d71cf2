/*
 * Shows a guide page for login whose header title follows the shared component config and, when an
 * IDiffProvider reports it is enabled, the host app's name. The back button reports close events,
 * hides the keyboard and finishes the activity. When the login extra has fromOutApp set, it first
 * sends a login-fail broadcast. The help icon sets a pending flag and pushes a key into
 * GetUrlViewModel's trigger. The urlResult observer registered in onCreate clears that flag once
 * and opens the returned URL through an IAccountCoreProvider obtained from ARouter. Every
 * lifecycle override reports to FragmentInjector before delegating to super.
 */
package com.platform.usercenter.ui.login

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.jalrovik.app.AppInfoUtil2
import com.jalrovik.resource.Resource
import com.jalrovik.io.DeviceTypeUtils
import com.jalrovik.trace.TraceReporter.TrackerHelper
import com.jalrovik.util.KeyboardUtil
import com.jalrovik.util.ToastUtil
import com.platform.usercenter.account.LoginFullTrace
import com.platform.usercenter.account.R
import com.platform.usercenter.account.base.TechnologyTrace
import com.platform.usercenter.account.provider.IAccountCoreProvider
import com.platform.usercenter.account.util.GlobalReqPackageManager
import com.platform.usercenter.utils.SendBroadCastHelper
import com.platform.usercenter.api.IDiffProvider
import com.platform.usercenter.components.provider.IAccountProvider
import com.platform.usercenter.data.ComponentConfigData
import com.platform.usercenter.data.GetUrlResultBean
import com.platform.usercenter.tracker.inject.ARouterProviderInjector
import com.platform.usercenter.tracker.inject.FragmentInjector
import com.platform.usercenter.ui.BaseInjectFragment
import com.platform.usercenter.viewmodel.ComponentConfigViewModel
import com.platform.usercenter.viewmodel.GetUrlViewModel
import com.platform.usercenter.viewmodel.LoginViewModel
import com.platform.usercenter.viewmodel.QRCodeSessionViewModel
import com.platform.usercenter.widget.AccountLoginHeadView
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

class AccountLoginGuildFragment : BaseInjectFragment() {

    companion object {
        /**
         * Sent to urlTrigger in openHelp; the matching urlResult carries the requestUrl that is
         * opened as the help page.
         */
        private const val KEY_AGREE_URL = "securityCenterNoLoginUrl"
    }

    // ---- 外部注入的字段 ----
    @Inject
    lateinit var mFactory: ViewModelProvider.Factory
    @JvmField
    var isGuildMode = false
    /**
     * Read only once, in onViewCreated, so it must be set before the view is created to have any
     * effect.
     */
    @JvmField
    var showOpName = false
    @JvmField
    var isSecurityMode = false
    @JvmField
    var isFromOutApp = false
    @Inject
    lateinit var mAccountProvider: IAccountProvider

    /**
     * Assigned in onViewCreated. The config observer from onCreate is bound to the fragment
     * lifecycle and delivers only once the fragment is started, so updateTitle reaches this field
     * after it is set.
     */
    private lateinit var mAccountLoginHeadView: AccountLoginHeadView

    // ViewModels
    private val mComponentConfigViewModel: ComponentConfigViewModel by activityViewModels { mFactory }
    /**
     * Fragment-scoped, unlike the other three, and created in onCreate; the nullable type is why
     * openHelp uses a null-safe call.
     */
    private var urlViewModel: GetUrlViewModel? = null
    private val mQRCodeSessionViewModel: QRCodeSessionViewModel by activityViewModels { mFactory }
    private val mLoginViewModel: LoginViewModel by activityViewModels { mFactory }

    // 是否处于“待打开帮助页”流程中
    private val guildLoginPending = AtomicBoolean(false)

    override fun onAttach(context: Context) {
        FragmentInjector.injectOnAttach("Account", "Login", "AccountLoginGuildFragment")
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        FragmentInjector.injectOnCreate("Account", "Login", "AccountLoginGuildFragment", arguments)
        super.onCreate(savedInstanceState)

        // 观察配置（标题等）
        mComponentConfigViewModel.currentLiveData
            .observe(this) { configMap -> updateTitle(configMap) }

        // URL 视图模型
        urlViewModel = ViewModelProviders.of(this, mFactory).get(GetUrlViewModel::class.java)
        // A success with non-null data navigates only if a tap is pending, and an error shows a
        // toast. Any other status does nothing. An error leaves the flag set, so a later success
        // still opens the page.
        urlViewModel!!.urlResult.observe(this) { result: Resource<GetUrlResultBean> ->
            if (Resource.isSuccess(result.status) && result.data != null) {
                // 仅当是我们主动发起的才跳转
                if (guildLoginPending.compareAndSet(true, false)) {
                    // Any exception is swallowed after the flag has already been cleared, so a
                    // failed navigation just leaves no page open until the next tap.
                    try {
                        val postcard: Postcard =
                            ARouter.getInstance().build("/account_core/account_base_main")
                        // navigation() returns an untyped object; the is-check below skips the
                        // call when it is not an IAccountCoreProvider.
                        val accountCoreProvider = postcard.navigation()
                        ARouterProviderInjector.injectNavigationInvoke(
                            postcard, "Account", "Login", "AccountLoginGuildFragment", false)

                        if (accountCoreProvider is IAccountCoreProvider) {
                            // Opens requestUrl from the same result that passed the success and
                            // non-null checks, with the flag argument set to true.
                            accountCoreProvider.startWebExtActivity(
                                requireContext(),
                                result.data!!.requestUrl,
                                true
                            )
                            ARouterProviderInjector.injectApiInvoke(
                                null,
                                "Account",
                                "Login",
                                "AccountLoginGuildFragment",
                                "IAccountCoreProvider",
                                "startWebExtActivity",
                                false
                            )
                        }
                    } catch (e: Exception) {
                        // 忽略异常
                    }
                }
            } else if (Resource.isError(result.status)) {
                // Shows the message carried by the failed Resource.
                ToastUtil.showToast(requireContext(), result.message)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        FragmentInjector.injectOnCreateView("Account", "Login", "AccountLoginGuildFragment")
        return inflater.inflate(R.layout.fragment_account_login_guild, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        FragmentInjector.injectOnViewCreated("Account", "Login", "AccountLoginGuildFragment")
        super.onViewCreated(view, savedInstanceState)

        // Throws if the inflated layout lacks this id; every later header access relies on this
        // assignment.
        val headView = view.findViewById<AccountLoginHeadView>(R.id.account_login_head_view)!!
        this.mAccountLoginHeadView = headView

        // On a pad, when the QR session token equals the authorize type, the QR login for the
        // current qrCodeUrl is cancelled before the page closes.
        headView.backView.setOnClickListener {
            // 平板扫码授权时取消扫码登录
            if (DeviceTypeUtils.isPad(requireContext()) &&
                TextUtils.equals(
                    AccountContainerFragment.LoginTabType.getAuthorizeType(),
                    mQRCodeSessionViewModel.sessionToken
                )
            ) {
                mLoginViewModel.cancelQrCodeLogin(mQRCodeSessionViewModel.qrCodeUrl)
            }
            closeGuildPage()
        }

        // 显示op名称
        if (showOpName) {
            // Hides the help icon and replaces the title description. The click listener below is
            // still attached, but the user cannot reach it while the icon is gone.
            headView.rightIconView.visibility = View.GONE
            headView.titleDesc.setText(R.string.ac_ui_op_name_des)
        }

        // 帮助按钮图标
        headView.rightIconView.apply {
            setOnClickListener { openHelp() }
        }

        // Applies any config already held so the title is correct before the observer delivers;
        // when the map is null this is skipped.
        mComponentConfigViewModel.currentConfigMap?.let { cm -> updateTitle(cm) }
    }

    /**
     * 关闭引导页
     */
    private fun closeGuildPage() {
        // 上报关闭事件
        TrackerHelper.report(
            LoginFullTrace.closeBtn(
                mComponentConfigViewModel.currentType,
                mComponentConfigViewModel.orderString,
                mComponentConfigViewModel.loginMode
            )
        )
        // Two separate trace events are reported for one close: one with the config's type, order
        // and login mode, and one generic cancel.
        TrackerHelper.report(LoginFullTrace.accountLoginCancelBtn())

        KeyboardUtil.hideKeyboard(requireActivity())

        // 如果来自外部应用：发送取消广播并关闭页面
        val loginConfig = mAccountProvider.extra
        // The external-app path sends the broadcast with the requesting package name, code
        // 30001004 and "cancel", then reports the callback trace. Both paths end by finishing the
        // activity.
        if (loginConfig.fromOutApp) {
            SendBroadCastHelper.sendLoginFailBroadcast(
                requireActivity(),
                GlobalReqPackageManager.getInstance().getPackageName(),
                30001004,
                "cancel"
            )
            TrackerHelper.report(TechnologyTrace.switchRequestCallback("full_login_close"))
            requireActivity().finish()
            return
        }

        // 关闭当前页面
        requireActivity().finish()
    }

    /**
     * 打开帮助页
     */
    private fun openHelp() {
        // 上报点击帮助
        TrackerHelper.report(
            LoginFullTrace.helpIcon(
                mComponentConfigViewModel.currentType,
                mComponentConfigViewModel.orderString,
                mComponentConfigViewModel.loginMode
            )
        )
        // 标记“待打开帮助页”，然后触发拉取 URL
        guildLoginPending.set(true)
        // Does nothing if urlViewModel is null, but the flag stays set, so the next successful
        // urlResult would still navigate.
        urlViewModel?.urlTrigger?.setValue(KEY_AGREE_URL)

        TrackerHelper.report(LoginFullTrace.serviceBtn("login_full", "login"))
    }

    /**
     * Picks the register or login title from isRegister. A diff-enabled provider then overrides
     * both the title and the description with the app name. Any exception in the lookup keeps the
     * title chosen first.
     */
    private fun updateTitle(configMap: ComponentConfigData.ConfigMap) {
        if (configMap.isRegister) {
            mAccountLoginHeadView.setTitle(getString(R.string.ac_ui_activity_register_title_mobile))
        } else {
            mAccountLoginHeadView.setTitle(getString(R.string.ac_account_boot_login_account))
        }
        try {
            // A null provider throws here, and the catch block below absorbs it.
            val isDiff = ARouter.getInstance().navigation(IDiffProvider::class.java).isDiffEnabled()
            ARouterProviderInjector.injectApiInvoke(
                isDiff, "Account", "Login", "AccountLoginGuildFragment", "IDiffProvider", "isOpenSdk", false)
            if (isDiff) {
                // 开放 SDK 时显示应用名称
                val appName = AppInfoUtil2.getAppName(activity, requireActivity().packageName)
                mAccountLoginHeadView.setTitle(appName)
                // Fills the description template with the same app name used as the title.
                mAccountLoginHeadView.titleDesc
                    .setText(getString(R.string.ac_ui_games_tilte_desp, appName))
            }
        } catch (e: Exception) {
            // ignore
        }
    }

    override fun onResume() {
        FragmentInjector.injectOnResume("Account", "Login", "AccountLoginGuildFragment")
        super.onResume()
    }

    override fun onPause() {
        FragmentInjector.injectOnPause("Account", "Login", "AccountLoginGuildFragment")
        super.onPause()
    }

    override fun onStart() {
        FragmentInjector.injectOnStart("Account", "Login", "AccountLoginGuildFragment")
        super.onStart()
    }

    override fun onStop() {
        FragmentInjector.injectOnStop("Account", "Login", "AccountLoginGuildFragment")
        super.onStop()
    }

    /**
     * The header reference outlives the view; it is reassigned on the next onViewCreated before
     * any updateTitle call can reach it.
     */
    override fun onDestroyView() {
        FragmentInjector.injectOnDestroyView("Account", "Login", "AccountLoginGuildFragment")
        super.onDestroyView()
    }

    override fun onDestroy() {
        FragmentInjector.injectOnDestroy("Account", "Login", "AccountLoginGuildFragment")
        super.onDestroy()
    }
}
