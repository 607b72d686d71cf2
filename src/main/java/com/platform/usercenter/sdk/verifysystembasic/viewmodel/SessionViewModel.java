/*
 * Holds per-session verification state: an environment string, a business parameter config and a
 * progress stream. Because it is a ViewModel, these values live as long as the view model
 * instance, and every screen that obtains the same instance sees them. The two plain fields stay
 * null until their setters are called; only the progress live data exists from the start.
 */
package com.platform.usercenter.sdk.verifysystembasic.viewmodel;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifySysProgressBean;


public final class SessionViewModel extends ViewModel {
    private String mEnvStr;
    private VerifyBusinessParamConfig mVerifyBusinessParamConfig;
    /**
     * Created once and never reassigned, so observers can attach before any source or value is
     * added.
     */
    private final MediatorLiveData<VerifySysProgressBean> mProgressLiveData = new MediatorLiveData<>();

    public final String getMEnvStr() {
        return mEnvStr;
    }

    public final MediatorLiveData<VerifySysProgressBean> getMProgressLiveData() {
        return mProgressLiveData;
    }

    public final VerifyBusinessParamConfig getMVerifyBusinessParamConfig() {
        return mVerifyBusinessParamConfig;
    }

    public final void setMEnvStr(String mEnvStr) {
        this.mEnvStr = mEnvStr;
    }

    public final void setMVerifyBusinessParamConfig(VerifyBusinessParamConfig mVerifyBusinessParamConfig) {
        this.mVerifyBusinessParamConfig = mVerifyBusinessParamConfig;
    }

}
