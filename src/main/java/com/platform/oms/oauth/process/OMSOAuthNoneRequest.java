/*
 * Handles silent authorization: when the request's display is exactly "none", it asks for an
 * authorization code through AuthViewModel with no UI and reports the outcome through a Messenger
 * built on the caller's handler. Any other display value makes sendAuthRequest return false with
 * nothing sent. The answer is asynchronous: the method returns true as soon as the observer is
 * registered, before any success or failure callback is sent.
 */
package com.platform.oms.oauth.process;

import android.content.Context;
import android.os.Messenger;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.jalrovik.resource.Resource;
import com.jalrovik.log.Logger2;
import com.platform.oms.bean.OMSOAuthRequest;
import com.platform.oms.bean.OMSOAuthResponse;
import com.platform.oms.bean.OMSOAuthResult;
import com.platform.oms.mvvm.viewmodel.AuthViewModel;
import com.platform.oms.oauth.tool.BeanConvert;
import com.platform.usercenter.tools.handler.ResultHandler;

public class OMSOAuthNoneRequest implements OMSOAuthRequestProcess {

    private static final String TAG = "OMSOAuthNoneRequest";


    @Override
    public <RESULT> boolean sendAuthRequest(Context context, OMSOAuthRequest omsOAuthRequest, ResultHandler<RESULT> handler) {
        // A new view model on each call, not bound to any lifecycle owner.
        AuthViewModel authViewModel = new AuthViewModel();
        // Created before the observer so the anonymous class can capture it.
        Messenger messenger = new Messenger(handler);
        if (TextUtils.equals(omsOAuthRequest.display, "none")) {
            Logger2.info(TAG, "OMSOAuthNoneRequest.sendAuthRequest");
            // observeForever lets the callback fire without a lifecycle owner, since only a
            // Context is available here.
            authViewModel.askAuth(omsOAuthRequest).observeForever(new Observer<Resource<OMSOAuthResult>>() {
                @Override
                public void onChanged(Resource<OMSOAuthResult> response) {
                    // A status that is neither success nor error sends no callback.
                    if (Resource.isSuccess(response.status)) {
                        Logger2.info(TAG, "sendAuthRequest.response.data:" + (response.data != null));
                        //成功，获取授权码
                        OMSOAuthResult result = response.data;
                        // A success whose data is null sends neither a success nor a failure
                        // callback.
                        if (result != null) {
                            // BeanConvert builds the outward result from both the original request
                            // and the inner result; requestTag is passed back alongside it.
                            OMSOAuthResponse.sendAuthSuccessCallback(BeanConvert.innerToOuter(omsOAuthRequest, result),
                                    omsOAuthRequest.requestTag, messenger);
                        }
                    } else if (Resource.isError(response.status)) {
                        //获取授权码失败
                        OMSOAuthResponse.sendAuthFailCallback(String.valueOf(response.code),
                                response.message, omsOAuthRequest.requestTag, messenger);
                        Logger2.info(TAG, "sendAuthRequest.data error");
                    }
                }
            });
            return true;
        }
        return false;
    }
}
