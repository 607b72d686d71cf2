/*
 * Starts a verification flow inside its host activity. On create it injects dependencies, reads a
 * messenger, a business config and a panel flag from the activity's intent, and gets
 * activity-scoped view models. It then registers two lifecycle observers, writes device biometric
 * and lock-screen flags into the shared AuthenticateUtil instance, and starts an environment
 * check. The check's result is stored in the session view model and then starts the action-type
 * observer's work, so both observers must exist before checkEnv runs.
 */
package com.platform.usercenter.sdk.verifysystembasic.ui

import android.app.KeyguardManager
import android.content.Context
import android.os.Bundle
import android.os.Messenger
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.jalrovik.log.Logger2
import com.platform.usercenter.ac.biometric.observer.BiometricFragmentObserver
import com.platform.usercenter.ac.biometric.observer.BiometricObserver
import com.platform.usercenter.sdk.verifysystembasic.R
import com.platform.usercenter.sdk.verifysystembasic.biometric.AuthenticateUtil
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig
import com.platform.usercenter.sdk.verifysystembasic.data.VerifySysProgressBean
import com.platform.usercenter.sdk.verifysystembasic.di.VerifySystemAppInject
import com.platform.usercenter.sdk.verifysystembasic.di.component.VerifySystemBasicComponent
import com.platform.usercenter.sdk.verifysystembasic.observer.SelectActionTypeObserver
import com.platform.usercenter.sdk.verifysystembasic.observer.WebViewObserver
import com.platform.usercenter.sdk.verifysystembasic.ui.base.BaseFragment
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.SessionViewModel
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.VerifySysBasicViewModel

class VerifySysMainFragment : BaseFragment() {

    companion object {
        const val TAG = "VerifySysMainFragment"
    }

    /**
     * Taken from the intent extra "key_messenger" and handed unchanged to both observers; it stays
     * null if the extra is absent.
     */
    private var mMessenger: Messenger? = null
    private var mIsPanel: Boolean = false
    private var mVerifyBusinessParamConfig: VerifyBusinessParamConfig? = null
    /**
     * Set by the component's inject call; reading it before injection throws.
     */
    lateinit var mFactory: ViewModelProvider.Factory

    private lateinit var mViewModel: VerifySysBasicViewModel
    private lateinit var mSessionViewModel: SessionViewModel
    private lateinit var mWebViewObserver: WebViewObserver
    private lateinit var mSelectActionTypeObserver: SelectActionTypeObserver

    var mVerifySystemBasicComponent: VerifySystemBasicComponent? = null

    /**
     * The only checkBiometricChange result treated as unchanged; any other value marks the
     * biometrics as changed.
     */
    private val biometricNotChange = -1007
    private val KEY_NAME = "account_biometric"

    private fun checkEnv() {
        // The progress state is published before gathering starts, so it shows while gatherInfo
        // runs.
        mSessionViewModel.mProgressLiveData.value =
            VerifySysProgressBean.create(R.string.verify_sys_check_env_str, true, true, "show_check_type")
        // The observation is bound to this fragment's lifecycle. Each emission stores the
        // environment string and calls startWork again.
        mViewModel.gatherInfo().liveData.observe(this) {
            Logger2.trace(TAG, "gatherInfo done")
            mSessionViewModel.mEnvStr = it
            mSelectActionTypeObserver.startWork()
        }
    }

    private fun setBiometricData() {
        val biometricFragmentObserver: BiometricObserver = BiometricFragmentObserver(this, KEY_NAME)
        // The shared flags are only ever set to true here, so a true value from an earlier run is
        // never cleared.
        if (biometricFragmentObserver.supportBiometric(15)) {
            AuthenticateUtil.INSTANCE.isSupportBiometric = true
        }

        //support LockScreen
        val keyguardManager: KeyguardManager =
            requireContext().getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        if (keyguardManager.isKeyguardSecure) {
            AuthenticateUtil.INSTANCE.isSupportLockScreen = true
        }

        //set biometric without input
        if (!biometricFragmentObserver.supportBiometric(15) &&
            !biometricFragmentObserver.supportBiometric(32768)
        ) {
            // Set only when neither of the two checked capabilities is reported.
            AuthenticateUtil.INSTANCE.isNotInPutBiometric = true
        }

        //set biometric not changed
        val che = biometricFragmentObserver.checkBiometricChange(KEY_NAME, 15)
        AuthenticateUtil.INSTANCE.isNotChangedBiometric = (che == biometricNotChange)
        if (!AuthenticateUtil.INSTANCE.isNotChangedBiometric) {
            // When the result differs from biometricNotChange, the stored key is removed.
            biometricFragmentObserver.removeKey(KEY_NAME)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning here skips injection, so every lateinit field stays unset and no flow starts.
        // The layout is still inflated in onCreateView.
        if (!VerifySystemAppInject.mHasInit) {
            Logger2.trace(TAG, "create::init false")
            return
        }

        mVerifySystemBasicComponent = VerifySystemAppInject.instance.provideVerifySystemBasicComponentFactory().create()
        mVerifySystemBasicComponent?.inject(this)

        activity?.intent?.apply {
            mMessenger = getParcelableExtra("key_messenger")
            mVerifyBusinessParamConfig = getParcelableExtra("key_verify_param")
            mIsPanel = getBooleanExtra("key_is_panel", false)
        }

        // Both view models are scoped to the activity, so other fragments of the same activity
        // share these instances.
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel::class.java)
        mViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(VerifySysBasicViewModel::class.java)
        // The session view model keeps the config, which may be null, for later steps to read.
        mSessionViewModel.mVerifyBusinessParamConfig = mVerifyBusinessParamConfig

        // mIsPanel defaults to false when the intent has no "key_is_panel" extra.
        mWebViewObserver = WebViewObserver(this, mMessenger, mSessionViewModel, mIsPanel)
        lifecycle.addObserver(mWebViewObserver)

        mSelectActionTypeObserver =
            SelectActionTypeObserver(
                this,
                mMessenger,
                mWebViewObserver,
                mViewModel,
                mSessionViewModel
            )
        lifecycle.addObserver(mSelectActionTypeObserver)

        //set biometric param
        setBiometricData()

        //start work
        checkEnv()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated without attaching it, and the fragment manager adds it to the
        // container.
        return inflater.inflate(
            R.layout.verify_sys_fragment_main,
            container,
            false
        )
    }

}
