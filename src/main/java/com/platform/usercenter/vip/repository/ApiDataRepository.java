/*
 * Serves as a base repository for VIP data, holding a Retrofit VipApiService built from the shared
 * network module and the VIP database for subclasses. The constructor throws
 * NetModuleInitException when no network module exists yet, so the network client must be
 * configured first. updateData wraps the upgrade-report call in a NetworkResource and exposes it
 * as LiveData. unwrap turns a CoreResponse envelope into a plain Resource for callers.
 */
package com.platform.usercenter.vip.repository;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.jalrovik.app.AppContext;
import com.jalrovik.json.JsonUtils;
import com.jalrovik.network.NetworkClient;
import com.jalrovik.network.NetworkInitializer;
import com.platform.account.net.netrequest.uc.ApiResponse;
import com.jalrovik.resource.NetworkResource;
import com.jalrovik.resource.Resource;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.vip.db.VipDatabase;
import com.platform.usercenter.vip.net.params.UpdateRequestData;
import com.platform.usercenter.vip.repository.api.VipApiService;

public class ApiDataRepository {

    protected VipApiService apiService;
    protected VipDatabase database;

    public ApiDataRepository() {
        // The service is created before the database is opened, so a missing network module fails
        // construction before any database access.
        apiService = createService(VipApiService.class);
        database = getDatabase(AppContext.context);
    }

    public VipDatabase getDatabase(Context context) {
       return VipDatabase.getInstance(context);
    }

    public <T> T createService(Class<T> tClass) {
        NetworkClient networkModule = NetworkInitializer.getInstance().getModule();
        if (networkModule == null) {
            throw new NetModuleInitException("VIP NetworkModule init fail");
        }
        return networkModule.getRetrofit().create(tClass);
    }

    public LiveData<Resource<CoreResponse<Boolean>>> updateData(String data) {
        return new NetworkResource<CoreResponse<Boolean>>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<Boolean>>> createCall() {
                UpdateRequestData request = new UpdateRequestData();
                // content holds the output of JsonUtils.toJson applied to the string, not the raw
                // string itself.
                request.content = JsonUtils.toJson(data);
                return apiService.update(request);
            }
        }.asLiveData();
    }

    /**
     * Loading and network errors pass through; a reply the server marks as failed becomes an
     * error with the server's code and message.
     */
    protected static <T> Resource<T> unwrap(Resource<CoreResponse<T>> resource) {
        CoreResponse<T> body = resource.data;
        // A status that is not success keeps its status, code and message, and keeps the inner
        // data when a body exists.
        if (!Resource.isSuccess(resource.status)) {
            return new Resource<>(resource.status, body == null ? null : body.getData(), resource.code, resource.message);
        }
        // A success status with no body becomes a CODE_FAIL error.
        if (body == null) {
            return Resource.error(Resource.CODE_FAIL, "empty response");
        }
        if (!body.isSuccess()) {
            // A nested error object wins over the top-level fields, e.g. error {1001, "x"} gives
            // Resource.error(1001, "x", data) whatever getCode returns.
            int code = body.getError() != null ? body.getError().getCode() : body.getCode();
            String message = body.getError() != null ? body.getError().getMessage() : body.getMessage();
            return Resource.error(code, message, body.getData());
        }
        return Resource.success(body.getData());
    }

    /**
     * Being unchecked, it propagates out of the constructor without callers declaring it.
     */
    static class NetModuleInitException extends RuntimeException {
        public NetModuleInitException() {
            super();
        }

        public NetModuleInitException(String message) {
            super(message);
        }

    }
}
