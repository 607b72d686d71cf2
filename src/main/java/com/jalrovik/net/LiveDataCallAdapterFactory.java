package com.jalrovik.net;

import androidx.lifecycle.LiveData;

import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.net.bean.AcApiResponseAndError;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Retrofit;

import retrofit2.CallAdapter;

public final class LiveDataCallAdapterFactory extends CallAdapter.Factory {
    @Override
    public final CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != LiveData.class) {
            return null;
        }

        // The return type is cast to ParameterizedType, so the LiveData type argument is required
        // here.
        Type observableType = getParameterUpperBound(0, (ParameterizedType) returnType);
        Class<?> rawObservableType = getRawType(observableType);
        // Any other LiveData payload is rejected with an exception, not passed to a later factory.
        if (rawObservableType != AcApiResponse.class &&
                rawObservableType != AcApiResponseAndError.class) {
            throw new IllegalArgumentException("type must be a resource");
        }
        if (!(observableType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("resource must be parameterized");
        }

        // The envelope itself is the response type, e.g. LiveData of AcApiResponse of User reads
        // the body as AcApiResponse of User.
        return new LiveDataCallAdapter(observableType);
    }
}
