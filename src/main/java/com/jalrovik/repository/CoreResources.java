package com.jalrovik.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;

import com.jalrovik.app.AppContext;
import com.jalrovik.gg.ExecutorManager;
import com.jalrovik.network.BaseNetworkBound;
import com.jalrovik.resource.Resource;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.net.netrequest.uc.ApiResponse;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.basic.core.mvvm.CoreErrorNetworkResource;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolNoTokenHandle;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.UserInfo;

/**
 * Unwraps the user-center API answers that arrive as a Resource of the server envelope
 * (CoreResponse / CoreResponseAndError) into a Resource of the payload: loading stays loading, a
 * successful envelope gives its data, a failed envelope gives an error with the server's code and
 * message, and a failed exchange keeps the network's code and message.
 */
final class CoreResources {

    private CoreResources() {
    }

    /** Makes an API call whose answer carries a typed error payload; it runs when first observed. */
    interface ErrorCall<T, E> {
        LiveData<ApiResponse<CoreResponseAndError<T, E>>> create();
    }

    /**
     * Like RemoteCall.load, for the answers with a typed error payload: the payload is dropped and
     * the server's error code and message are kept.
     */
    static <T, E> LiveData<Resource<T>> load(final ErrorCall<T, E> call) {
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<T>() {
            @Override
            public LiveData<CoreResponse<T>> createCall() {
                return new CoreErrorNetworkResource<T, E>() {
                    @Override
                    protected LiveData<ApiResponse<CoreResponseAndError<T, E>>> createCall() {
                        return call.create();
                    }
                }.asLiveData();
            }
        }).asLiveData();
    }

    static <T> LiveData<Resource<T>> fromCore(LiveData<Resource<CoreResponse<T>>> source) {
        return Transformations.map(source, CoreResources::unwrap);
    }

    static <T, E> LiveData<Resource<T>> fromCoreAndError(LiveData<Resource<CoreResponseAndError<T, E>>> source) {
        return Transformations.map(source, CoreResources::unwrapWithError);
    }

    /**
     * A login answer that signs this device in: a successful one is first stored as the signed-in
     * account through the account provider, off the main thread (as its saveLoginInfo does), and
     * handed on after; the other answers are handed on as they come.
     */
    static LiveData<Resource<UserInfo>> signIn(LiveData<Resource<UserInfo>> source) {
        MediatorLiveData<Resource<UserInfo>> result = new MediatorLiveData<>();
        result.addSource(source, resource -> {
            if (Resource.isSuccess(resource.status)) {
                ExecutorManager.getInstance().getExecutor().execute(() -> {
                    ARouter.getInstance().navigation(IAccountProvider.class)
                            .syncSaveLoginInfo(JsonUtils.toJson(resource.data));
                    result.postValue(resource);
                });
            } else {
                result.setValue(resource);
            }
        });
        return result;
    }

    private static <T> Resource<T> unwrap(Resource<CoreResponse<T>> resource) {
        if (Resource.isLoading(resource.status)) {
            return Resource.loading(null);
        }
        CoreResponse<T> body = resource.data;
        if (!Resource.isSuccess(resource.status) || body == null) {
            return Resource.error(resource.code, resource.message);
        }
        if (body.isSuccess()) {
            return Resource.success(body.getData());
        }
        if (body.getError() != null) {
            return Resource.error(body.getError().getCode(), body.getError().getMessage());
        }
        return Resource.error(body.getCode(), body.getMessage());
    }

    static <T, E> Resource<T> unwrapWithError(Resource<CoreResponseAndError<T, E>> resource) {
        if (Resource.isLoading(resource.status)) {
            return Resource.loading(null);
        }
        CoreResponseAndError<T, E> body = resource.data;
        if (!Resource.isSuccess(resource.status) || body == null) {
            return Resource.error(resource.code, resource.message);
        }
        if (body.isSuccess()) {
            return Resource.success(body.getData());
        }
        if (body.getError() != null) {
            return Resource.error(body.getError().code, body.getError().message);
        }
        return Resource.error(body.getCode(), body.getMessage());
    }

    /**
     * The signed-in account's token for the requests; empty when no account is signed in or the
     * account service is absent.
     */
    static String userToken() {
        IAccountCoreProvider provider = ARouter.getInstance().navigation(IAccountCoreProvider.class);
        String token = provider == null ? null : provider.getSecondaryToken(AppContext.context);
        return token == null ? "" : token;
    }
}
