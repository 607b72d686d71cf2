package com.jalrovik.loginmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.jalrovik.signin4.LoginRegisterViewModel;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.config.bean.LoginUserInfoResponse;
import com.platform.account.sign.login.ssoid.bean.LoginSsoIdBean;

/**
 * View model of the ssoid login pages (token invalid, ticket account, find phone): it finds the
 * ssoid and account name that the page logs in with and publishes them in {@link #ssoIdBean}.
 * How they are found is up to the page's subclass.
 */
public abstract class BaseViewModel extends LoginRegisterViewModel {

    /** The ssoid and account name of the account to log in; empty until found. */
    public final MutableLiveData<LoginSsoIdBean> ssoIdBean = new MutableLiveData<>();

    public BaseViewModel(Application application) {
        super(application);
    }

    /**
     * Starts finding the ssoid of the account to log in.
     *
     * @param userInfo   the user info loaded with the login config, may be null
     * @param sourceInfo source of the sign-in request, for the traces
     * @param ssoid      the ssoid the login config asks for, "" when there is none
     */
    public abstract void initData(LoginUserInfoResponse userInfo, AcSourceInfo sourceInfo, String ssoid);

    /** The ssoid found so far, or "" before one is published. */
    public final String getSsoId() {
        LoginSsoIdBean bean = ssoIdBean.getValue();
        return bean == null ? "" : bean.getSsoId();
    }
}
