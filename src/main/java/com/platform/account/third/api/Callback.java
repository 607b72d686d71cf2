/*
 * Generic single-method callback that delivers a ThirdOauthResponse wrapping a result of type T.
 */
package com.platform.account.third.api;

import com.platform.account.third.api.data.ThirdOauthResponse;

/**
 * description: 登录结果回调
 */
public interface Callback<T> {

    void onCallback(ThirdOauthResponse<T> response);
}
