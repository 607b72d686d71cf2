/*
 * Shows a horizontal row of alternative login options taken from the activity-scoped config view
 * model, and marks the option that matches the last-used login with a badge. Config maps arrive
 * either at view creation, if already loaded, or later through LiveData; each time,
 * updateLoginItems rebuilds configItems, refreshes the adapter, plays a layout animation and
 * registers a one-shot layout listener. That listener measures the first item, and then
 * highlightLastLogin places the badge through alignLastLogin. Tapping a third-party option runs an
 * agreement check whose callback starts the login, while a mobile or email option switches the
 * view model's current option.
 */
package com.platform.usercenter.ui.login

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.MarginLayoutParamsCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrovik.callback.VerifyCallback
import com.jalrovik.device.DeviceTypeUtils
import com.jalrovik.util.DimenUtil
import com.jalrovik.log.Logger
import com.jalrovik.component.ComponentVo
import com.jalrovik.network.NetworkUtils
import com.jalrovik.trace.TraceReporter
import com.platform.usercenter.account.LoginFullPrivacyTrace
import com.platform.usercenter.account.LoginFullTrace
import com.platform.usercenter.account.R
import com.platform.usercenter.data.AgreementResult
import com.platform.usercenter.data.ComponentConfigData.ConfigMap
import com.platform.usercenter.observer.AccountAgreementObserver
import com.platform.usercenter.observer.OpAuthLoginObserver
import com.platform.usercenter.observer.ThirdLoginObserver
import com.platform.usercenter.third.viewmodel.ThirdAccountViewModel
import com.platform.usercenter.third.viewmodel.ThirdLoginViewModel
import com.platform.usercenter.tracker.inject.FragmentInjector
import com.platform.usercenter.ui.BaseInjectFragment
import com.platform.usercenter.utils.FullThirdEventListener
import com.platform.usercenter.viewmodel.ComponentConfigViewModel
import com.platform.usercenter.viewmodel.QRCodeSessionViewModel
import com.platform.usercenter.viewmodel.SessionViewModel
import javax.inject.Inject
import kotlin.math.abs

class AccountLoginOtherFragment : BaseInjectFragment() {
    /**
     * The activityViewModels factory lambda runs on first access, so mFactory must already be
     * injected when onCreate first touches sessionViewModel or componentConfigViewModel.
     */
    private val componentConfigViewModel: ComponentConfigViewModel by activityViewModels { mFactory }
    private val qrCodeSessionViewModel: QRCodeSessionViewModel by activityViewModels { mFactory }
    private val sessionViewModel: SessionViewModel by activityViewModels { mFactory }
    /**
     * Built in onCreate with its own ThirdAccountViewModel factory rather than mFactory, and
     * scoped to the activity.
     */
    private lateinit var mThirdLoginViewModel: ThirdLoginViewModel
    private val logTag = "AccountLoginOtherFragment"
    private lateinit var mLlLastLogin: LinearLayout
    private lateinit var mIvLastLogin: ImageView
    private lateinit var mOtherRecycleView: RecyclerView
    /**
     * Adapter positions index into this list: the click handler reads configItems[position] and
     * the highlight scan walks it, so it must match what the adapter shows.
     */
    private val configItems: MutableList<ComponentVo> = mutableListOf()
    private lateinit var mAccountLoginOtherAdapter: AccountLoginOtherAdapter
    @Inject
    lateinit var mFactory: ViewModelProvider.Factory

    /**
     * Set by an item click and read later in onAgreementResult; it is null if componentVos has no
     * entry for the clicked name.
     */
    private var selectedConfig: ComponentVo? = null

    private lateinit var mOpAuthLoginObserver: OpAuthLoginObserver
    private lateinit var mThirdLoginObserver: ThirdLoginObserver
    /**
     * Nullable, but assigned in onCreate before any item can be clicked, which is why the click
     * path dereferences it with !!.
     */
    private var accountAgreementObserver: AccountAgreementObserver? = null

    /**
     * Both stay 0 until measureFirstItem runs; alignLastLogin multiplies by their sum, so a badge
     * placed before measurement gets zero offset.
     */
    private var itemHalfWidth = 0f
    private var itemMarginStart = 0f

