/*
 * Shows one secondary login card whose icon and title come from the entry currently selected in
 * the activity-scoped component config view model. The card is bound once when the view is created
 * and again on every emission of the selection LiveData. Tapping it reports a trace and dispatches
 * by the primary config: third-party configs check the network, store the entry and ask the
 * agreement observer to check the protocol, and the agreement callback then starts op_auth or
 * third-party login with that stored entry. Mobile-or-email configs either open the more-login
 * dialog or switch the option in the view model. Each lifecycle callback reports to
 * FragmentInjector before calling super.
 */
package com.platform.usercenter.ui.login

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.jalrovik.callback.VerifyCallback
import com.jalrovik.component.ComponentVo
import com.jalrovik.network.NetworkUtils2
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
import com.platform.usercenter.viewmodel.SessionViewModel

import javax.inject.Inject

class AccountLoginSecondaryFragment : BaseInjectFragment() {

    /**
     * Both activityViewModels delegates are lazy and use this factory, so it must be set before
     * sessionViewModel or componentConfigViewModel is first read, which first happens in onCreate
     * after super.onCreate.
     */
    @Inject
    lateinit var mFactory: ViewModelProvider.Factory
    /**
     * Activity-scoped, so the instances are shared with other fragments of the same activity.
     */
    private val sessionViewModel by activityViewModels<SessionViewModel> { mFactory }
    private val componentConfigViewModel by activityViewModels<ComponentConfigViewModel> { mFactory }

    private lateinit var loginNscv: NearScaleCardView
    private lateinit var loginLogoIv: ImageView
    private lateinit var loginNameTv: TextView
    private lateinit var accountAgreementObserver: AccountAgreementObserver
    private lateinit var thirdLoginViewModel: ThirdLoginViewModel
    private lateinit var thirdLoginObserver: ThirdLoginObserver
    private lateinit var opAuthLoginObserver: OpAuthLoginObserver
    // Login entry chosen when the agreement check was started
    private lateinit var componentConfigVo: ComponentVo

