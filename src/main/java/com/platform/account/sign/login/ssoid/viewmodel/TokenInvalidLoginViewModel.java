/*
 * Recovers the ssoid and account name for a re-login from the locally stored primary token. The
 * lookup runs on a background executor and posts its result to the shared LiveData. If the token
 * is missing or its ssoid is empty, it logs an error, uploads a trace event tagged with the source
 * info and publishes nothing, so observers see no change.
 */
package com.platform.account.sign.login.ssoid.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.sign.AccountTokenInvalidLoginTrace;
import com.platform.account.sign.config.bean.LoginUserInfoResponse;
import com.platform.account.sign.login.ssoid.bean.LoginSsoIdBean;
import com.platform.account.support.trace.AcTraceManager;
import com.platform.account.token.manager.AcTokenManager;

public class TokenInvalidLoginViewModel extends BaseSsoIdViewModel{
    private static final String TAG = "TokenInvalidLoginViewModel";

    public TokenInvalidLoginViewModel(Application application) {
        super(application);
    }

    @Override
    public void querySsoIdInfoByAccountId(LoginUserInfoResponse userInfoResponse, AcSourceInfo sourceInfo, String sceneCode) {
        AccountAppExecutors.get().backgroundThread().execute(() -> {
            AcPrimaryTokenInfo primaryTokenInfo = AcTokenManager.getInstance().getPrimaryToken();
            if (primaryTokenInfo == null) {
                AccountLogUtil.e(TAG, "querySsoIdInfoByAccountId primaryTokenInfo == null");
                AcTraceManager.getInstance().upload(sourceInfo, AccountTokenInvalidLoginTrace.reloginPrimaryTokenNull());
                return;
            }
            if (TextUtils.isEmpty(primaryTokenInfo.getSsoid())) {
                AcTraceManager.getInstance().upload(sourceInfo, AccountTokenInvalidLoginTrace.reloginSsoidNull());
                AccountLogUtil.e(TAG, "querySsoIdInfoByAccountId primaryTokenInfo.getSsoid() is empty");
                return;
            }
            String accountName = TextUtils.isEmpty(primaryTokenInfo.getAccountName()) ? "" : primaryTokenInfo.getAccountName();
            // postValue is required because this runs off the main thread. A null or empty account
            // name becomes an empty string, so observers always get a non-null name.
            mLoginSsoIdBeanLiveData.postValue(new LoginSsoIdBean(primaryTokenInfo.getSsoid(), accountName));
        });
    }

}
