/*
 * Runs a one-tap biometric login panel inside a bottom sheet. It shows the selected bound account,
 * checks the privacy agreement, looks up the local biometric binding, shows the system prompt,
 * decrypts the stored login name and sends a biometric login request. Control passes from the
 * button clicks through agreementCallback to queryBindBiometric, onBiometricQueried,
 * showBiometricPrompt, onVerificationResult, startBiometricLogin and finally loginResultObserver.
 * When the server asks for a web step or a captcha, that step's result comes back into
 * startBiometricLogin, which reuses the userId and bindBiometric kept from the previous attempt.
 * Most failure paths fall back by setting the activity-shared fullLoginEvent to true.
 */
package com.platform.usercenter.ui.biometric

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.jalrovik.app.AppContext
import com.jalrovik.storage.SpHelper
import com.jalrovik.callback.VerifyCallback
import com.jalrovik.resource.Resource
import com.jalrovik.log.Logger2
import com.jalrovik.util.ToastUtil
import com.jalrovik.trace.TraceReporter
import com.jalrovik.track.PageTrack
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialogFragment
import com.heytap.nearx.uikit.widget.panel.NearPanelFragment
import com.platform.usercenter.ac.biometric.data.BiometricVerification
import com.platform.usercenter.ac.biometric.data.BiometricVerificationFailed
import com.platform.usercenter.ac.biometric.data.BiometricVerificationSuccess
import com.platform.usercenter.ac.biometric.data.PromptInfo
import com.platform.usercenter.ac.biometric.observer.BiometricFragmentObserver
import com.platform.usercenter.account.BiometricTrace
import com.platform.usercenter.account.LoginHalfPrivacyTrace
import com.platform.usercenter.account.R
import com.platform.usercenter.account.newcommon.util.DisplayUtils
import com.platform.usercenter.account.support.eventbus.UserLoginVerityEvent
import com.platform.usercenter.account.util.MaskUtil
import com.platform.usercenter.data.AgreementResult
import com.platform.usercenter.data.BindBiometric
import com.platform.usercenter.data.BusinessTypeData
import com.platform.usercenter.data.LoginRegisterBean
import com.platform.usercenter.data.SecondRedirectUrlErrorData
import com.platform.usercenter.data.UserInfo
import com.platform.usercenter.data.request.BiometricBatchQueryBind
import com.platform.usercenter.observer.AccountAgreementObserver
import com.platform.usercenter.observer.VerifyCaptchaObserver
import com.platform.usercenter.observer.VerifyWebObserver
import com.platform.usercenter.support.glide.GlideManager
import com.platform.usercenter.tracker.inject.FragmentInjector
import com.platform.usercenter.ui.BaseInjectFragment
import com.platform.usercenter.utils.AccountUtil
import com.platform.usercenter.utils.ProcessManager
import com.platform.usercenter.viewmodel.BiometricViewModel
import com.platform.usercenter.viewmodel.OneKeyViewModel
import com.platform.usercenter.viewmodel.SessionViewModel
import javax.inject.Inject

/**
 * Needs API 26 or later. The fragment must sit inside a NearPanelFragment, which in turn sits
 * inside a NearBottomSheetDialogFragment, because parent() relies on that nesting.
 */