    /**
     * mThirdLoginViewModel must exist before ThirdLoginObserver is built, because its
     * processProvider is passed into the listener.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        FragmentInjector.injectOnCreate("Account", "Login", "AccountLoginOtherFragment", arguments)
        super.onCreate(savedInstanceState)
        mThirdLoginViewModel = ViewModelProviders.of(requireActivity(), ThirdAccountViewModel.Factory())
            .get(ThirdLoginViewModel::class.java)
        // agreementResultLauncher is a property initializer that runs at construction, so it is
        // already set when onCreate reads it here.
        accountAgreementObserver = AccountAgreementObserver(this, agreementResultLauncher)
        mThirdLoginObserver = ThirdLoginObserver(this, mFactory, false,
            FullThirdEventListener(this, mThirdLoginViewModel.processProvider))
        lifecycle.addObserver(mThirdLoginObserver)
        mOpAuthLoginObserver = OpAuthLoginObserver(this, sessionViewModel)
        lifecycle.addObserver(mOpAuthLoginObserver)
        // LiveData delivers only while this owner is at least STARTED, which comes after
        // onViewCreated, so the adapter is initialized before onConfigMapsChanged runs.
        componentConfigViewModel.configMapsLiveData.observe(this) {
            this.onConfigMapsChanged(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        FragmentInjector.injectOnCreateView("Account", "Login", "AccountLoginOtherFragment")
        return inflater.inflate(R.layout.fragment_account_login_other, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        FragmentInjector.injectOnViewCreated("Account", "Login", "AccountLoginOtherFragment")
        super.onViewCreated(view, savedInstanceState)
        // The !! calls require these ids to exist in fragment_account_login_other; a missing view
        // fails here at once.
        mLlLastLogin = view.findViewById(R.id.ll_last_login)!!
        mIvLastLogin = view.findViewById(R.id.iv_last_login)!!
        mOtherRecycleView = view.findViewById(R.id.rv_other)!!
        val closeImg = view.findViewById<ImageView>(R.id.iv_close)!!

        val contextType = requireActivity()
        mAccountLoginOtherAdapter = AccountLoginOtherAdapter(contextType, null)
        { position ->
            val configMaps = componentConfigViewModel.extraConfigMaps ?: return@AccountLoginOtherAdapter
            val configMap = configMaps.firstOrNull { it.name == configItems[position].authorizeType } ?: return@AccountLoginOtherAdapter
            selectedConfig = componentConfigViewModel.componentVos[configMap.name]
            // The second trace argument is "1" only when the tapped option equals the last-login
            // name, ignoring case.
            TraceReporter.INSTANCE.report(
                LoginFullTrace.bottomLoginIcon(configMap.name,
                    if (configMap.name.equals(componentConfigViewModel.lastLoginConfigName, ignoreCase = true)) "1" else "0",
                    "success", componentConfigViewModel.currentType,
                    componentConfigViewModel.orderString, componentConfigViewModel.loginMode))
            // For a third-party option, a missing network shows the no-network page and no
            // agreement check runs; otherwise checkProtocol reports back through
            // agreementResultLauncher.
            if (configMap.isPrimaryThirdParty) {
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    showNoNetworkPage(mOtherRecycleView)
                } else {
                    accountAgreementObserver!!.checkProtocol(parentFragmentManager
                        .findFragmentById(R.id.account_login_privacy_and_help), "ALL", null)
                }
            } else if (configMap.isPrimaryMobileOrEmail) {
                // Clears the stored user id and account name before switching to mobile or email
                // login.
                sessionViewModel.userId = null
                sessionViewModel.accountName = null
                // On a pad, if the QR session token differs from the main tab type, the main type
                // is pushed into qrCodeLiveData before the option switch.
                if (DeviceTypeUtils.isPad(context) && !TextUtils.equals(
                        qrCodeSessionViewModel.sessionToken, AccountContainerFragment.LoginTabType.getMainType())) {
                    qrCodeSessionViewModel.qrCodeLiveData.value = AccountContainerFragment.LoginTabType.getMainType()
                }
                componentConfigViewModel.switchOption(configMap, "")
            }
        }

        mOtherRecycleView.adapter = mAccountLoginOtherAdapter
        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = RecyclerView.HORIZONTAL
        mOtherRecycleView.layoutManager = linearLayoutManager

        closeImg.setOnClickListener { v -> this.onCloseClicked(v) }

        // Fills the list at once when config maps are already loaded, for example when the view is
        // recreated; later changes still come through the LiveData observer.
        componentConfigViewModel.extraConfigMaps?.run {
            updateLoginItems(this)
        }
    }

    private fun onConfigMapsChanged(configMaps: List<ConfigMap>) {
        updateLoginItems(configMaps)
    }

    private fun onCloseClicked(view: View?) {
        // Reports the close before hiding both badge views and asking the view model to clear the
        // last-login name.
        TraceReporter.INSTANCE.report(LoginFullTrace.loginTip(componentConfigViewModel.lastLoginConfigName, "close",
            componentConfigViewModel.currentType, componentConfigViewModel.orderString))
        mIvLastLogin.visibility = View.INVISIBLE
        mLlLastLogin.visibility = View.INVISIBLE
        componentConfigViewModel.clearLastLoginConfigName()
    }

    private fun highlightLastLogin() {
        // Hides the badge first, so it stays hidden when the list is empty or no item matches the
        // last-login name.
        mIvLastLogin.visibility = View.INVISIBLE
        mLlLastLogin.visibility = View.INVISIBLE

        if (configItems.size == 0) {
            return
        }
        // Every matching index calls alignLastLogin, so with duplicate names the last match sets
        // the final layout params.
        for (i in configItems.indices) {
            if (configItems[i].authorizeType.equals(this.componentConfigViewModel.lastLoginConfigName, ignoreCase = true)) {
                alignLastLogin(i)
            }
        }
    }

    /**
     * Calculate the adjustment value of the position distance
     */
    private fun alignLastLogin(index: Int) {
        // The sign says which way the badge moves from the row centre. With 3 items, itemHalfWidth
        // 40 and itemMarginStart 10, index 0 gives (6-0-2)*50 = 200, so marginEnd 100; index 1
        // gives 0; index 2 gives -200, so marginStart 100.
        val margin = (configItems.size * 2.0f - index * 4.0f - 2.0f) * (itemHalfWidth + itemMarginStart)
        // The cast requires the badge icon's parent to be a LinearLayout, and it throws otherwise.
        var lastHalfLayout: LinearLayout.LayoutParams = mIvLastLogin.layoutParams as LinearLayout.LayoutParams
        lastHalfLayout.marginEnd = if (margin >= 0) (margin / 2.0f).toInt() else 0
        lastHalfLayout.marginStart = if (margin < 0) (-margin / 2.0f).toInt() else 0
        mIvLastLogin.layoutParams = lastHalfLayout

        val screenHalfWidth: Int = DimenUtil.getScreenWidth(context) / 2
        val lp = mOtherRecycleView.layoutParams
        var offsetStart = 0
        if (lp is ViewGroup.MarginLayoutParams) {
            offsetStart = MarginLayoutParamsCompat.getMarginStart(lp)
        }
        // This estimates how far from the start the badge's far edge reaches. With offsetStart 16,
        // measuredWidth 200 and margin 200, it is 16+100+100 = 216, which fits within half of a
        // 1080-pixel screen, so the centred branch runs.
        val lastLoginMarginMaxStart = (offsetStart + mLlLastLogin.measuredWidth / 2 + abs(margin) / 2).toInt()
        // The cast requires the badge container's parent to be a FrameLayout.
        val lastLayout = mLlLastLogin.layoutParams as FrameLayout.LayoutParams
        if (lastLoginMarginMaxStart <= screenHalfWidth) { // center
            lastLayout.marginEnd = if (margin >= 0) (margin / 2.0f).toInt() else 0
            lastLayout.marginStart = if (margin < 0) (-margin / 2.0f).toInt() else 0
            mLlLastLogin.layoutParams = lastLayout
        } else { // margin
            // When the estimate passes the screen centre, the container is pinned to the start
            // edge for a positive margin and to the end edge otherwise, in place of a margin
            // offset.
            lastLayout.gravity = if (margin >= 0) Gravity.START else Gravity.END
            mLlLastLogin.layoutParams = lastLayout
        }

        mIvLastLogin.visibility = View.VISIBLE
        mLlLastLogin.visibility = View.VISIBLE
    }

