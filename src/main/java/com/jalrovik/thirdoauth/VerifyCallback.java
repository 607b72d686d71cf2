/*
 * Single-method callback that receives a ThirdOauthResponse carrying a payload of type T.
 */
package com.jalrovik.thirdoauth;

import com.platform.account.third.api.data.ThirdOauthResponse;

public interface VerifyCallback<T>{

    /**
     * 认证结果
     * @param response response
     */
    void onResult(ThirdOauthResponse<T> response);
}