@PageTrack(pid = "BiometricLoginFragment")
@RequiresApi(Build.VERSION_CODES.O)
class BiometricLoginFragment : BaseInjectFragment() {
    private lateinit var verifyCaptchaObserver: VerifyCaptchaObserver
    private lateinit var accountAgreementObserver: AccountAgreementObserver
    private lateinit var verifyWebObserver: VerifyWebObserver
    /**
     * Records which button started the agreement check: true means the full-login button and false
     * means the biometric button. agreementCallback reads it to choose the next step.
     */
    private var privacyChecked = false
    /**
     * Holds the binding from the latest query or login attempt, so a web or captcha retry can send
     * the same binding again.
     */
    private var bindBiometric: BindBiometric? = null
    @Inject
    lateinit var mFactory: ViewModelProvider.Factory
    private lateinit var biometricViewModel: BiometricViewModel
    private lateinit var oneKeyViewModel: OneKeyViewModel
    private lateinit var sessionViewModel: SessionViewModel
    private lateinit var accountNameView: TextView
    private lateinit var userAvatarView: ImageView
    /**
     * Indexed with oneKeyViewModel.selectedSimIndex both when the account view is drawn and when a
     * login is built.
     */
    private lateinit var recordList: List<BiometricBatchQueryBind.Response>
    /**
     * Created on the first prompt and reused for every later prompt. It keeps the userId it was
     * first built with.
     */
    private var biometricFragmentObserver: BiometricFragmentObserver? = null
    /**
     * Set only when the login answer asks for the web step. While it is null, the web callback
     * ignores every result.
     */
    private var errorData: SecondRedirectUrlErrorData? = null
    /**
     * The avatar size in pixels for 50dp, computed in onCreateView.
     */
    private var avatarSize = 0
    /**
     * The login name passed to the last startBiometricLogin call, reused when a verification step
     * retries the login.
     */
    private var userId: String? = null

    /**
     * OneKeyViewModel and SessionViewModel are taken from the activity scope, so the host activity
     * sees fullLoginEvent and the login state. BiometricViewModel is scoped to this fragment only.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        FragmentInjector.injectOnCreate("Account", "Login", "BiometricLoginFragment", arguments)
        super.onCreate(savedInstanceState)
        oneKeyViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(
            OneKeyViewModel::class.java
        )
        sessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(
            SessionViewModel::class.java
        )
        biometricViewModel = ViewModelProviders.of(this, mFactory).get(
            BiometricViewModel::class.java
        )
        verifyCaptchaObserver = VerifyCaptchaObserver(this, 0)
        // agreementCallback is a property initialised when the object is constructed, so it
        // already holds a value here even though it is declared further down.
        accountAgreementObserver = AccountAgreementObserver(this, agreementCallback)
        verifyWebObserver = VerifyWebObserver(object : VerifyCallback<UserLoginVerityEvent?> {
            override fun onResult(finishEvent: UserLoginVerityEvent?) {
                // A result that arrives without an earlier web-step request is dropped.
                if (errorData == null) {
                    return
                }
                val result = finishEvent!!.verifyOperateType
                val ticketNo = finishEvent.ticketNo
                // The web step finished without a ticket, for example because the page was closed,
                // so the panel falls back to full login.
                if (TextUtils.isEmpty(ticketNo)) {
                    Logger2.warn("BiometricLoginFragment", "result is $result")
                    oneKeyViewModel.fullLoginEvent.setValue(true)
                    return
                }
                // Retries with the same login name and binding, adding the process token and the
                // ticket. The captcha result stays empty.
                startBiometricLogin(
                    userId!!,
                    bindBiometric!!,
                    errorData!!.loginProcessToken,
                    ticketNo
                )
            }
        })
        // Only the captcha and web observers are added to the lifecycle; the agreement observer is
        // not.
        lifecycle.addObserver(verifyCaptchaObserver)
        lifecycle.addObserver(verifyWebObserver)
    }

    /**
     * Each lifecycle override reports the callback to FragmentInjector with the same three labels
     * before it calls super.
     */
    override fun onAttach(context: Context) {
        FragmentInjector.injectOnAttach("Account", "Login", "BiometricLoginFragment")
        super.onAttach(context)
    }

    override fun onDestroy() {
        FragmentInjector.injectOnDestroy("Account", "Login", "BiometricLoginFragment")
        super.onDestroy()
    }

    override fun onDestroyView() {
        FragmentInjector.injectOnDestroyView("Account", "Login", "BiometricLoginFragment")
        super.onDestroyView()
    }