    /**
     * Determine the specific ViewHolder in the position by looking up through { @ link androidx.recyclerview.widget.RecyclerView # findViewHolderForAdapterPosition (int)}
     */
    fun measureFirstItem() {
        // With no items nothing is measured and no highlight is attempted.
        if (mAccountLoginOtherAdapter.itemCount > 0) {
            // This returns null when position 0 is not laid out yet, and then the badge is neither
            // measured nor shown.
            val viewHolder: RecyclerView.ViewHolder? = mOtherRecycleView.findViewHolderForAdapterPosition(0)
            if (viewHolder != null) {
                if (viewHolder is AccountLoginOtherAdapter.MyViewHolder) {
                    val myViewHolder: AccountLoginOtherAdapter.MyViewHolder = viewHolder

                    val leftAndTop = IntArray(2)
                    myViewHolder.thirdLayout.getLocationOnScreen(leftAndTop)
                    // Measuring wide half
                    itemHalfWidth = myViewHolder.thirdLayout.width / 2.0f
                    // Measuring spacing
                    val itemLp: ViewGroup.LayoutParams = myViewHolder.thirdLayout.layoutParams
                    // Only a MarginLayoutParams can carry a start margin; any other params count
                    // as 0.
                    itemMarginStart = if (itemLp is ViewGroup.MarginLayoutParams) {
                        MarginLayoutParamsCompat.getMarginStart(itemLp).toFloat()
                    } else {
                        0f
                    }
                    // Runs after both measurements because alignLastLogin needs itemHalfWidth and
                    // itemMarginStart.
                    highlightLastLogin()
                }
            }
        }
    }

