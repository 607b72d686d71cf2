/*
 * Runs passkey authentication and publishes the outcome as LiveData for the presenter to observe.
 * passkeyAuth resolves the provider through ARouter and asks it to authenticate with the request's
 * source info and the chain's fragment. Each outcome becomes an AcPasskeyAuthResult: an empty code
 * with an error constant when the provider is missing or authentication fails, and the returned
 * code with SUCCESS otherwise. Trace events are uploaded for lookup errors and for the final
 * result.
 */
package com.platform.account.sign.login.passkey.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.account.api.IPasskeyProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.callback.PasskeyAuthCallback;
import com.platform.account.sign.AccountPasskeyLoginTrace;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.component.LoginRegisterContext;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.common.trace.AcLoginRegisterCommonTrace;
import com.platform.account.sign.common.viewmodel.LoginRegisterCommViewModel;
import com.platform.account.sign.login.passkey.bean.AcPasskeyAuthResult;

import com.alibaba.android.arouter.launcher.ARouter;

public class AcPasskeyViewModel extends LoginRegisterCommViewModel {

    private static final String TAG = "AcPasskeyViewModel";

    /**
     * The field is not final because resetChainDefaultState replaces it. Observers bound to the
     * old instance receive nothing after the reset.
     */
    private MutableLiveData<AcPasskeyAuthResult> mPasskeyAuthResult = new MutableLiveData<>();

    public AcPasskeyViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<AcPasskeyAuthResult> getPasskeyAuthResult() {
        return mPasskeyAuthResult;
    }

    public void passkeyAuth(final ILoginRegisterStartParam param, LoginRegisterContext context) {
        // The provider takes the inner AcSourceInfo, so it is unwrapped from the start param's
        // source info.
        AcSourceInfo sourceInfo = param.getSourceInfo().getSourceInfo();
        IPasskeyProvider iProvider = null;
        try {
            // look up the passkey provider service by its route path
            iProvider = (IPasskeyProvider) ARouter.getInstance().build("/passkey/passkey").navigation();
        } catch (Exception e) {
            // A lookup exception is only logged and traced. iProvider stays null, so the branch
            // below reports the failure to observers.
            AcLGLogger.e(TAG, param, "Get IPasskeyProvider failed:" + e.getMessage());
            AcLoginRegisterCommonTrace.chainErrorUpload(param,e,AccountPasskeyLoginTrace.pkPresenterIproviderNull());
        }
        // This covers both a thrown lookup error and a navigation call that returns null.
        if (iProvider == null) {
            AcLGLogger.e(TAG, param, "passkey provider == null.");
            // postValue is used so a call from any thread is safe. The value reaches the observer
            // later on the main thread.
            mPasskeyAuthResult.postValue(new AcPasskeyAuthResult("", LoginRegisterErrorConstants.PASSKEY_PROVIDER_NULL));
            return;
        }
        iProvider.passkeyAuthentication(sourceInfo,context.getFragment(), new PasskeyAuthCallback() {
            @Override
            public void onFail(String msg) {
                AcLGLogger.e(TAG, param, "passkey login fail : " + msg);
                AcLoginRegisterCommonTrace.chainEventUpload(param,AccountPasskeyLoginTrace.pkAuthFinalResult("fail",msg));
                // The provider's message goes only to logs and tracing. Observers get just the
                // PASSKEY_AUTH_FAIL constant.
                mPasskeyAuthResult.postValue(new AcPasskeyAuthResult("", LoginRegisterErrorConstants.PASSKEY_AUTH_FAIL));
            }
            @Override
            public void onSuccess(String code) {
                AcLoginRegisterCommonTrace.chainEventUpload(param,AccountPasskeyLoginTrace.pkAuthFinalResult("success",""));
                mPasskeyAuthResult.postValue(new AcPasskeyAuthResult(code, LoginRegisterErrorConstants.SUCCESS));
            }
        });
    }

    @Override
    public void resetChainDefaultState() {
        super.resetChainDefaultState();
        // A new LiveData holds no value, so a later observer cannot receive the previous attempt's
        // result again.
        mPasskeyAuthResult = new MutableLiveData<>();
    }
}
