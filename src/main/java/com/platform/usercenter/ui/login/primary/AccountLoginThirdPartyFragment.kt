/*
 * Shows one third-party login card whose logo, title and "last login" badge follow the component
 * config currently selected in an activity-scoped view model. A tap checks the network, then asks
 * an agreement observer to verify consent against the privacy fragment held by the parent fragment
 * manager. The observer reports back through a callback. On consent, the fragment either starts
 * OpAuth login or passes the selected component's authorize type to the third-party login
 * observer, and uploads tracking for the button and the agreement choice. Observers are built in
 * onCreate and tied to the fragment lifecycle, while views are bound later in onViewCreated.
 */
package com.platform.usercenter.ui.login.primary

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.jalrovik.callback.VerifyCallback
import com.jalrovik.log.Logger
import com.jalrovik.network.NetworkUtils
import com.jalrovik.trace.TraceReporter
import com.heytap.nearx.uikit.widget.NearScaleCardView
import com.platform.usercenter.account.LoginFullPrivacyTrace
import com.platform.usercenter.account.LoginFullTrace
import com.platform.usercenter.account.R
import com.platform.usercenter.data.AgreementResult
import com.platform.usercenter.data.ComponentConfigData
import com.platform.usercenter.observer.AccountAgreementObserver
import com.platform.usercenter.observer.OpAuthLoginObserver
import com.platform.usercenter.observer.ThirdLoginObserver
import com.platform.usercenter.third.viewmodel.ThirdAccountViewModel
import com.platform.usercenter.third.viewmodel.ThirdLoginViewModel
import com.platform.usercenter.tracker.inject.FragmentInjector
import com.platform.usercenter.ui.BaseInjectFragment
import com.platform.usercenter.utils.FullThirdEventListener
import com.platform.usercenter.viewmodel.ComponentConfigViewModel
import com.platform.usercenter.viewmodel.ConfigViewModel
import com.platform.usercenter.viewmodel.SessionViewModel
import javax.inject.Inject

class AccountLoginThirdPartyFragment : BaseInjectFragment() {
    @Inject
    lateinit var mFactory: ViewModelProvider.Factory
    /**
     * Bound in onViewCreated; reading any of these four views earlier throws because they are
     * lateinit.
     */
    private lateinit var mLoginThirdPartyNscv: NearScaleCardView
    private lateinit var mThirdPartyLogoIv: ImageView
    private lateinit var mThirdPartyNameTv: TextView
    private lateinit var mLastLoginView: View
    /**
     * Both are activity-scoped, so the config selection and last-login name are shared with other
     * fragments of the same activity.
     */
    private val mSessionViewModel: SessionViewModel by activityViewModels { mFactory }
    private val mComponentConfigViewModel: ComponentConfigViewModel by activityViewModels { mFactory }
    private lateinit var mThirdLoginViewModel: ThirdLoginViewModel
    private lateinit var mThirdLoginObserver: ThirdLoginObserver
    private lateinit var mOpAuthLoginObserver: OpAuthLoginObserver
    /**
     * Assigned in onCreate; the click handler unwraps it with !!, so clicks rely on onCreate
     * having run.
     */
    private var mAccountAgreementObserver: AccountAgreementObserver? = null
    @JvmField
    var mLoginSwitch = false
    /**
     * Routes each agreement verification result into onAgreementChecked.
     */
    private val mAgreementCallback: VerifyCallback<AgreementResult> =
        VerifyCallback { agreementResult -> onAgreementChecked(agreementResult) }

    /**
     * Acts only on a checked result; an unchecked one starts no login and uploads no trace.
     */
    private fun onAgreementChecked(mAgreementResult: AgreementResult) {
        if (mAgreementResult.checked) {
            val currentConfigMap = mComponentConfigViewModel.currentConfigMap
            // A missing config map counts as not OpAuth and falls through to the third-party
            // branch.
            val isThirdPartyOp = (currentConfigMap?.isThirdPartyOp) ?: false
            if (isThirdPartyOp) {
                // A false return from startAuthLogin is only logged; nothing is retried or shown
                // to the user.
                if (!mOpAuthLoginObserver.startAuthLogin()) {
                    Logger.error(TAG, "OpAuth failed")
                }
            } else {
                // If the name is null or has no component entry, the let block is skipped, so no
                // button trace is sent and no third type is set.
                mComponentConfigViewModel.componentVos[currentConfigMap?.name]?.let { vo ->
                    val baseTrackMap = LoginFullTrace.firstLoginBtn(
                        "success",
                        mComponentConfigViewModel.currentType,
                        mComponentConfigViewModel.orderString, mComponentConfigViewModel.primaryName, mComponentConfigViewModel.loginMode
                    )
                    TraceReporter.INSTANCE.upload(baseTrackMap)
                    mThirdLoginObserver.setThirdType(vo.authorizeType)
                }
            }
            // planType chooses between the two privacy traces; both record "1" along with the
            // matching show-trace value from the result.
            if (mAgreementResult.planType) {
                val baseTrackMap = LoginFullPrivacyTrace.useProtocolAirBtn("1", mAgreementResult.popShowTrace)
                TraceReporter.INSTANCE.upload(baseTrackMap)
            } else {
                val baseTrackMap = LoginFullPrivacyTrace.useProtocolBtn("1", mAgreementResult.dialogShowTrace)
                TraceReporter.INSTANCE.upload(baseTrackMap)
            }
        }
    }

