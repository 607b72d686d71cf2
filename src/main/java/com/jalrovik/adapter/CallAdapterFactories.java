package com.jalrovik.adapter;

import androidx.lifecycle.LiveData;

import com.platform.account.net.netrequest.uc.ApiResponse;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Call adapters of the Retrofit clients: service methods may return LiveData of ApiResponse; the
 * request goes out when the LiveData first becomes active and its one outcome, reply or error, is
 * posted as an ApiResponse.
 */
public final class CallAdapterFactories {

    private CallAdapterFactories() {
    }

    public static CallAdapter.Factory create() {
        return new LiveDataFactory();
    }

    private static final class LiveDataFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            if (getRawType(returnType) != LiveData.class) {
                return null;
            }
            Type observableType = getParameterUpperBound(0, (ParameterizedType) returnType);
            if (getRawType(observableType) != ApiResponse.class) {
                throw new IllegalArgumentException("type must be ApiResponse");
            }
            if (!(observableType instanceof ParameterizedType)) {
                throw new IllegalArgumentException("ApiResponse must be parameterized");
            }
            return new LiveDataAdapter<>(getParameterUpperBound(0, (ParameterizedType) observableType));
        }
    }

    private static final class LiveDataAdapter<R> implements CallAdapter<R, LiveData<ApiResponse<R>>> {
        private final Type responseType;

        LiveDataAdapter(Type responseType) {
            this.responseType = responseType;
        }

        @Override
        public Type responseType() {
            return responseType;
        }

        @Override
        public LiveData<ApiResponse<R>> adapt(final Call<R> call) {
            return new LiveData<ApiResponse<R>>() {
                private final AtomicBoolean started = new AtomicBoolean(false);

                @Override
                protected void onActive() {
                    super.onActive();
                    if (started.compareAndSet(false, true)) {
                        call.enqueue(new Callback<R>() {
                            @Override
                            public void onResponse(Call<R> call, Response<R> response) {
                                postValue(new ApiResponse<>(call, response));
                            }

                            @Override
                            public void onFailure(Call<R> call, Throwable throwable) {
                                postValue(new ApiResponse<>(call, throwable));
                            }
                        });
                    }
                }
            };
        }
    }
}
