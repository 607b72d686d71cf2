/*
 * Hosts the full login screen: it loads a component configuration, decides which login page to
 * show, and swaps primary and secondary child fragments into its layout. onCreate reads the launch
 * extras and subscribes to LiveData on activity-scoped view models. It then loads the config from
 * the network, a local fallback or maps already held. Every path ends in dispatchLoginPage, whose
 * select or refresh call makes the currentLiveData observer replace the primary fragment. On pads,
 * two tabs switch between main and QR-code login, with the chosen type kept in
 * QRCodeSessionViewModel.sessionToken and saved across recreation, while a decor-view insets
 * listener sizes the container.
 */
package com.platform.usercenter.ui.login

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.jalrovik.resource.Resource
import com.jalrovik.io.DeviceTypeUtils
import com.jalrovik.log.Logger2
import com.jalrovik.track.PageTrack
import com.jalrovik.trace.TraceReporter
import com.jalrovik.util.DimenUtil
import com.jalrovik.util.KeyboardUtil
import com.heytap.nearx.uikit.widget.NearTabLayout
import com.heytap.nearx.uikit.widget.panel.NearPanelMultiWindowUtils
import com.platform.usercenter.account.LoginFullTrace
import com.platform.usercenter.account.ProphetTrace
import com.platform.usercenter.account.R
import com.platform.usercenter.account.base.TechnologyTrace
import com.platform.usercenter.account.configcenter.UcConfigManager
import com.platform.usercenter.account.support.webview.CommonJumpHelper
import com.platform.usercenter.account.util.GlobalReqPackageManager
import com.platform.usercenter.utils.SendBroadCastHelper
import com.platform.usercenter.components.provider.IAccountProvider
import com.platform.usercenter.data.ComponentConfigData
import com.platform.usercenter.observer.HomeDispatchObserver
import com.platform.usercenter.tracker.inject.FragmentInjector
import com.platform.usercenter.ui.BaseInjectFragment
import com.platform.usercenter.utils.Preconditions
import com.platform.usercenter.utils.isLargeScreenheight
import com.platform.usercenter.utils.isMiddleAndLargeScreen
import com.platform.usercenter.viewmodel.ComponentConfigViewModel
import com.platform.usercenter.viewmodel.LoginViewModel
import com.platform.usercenter.viewmodel.QRCodeSessionViewModel
import com.platform.usercenter.viewmodel.SessionViewModel
import com.platform.usercenter.widget.AccountNestedScrollView
import com.platform.usercenter.widget.AccountTabLayout
import javax.inject.Inject

/**
 * @description: 主登录内嵌容器
 */
@PageTrack(pid = "AccountContainerFragment")
class AccountContainerFragment : BaseInjectFragment() {

    /**
     * Last panel height reported by the insets listener; 0 means none has been computed yet, and
     * the container size is then left untouched.
     */
    private var panelMaxHeight = 0

    /**
     * Route taken from the "dl_name" extra; when it is null or empty, dispatchLoginPage only
     * refreshes the config.
     */
    private var deepLinkName: String? = null

    /**
     * These view models are activity-scoped, so sibling fragments see the same state; they are
     * resolved lazily through mFactory, so first access must come after injection has set it.
     */
    private val mComponentConfigViewModel by activityViewModels<ComponentConfigViewModel> { mFactory }
    private val mSessionViewModel by activityViewModels<SessionViewModel> { mFactory }

    val mLoginViewModel by activityViewModels<LoginViewModel> { mFactory }

    @Inject
    lateinit var mAccountProvider: IAccountProvider

    @Inject
    lateinit var mFactory: ViewModelProvider.Factory

    val mQRCodeSessionViewModel by activityViewModels<QRCodeSessionViewModel> { mFactory }
    /**
     * Set in onCreate from "is_from_userinfo"; when true, cancelLogin finishes without sending the
     * failure broadcast.
     */
    private var isFromUserInfo = false


