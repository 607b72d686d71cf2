/*
 * Starts the verification flow inside its hosting activity. onCreate reads the messenger,
 * parameter config, optional extra params and source info from the activity's intent, then puts
 * the config into the activity-scoped session view model. It registers a WebViewObserver and a
 * SelectActionTypeObserver on its own lifecycle, records biometric and screen-lock state and shows
 * a check-environment progress entry. Once environment info arrives, it hands that info to the
 * view model and starts the action executor. The observers are built before that callback so the
 * executor can be reached when it fires.
 */
package com.platform.account.verify.verifysystembasic.ui

import android.app.KeyguardManager
import android.content.Context
import android.os.Bundle
import android.os.Messenger
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import com.jalrovik.fragment.BaseFragment
import com.jalrovik.log.Logger2
import com.jalrovik.security.SecurityState
import com.jalrovik.userinfo.UserInfoRequest
import com.jalrovik.util.JsonUtils
import com.platform.account.verify.verifysystembasic.viewmodel.SessionViewModel as VerifyViewModel
import com.heytap.usercenter.R
import com.platform.account.base.data.AcSourceInfo
import com.platform.account.third.api.ThirdOauthManager
import com.platform.account.verify.verifysystembasic.data.VerifyBusinessExtraParams
import com.platform.account.verify.verifysystembasic.data.VerifySysProgressBean
import com.platform.account.verify.verifysystembasic.observer.SelectActionTypeObserver
import com.platform.account.verify.verifysystembasic.observer.WebViewObserver
import com.platform.account.verify.verifysystembasic.viewmodel.VerifySysBasicViewModel
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig
import androidx.biometric.BiometricManager

/**
 * 验证入口fragment
 */
class VerifySysMainFragment : BaseFragment() {
    var viewModel: VerifyViewModel? = null
    /**
     * These are filled from the hosting activity's intent extras in onCreate; a missing key leaves
     * the field null.
     */
    var messenger: Messenger? = null
    var paramConfig: VerifyBusinessParamConfig? = null
    val biometricKey = "account_biometric"
    var actionTypeObserver:SelectActionTypeObserver ?= null

    var isPanel = false

    private var sourceInfo: AcSourceInfo? = null
    /**
     * Returns the source info parsed from the intent, or the base class's value when none was
     * parsed.
     */
    override fun getSourceInfo(): AcSourceInfo {
        return sourceInfo ?: super.getSourceInfo()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.intent?.also { intent ->
            messenger = intent.getParcelableExtra("key_messenger")
            paramConfig = intent.getParcelableExtra("key_verify_param")
            // When extra params are present, their deviceId is written into a config rebuilt from
            // the one just read, which is null if key_verify_param was absent.
            intent.getStringExtra("key_extra_params")?.also {
                val params = JsonUtils.parseObject(
                    VerifyBusinessExtraParams::class.java,
                    it
                )
                paramConfig = VerifyBusinessParamConfig.Builder(paramConfig)
                    .deviceId(params.deviceId)
                    .create()
            }

            isPanel = intent.getBooleanExtra("is_panel", false)

            if (intent.hasExtra("extra_source_info")) {
                try {
                    sourceInfo = JsonUtils.parseObject(
                        AcSourceInfo::class.java,
                        intent.getStringExtra("extra_source_info")
                    )
                } catch (e: Exception) {
                    // keeps the default source info when parsing fails
                }
            }
        }

        // Scoped to the activity, so this is the same SessionViewModel instance the activity
        // observes for progressData.
        viewModel = ViewModelProviders.of(requireActivity(), null)
            .get(VerifyViewModel::class.java)

        val sysBasicViewModel =
            ViewModelProviders.of(requireActivity(), null)
                .get(VerifySysBasicViewModel::class.java)
        viewModel?.paramConfig = paramConfig

        // WebViewObserver is created first because SelectActionTypeObserver takes it as a
        // constructor argument.
        val webViewObserver = WebViewObserver(this, messenger, viewModel, isPanel)
        lifecycle.addObserver(webViewObserver)

        actionTypeObserver =
            SelectActionTypeObserver(this, messenger, webViewObserver, sysBasicViewModel, viewModel!!)
        lifecycle.addObserver(actionTypeObserver!!)

        val biometricApi = ThirdOauthManager.getInstance(context).getBiometricApi()
        if (biometricApi == null) {
            Logger2.log("VerifySysMainFragment", "setBiometricData biometricApi is null")
        }else {

            // In this block the SecurityState flags are only set to true; when a check fails, the
            // previous value is left as it is.
            if (biometricApi.supportBiometric(BiometricManager.Authenticators.BIOMETRIC_STRONG)) {
                SecurityState.isEnabled = true
            }
            val keyguardManager: KeyguardManager =
                context?.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            if (keyguardManager.isKeyguardSecure()) {
                SecurityState.isDeviceSecure = true
            }
            // When BIOMETRIC_STRONG is not supported, falls back to checking DEVICE_CREDENTIAL; the result is
            // discarded.
            if (!biometricApi.supportBiometric(BiometricManager.Authenticators.BIOMETRIC_STRONG)) {
                biometricApi.supportBiometric(BiometricManager.Authenticators.DEVICE_CREDENTIAL)
            }
            // The stored biometric key survives only when checkBiometricChange returns -1007; any
            // other result removes it.
            if (biometricApi.checkBiometricChange(
                    biometricKey,
                    15
                ) != -1007
            ) {
                biometricApi.removeKey(biometricKey)
            }
        }

        // Posted before environment gathering begins, so the check-environment text is shown while
        // UserInfoRequest runs.
        viewModel?.progressData?.setValue(
            VerifySysProgressBean.createShowBean(
                R.string.verify_sys_check_env_str,
                true
            )
        )

        //采集环境信息
        UserInfoRequest(1).getLiveData().observe(this) {
            Logger2.log("VerifySysMainFragment", "gatherInfo done")
            // envInfo is stored before onProcessStart so the executor starts with the gathered
            // data; if the observer has no executor yet, nothing is started.
            viewModel?.envInfo = it
            actionTypeObserver?.actionExecutor?.also { executor->
                Logger2.log("SelectActionTypeObserver", "doVerifySysWork start ")
                executor.onProcessStart("")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.ac_layout_fragment_verify_sys_main, container, false)
    }
}