    private fun startRecycleLayoutAnimation() {
        val layoutAnimation: LayoutAnimationController = AnimationUtils.loadLayoutAnimation(
            context, R.anim.ac_ui_recyclerview_animation)
        mOtherRecycleView.layoutAnimation = layoutAnimation
        // The animation plays on the RecyclerView's next layout pass, which the
        // notifyDataSetChanged before it triggers.
        mOtherRecycleView.scheduleLayoutAnimation()
    }

    private fun updateLoginItems(configMaps: List<ConfigMap>) {
        // The components are first excluded from the interface display config, and the optional config list and the acquired components are compared to those in the component configuration list
        configItems.clear()
        // Config maps with no componentVos entry are dropped, so configItems indices can differ
        // from configMaps indices; clicks map back by name, not by index.
        for (configMap in configMaps) {
            val componentVo = componentConfigViewModel.componentVos[configMap.name]
            if (componentVo != null) {
                val item = ComponentVo(componentVo.iconResId, 0, configMap.name, componentVo.titleResId)
                configItems.add(item)
            }
        }
        // A full data-set refresh, because the whole list is rebuilt each time.
        mAccountLoginOtherAdapter.setList(configItems)
        mAccountLoginOtherAdapter.notifyDataSetChanged()

        // Apply listAnimation to RecyclerView
        startRecycleLayoutAnimation()
        // Set the position alignment of recommended items
        registerGlobalLayoutListener()
    }

    /**
     * Initialized during construction, before onCreate passes it to AccountAgreementObserver.
     */
    private val agreementResultLauncher: VerifyCallback<AgreementResult> =
        VerifyCallback { result -> onAgreementResult(result) }

    private fun onAgreementResult(result: AgreementResult) {
        // Nothing starts unless the privacy item is checked, and an unchecked result is only
        // logged.
        if (result.checked) {
            // A null selectedConfig starts no login, but the agreement trace below is still
            // reported.
            selectedConfig?.let {
                // The authorize type "op_auth" goes to the op-auth observer, and any other type is
                // handed to the third-party observer by name.
                val isOpAuth = "op_auth" == it.authorizeType
                if (isOpAuth) {
                    mOpAuthLoginObserver.startAuthLogin()
                } else {
                    mThirdLoginObserver.setThirdType(it.authorizeType)
                }
            }
            // planType selects which privacy trace event is sent, each with its matching
            // show-trace value.
            if (result.planType) {
                TraceReporter.INSTANCE.report(LoginFullPrivacyTrace.useProtocolAirBtn("1", result.popShowTrace))
            } else {
                TraceReporter.INSTANCE.report(LoginFullPrivacyTrace.useProtocolBtn("1", result.dialogShowTrace))
            }
        } else {
            Logger.info(logTag, "privacy item is not checked")
        }
    }

    /**
     * Get the width of layout, and measure the width of half of the left and right offset
     */
    fun registerGlobalLayoutListener() {
        // Get the width of layout, and measure the width of half of the left and right offset
        mOtherRecycleView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            // The listener is one-shot: it measures after the first layout and removes itself, and
            // each updateLoginItems call registers a new one.
            override fun onGlobalLayout() {
                // Get IconView and parent layout
                measureFirstItem()
                // Remove Layout listening after measurement is completed
                mOtherRecycleView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * Each lifecycle override reports to FragmentInjector with the same three labels before
     * calling super.
     */
    override fun onAttach(context: Context) {
        FragmentInjector.injectOnAttach("Account", "Login", "AccountLoginOtherFragment")
        super.onAttach(context)
    }

    override fun onStart() {
        FragmentInjector.injectOnStart("Account", "Login", "AccountLoginOtherFragment")
        super.onStart()
    }

    override fun onResume() {
        FragmentInjector.injectOnResume("Account", "Login", "AccountLoginOtherFragment")
        super.onResume()
    }

    override fun onPause() {
        FragmentInjector.injectOnPause("Account", "Login", "AccountLoginOtherFragment")
        super.onPause()
    }

    override fun onStop() {
        FragmentInjector.injectOnStop("Account", "Login", "AccountLoginOtherFragment")
        super.onStop()
    }

    /**
     * Only reports the event; the lateinit view references are not cleared here.
     */
    override fun onDestroyView() {
        FragmentInjector.injectOnDestroyView("Account", "Login", "AccountLoginOtherFragment")
        super.onDestroyView()
    }

    override fun onDestroy() {
        FragmentInjector.injectOnDestroy("Account", "Login", "AccountLoginOtherFragment")
        super.onDestroy()
    }

}
