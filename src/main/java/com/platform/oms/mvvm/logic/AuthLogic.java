/*
 * Bridges caller requests to AuthViewModel and reports outcomes back through a Messenger built
 * around the caller's ResultHandler. Each method observes the view model's LiveData with
 * observeForever, which ties the observer to no lifecycle owner. Only success and error states
 * send a message; every other status is ignored. Failures are reduced to fixed AuthError codes, so
 * server error details are not passed on to the caller.
 */
package com.platform.oms.mvvm.logic;

import android.os.Messenger;
import android.text.TextUtils;

import com.jalrovik.resource.Resource;
import com.jalrovik.log.Logger2;
import com.google.gson.Gson;
import com.platform.oms.bean.OMSOAuthResponse;
import com.platform.oms.bean.request.OMSUserAuthInfoRequest;
import com.platform.oms.bean.request.OMSUserAuthRequest;
import com.platform.oms.bean.response.OMSUserAuthInfoResponse;
import com.platform.oms.mvvm.viewmodel.AuthViewModel;
import com.platform.oms.oauth.tool.AuthError;
import com.platform.usercenter.tools.handler.ResultHandler;

/**
 * @ClassName: AuthLogic
 * @Description: api调用的 逻辑
 */
public class AuthLogic {

    private final static String TAG = "AuthLogic";

    private final Gson mGson = new Gson();

    /**
     * A single view model instance is shared by both methods of this logic object.
     */
    private final AuthViewModel mAuthViewModel = new AuthViewModel();

    public <RESULT> void auth(final OMSUserAuthRequest authRequest, ResultHandler<RESULT> authHandler) {
        Logger2.logDebug(TAG, "AuthLogic.auth");
        // Wrapping the handler in a Messenger delivers callbacks as messages to that handler.
        final Messenger messenger = new Messenger(authHandler);
        mAuthViewModel.auth(authRequest).observeForever(resource -> {
            if (Resource.isSuccess(resource.status)) {
                if (resource.data != null) {
                    Logger2.logDebug(TAG, "resource.data :" + resource.data);
                    // Only a responseType of exactly "code" selects the code result. Any other
                    // value, including null, takes the token branch.
                    if (TextUtils.equals("code", authRequest.responseType)) {
                        // Converts the response into the code result by a Gson round trip,
                        // matching JSON field names such as code and redirect_uri.
                        final OMSOAuthResponse.OMSAuthCodeResult authCodeResult = OMSOAuthResponse.OMSAuthCodeResult.fromJson(mGson.toJson(resource.data));
                        OMSOAuthResponse.sendAuthSuccessCallback(authCodeResult, OMSUserAuthRequest.getRequestTag(authRequest), messenger);
                        Logger2.logDebug(TAG, "OMSOAuthConstant.OAUTH_RESPONSE_TYPE_CODE");
                    } else {
                        final OMSOAuthResponse.OMSAuthTokenResult authTokenResult = OMSOAuthResponse.OMSAuthTokenResult.fromJson(mGson.toJson(resource.data));
                        OMSOAuthResponse.sendAuthSuccessCallback(authTokenResult, OMSUserAuthRequest.getRequestTag(authRequest), messenger);
                        Logger2.logDebug(TAG, "OMSOAuthConstant.OAUTH_RESPONSE_TYPE_TOKEN");
                    }
                } else {
                    // Success with no data is reported with the same refusal code as a network
                    // error, so the caller cannot tell the two apart.
                    OMSOAuthResponse.sendAuthFailCallback(AuthError.ERROR_AUTH_REFUSEE.getErrorCode(), AuthError.ERROR_AUTH_REFUSEE.getErrorMessage(), OMSUserAuthRequest.getRequestTag(authRequest), messenger);
                    Logger2.logDebug(TAG, "auth data is null");
                }
            } else if (Resource.isError(resource.status)) {
                OMSOAuthResponse.sendAuthFailCallback(AuthError.ERROR_AUTH_REFUSEE.getErrorCode(), AuthError.ERROR_AUTH_REFUSEE.getErrorMessage(), OMSUserAuthRequest.getRequestTag(authRequest), messenger);
                Logger2.logDebug(TAG, "auth error");
            }
        });
    }

    public <RESULT> void getUserAuthInfo(OMSUserAuthInfoRequest request, ResultHandler<RESULT> handler) {
        Logger2.logDebug(TAG, "AuthLogic.getUserAuthInfo");
        final Messenger messenger = new Messenger(handler);
        mAuthViewModel.getUserAuthInfo(request).observeForever(resource -> {
            if (Resource.isSuccess(resource.status)) {
                if (resource.data != null) {
                    Logger2.logDebug(TAG, "getUserAuthInfo.resource.data :" + resource.data);
                    // The cast expects the view model to deliver OMSUserAuthInfoResponse data on
                    // this path.
                    OMSOAuthResponse.sendUserAuthInfo((OMSUserAuthInfoResponse) resource.data, messenger);
                } else {
                    // The request tag is an empty string here, unlike auth, which derives a tag
                    // from its request.
                    OMSOAuthResponse.sendAuthFailCallback(AuthError.ERROR_GET_USER_AUTH_INFO.getErrorCode(), AuthError.ERROR_GET_USER_AUTH_INFO.getErrorMessage(), "", messenger);
                }
            } else if (Resource.isError(resource.status)) {
                Logger2.logDebug(TAG, "getUserAuthInfo.error");
                OMSOAuthResponse.sendAuthFailCallback(AuthError.ERROR_GET_USER_AUTH_INFO.getErrorCode(), AuthError.ERROR_GET_USER_AUTH_INFO.getErrorMessage(), "", messenger);
            }
        });
    }

}
