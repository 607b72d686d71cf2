package com.platform.account.api;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.account.base.data.AcSourceInfo;

import callback.LoginCallback;

import flow.LoginFlowCallback;

/**
 * Router-looked-up service for the account center: opening it, starting a login flow, clearing the
 * session and setting a login callback.
 */
public interface IUserCenterProvider extends IProvider {

    /**
     * launch ac UserCenter.
     */
    void launchUserCenter(Context context, AcSourceInfo sourceInfo);

    /**
     * create login flow.
     */
    LoginFlowCallback createLoginFlow(FragmentActivity activity);

    /**
     * clear ac session.
     */
    void clearSession();
    
    /**
     * External set login callback
     */
    void setLoginCallback(LoginCallback callback);
}