    /**
     * Does nothing when no component matches the config name; otherwise the badge is visible only
     * for the config named as the last login.
     */
    private fun updateThirdPartyView(configMap: ComponentConfigData.ConfigMap) {
        val componentVo = mComponentConfigViewModel.componentVos[configMap.name]
        componentVo?.let {
            mThirdPartyLogoIv.setImageResource(it.iconResId)
            mThirdPartyNameTv.text = getString(it.titleResId)

            if (configMap.name == mComponentConfigViewModel.lastLoginConfigName) {
                mLastLoginView.visibility = View.VISIBLE
            } else {
                mLastLoginView.visibility = View.GONE
            }
        }
    }

    private fun onThirdPartyLoginClick(v: View) {
        // When offline, the no-network page is shown and the agreement check is skipped.
        val networkConnected = NetworkUtils.isNetworkConnected(context)
        if (!networkConnected) {
            showNoNetworkPage(mLoginThirdPartyNscv)
            return
        }
        // The verification result arrives asynchronously through mAgreementCallback, not as a
        // return value.
        mAccountAgreementObserver!!.checkProtocol(
            parentFragmentManager.findFragmentById(R.id.account_login_privacy_and_help),
            "ALL", null
        )
    }

    /**
     * Closing the badge uploads a "close" tip trace, hides the badge and clears the stored
     * last-login name in the shared view model.
     */
    private fun onCloseClick(view: View) {
        val baseTrackMap = LoginFullTrace.loginTip(
            mComponentConfigViewModel.lastLoginConfigName, "close",
            mComponentConfigViewModel.currentType, mComponentConfigViewModel.orderString
        )
        TraceReporter.INSTANCE.upload(baseTrackMap)
        mLastLoginView.visibility = View.GONE
        mComponentConfigViewModel.clearLastLoginConfigName()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Each lifecycle hook reports to FragmentInjector before calling super.
        FragmentInjector.injectOnCreate("Account", "Login", "AccountLoginThirdPartyFragment", this.arguments)
        super.onCreate(savedInstanceState)
        // LiveData delivers only once the fragment is at least STARTED, which comes after
        // onViewCreated, so the lateinit views are bound by the time updateThirdPartyView runs.
        mComponentConfigViewModel.currentLiveData.observe(this) { configMap -> updateThirdPartyView(configMap) }
        mOpAuthLoginObserver = OpAuthLoginObserver(this, mSessionViewModel)
        lifecycle.addObserver(mOpAuthLoginObserver)
        val configViewModel = ViewModelProviders.of(this, mFactory).get(ConfigViewModel::class.java)
        // Scoped to the activity and built with its own factory rather than mFactory; its
        // processProvider feeds the event listener below.
        mThirdLoginViewModel = ViewModelProviders.of(requireActivity(), ThirdAccountViewModel.Factory())
            .get(ThirdLoginViewModel::class.java)
        // Created before any click can occur, which the !! in onThirdPartyLoginClick depends on.
        mAccountAgreementObserver = AccountAgreementObserver(this, mAgreementCallback)
        val listener = FullThirdEventListener(this, mThirdLoginViewModel.processProvider)
        mThirdLoginObserver = ThirdLoginObserver(this, mFactory, false, listener)
        // Lifecycle registration lets the observer react to the fragment's lifecycle events, as
        // the OpAuth observer registered above does.
        lifecycle.addObserver(mThirdLoginObserver)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        FragmentInjector.injectOnCreateView("Account", "Login", "AccountLoginThirdPartyFragment")
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_account_login_third, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        FragmentInjector.injectOnViewCreated("Account", "Login", "AccountLoginThirdPartyFragment")
        // The !! makes a layout missing any of these ids fail here rather than at first use.
        mLoginThirdPartyNscv = view.findViewById(R.id.thirdPartyLogin_nscv)!!
        mLoginThirdPartyNscv.setOnClickListener { onThirdPartyLoginClick(it) }
        mThirdPartyLogoIv = view.findViewById(R.id.thirdPartyLogo_iv)!!
        mThirdPartyNameTv = view.findViewById(R.id.thirdPartyName_tv)!!
        mLastLoginView = view.findViewById(R.id.layout_last_login_record)!!

        // The close icon is only wired to a listener, so it needs no field.
        view.findViewById<ImageView>(R.id.iv_close)!!
            .setOnClickListener { onCloseClick(it) }
    }

    override fun onAttach(context: Context) {
        FragmentInjector.injectOnAttach("Account", "Login", "AccountLoginThirdPartyFragment")
        super.onAttach(context)
    }

    override fun onDestroy() {
        FragmentInjector.injectOnDestroy("Account", "Login", "AccountLoginThirdPartyFragment")
        super.onDestroy()
    }

    override fun onDestroyView() {
        FragmentInjector.injectOnDestroyView("Account", "Login", "AccountLoginThirdPartyFragment")
        super.onDestroyView()
    }

    override fun onPause() {
        FragmentInjector.injectOnPause("Account", "Login", "AccountLoginThirdPartyFragment")
        super.onPause()
    }

    override fun onResume() {
        FragmentInjector.injectOnResume("Account", "Login", "AccountLoginThirdPartyFragment")
        super.onResume()
    }

    override fun onStart() {
        FragmentInjector.injectOnStart("Account", "Login", "AccountLoginThirdPartyFragment")
        super.onStart()
    }

    override fun onStop() {
        FragmentInjector.injectOnStop("Account", "Login", "AccountLoginThirdPartyFragment")
        super.onStop()
    }

    companion object {
        /**
         * Log tag used when OpAuth login fails to start.
         */
        private const val TAG = "AccountLoginThirdPartyFragment"
    }
}