    /**
     * Bound in onViewCreated; reading any of these before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBottomSpace: View
    private lateinit var mOtherLoginLayout: FragmentContainerView
    private lateinit var mAccountContainer: LinearLayout
    private lateinit var mLastLoginView: View
    private lateinit var mAccountLoginPrimary: FragmentContainerView
    private lateinit var mTablayout: AccountTabLayout
    private lateinit var mMainLoginLayout: LinearLayout
    private lateinit var mQrCodeLoginLayout: FragmentContainerView
    private lateinit var mPrivacyLayout: FragmentContainerView


    /**
     * Created only in setupTabs, which runs only on pads.
     */
    private lateinit var mainLoginTab: NearTabLayout.Tab
    private lateinit var qrCodeLoginTab: NearTabLayout.Tab

    /**
     * Bundle key under which the pad's current login type is saved and later restored into
     * sessionToken.
     */
    private val currentFragmentKey = "currentFragment"
    lateinit var injectedConfig: ARouter

    private lateinit var mPrimaryFragment: Fragment

    /**
     * Maps the deep-link route to a starting page: "/account/login/password_login" calls selectPd,
     * the register route calls selectVerifyCode, and any other or empty route calls refreshConfig;
     * the half-login route leaves this screen entirely.
     */
    private fun dispatchLoginPage() {

        if (!TextUtils.isEmpty(deepLinkName)) {
            when (deepLinkName) {
                "/account/login/half_login" -> {
                    Logger2.info(TAG, "HALF_LOGIN")
                    // finish only schedules the activity to close, so the jump on the next line
                    // still runs.
                    requireActivity().finish()
                    CommonJumpHelper.jumpToReqLogin(requireContext())
                }
                "/account/register/new_user_register" -> {
                    Logger2.info(TAG, "REGISTER_NEW_USER")
                    mComponentConfigViewModel.selectVerifyCode()
                }
                "/account/login/password_login" -> {
                    Logger2.info(TAG, "PD_LOGIN")
                    mComponentConfigViewModel.selectPd()
                }
                else -> {
                    mComponentConfigViewModel.refreshConfig()
                }
            }
        } else {
            mComponentConfigViewModel.refreshConfig()
        }
    }


    /**
     * 读取启动参数
     */
    private fun readIntentExtras() {
        // The skip flag defaults to false when absent and is copied into progressVisible on the
        // shared session view model.
        if (requireActivity().intent.extras != null) {
            val bundle: Bundle = Preconditions.checkNotNull(requireActivity().intent.extras)
            deepLinkName = bundle.getString("dl_name")
            val isSkip = bundle.getBoolean("key_skip_app", false)
            mSessionViewModel.progressVisible = isSkip
            Logger2.debug(TAG, "KEY_SKIP_APP=$isSkip")
        }
    }

