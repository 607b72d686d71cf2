/*
 * Exposes the authorization network calls as observable results. Each public method builds a
 * BaseNetworkBound around an anonymous BaseProtocolNoTokenHandle whose createCall forwards the
 * request to one method of the shared AuthRemoteDataSource. asLiveData then hands back LiveData of
 * Resource for the caller to observe. The methods keep no state between calls apart from the data
 * source.
 */
package com.platform.oms.mvvm.repository;

import androidx.lifecycle.LiveData;

import com.jalrovik.network.BaseNetworkBound;
import com.jalrovik.resource.Resource;
import com.platform.oms.bean.OMSOAuthRequest;
import com.platform.oms.bean.OMSOAuthResult;
import com.platform.oms.bean.request.OMSUserAuthInfoRequest;
import com.platform.oms.bean.request.OMSUserAuthRequest;
import com.platform.oms.bean.response.OMSUserAuthInfoResponse;
import com.platform.oms.bean.response.OMSUserAuthResponse;
import com.platform.oms.mvvm.datasource.AuthRemoteDataSource;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolNoTokenHandle;

/**
 * 授权的业务仓库
 */
public class AuthRepository {
    /**
     * Created with the repository and used by all five methods, so every request from one
     * repository instance goes through this same data source object.
     */
    private final AuthRemoteDataSource mRemoteDataSource = new AuthRemoteDataSource();

    /**
     * 发起授权请求
     *
     * @param request 授权请求参数
     * @return 授权结果
     */
    public LiveData<Resource<OMSOAuthResult>> askAuth(final OMSOAuthRequest request) {
        // The anonymous handler supplies only createCall. The Resource-wrapped LiveData the caller
        // observes comes from BaseNetworkBound.asLiveData, built from the CoreResponse LiveData
        // that createCall returns.
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<OMSOAuthResult>() {

            @Override
            public LiveData<CoreResponse<OMSOAuthResult>> createCall() {
                return mRemoteDataSource.askAuth(request);
            }

        }).asLiveData();
    }

    /**
     * 发起授权请求  v1.4无需token版本
     *
     * @param request 授权请求参数
     * @return 授权结果
     */
    public LiveData<Resource<OMSOAuthResult>> askAuthNoToken(final OMSOAuthRequest request) {
        // Built exactly like askAuth, with the same no-token handle type; the only difference is
        // which data source method createCall invokes.
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<OMSOAuthResult>() {

            @Override
            public LiveData<CoreResponse<OMSOAuthResult>> createCall() {
                return mRemoteDataSource.askAuthNoToken(request);
            }

        }).asLiveData();
    }

    /**
     * 用户点击授权\拒绝授权的接口请求
     *
     * @param request 用户决定接口请求参数
     * @return 授权结果
     */
    public LiveData<Resource<OMSUserAuthResponse>> auth(final OMSUserAuthRequest request) {
        // auth and authFromH5 share request and response types and differ only in the data source
        // method called.
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<OMSUserAuthResponse>() {

            @Override
            public LiveData<CoreResponse<OMSUserAuthResponse>> createCall() {
                return mRemoteDataSource.auth(request);
            }

        }).asLiveData();
    }

    /**
     * 用户点击授权\拒绝授权的接口请求
     *
     * @param request 用户决定接口请求参数
     * @return 授权结果
     */
    public LiveData<Resource<OMSUserAuthResponse>> authFromH5(final OMSUserAuthRequest request) {
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<OMSUserAuthResponse>() {

            @Override
            public LiveData<CoreResponse<OMSUserAuthResponse>> createCall() {
                return mRemoteDataSource.authFromH5(request);
            }

        }).asLiveData();
    }


    /**
     * 获取用户授权挑战
     *
     * @param request 授权挑战请求参数
     * @return 授权挑战信息
     */
    public LiveData<Resource<OMSUserAuthInfoResponse>> getUserAuthInfo(final OMSUserAuthInfoRequest request) {
        // Same wrapping pattern, typed to OMSUserAuthInfoResponse.
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<OMSUserAuthInfoResponse>() {

            @Override
            public LiveData<CoreResponse<OMSUserAuthInfoResponse>> createCall() {
                return mRemoteDataSource.getUserAuthInfo(request);
            }

        }).asLiveData();
    }
}
