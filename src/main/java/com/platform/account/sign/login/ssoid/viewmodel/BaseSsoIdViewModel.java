/*
 * Base for view models that resolve an ssoid and account name and publish them through one shared
 * LiveData. Each subclass decides where the pair comes from in querySsoIdInfoByAccountId, while
 * the UI observes the LiveData and getSsoId reads its current value.
 */
package com.platform.account.sign.login.ssoid.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.viewmodel.LoginRegisterCommViewModel;
import com.platform.account.sign.config.bean.LoginUserInfoResponse;
import com.platform.account.sign.login.ssoid.bean.LoginSsoIdBean;

public abstract class BaseSsoIdViewModel extends LoginRegisterCommViewModel {
    /**
     * Only subclasses write this; it holds the last published pair and is null until the first
     * successful query.
     */
    protected final MutableLiveData<LoginSsoIdBean> mLoginSsoIdBeanLiveData = new MutableLiveData<>();
    public BaseSsoIdViewModel(Application application) {
        super(application);
    }

    public LiveData<LoginSsoIdBean> getLoginSsoIdBeanLiveData() {
        return mLoginSsoIdBeanLiveData;
    }

    /**
     * Returns an empty string, not null, before any value has been published.
     */
    public String getSsoId() {
        if (mLoginSsoIdBeanLiveData.getValue() == null) {
            return "";
        }
        return mLoginSsoIdBeanLiveData.getValue().getSsoId();
    }

    public abstract void querySsoIdInfoByAccountId(LoginUserInfoResponse userInfoResponse, AcSourceInfo sourceInfo, String sceneCode);
}
