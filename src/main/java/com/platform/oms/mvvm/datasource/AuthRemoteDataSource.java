/*
 * Wraps each OAuth network call in a LiveData-producing resource. Each public method builds an
 * anonymous CoreErrorNetworkResource or CoreNetworkResource. Its createCall prepares the request
 * bean, flattens it to a String map through a Gson round trip, and passes that map to the matching
 * AuthService Retrofit endpoint. askAuth and askAuthNoToken also turn a response that carries
 * typed error data into a CoreResponse. Requests are changed in place inside createCall, so the
 * caller's objects afterwards hold the forced or encoded values.
 */
package com.platform.oms.mvvm.datasource;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.account.net.netrequest.uc.ApiResponse;
import com.jalrovik.log.Logger2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.oms.bean.OMSOAuthRequest;
import com.platform.oms.bean.OMSOAuthResult;
import com.platform.oms.bean.request.OMSUserAuthInfoRequest;
import com.platform.oms.bean.request.OMSUserAuthRequest;
import com.platform.oms.bean.response.OMSUserAuthInfoResponse;
import com.platform.oms.bean.response.OMSUserAuthResponse;
import com.platform.oms.net.AuthService;
import com.platform.oms.net.RetrofitHelper;
import com.platform.usercenter.basic.core.mvvm.CoreErrorNetworkResource;
import com.platform.usercenter.basic.core.mvvm.CoreNetworkResource;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: AuthRemoteDataSource
 * @Description: 远程数据源
 * 1.数据的获取
 * 2.启动网络请求
 */
public class AuthRemoteDataSource {

    private static final String TAG = "AuthRemoteDataSource";
    private static final String UTF_EIGHT = "utf-8";
    /**
     * One Retrofit service proxy is created per data source instance, from the shared helper, and
     * used by every call below.
     */
    private final AuthService mAuthService = RetrofitHelper.getInstance().create(AuthService.class);

