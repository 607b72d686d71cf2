/*
 * Wraps the UCCommonApi calls behind static methods. commonApi is created once, when this class is
 * first initialised, so it keeps the server URL that was configured at that time. getBusinessUrlV4
 * and getBusinessUrlV5 enqueue asynchronous calls and deliver results through an INetResult
 * listener. They turn the CoreResponse body into a CommonResponse by writing it to JSON with Gson
 * and parsing that back, and they report failures as an HTTP code or 0. getJSDomainsWhitelist
 * returns a Call that has not been run; the caller executes or enqueues it.
 */
package com.platform.usercenter.account.config.repository;

import retrofit2.Callback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.account.config.api.UCCommonApi;
import com.platform.usercenter.account.config.entity.JSDomainsWhitelistEntity;
import com.platform.usercenter.account.config.param.BaseParam;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.account.support.network.INetResult;
import com.platform.usercenter.account.support.protocol.GetBusinessUrlProtocol;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;

import retrofit2.Call;
import retrofit2.Response;

@Keep
public class UCCommonRepository extends BaseCommonRepository {
    /**
     * Static initializer: providerApi runs during class initialization, before the first request
     * method can run.
     */
    protected static UCCommonApi commonApi = providerApi(UCCommonApi.class);

    /**
     * Retrofit invokes the callbacks asynchronously; the method itself returns at once.
     */
    public static void getBusinessUrlV4(final GetBusinessUrlProtocol.GetUrlParam param, final INetResult<CommonResponse<GetBusinessUrlProtocol.GetUrlResult>> listener) {
        commonApi.getBusinessUrlV4(param).enqueue(new Callback<CoreResponse<GetBusinessUrlProtocol.GetUrlResult>>() {
            @Override
            public void onResponse(Call<CoreResponse<GetBusinessUrlProtocol.GetUrlResult>> call,
                                   Response<CoreResponse<GetBusinessUrlProtocol.GetUrlResult>> response) {
                // With a null listener the call still runs, but its result is dropped.
                if (listener != null) {
                    if (response != null && response.isSuccessful()) {
                        // The JSON round trip converts CoreResponse into CommonResponse by
                        // matching field names. A field whose name differs between the two types
                        // is lost.
                        listener.onSuccess(CommonResponse.fromJson(new Gson().toJson(response.body()), new TypeToken<CommonResponse<GetBusinessUrlProtocol.GetUrlResult>>() {
                        }.getType()));
                    } else if (response != null) {
                        // A response that is not in the 2xx range passes its HTTP status, for
                        // example 404 or 500.
                        listener.onFail(response.code());
                    } else {
                        // 0 stands for no response object; the same code is used for transport
                        // failures below.
                        listener.onFail(0);
                    }
                }

            }

            @Override
            public void onFailure(Call<CoreResponse<GetBusinessUrlProtocol.GetUrlResult>> call,
                                  Throwable t) {
                if (listener != null) {
                    // The Throwable is not passed on, so a transport error looks to the listener
                    // the same as a missing response.
                    listener.onFail(0);
                }

            }
        });
    }

    /**
     * Same handling as getBusinessUrlV4; only the API method that is called differs.
     */
    public static void getBusinessUrlV5(final GetBusinessUrlProtocol.GetUrlParam param, final INetResult<CommonResponse<GetBusinessUrlProtocol.GetUrlResult>> listener) {
        commonApi.getBusinessUrlV5(param).enqueue(new Callback<CoreResponse<GetBusinessUrlProtocol.GetUrlResult>>() {
            @Override
            public void onResponse(Call<CoreResponse<GetBusinessUrlProtocol.GetUrlResult>> call,
                                   Response<CoreResponse<GetBusinessUrlProtocol.GetUrlResult>> response) {
                if (listener != null) {
                    if (response != null && response.isSuccessful()) {
                        listener.onSuccess(CommonResponse.fromJson(new Gson().toJson(response.body()), new TypeToken<CommonResponse<GetBusinessUrlProtocol.GetUrlResult>>() {
                        }.getType()));
                    } else if (response != null) {
                        listener.onFail(response.code());
                    } else {
                        listener.onFail(0);
                    }
                }

            }

            @Override
            public void onFailure(Call<CoreResponse<GetBusinessUrlProtocol.GetUrlResult>> call,
                                  Throwable t) {
                if (listener != null) {
                    listener.onFail(0);
                }

            }
        });
    }

    /**
     * A new BaseParam is created per call, so each request carries a fresh timestamp and
     * signature.
     */
    public static Call<CoreResponse<JSDomainsWhitelistEntity>> getJSDomainsWhitelist() {
        return commonApi.getJsDomainWhiteList(new BaseParam());
    }

}
