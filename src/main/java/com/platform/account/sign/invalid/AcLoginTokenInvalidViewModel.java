/*
 * Drives the token-invalid screen. initIntent stores the error code from the launching intent.
 * queryUserInfoByOvertimeToken then either re-emits a cached successful status or fetches one
 * through the repository on the network thread, adjusts it and posts it to mResponseLiveData.
 * getUnKnowTokenStatusBean builds a local fallback status, and getFreezeUrl loads the freeze URL
 * through ComputableLiveData.
 */
package com.platform.account.sign.invalid;

import android.content.Intent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.platform.account.base.BizAgent;
import com.platform.account.base.data.AcSourceInfo;
import androidx.lifecycle.ComputableLiveData;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.sign.AccountTokenInvalidLoginTrace;
import com.platform.account.sign.R;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.newnet.bean.TokenStatusBean;
import com.platform.account.support.trace.AcTraceManager;
import com.platform.account.userinfo.manager.AcUserInfoManager;

public class AcLoginTokenInvalidViewModel extends ViewModel {
    private static final String TAG = "AcLoginTokenInvalidViewModel";
    private final MutableLiveData<AcNetResponse<TokenStatusBean.Response, Object>> mResponseLiveData = new MutableLiveData<>();
    private final AcLoginTokenInvalidRepository mRepository;
    /**
     * Defaults to 0, which makes the repository query the server. initIntent must run before the
     * query for an intent code to take effect.
     */
    private int mErrorCode;

    public AcLoginTokenInvalidViewModel() {
        this.mRepository = new AcLoginTokenInvalidRepository();
    }

    public void initIntent(Intent intent) {
        // A missing extra reads as 0, the same as no error code.
        mErrorCode = intent.getIntExtra("key_token_invalid_type", 0);
        AccountLogUtil.i(TAG, "initIntent errorCode=" + mErrorCode);
    }

    /**
     * When a cached success exists, this must be called on the main thread, because that branch
     * uses setValue.
     */
    public void queryUserInfoByOvertimeToken(AcSourceInfo sourceInfo) {
        AcNetResponse<TokenStatusBean.Response, Object> cacheResult = mResponseLiveData.getValue();
        // A cached failure is not reused: it falls through to a new fetch, so a retry after an
        // error always goes back to the repository.
        if (cacheResult != null && cacheResult.isSuccess()) {
            AccountLogUtil.i(TAG, "queryUserInfoByOvertimeToken local data");
            AcTraceManager.getInstance().upload(sourceInfo, AccountTokenInvalidLoginTrace.queryLocalTokenStatus("" + cacheResult.getCode(), "from cache"));
            // Setting the same value again re-delivers the cached status to observers without a
            // new request.
            mResponseLiveData.setValue(cacheResult);
        } else {
            AccountAppExecutors.get().networkThread().execute(() -> {
                AcNetResponse<TokenStatusBean.Response, Object> response = mRepository.getTokenStatus(sourceInfo, mErrorCode);
                if (response.getData() != null) {
                    // A reset-password cause is shown as a security kick-out, so this path never
                    // posts VIA_RESET_PASSWORD_REFRESH_TOKEN.
                    if ("VIA_RESET_PASSWORD_REFRESH_TOKEN".equals(response.getData().expiredCauseCode)) {
                        response.getData().expiredCauseCode = "VIA_SECURITY_KICKOUT";
                    }
                    // Local user info is attached only when the response has data; responses
                    // without data are posted as they are.
                    response.getData().acUserInfo = AcUserInfoManager.getInstance().queryUserInfo();
                }
                mResponseLiveData.postValue(response);
            });
        }
    }

    public LiveData<AcNetResponse<TokenStatusBean.Response, Object>> getResponseLiveData() {
        return mResponseLiveData;
    }

    /**
     * Reads the primary token on the calling thread and builds the same shape as the repository's
     * local status, but with cause code VIA_UNKNOW.
     */
    public TokenStatusBean.Response getUnKnowTokenStatusBean() {
        AcPrimaryTokenInfo tokenInfo = AcTokenDbManager.queryPrimaryToken();
        TokenStatusBean.Response statusBean = new TokenStatusBean.Response();
        statusBean.ssoid = tokenInfo.getSsoid();
        statusBean.avatarUrl = tokenInfo.getAvatar();
        //本地写死
        statusBean.expiredCauseTitle = BizAgent.getInstance().getAppContext().getString(R.string.ac_string_com_resign_for_security);
        statusBean.expiredCauseCode = "VIA_UNKNOW";
        return statusBean;
    }

    /**
     * Each call creates a new LiveData, so the request runs again for every call once observed.
     * The value delivered is never null.
     */
    public LiveData<String> getFreezeUrl(String pkg) {
        return new ComputableLiveData<String>() {
            @Override
            protected String compute() {
                return mRepository.getFreezeUrl(pkg);
            }
        }.getLiveData();
    }

}
