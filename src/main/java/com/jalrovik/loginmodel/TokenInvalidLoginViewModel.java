package com.jalrovik.loginmodel;

import android.app.Application;

import com.jalrovik.dispatch2.DispatchTask;
import com.jalrovik.push.AcPushRegistry;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.config.bean.LoginUserInfoResponse;

/**
 * Relogin after the token became invalid: the ssoid and account name come from the stored primary
 * token, read on a background thread (see {@link DispatchTask} kind 1). Without a primary token or
 * with an empty ssoid nothing is published; only a trace records it.
 */
public class TokenInvalidLoginViewModel extends BaseViewModel {

    public TokenInvalidLoginViewModel(Application application) {
        super(application);
    }

    @Override
    public void initData(LoginUserInfoResponse userInfo, AcSourceInfo sourceInfo, String ssoid) {
        AcPushRegistry.Holder.INSTANCE.executor.execute(new DispatchTask(1, this, sourceInfo));
    }
}