    override fun onPause() {
        FragmentInjector.injectOnPause("Account", "Login", "BiometricLoginFragment")
        super.onPause()
    }

    override fun onResume() {
        FragmentInjector.injectOnResume("Account", "Login", "BiometricLoginFragment")
        super.onResume()
    }

    override fun onStart() {
        FragmentInjector.injectOnStart("Account", "Login", "BiometricLoginFragment")
        super.onStart()
    }

    override fun onStop() {
        FragmentInjector.injectOnStop("Account", "Login", "BiometricLoginFragment")
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        FragmentInjector.injectOnViewCreated("Account", "Login", "BiometricLoginFragment")
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        FragmentInjector.injectOnCreateView("Account", "Login", "BiometricLoginFragment")
        val rootView = inflater.inflate(R.layout.fragment_biometric_login, container, false)
        // The close, full-login and change-account views are optional, so they are looked up with
        // safe calls. The login button and the two account views are required and are
        // force-unwrapped.
        rootView.findViewById<ImageButton>(R.id.img_close)?.setOnClickListener { onCloseClick(it) }
        rootView.findViewById<TextView>(R.id.full_login_btn)
            ?.setOnClickListener { onFullLoginClick(it) }
        TraceReporter.INSTANCE.report(BiometricTrace.page("finger"))
        val biometricBtn = rootView.findViewById<TextView>(R.id.biometric_btn)!!
        biometricBtn.text = getString(R.string.ac_ui_finger_login)
        biometricBtn.setOnClickListener {
            onBiometricBtnClick(it)
        }
        rootView.findViewById<TextView>(R.id.update_txt)
            ?.setOnClickListener { onChangeAccountClick(it) }
        accountNameView = rootView.findViewById(R.id.account_name_txt)!!
        userAvatarView = rootView.findViewById(R.id.user_img)!!
        // Observed with viewLifecycleOwner, so record updates stop once the view is destroyed and
        // resume with the next view.
        oneKeyViewModel.biometricBindLiveData.observe(viewLifecycleOwner) { onRecordListChanged(it) }
        // parent() throws if the two-level nesting into a bottom sheet is missing, so this line
        // also checks that nesting when the view is created.
        parent().setDraggable(false)
        // At a density of 3 this gives about 150 pixels. updateAccountView uses the value when
        // loading the avatar.
        avatarSize = DisplayUtils.dip2px(requireContext(), 50f)
        return rootView
    }

    /**
     * index must be valid in recordList. The account name is masked as a mobile number and wrapped
     * for right-to-left layouts, and the avatar is drawn as a circle with a default drawable as
     * placeholder.
     */
    fun updateAccountView(index: Int) {
        accountNameView.text = AccountUtil.rtlString(
            MaskUtil.maskMobile(recordList[index].accountName)
        )
        GlideManager.getInstance().setCircularImage(
            userAvatarView,
            recordList[index].avatarUrl,
            true,
            avatarSize,
            R.drawable.ac_ui_icon_avatar_default,
            false
        )
    }

    /**
     * Uses selectedSimIndex without the range check that onRecordListChanged applies. Each call
     * observes a new LiveData, and a null binding leads to full login.
     */
    private fun queryBindBiometric() {
        val userId = recordList[oneKeyViewModel.selectedSimIndex].userId
        biometricViewModel.queryBindBiometric(userId, "BIND_BIOMETRIC")
            .observe(viewLifecycleOwner) { bind: BindBiometric? -> onBiometricQueried(userId, bind) }
        TraceReporter.INSTANCE.report(BiometricTrace.biologyLoginBtn("finger"))
    }

