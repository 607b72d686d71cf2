package com.platform.account.verify.verifysystembasic.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.platform.account.verify.verifysystembasic.data.VerifySysProgressBean
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig

/**
 * State of one verify-system session, shared by the activity, its main fragment and the
 * observers/strategies through the activity scope: the business parameters the session was
 * started with, the gathered environment info and the progress shown on screen.
 */
class SessionViewModel : ViewModel() {

    /** Business parameters taken from the start intent (operate type, tokens, business id ...). */
    @JvmField
    var mVerifyBusinessParamConfig: VerifyBusinessParamConfig? = null

    /** Environment info gathered on the device, sent with the verify requests. */
    @JvmField
    var mEnvStr: String? = null

    /** Progress of the session (checking environment, showing the check type, finishing). */
    @JvmField
    val mProgressLiveData = MutableLiveData<VerifySysProgressBean>()

    /** Same as [mVerifyBusinessParamConfig]. */
    var businessParamConfig: VerifyBusinessParamConfig?
        get() = mVerifyBusinessParamConfig
        set(value) {
            mVerifyBusinessParamConfig = value
        }

    /** Same as [mVerifyBusinessParamConfig]. */
    var paramConfig: VerifyBusinessParamConfig?
        get() = mVerifyBusinessParamConfig
        set(value) {
            mVerifyBusinessParamConfig = value
        }

    /** Same as [mEnvStr]. */
    var envInfo: String?
        get() = mEnvStr
        set(value) {
            mEnvStr = value
        }

    /** Same as [mProgressLiveData]. */
    val progressData: MutableLiveData<VerifySysProgressBean>
        get() = mProgressLiveData
}
