package com.platform.account.api;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.account.base.data.AcSourceInfo;

import com.platform.account.callback.SessionCallback;

import com.platform.account.sign.login.LoginFlowCallback;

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
    LoginFlowCallback createLoginFlowCallback(FragmentActivity activity);

    /**
     * clear ac session.
     */
    void clearSession();
    
    /**
     * External set login callback
     */
    void setLoginCallback(SessionCallback callback);

    /**
     * Open the error tips page for the given error case.
     */
    void jumpErrorTips(String errorCase);

    /**
     * Query the logout remind info from the server and keep it for the red dot check.
     */
    void getRemindInfoForNet(Context context, AcSourceInfo sourceInfo);
}