    /**
     * Reports the loading state and then shows the prompt. Its title is the biometric-login tip
     * and its negative button reads cancel. Every verification result is sent to
     * onVerificationResult.
     */
    private fun showBiometricPrompt(userId: String, bindBiometric: BindBiometric) {
        TraceReporter.INSTANCE.report(
            BiometricTrace.biologyVerifyPage(
                "",
                "loading",
                "biology_login"
            )
        )
        var biometric = biometricFragmentObserver
        if (biometric == null) {
            biometric = BiometricFragmentObserver(this, userId)
            biometricFragmentObserver = biometric
        }
        val promptInfo = PromptInfo(
            getString(R.string.ac_ui_biometric_login_tip), null, null, getString(
                R.string.ac_ui_cancel
            )
        )
        // The binding's initialization vector is passed on so the prompt can unlock the key that
        // later decrypts encryptData.
        biometric.create(
            promptInfo,
            bindBiometric.initializationVector, 15
        ).observe(
            viewLifecycleOwner
        ) { biometricVerification ->
            onVerificationResult(
                biometric,
                bindBiometric,
                userId,
                biometricVerification
            )
        }
    }

    /**
     * The three empty defaults mark a first attempt. Retries fill in the process token and ticket
     * from the web step, or the captcha result.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun startBiometricLogin(
        loginName: String,
        bindBiometric: BindBiometric,
        loginProcessToken: String = "",
        ticket: String = "",
        captchaResult: String = "",
    ) {
        // Stored before the encryption so that a web or captcha retry can call this method again
        // with the same arguments.
        this.userId = loginName
        this.bindBiometric = bindBiometric
        // The selected record provides the account and country code sent with the request.
        val response = recordList[oneKeyViewModel.selectedSimIndex]
        val iv = bindBiometric.initializationVector
        // A null result means the login name could not be encrypted, which leads to full login.
        // Otherwise its first two elements go into the request.
        val result = biometricViewModel.secondEncrypt(iv, loginName)
        if (result != null) {
            // The business type is set before the request so that the login is recorded as a
            // biometric half-screen login in the one-key group.
            ProcessManager.get().generateBusinessType(
                BusinessTypeData.Builder()
                    .fromType("app_biometric_login")
                    .group("one_key_login")
                    .isHalfLogin(true)
            )
            // Each attempt observes a new LiveData with the same shared observer.
            biometricViewModel.loginByBiometric(
                response.account, response.countryCode, loginProcessToken, ticket, captchaResult,
                iv, result[0], result[1], bindBiometric.ssoid
            ).observe(viewLifecycleOwner, loginResultObserver)
        } else {
            oneKeyViewModel.fullLoginEvent.setValue(true)
        }
    }

    /**
     * Success with data stores the user as a biometric login and sets loginStateLiveData to true.
     * An error without data falls back to full login. An error with data branches on its code. Any
     * other status, such as loading, is ignored.
     */
    private val loginResultObserver =
        Observer<Resource<UserInfo>> { resource ->
            if (Resource.isSuccess(resource.status) && resource.data != null) {
                sessionViewModel.loginRegisterInfo =
                    LoginRegisterBean("biometric_login", resource.data!!)
                sessionViewModel.loginStateLiveData.setValue(true)
                TraceReporter.INSTANCE.report(
                    BiometricTrace.biologyVerifyPage(
                        "success", "success",
                        "biology_login"
                    )
                )
            } else if (Resource.isError(resource.status)) {
                TraceReporter.INSTANCE.report(
                    BiometricTrace.biologyVerifyPage(
                        "",
                        resource.code.toString() + ", " + resource.message,
                        "biology_login"
                    )
                )
                // Both verification branches read mSecondRedirectUrlErrorData from the data, so an
                // error without data cannot continue.
                if (resource.data == null) {
                    Logger2.warn(
                        "BiometricLoginFragment",
                        "biometric error it data is null " + resource.code + " " + resource.message
                    )
                    oneKeyViewModel.fullLoginEvent.setValue(true)
                    return@Observer
                }
                // An error code other than the two handled below only produces the trace, and the
                // panel stays open.
                if (resource.code == 1116001) {
                    // second-step verification in a web page
                    errorData = resource.data!!.mSecondRedirectUrlErrorData
                    verifyWebObserver.openWebPage(requireActivity(), errorData!!.redirectUrl)
                } else if (resource.code == 11205) {
                    // captcha required before the login can be retried
                    verifyCaptchaObserver.showCaptchaDialog(resource.data!!.mSecondRedirectUrlErrorData.captchaHtml)
                    // The listener is tied to this fragment's lifecycle and keyed by
                    // "captcha_result". The value "captcha_fail" closes the sheet. Any other
                    // value, including the empty default, is sent as captchaResult on a retry with
                    // an empty token and ticket.
                    parentFragmentManager.setFragmentResultListener(
                        "captcha_result", this
                    ) { _, bundle ->
                        val result = bundle.getString("captcha_result", "")
                        if ("captcha_fail" == result) {
                            parent().dismiss()
                            return@setFragmentResultListener
                        }
                        startBiometricLogin(userId!!, bindBiometric!!, "", "", result)
                    }
                }
            }
        }