    /**
     * Sends the token-bearing authorization request and keeps the server's typed error data on
     * failure.
     */
    public LiveData<CoreResponse<OMSOAuthResult>> askAuth(OMSOAuthRequest request) {
        return new CoreErrorNetworkResource<OMSOAuthResult, OMSOAuthResult.OMSOAuthError>() {

            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<OMSOAuthResult, OMSOAuthResult.OMSOAuthError>>> createCall() {
                // These override whatever the caller set. Because the request object is mutated,
                // the forced values stay on it after the call.
                request.showProtocol = "true";
                request.appTrusted = "false";
                try {
                    // scope and authenticationToken must be non-null here: URLEncoder.encode
                    // throws NullPointerException on null, and only UnsupportedEncodingException
                    // is caught. Encoding replaces the field, for example "openid profile" becomes
                    // "openid+profile".
                    request.scope = URLEncoder.encode(request.scope, "utf-8");
                    request.authenticationToken = URLEncoder.encode(request.authenticationToken, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    Logger2.logError(TAG, e);
                }
                // Serializing to JSON and parsing back as HashMap<String, String> turns each field
                // into a string entry. By default Gson leaves null fields out of the JSON, so they
                // are absent from the map.
                final Gson gson = new Gson();
                final Map<String, String> mapData = gson.fromJson(gson.toJson(request),
                        new TypeToken<HashMap<String, String>>() {
                        }.getType());
                // Logged after encoding, so the output shows the values as they are sent.
                Logger2.logDebug(TAG, "OMSOAuthRequest:" + request);
                return mAuthService.askAuth(mapData);
            }

            @Override
            protected CoreResponse<OMSOAuthResult> parseCoreResponse(CoreResponseAndError<OMSOAuthResult, OMSOAuthResult.OMSOAuthError> coreResponseAndError) {
                if (coreResponseAndError != null && coreResponseAndError.isSuccess() && coreResponseAndError.getData() != null) {
                    final CoreResponse<OMSOAuthResult> response = CoreResponse.success(coreResponseAndError.getData());
                    // Copies isSuccess, which is always true on this branch.
                    response.setSuccess(coreResponseAndError.isSuccess());
                    return response;
                }
                if (coreResponseAndError != null && coreResponseAndError.getError() != null) {
                    final int errorCode = coreResponseAndError.getError().code;
                    final String msg = coreResponseAndError.getError().message;
                    OMSOAuthResult omsoAuthResult = null;
                    if (coreResponseAndError.getError().errorData != null) {
                        // Casts errorData to OMSOAuthError and wraps it in a new OMSOAuthResult,
                        // so observers can read the detailed error through the result's data.
                        final OMSOAuthResult.OMSOAuthError omsoAuthError = (OMSOAuthResult.OMSOAuthError) coreResponseAndError.getError().errorData;
                        omsoAuthResult = new OMSOAuthResult();
                        omsoAuthResult.omsoAuthError = omsoAuthError;
                    }
                    final CoreResponse<OMSOAuthResult> response = CoreResponse.error(errorCode, msg, omsoAuthResult);
                    return response;
                }
                return null;
            }
        }.asLiveData();
    }

    /**
     * Unlike askAuth, this encodes only scope, does not force showProtocol or appTrusted, and
     * needs no authentication token.
     */
    public LiveData<CoreResponse<OMSOAuthResult>> askAuthNoToken(OMSOAuthRequest request) {
        return new CoreErrorNetworkResource<OMSOAuthResult, OMSOAuthResult.OMSOAuthError>() {

            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<OMSOAuthResult, OMSOAuthResult.OMSOAuthError>>> createCall() {
                try {
                    request.scope = URLEncoder.encode(request.scope, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    Logger2.logError(TAG, e);
                }
                final Gson gson = new Gson();
                final Map<String, String> mapData = gson.fromJson(gson.toJson(request),
                        new TypeToken<HashMap<String, String>>() {
                        }.getType());
                return mAuthService.askAuthNoToken(mapData);
            }

            @Override
            protected CoreResponse<OMSOAuthResult> parseCoreResponse(CoreResponseAndError<OMSOAuthResult, OMSOAuthResult.OMSOAuthError> coreResponseAndError) {
                if (coreResponseAndError != null && coreResponseAndError.isSuccess() && coreResponseAndError.getData() != null) {
                    final CoreResponse<OMSOAuthResult> response = CoreResponse.success(coreResponseAndError.getData());
                    response.setSuccess(coreResponseAndError.isSuccess());
                    return response;
                }
                if (coreResponseAndError != null && coreResponseAndError.getError() != null) {
                    final int errorCode = coreResponseAndError.getError().code;
                    final String msg = coreResponseAndError.getError().message;
                    // Error data is not carried here; the error response has null data and only
                    // the code and message.
                    final CoreResponse<OMSOAuthResult> response = CoreResponse.error(errorCode, msg, null);
                    return response;
                }
                return null;
            }
        }.asLiveData();
    }

    /**
     * Uses the base CoreNetworkResource with its default parsing. The request is sent without any
     * field being changed.
     */
    public LiveData<CoreResponse<OMSUserAuthResponse>> auth(OMSUserAuthRequest request) {
        return new CoreNetworkResource<OMSUserAuthResponse>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<OMSUserAuthResponse>>> createCall() {
                Logger2.logDebug(TAG, "OMSUserAuthRequest:" + request);
                final Gson gson = new Gson();
                final Map<String, String> mapData = gson.fromJson(gson.toJson(request),
                        new TypeToken<HashMap<String, String>>() {
                        }.getType());
                // auth and authFromH5 build the same map and differ only in the service endpoint
                // they call.
                return mAuthService.auth(mapData);
            }
        }.asLiveData();
    }

    public LiveData<CoreResponse<OMSUserAuthResponse>> authFromH5(OMSUserAuthRequest request) {
        return new CoreNetworkResource<OMSUserAuthResponse>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<OMSUserAuthResponse>>> createCall() {
                Logger2.logDebug(TAG, "OMSUserAuthRequest:" + request);
                final Gson gson = new Gson();
                final Map<String, String> mapData = gson.fromJson(gson.toJson(request),
                        new TypeToken<HashMap<String, String>>() {
                        }.getType());
                return mAuthService.authFromH5(mapData);
            }
        }.asLiveData();
    }

    /**
     * Fetches the client and scope details shown before the user grants authorization.
     */
    public LiveData<CoreResponse<OMSUserAuthInfoResponse>> getUserAuthInfo(OMSUserAuthInfoRequest request) {
        return new CoreNetworkResource<OMSUserAuthInfoResponse>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<OMSUserAuthInfoResponse>>> createCall() {
                Logger2.logDebug(TAG, "OMSUserAuthInfoRequest:" + request);
                // Set before serialization so the map always carries isFromSdk. Gson's String
                // reader turns a JSON boolean into the text "true".
                request.isFromSdk = true;
                final Gson gson = new Gson();
                final Map<String, String> mapData = gson.fromJson(gson.toJson(request),
                        new TypeToken<HashMap<String, String>>() {
                        }.getType());
                return mAuthService.getUserAuthInfo(mapData);
            }
        }.asLiveData();
    }

}