    /**
     * The injector hook runs before super, and a start trace is uploaded with the current time in
     * milliseconds as a string.
     */
    override fun onAttach(context: Context) {
        FragmentInjector.injectOnAttach("Account", "Login", TAG)
        super.onAttach(context)
        TraceReporter.INSTANCE.upload(
            ProphetTrace.uploadProphet(
                "LoginEventStart", "FullLogin", "FullLogin", "FullLogin",
                System.currentTimeMillis().toString() + ""
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        FragmentInjector.injectOnCreate("Account", "Login", TAG,  arguments)
        super.onCreate(savedInstanceState)
        // getBooleanExtra returns false when the extra is absent.
        isFromUserInfo = activity?.intent?.getBooleanExtra("is_from_userinfo", false)!!
        lifecycle.addObserver(HomeDispatchObserver(this))

        // Must run before loadComponentConfig so deepLinkName is already set when
        // dispatchLoginPage runs, possibly synchronously on the else branch.
        readIntentExtras()
        // A value is only present if onSaveInstanceState stored one, which happens on pads only.
        if (null != savedInstanceState) {
            mQRCodeSessionViewModel.sessionToken =
                savedInstanceState.getString(currentFragmentKey)
        }


        // Each non-null config map emitted here replaces the primary fragment; null emissions are
        // ignored.
        mComponentConfigViewModel.currentLiveData.observe(this) { configMap: ComponentConfigData.ConfigMap? ->
            if (null == configMap) {
                return@observe
            }
            showPrimaryFragment(configMap)
        }

        // The last-login hint shows only when the current primary is third-party and the selected
        // item's name equals lastLoginConfigName; a null current map or a null selection hides it.
        mComponentConfigViewModel.selectedLiveData.observe(this) {
            var isPrimaryThirdParty =
                mComponentConfigViewModel.currentConfigMap?.isPrimaryThirdParty
            if (isPrimaryThirdParty == true && it?.name == mComponentConfigViewModel.lastLoginConfigName) {
                mLastLoginView.visibility = View.VISIBLE
            } else {
                mLastLoginView.visibility = View.GONE
            }
        }
        // Lets other fragments switch the displayed login type by posting a type string.
        mQRCodeSessionViewModel.qrCodeLiveData.observe(this) {
            applyLoginType(it)
        }

        loadComponentConfig()
    }

    /**
     * If configMaps is null or empty, it fetches: success with data applies the response, while
     * success without data or an error falls back to the local config. Any other status, such as
     * loading, does nothing. Both outcomes end in dispatchLoginPage. If maps already exist, the
     * fetch is skipped.
     */
    private fun loadComponentConfig() {
        if (mComponentConfigViewModel.configMaps == null || mComponentConfigViewModel.configMaps!!.isEmpty()) {
            mComponentConfigViewModel.fetchConfig().observe(this) { response ->
                if (Resource.isSuccess(response.status)) {
                    Logger2.info(TAG, "queryComponentConfig success")
                    if (response.data == null) {
                        Logger2.info(TAG, "queryComponentConfig success data null")
                        mComponentConfigViewModel.loadLocalConfig()
                        dispatchLoginPage()
                    } else {
                        mComponentConfigViewModel.applyResponse(response.data!!)
                        dispatchLoginPage()
                    }
                } else if (Resource.isError(response.status)) {
                    Logger2.info(
                        TAG,
                        "queryComponentConfig error = " + response.code + ",message=" + response.message
                    )
                    mComponentConfigViewModel.loadLocalConfig()
                    dispatchLoginPage()
                }
            }
        } else {
            Logger2.info(TAG, "getComponentConfig from halfLogin")
            dispatchLoginPage()
        }
    }

    /**
     * Recomputes the panel height on every insets dispatch and resizes mAccountContainer to match.
     */
    private fun installInsetsListener() {
        val window = requireActivity().window
        val decorView = window.decorView
        decorView.setOnApplyWindowInsetsListener { v, insets ->
            if (isAdded) {
                // Only computed while attached, because requireContext would throw otherwise.
                panelMaxHeight = NearPanelMultiWindowUtils.getPanelMaxHeight(requireContext(),  null, insets)
                // 根据面板最大高度调整容器高度
                mAccountContainer.post {
                    // Rechecked because the fragment can detach between posting and running.
                    if (!isAdded) {
                        return@post
                    }
                    if (panelMaxHeight != 0) {
                        val screenheight = isLargeScreenheight(requireContext())
                        if (screenheight) {
                            if (isMiddleAndLargeScreen(requireContext())) {
                                // Tall screens that are also middle or large get the screen height
                                // minus twelve uc_40_dp; with 2400 px and uc_40_dp at 100 px that
                                // gives 2400 − 1200 = 1200 px. Width −1 is MATCH_PARENT.
                                val availableHeight = DimenUtil.getScreenHeight(context) - requireContext().resources.getDimension(R.dimen.uc_40_dp) * 2 * 6
                                mAccountContainer.layoutParams =
                                    FrameLayout.LayoutParams(-1, availableHeight.toInt())
                                return@post
                            }
                        }
                        // All other cases use the panel's maximum height directly.
                        mAccountContainer.layoutParams =
                            FrameLayout.LayoutParams(-1, panelMaxHeight)
                    }
                }
            }
            // The insets are passed on to the decor view's own handling so it still applies them.
            v.onApplyWindowInsets(insets)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        FragmentInjector.injectOnCreateView("Account", "Login", TAG)
        return inflater.inflate(R.layout.fragment_account_container, container, false)
    }

    override fun onResume() {
        FragmentInjector.injectOnResume("Account", "Login", TAG)
        super.onResume()
        // With an avatar URL the trace gets that URL and "1"; without one it gets "success" and
        // "0".
        var avatar: String? = ""
        var hasAvatar = "0"
        if (!TextUtils.isEmpty(mSessionViewModel.avatarUrl)) {
            avatar = mSessionViewModel.avatarUrl
            hasAvatar = "1"
        } else {
            avatar = "success"
            hasAvatar = "0"
        }
        TraceReporter.INSTANCE.upload(LoginFullTrace.accountLogin(avatar!!, hasAvatar))
    }

    /**
     * 控制登录方式的展示，包括完整登录页的二维码、账号登录、授权确认页面
     *
     * @param type            登录的形式
     */
    private fun applyLoginType(type: String) {
        // Stored first so the type survives in onSaveInstanceState and the setupTabs restore;
        // unrecognised types are stored but change no views.
        mQRCodeSessionViewModel.sessionToken = type
        if (TextUtils.equals(LoginTabType.getMainType(), type)) {
            // selectTab fires onTabSelected, which calls back here with the main type; the tab is
            // then already at 0, so the recursion stops.
            if (mTablayout.selectedTabPosition != 0) {
                mTablayout.selectTab(mainLoginTab)
            }
            showMainLoginLayout()
        } else if (TextUtils.equals(LoginTabType.getQrCodeType(), type)) {
            // QR type keeps tabs, privacy and other-login rows visible; authorize type hides
            // everything except the QR container.
            showPrivacyQrLayout()
        } else if (TextUtils.equals(LoginTabType.getAuthorizeType(), type)) {
            showQrCodeLayout()
        }
    }

    /**
     * Whatever the arguments, the primary container ends up MATCH_PARENT wide and WRAP_CONTENT
     * tall, and the bottom space is hidden.
     */
    private fun applyPrimaryLayout(
        isThirdParty: Boolean?,
        isConfigPd: Boolean?,
        primaryFragment: Fragment
    ) {
        var accountLoginPrimaryLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        if (isThirdParty == false) {
            accountLoginPrimaryLayoutParams.weight = 0f
        }
        mBottomSpace.visibility = View.GONE
        accountLoginPrimaryLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        accountLoginPrimaryLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        mAccountLoginPrimary.layoutParams = accountLoginPrimaryLayoutParams
    }

    private fun showQrCodeLayout() {
        mTablayout.visibility = View.GONE
        mMainLoginLayout.visibility = View.GONE
        mQrCodeLoginLayout.visibility = View.VISIBLE
        mPrivacyLayout.visibility = View.GONE
        mOtherLoginLayout.visibility = View.GONE
    }

    private fun showMainLoginLayout() {
        mTablayout.visibility = View.VISIBLE
        mMainLoginLayout.visibility = View.VISIBLE
        mQrCodeLoginLayout.visibility = View.GONE
        mPrivacyLayout.visibility = View.VISIBLE
        mOtherLoginLayout.visibility = View.VISIBLE
    }

    private fun showPrivacyQrLayout() {
        mTablayout.visibility = View.VISIBLE
        mMainLoginLayout.visibility = View.GONE
        mQrCodeLoginLayout.visibility = View.VISIBLE
        mPrivacyLayout.visibility = View.VISIBLE
        mOtherLoginLayout.visibility = View.VISIBLE
    }

    /**
     * Uploads a page trace, replaces the primary container with a fragment built from
     * primaryConfigKey, and then refreshes the secondary one. commitAllowingStateLoss lets the
     * LiveData observer commit even after state has been saved, where commit would throw.
     */
    private fun showPrimaryFragment(configMap: ComponentConfigData.ConfigMap?) {
        TraceReporter.INSTANCE.upload(
            LoginFullTrace.page(mComponentConfigViewModel.currentType ,mComponentConfigViewModel.orderString,
                mComponentConfigViewModel.loginMode,mComponentConfigViewModel.lastLoginConfigName,mComponentConfigViewModel.fullConfigName)
        )
        Logger2.info(TAG,"mComponentConfigViewModel.getCurrentPageOrders()=${mComponentConfigViewModel.fullConfigName}")
        val beginTransaction = childFragmentManager.beginTransaction()
        beginTransaction.setCustomAnimations(R.anim.ac_ui_login_container_in, R.anim.ac_ui_login_container_out)
            .replace(R.id.account_login_primary, mComponentConfigViewModel.createFragment(configMap?.primaryConfigKey))
            .commitAllowingStateLoss()
        // retryCount grows by one for every primary shown on a non-pad device.
        if (!DeviceTypeUtils.isPad(requireContext())) {
            mSessionViewModel.retryCount++
        }

        applyPrimaryLayout(
            configMap?.isPrimaryThirdParty,
            configMap?.isConfigPd,
            mComponentConfigViewModel.createFragment(configMap?.primaryConfigKey)
        )

        showSecondaryFragment()
    }

    /**
     * A fresh secondary fragment replaces the old one each time the primary changes.
     */
    private fun showSecondaryFragment() {
        val beginTransaction = childFragmentManager.beginTransaction()
        beginTransaction.setCustomAnimations(R.anim.ac_ui_login_container_in, R.anim.ac_ui_login_container_out)
            .replace(R.id.account_login_secondary, AccountLoginSecondaryFragment())
            .commitAllowingStateLoss()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only pads persist the login type; phones restore nothing into sessionToken.
        if (DeviceTypeUtils.isPad(requireContext())) {
            outState.putString(currentFragmentKey, mQRCodeSessionViewModel.sessionToken)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        FragmentInjector.injectOnViewCreated("Account", "Login", TAG)
        super.onViewCreated(view, savedInstanceState)
        mLastLoginView = view.findViewById(R.id.layout_last_login_record)!!
        mBottomSpace = view.findViewById(R.id.bottom_space)!!
        mAccountLoginPrimary = view.findViewById(R.id.account_login_primary)!!
        mTablayout = view.findViewById(R.id.tab_layout)!!
        mMainLoginLayout = view.findViewById(R.id.ll_main_login_layout)!!
        mQrCodeLoginLayout = view.findViewById(R.id.account_qrcode_login)!!
        mPrivacyLayout = view.findViewById(R.id.account_login_privacy_and_help)!!
        mOtherLoginLayout = view.findViewById(R.id.account_login_other)!!

        mAccountContainer = view.findViewById(R.id.account_container)!!
        val  loginScrollView : AccountNestedScrollView = view.findViewById(R.id.login_scroll_view)!!

        // Built from whatever config map is current when the view is created, which may be before
        // any config has loaded.
        mPrimaryFragment = mComponentConfigViewModel.createFragment(mComponentConfigViewModel.currentConfigMap?.primaryConfigKey)

        applyPrimaryLayout(mComponentConfigViewModel.currentConfigMap?.isPrimaryThirdParty,
            mComponentConfigViewModel.currentConfigMap?.isConfigPd,
            mPrimaryFragment
        )

        // Hides the hint and reports the close; the stored last-login name is cleared only after
        // the trace has read it.
        view.findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener {
            mLastLoginView.visibility = View.GONE
            // Closing the hint sends the trace with the stored last-login name, then clears it.
            TraceReporter.INSTANCE.upload(
                LoginFullTrace.loginTip(
                    mComponentConfigViewModel.lastLoginConfigName,
                    "close",
                    mComponentConfigViewModel.currentType,
                    mComponentConfigViewModel.orderString
                )
            )
            mComponentConfigViewModel.clearLastLoginConfigName()
        }
        // Tabs are set up before the insets listener, so the initial login type is applied before
        // any resize.
        setupTabs()
        installInsetsListener()
    }

    /**
     * Pad only: it builds the two tabs, registers the listener, then selects an initial tab.
     * Because the listener is registered first, that selection also runs onTabSelected.
     */
    private fun setupTabs() {
        if (DeviceTypeUtils.isPad(requireContext())) {
            mTablayout.visibility = View.VISIBLE
            mainLoginTab = mTablayout.newTab().setText(R.string.ac_ui_mul_choose_account_login)
            qrCodeLoginTab = mTablayout.newTab().setText(R.string.ac_account_qrcode_login)
            mTablayout.addTab(mainLoginTab)
            mTablayout.addTab(qrCodeLoginTab)
            mTablayout.addOnTabSelectedListener(object : NearTabLayout.OnTabSelectedListener {

                override fun onTabReselected(tab: NearTabLayout.Tab?) {
                }

                override fun onTabSelected(tab: NearTabLayout.Tab?) {
                    // Position 0 means main login with errorEvent false; any other position, or a
                    // null tab, means QR login with errorEvent true.
                    if (tab != null && 0 == tab.position) {
                        applyLoginType(LoginTabType.getMainType())
                        mQRCodeSessionViewModel.errorEvent.value = false
                    } else {
                        applyLoginType(LoginTabType.getQrCodeType())
                        mQRCodeSessionViewModel.errorEvent.value = true
                    }
                }

                override fun onTabUnselected(tab: NearTabLayout.Tab?) {
                }
            })

            // Without a saved type, the remote "padDisplayLoginType" value decides; only "1" opens
            // main login, so the default "2" or anything else opens the QR tab.
            if (TextUtils.isEmpty(mQRCodeSessionViewModel.sessionToken)) {

                val padDisplayLoginType : String? = UcConfigManager.getInstance()
                    .getValue("padDisplayLoginType", "2", String::class.java)

                if (TextUtils.equals("1", padDisplayLoginType)) {
                    mTablayout.selectTab(mainLoginTab)
                    applyLoginType(LoginTabType.getMainType())
                } else {
                    mTablayout.selectTab(qrCodeLoginTab)
                    applyLoginType(LoginTabType.getQrCodeType())
                }

            } else {
                // A restored main type reopens main login; any other restored value, including the
                // authorize type, falls back to the QR tab.
                val loginType = mQRCodeSessionViewModel.sessionToken
                if (TextUtils.equals(loginType, LoginTabType.getMainType())) {
                    mTablayout.selectTab(mainLoginTab)
                    applyLoginType(LoginTabType.getMainType())
                } else {
                    mTablayout.selectTab(qrCodeLoginTab)
                    applyLoginType(LoginTabType.getQrCodeType())
                }
            }
        }
    }



    /**
     * Uploads a cancel trace and hides the keyboard. For out-of-app requests it broadcasts a
     * cancel failure to the requesting package, unless opened from user info, and finishes.
     * Otherwise it navigates up and finishes only when there is nothing to pop.
     */
    fun cancelLogin() {

        TraceReporter.INSTANCE.upload(
            LoginFullTrace.accountLoginCancelBtn()
        )

        KeyboardUtil.hideSoftInput(requireActivity())
        if (mAccountProvider.extra.fromOutApp) {
            if (!isFromUserInfo) {
                SendBroadCastHelper.sendLoginFailBroadcast(
                    requireActivity(),
                    GlobalReqPackageManager.getInstance().packageName, 30001004,
                    "cancel"
                )
                TraceReporter.INSTANCE.upload(
                    TechnologyTrace.switchRequestCallback(
                        "full_login_close"
                    )
                )
            }
            requireActivity().finish()
            return
        }
        if (!findNavController().navigateUp()) {
            requireActivity().finish()
        }
    }

    /**
     * Each remaining lifecycle override calls its injector hook with the same page labels before
     * delegating to super.
     */
    override fun onDestroy() {
        FragmentInjector.injectOnDestroy("Account", "Login", TAG)
        super.onDestroy()
    }

    override fun onDestroyView() {
        FragmentInjector.injectOnDestroyView("Account", "Login", TAG)
        super.onDestroyView()
    }

    override fun onPause() {
        FragmentInjector.injectOnPause("Account", "Login", TAG)
        super.onPause()
    }

    override fun onStart() {
        FragmentInjector.injectOnStart("Account", "Login", TAG)
        super.onStart()
    }

    override fun onStop() {
        FragmentInjector.injectOnStop("Account", "Login", TAG)
        super.onStop()
    }

    /**
     * Type strings compared with TextUtils.equals in applyLoginType and setupTabs, and stored in
     * sessionToken.
     */
    object LoginTabType {

        private val mainType = "MAIN"

        private val qrCodeType = "QRCODE"

        private val authorizeType = "AUTHOTIZE"

        fun getAuthorizeType(): String {
            return authorizeType
        }

        fun getMainType(): String {
            return mainType
        }

        fun getQrCodeType(): String {
            return qrCodeType
        }
    }

    companion object {
        /**
         * Serves both as the log tag and as the page label passed to FragmentInjector.
         */
        private const val TAG = "AccountContainerFragment"
    }

}
