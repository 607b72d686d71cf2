/*
 * Third-party authorization contract: start authorization from an activity with or without an
 * extra argument, replace the callback for an activity, and release resources.
 */
package com.platform.account.third.api.interfaces;

import androidx.fragment.app.FragmentActivity;

import com.platform.account.third.api.Callback;
import com.platform.account.third.api.data.AuthorizedBean;

/**
 * description: 第三方登录接口
 */
public interface IThirdOauthApi {

    void reqOauth(FragmentActivity activity, Callback<AuthorizedBean> callback);

    <T> void reqOauth(FragmentActivity activity, T arg, Callback<AuthorizedBean> callback);

    void resetCallback(FragmentActivity activity, Callback<AuthorizedBean> callback);

    void release();
}
