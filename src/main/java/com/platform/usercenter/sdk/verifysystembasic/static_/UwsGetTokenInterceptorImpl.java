/*
 * Answers a web bridge request for the signed-in user by asking AccountAgent for the current
 * account and turning it into a JSON entity wrapped in CommonResponse. getUserEntity returns an
 * empty LiveData at once. The account callback later posts a success or failure response into it,
 * so observers see nothing until onReqFinish runs.
 */
package com.platform.usercenter.sdk.verifysystembasic.static_;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.http.AccountNameTask;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.heytap.webpro.common.CommonResponse;
import com.heytap.webpro.jsbridge.interceptor.impl.GetTokenInterceptor;


import org.json.JSONException;
import org.json.JSONObject;

public final class UwsGetTokenInterceptorImpl extends GetTokenInterceptor {
    
    @Override
    public LiveData<CommonResponse<JSONObject>> getUserEntity(final Context context) {

        final MutableLiveData<CommonResponse<JSONObject>> data = new MutableLiveData<>();
        // Only onReqFinish does any work; the start and loading callbacks are left empty.
        AccountAgent.getSignInAccount(context, "", new AccountNameTask.onReqAccountCallback<SignInAccount>() {
            @Override
            public void onReqStart() {
                 
            }

            @Override
            public void onReqLoading() {
                 
            }

            @Override
            public void onReqFinish(SignInAccount signInAccount) {
                CommonResponse<JSONObject> commonResponse = null;
                // A null account or a null userInfo yields the failure "entity is null" instead of
                // a partly filled object.
                if (signInAccount != null && signInAccount.userInfo != null) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("isLogin", signInAccount.isLogin);
                        jsonObject.put("ssoid", signInAccount.userInfo == null ? null : signInAccount.userInfo.ssoid);
                        // authToken and secondaryToken both carry the same token value.
                        jsonObject.put("authToken", signInAccount.token);
                        jsonObject.put("secondaryToken", signInAccount.token);
                        jsonObject.put("accountName", signInAccount.userInfo.accountName);
                        jsonObject.put("country", signInAccount.userInfo.country);
                        jsonObject.put("deviceId", signInAccount.deviceId);
                        commonResponse = CommonResponse.successCreate(jsonObject);
                    } catch (JSONException e) {
                        // Any JSON error becomes a failure response carrying the exception
                        // message, so the LiveData always receives a value.
                        commonResponse = CommonResponse.fail(e.getMessage());
                    }
                } else {
                    commonResponse = CommonResponse.fail("entity is null");
                }
                // postValue may be called off the main thread and delivers the value to observers
                // on the main thread.
                data.postValue(commonResponse);
            }

        });

        return data;
    }
}