    /**
     * Both buttons run the same agreement check. Only privacyChecked differs, and it is set before
     * the check so the callback can read it.
     */
    private fun onBiometricBtnClick(view: View) {
        privacyChecked = false
        accountAgreementObserver.checkProtocol(
            childFragmentManager.findFragmentById(R.id.account_login_privacy_and_help),
            "HALF", null
        )
    }

    private fun onFullLoginClick(view: View) {
        privacyChecked = true
        accountAgreementObserver.checkProtocol(
            childFragmentManager.findFragmentById(R.id.account_login_privacy_and_help),
            "HALF", null
        )
    }

    /**
     * With more than one bound record, a picker panel replaces this one. With one record, the only
     * other path is full login.
     */
    private fun onChangeAccountClick(view: View) {
        if (recordList.size > 1) {
            parent().replacePanelFragment(BiometricSelectAcPanelFragment())
        } else {
            oneKeyViewModel.fullLoginEvent.value = true
        }
        TraceReporter.INSTANCE.report(BiometricTrace.changeAccountBtn())
    }

    private fun onCloseClick(view: View) {
        TraceReporter.INSTANCE.report(BiometricTrace.cancelBtn())
        parent().dismiss()
    }

    /**
     * A checked agreement either raises full login or starts the binding query, depending on
     * privacyChecked. It then saves the "privacy" flag and reports a trace whose kind depends on
     * planType. An unchecked agreement is only logged.
     */
    private val agreementCallback: VerifyCallback<AgreementResult> =
        object : VerifyCallback<AgreementResult> {
            override fun onResult(finishEvent: AgreementResult) {
                if (finishEvent.checked) {
                    if (privacyChecked) {
                        oneKeyViewModel.fullLoginEvent.setValue(true)
                        TraceReporter.INSTANCE.report(BiometricTrace.otherWayBtn())
                    } else {
                        queryBindBiometric()
                    }
                    SpHelper.setString(AppContext.context, "privacy", "true")
                    if (finishEvent.planType) {
                        TraceReporter.INSTANCE.report(
                            LoginHalfPrivacyTrace.useProtocolAirBtn(
                                "1",
                                finishEvent.popShowTrace
                            )
                        )
                    } else {
                        TraceReporter.INSTANCE.report(
                            LoginHalfPrivacyTrace.useProtocolBtn(
                                "1",
                                finishEvent.dialogShowTrace
                            )
                        )
                    }
                } else {
                    Logger2.warn("BiometricLoginFragment", "privacy item is not checked")
                }
            }
        }

    /**
     * Walks two levels up. The first cast is a safe cast, but the final cast throws when the
     * grandparent is missing or is not a NearBottomSheetDialogFragment.
     */
    private fun parent(): NearBottomSheetDialogFragment {
        return (parentFragment as? NearPanelFragment)?.parentFragment as NearBottomSheetDialogFragment
    }

