/*
 * Turns a Retrofit call returning AcApiResponse into LiveData that sends the request once, when it
 * first gains an active observer. LiveDataCall enqueues the call behind an AtomicBoolean guard.
 * LiveDataCallback maps the outcome through UCNetworkManager.parseResponse on a response, or
 * toErrorResponse on a failure, and posts the result into that same LiveData.
 */
package com.jalrovik.net;

import androidx.lifecycle.LiveData;

import retrofit2.Callback;
import retrofit2.CallAdapter;
import retrofit2.Call;
import retrofit2.Call;
import retrofit2.Response;
import androidx.lifecycle.MutableLiveData;
import com.platform.account.support.net.bean.AcApiResponse;

import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

public final class LiveDataCallAdapter<R> implements CallAdapter<AcApiResponse<R>, LiveData<AcApiResponse<R>>> {

    /**
     * The whole envelope type, such as AcApiResponse of User, chosen by LiveDataCallAdapterFactory
     * so Retrofit converts the body into the envelope.
     */
    public final Type responseType;

    public LiveDataCallAdapter(Type responseType) {
        this.responseType = responseType;
    }

    @Override
    public final Type responseType() {
        return responseType;
    }

    @Override
    public final LiveData<AcApiResponse<R>> adapt(Call<AcApiResponse<R>> call) {
        return new LiveDataCall<>(call);
    }

    public static final class LiveDataCallback<R> implements Callback<AcApiResponse<R>> {

        /**
         * Must be set before the call is enqueued; onActive does this just before enqueue.
         */
        public MutableLiveData<AcApiResponse<R>> liveData;

        @Override
        public final void onResponse(Call<AcApiResponse<R>> call, Response<AcApiResponse<R>> response) {
            AcApiResponse<R> acApiResponse = UCNetworkManager.parseResponse(response);
            // postValue works from whichever thread Retrofit runs the callback on.
            liveData.postValue(acApiResponse);
        }

        @Override
        public final void onFailure(Call<AcApiResponse<R>> call, Throwable throwable) {
            liveData.postValue(UCNetworkManager.toErrorResponse(throwable));
        }
    }

    public static final class LiveDataCall<R> extends MutableLiveData<AcApiResponse<R>> {

        /**
         * Only the first onActive wins compareAndSet. Observers that leave and come back do not
         * resend the request, and they see the posted result.
         */
        public final AtomicBoolean started = new AtomicBoolean(false);
        public final Call<AcApiResponse<R>> call;

        public LiveDataCall(Call call) {
            this.call = call;
        }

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
