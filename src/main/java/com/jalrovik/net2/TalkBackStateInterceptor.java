/*
 * OkHttp interceptor that copies each request, adds an X-Sys-TalkBackState header with the
 * talk-back state that AgeUtils reads for mContext, and sends the copy down the chain.
 */
package com.jalrovik.net2;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jalrovik.account.id.AgeUtils;
import okhttp3.Interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class TalkBackStateInterceptor implements Interceptor {
    public Context mContext;

    @NonNull
    @Override
    public final Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder requestBuilder = original.newBuilder();
        String state = "" + AgeUtils.getTalkBackState(mContext);
        // addHeader appends rather than replaces, so an earlier header of the same name stays
        // alongside this one.
        requestBuilder.addHeader("X-Sys-TalkBackState", state);
        Request request = requestBuilder.build();
        return chain.proceed(request);
    }
}
