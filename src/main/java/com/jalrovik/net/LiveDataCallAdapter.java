package com.jalrovik.net;

import androidx.lifecycle.LiveData;

import com.jalrovik.http.AcRetryCallback;
import com.jalrovik.http.CallAdapter;
import com.jalrovik.http.HttpCall;
import com.jalrovik.http.HttpCallImpl;
import com.jalrovik.http.HttpResponse;
import com.jalrovik.lifecycle.LiveDataHolder;
import com.platform.account.support.net.bean.AcApiResponse;

import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Adapts calls returning LiveData of AcApiResponse, delivering one parsed response or error per
 * call.
 */
public final class LiveDataCallAdapter<R> implements CallAdapter<AcApiResponse<R>, LiveData<AcApiResponse<R>>> {

    public final Type responseType;

    public LiveDataCallAdapter(Type responseType) {
        this.responseType = responseType;
    }

    @Override
    public final Type responseType() {
        return responseType;
    }

    @Override
    public final Object adapt(HttpCallImpl call) {
        return new LiveDataCall<>(call);
    }

    /**
     * Both outcomes reach the LiveData as an AcApiResponse, so observers never see a raw
     * throwable.
     */
    public static final class LiveDataCallback<R> implements AcRetryCallback<AcApiResponse<R>> {

        public LiveDataHolder<AcApiResponse<R>> liveData;

        @Override
        public final void onResponse(HttpCall<AcApiResponse<R>> call, HttpResponse<AcApiResponse<R>> response) {
            AcApiResponse<R> acApiResponse = UCNetworkManager.parseResponse(response);
            liveData.setValue(acApiResponse);
        }

        @Override
        public final void onFailure(HttpCall<AcApiResponse<R>> call, Throwable throwable) {
            liveData.setValue(UCNetworkManager.toErrorResponse(throwable));
        }
    }

    public static final class LiveDataCall<R> extends LiveDataHolder<AcApiResponse<R>> {

        public final AtomicBoolean started = new AtomicBoolean(false);
        public final HttpCall<AcApiResponse<R>> call;

        public LiveDataCall(HttpCallImpl call) {
            this.call = call;
        }

        /**
         * The compare-and-set makes the request go out on the first activation only; later
         * re-activations keep the last value instead of refetching.
         */
        @Override
        public final void onActive() {
            if (started.compareAndSet(false, true)) {
                LiveDataCallback<R> callback = new LiveDataCallback<>();
                callback.liveData = this;
                call.enqueue(callback);
            }
        }
    }
}
