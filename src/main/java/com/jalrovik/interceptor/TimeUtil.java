package com.jalrovik.interceptor;

import android.os.SystemClock;

import com.jalrovik.cloud.InterceptorUtil;
import com.jalrovik.cloudlog.CloudKitLogUtil;

import java.io.IOException;
import java.util.Date;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Cloud clock: the device time corrected by the offset to the server time. The offset is set when
 * the server reports a time mismatch (402, see Code402Interceptor), and, as an interceptor, it is
 * also taken from the HTTP Date header of responses when the device clock is off by more than
 * that header's one-second resolution allows.
 */
public final class TimeUtil implements Interceptor {

    private static final String TAG = "Interceptor.ServerTime";

    /** The Date header only carries whole seconds. */
    private static final long DATE_HEADER_RESOLUTION = 1000L;

    /** Server time minus device time, in milliseconds. */
    private static volatile long serverTimeOffset = 0L;

    /**
     * Sets the server clock: serverTimeMillis is the time the server reported, networkDelayMillis
     * the time that passed between the server stamping it and this call.
     */
    public static void setServerTime(long serverTimeMillis, long networkDelayMillis) {
        if (serverTimeMillis <= 0L) {
            return;
        }
        serverTimeOffset = serverTimeMillis + Math.max(0L, networkDelayMillis) - System.currentTimeMillis();
        CloudKitLogUtil.info(TAG, "setServerTime offset:" + serverTimeOffset);
    }

    /** The current cloud time in milliseconds. */
    public static long currentTimeMillis() {
        return System.currentTimeMillis() + serverTimeOffset;
    }

    public static long now() {
        return currentTimeMillis();
    }

    public static long getTimestamp() {
        return currentTimeMillis();
    }

    public static long getCurrentTime() {
        return currentTimeMillis();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (InterceptorUtil.isExcludedInterceptor(this, chain)) {
            return chain.proceed(request);
        }
        long sentAt = SystemClock.elapsedRealtime();
        Response response = chain.proceed(request);
        Date serverDate = response.headers().getDate("Date");
        if (serverDate != null) {
            long halfRoundTrip = (SystemClock.elapsedRealtime() - sentAt) / 2;
            long serverNow = serverDate.getTime() + halfRoundTrip;
            if (Math.abs(serverNow - currentTimeMillis()) > DATE_HEADER_RESOLUTION + halfRoundTrip) {
                setServerTime(serverDate.getTime(), halfRoundTrip);
            }
        }
        return response;
    }
}