    override fun onCreate(savedInstanceState: Bundle?) {
        FragmentInjector.injectOnCreate(
            "Account",
            "Login",
            "AccountLoginSecondaryFragment",
            arguments
        )
        super.onCreate(savedInstanceState)
        // Both login observers are added to the fragment lifecycle here, so they exist before any
        // tap can reach dispatchPrimaryLogin or the agreement callback.
        opAuthLoginObserver = OpAuthLoginObserver(this, sessionViewModel)
        lifecycle.addObserver(opAuthLoginObserver)
        // Built with its own ThirdAccountViewModel.Factory rather than mFactory, but still scoped
        // to the activity.
        thirdLoginViewModel = ViewModelProviders.of(requireActivity(), ThirdAccountViewModel.Factory())[ThirdLoginViewModel::class.java]
        thirdLoginObserver =
            ThirdLoginObserver(this, mFactory, false, FullThirdEventListener(this, thirdLoginViewModel.processProvider))
        lifecycle.addObserver(thirdLoginObserver)
        // agreementResultSource is declared further down, but property initializers run during
        // construction, so it is already set when onCreate runs.
        accountAgreementObserver = AccountAgreementObserver(this, agreementResultSource)
        // The map from the emission is passed on, but bindLoginEntry reads only the view model's
        // selectedName and componentVos.
        componentConfigViewModel.selectedLiveData.observe(this) { configMap ->
            bindLoginEntry(configMap)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        FragmentInjector.injectOnCreateView(
            "Account",
            "Login",
            "AccountLoginSecondaryFragment"
        )
        return inflater.inflate(
            R.layout.fragment_account_login_secondary,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        FragmentInjector.injectOnViewCreated(
            "Account",
            "Login",
            "AccountLoginSecondaryFragment"
        )
        // The non-null assertion makes a layout without this id fail here instead of at first use.
        loginNscv = view.findViewById(R.id.login_nscv)!!
        loginNscv.setOnClickListener {
            // A tap does nothing, with no trace and no dispatch, unless there is a secondary
            // config map and a component entry exists for selectedName.
            componentConfigViewModel.secondaryConfigMap?.let { configMap ->
                componentConfigViewModel.componentVos[componentConfigViewModel.selectedName]?.let { vo ->
                    TraceReporter.INSTANCE.report(
                        LoginFullTrace.secondLoginBtn(
                            "success",
                            componentConfigViewModel.currentType,
                            componentConfigViewModel.orderString,
                            vo.authorizeType,
                            componentConfigViewModel.loginMode
                        )
                    )
                    dispatchPrimaryLogin(configMap, vo)
                }
            }
        }
        loginLogoIv = view.findViewById(R.id.loginLogo_iv)!!
        loginNameTv = view.findViewById(R.id.loginName_tv)!!
        // Binds at once when the config is already loaded, since the LiveData observer may have
        // fired before the views existed.
        componentConfigViewModel.secondaryConfigMap?.let { configMap ->
            bindLoginEntry(configMap)
        }
    }

    /**
     * A null or empty selectedName hides the whole card. Otherwise the card is shown, and if an
     * entry matches, the icon is shown only for a positive resource id (0 hides it) while the
     * title is always set from titleResId. If no entry matches, the card stays visible with its
     * previous content.
     */
    private fun bindLoginEntry(configMap: ComponentConfigData.ConfigMap) {
        if (TextUtils.isEmpty(componentConfigViewModel.selectedName)) {
            loginNscv.visibility = View.GONE
        } else {
            loginNscv.visibility = View.VISIBLE
            componentConfigViewModel.componentVos[componentConfigViewModel.selectedName]?.also { vo ->
                if (vo.iconResId > 0) {
                    loginLogoIv.visibility = View.VISIBLE
                    loginLogoIv.setImageResource(vo.iconResId)
                } else {
                    loginLogoIv.visibility = View.GONE
                }
                loginNameTv.text = getString(vo.titleResId)
            }
        }
    }

    override fun onAttach(context: Context) {
        FragmentInjector.injectOnAttach(
            "Account",
            "Login",
            "AccountLoginSecondaryFragment"
        )
        super.onAttach(context)
    }

    override fun onDestroy() {
        FragmentInjector.injectOnDestroy(
            "Account",
            "Login",
            "AccountLoginSecondaryFragment"
        )
        super.onDestroy()
    }

    override fun onDestroyView() {
        FragmentInjector.injectOnDestroyView(
            "Account",
            "Login",
            "AccountLoginSecondaryFragment"
        )
        super.onDestroyView()
    }

    override fun onPause() {
        FragmentInjector.injectOnPause(
            "Account",
            "Login",
            "AccountLoginSecondaryFragment"
        )
        super.onPause()
    }

    override fun onResume() {
        FragmentInjector.injectOnResume(
            "Account",
            "Login",
            "AccountLoginSecondaryFragment"
        )
        super.onResume()
    }

    override fun onStart() {
        FragmentInjector.injectOnStart(
            "Account",
            "Login",
            "AccountLoginSecondaryFragment"
        )
        super.onStart()
    }

    override fun onStop() {
        FragmentInjector.injectOnStop(
            "Account",
            "Login",
            "AccountLoginSecondaryFragment"
        )
        super.onStop()
    }

    /**
     * The two checks are independent ifs, so a config flagged as both third-party and
     * mobile-or-email runs both branches in order.
     */
    private fun dispatchPrimaryLogin(
        configMap: ComponentConfigData.ConfigMap,
        vo: ComponentVo
    ) {
        if (configMap.isPrimaryThirdParty) {
            // With no network the no-network page is shown over the card and no agreement check
            // starts.
            if (!NetworkUtils2.isNetworkAvailable(context)) {
                showNoNetworkPage(loginNscv)
            } else {
                // Third-party login proceeds once the agreement result arrives
                componentConfigVo = vo
                // The entry is stored before this call because the agreement callback reads
                // componentConfigVo; that field is only assigned on this path.
                accountAgreementObserver.checkProtocol(
                    parentFragmentManager.findFragmentById(R.id.account_login_privacy_and_help),
                    "ALL",
                    null
                )
            }
        }
        if (configMap.isPrimaryMobileOrEmail) {
            // Compared ignoring case, so "mobile_others" also opens the more-login dialog; any
            // other type switches the option in place.
            if ("MOBILE_OTHERS".equals(vo.authorizeType, true)) {
                findNavController().navigate(R.id.action_global_password_login_to_more_login_dialog)
            } else {
                componentConfigViewModel.switchOption(configMap, vo.authorizeType)
            }
        }
    }

    /**
     * Runs when the agreement check reports back. An unchecked result does nothing at all, and
     * then no login starts and no trace is sent.
     */
    private val agreementResultSource = VerifyCallback<AgreementResult> { agreementResult ->
        if (agreementResult.checked) {
            // Compared case-sensitively, unlike the mobile check above; every other type is passed
            // to the third-party observer as its login type.
            if ("op_auth" == componentConfigVo.authorizeType) {
                opAuthLoginObserver.startAuthLogin()
            } else {
                thirdLoginObserver.setThirdType(componentConfigVo.authorizeType)
            }
            // planType picks the trace: true reports the air-button trace with popShowTrace, false
            // reports the button trace with dialogShowTrace, both with "1".
            if (agreementResult.planType) {
                TraceReporter.INSTANCE.report(
                    LoginFullPrivacyTrace.useProtocolAirBtn(
                        "1",
                        agreementResult.popShowTrace
                    )
                )
            } else {
                TraceReporter.INSTANCE.report(
                    LoginFullPrivacyTrace.useProtocolBtn(
                        "1",
                        agreementResult.dialogShowTrace
                    )
                )
            }
        }
    }

}