    /**
     * recordList is only set from this observer, so any earlier access to recordList throws. An
     * empty list throws at index 0. The record picked in the select panel is shown; before any
     * pick (selectedSimIndex -1) the first one is.
     */
    private fun onRecordListChanged(it: List<BiometricBatchQueryBind.Response>) {
        // With two records and selectedSimIndex 3, the index falls outside the list and record 0
        // is shown.
        recordList = it
        val index = oneKeyViewModel.selectedSimIndex
        updateAccountView(if (index in it.indices) index else 0)
    }

    /**
     * A null binding means this user has no local biometric binding, so only full login remains.
     */
    private fun onBiometricQueried(userId: String, bindBiometric: BindBiometric?) {
        if (bindBiometric == null) {
            Logger2.info("BiometricLoginFragment", "user not local bind status")
            oneKeyViewModel.fullLoginEvent.setValue(true)
        } else {
            this.bindBiometric = bindBiometric
            showBiometricPrompt(userId, bindBiometric)
        }
    }

    /**
     * On success, encryptData is decrypted into the login name. A failed decryption deletes the
     * binding and falls back. On failure, every error code except -1005 ends in full login after
     * the code-specific steps below.
     */
    private fun onVerificationResult(
        biometric: BiometricFragmentObserver, bindBiometric: BindBiometric, userId: String,
        biometricVerification: BiometricVerification?
    ) {
        if (biometricVerification is BiometricVerificationSuccess) {
            val plainText = biometric.decryptData(
                bindBiometric.encryptData, 15
            )
            if (plainText != null) {
                startBiometricLogin(plainText, bindBiometric)
            } else {
                Logger2.warn("BiometricLoginFragment", "biometric decrypt data is null")
                biometricViewModel.deleteBinding(bindBiometric.ssoid)
                oneKeyViewModel.fullLoginEvent.setValue(true)
            }
            // Reported after either outcome of the decryption.
            TraceReporter.INSTANCE.report(
                BiometricTrace.biologyVerifyPage(
                    "loading",
                    "success",
                    "biology_login"
                )
            )
        } else if (biometricVerification is BiometricVerificationFailed) {
            val errorCode = biometricVerification.errCode
            Logger2.warn(
                "BiometricLoginFragment", "errorCode " + errorCode + ", msg " +
                    biometricVerification.errString
            )
            TraceReporter.INSTANCE.report(
                BiometricTrace.biologyVerifyPage(
                    "",
                    errorCode.toString() + ", " + biometricVerification.errString,
                    "biology_login"
                )
            )
            // Returns without falling back, so the panel stays open.
            if (errorCode == -1005) {
                return
            }
            if (errorCode == -1000) {
                // enrolled biometrics changed: drop every locally bound key
                Logger2.warn("BiometricLoginFragment", "startBiometric biometric change")
                // The key for the current user is removed at once. The keys of the other bindings
                // are removed when the list query answers.
                biometric.removeKey(userId)
                // An empty list changes nothing. Each listed binding loses its key and its binding
                // record.
                val liveData = biometricViewModel.queryBindBiometricList("BIND_BIOMETRIC")
                liveData.observe(viewLifecycleOwner) { biometricList ->
                    if (biometricList.isNotEmpty()) {
                        for (b in biometricList) {
                            biometric.removeKey(b.ssoid)
                            biometricViewModel.deleteBinding(b.ssoid)
                        }
                    }
                }
            }
            // Codes 10 and 13 are also traced as a cancel before the fallback.
            if (errorCode == 10 ||
                errorCode == 13
            ) {
                TraceReporter.INSTANCE.report(
                    BiometricTrace.cancelBtn("biology_login")
                )
            }
            // Codes 7 and 9 also show the fail-more hint before the fallback.
            if (errorCode == 7 ||
                errorCode == 9
            ) {
                val hint = getString(R.string.ac_ui_finger_fail_more)
                ToastUtil.showToast(requireContext(), hint)
            }
            oneKeyViewModel.fullLoginEvent.setValue(true)
        }
    }
}
