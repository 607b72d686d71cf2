/*
 * Resends a request while its response looks like a server error, for calls whose CloudRetry
 * annotation lists retry type "2". The wait grows linearly with the attempt count. isServerError
 * decides each round from the HTTP status, or else from the code in the body parsed by the
 * inherited parseResponse. Requests that InterceptorUtil marks as excluded for this interceptor
 * skip all of this.
 */
package com.jalrovik.interceptor;

import retrofit2.Invocation;
import com.jalrovik.cloud.InterceptorUtil;
import com.jalrovik.cloudlog.CloudKitLogUtil;
import okhttp3.Interceptor;
import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudRetry;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.Request;
import okhttp3.Response;

public final class ServerErrorInterceptor extends CloudPreParseInterceptor {

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        final String tag = "CloudKitIOServerErrorInterceptor";
        if (InterceptorUtil.isExcludedInterceptor(this, chain)) {
            return chain.proceed(chain.request());
        }
        Request request = chain.request();
        CloudRetry tmpCloudRetry = null;
        if (request != null) {
            // Retrofit tags each request with an Invocation; the declaring class of its method may
            // carry a class-level CloudRetry.
            Invocation tag2 = request.tag(Invocation.class);
            Class<?> aClass = tag2 != null ? tag2.method().getDeclaringClass() : null;
            if (aClass != null) {
                Annotation[] annotations = aClass.getDeclaredAnnotations();
                for (Annotation annotation : annotations) {
                    Class<? extends Annotation> type = annotation.annotationType();
                    if (type.equals(CloudRetry.class)) {
                        tmpCloudRetry = (CloudRetry) annotation;
                        break;
                    }
                }
            }
        }

        CloudRetry methodCloudRetry = InterceptorUtil.findAnnotation(request, CloudRetry.class);
        // An annotation found on the method takes precedence over the class-level one.
        final CloudRetry cloudRetry = null != methodCloudRetry ? methodCloudRetry : tmpCloudRetry;

        Response response = chain.proceed(request);
        if (cloudRetry != null) {
            for (String retryType : cloudRetry.retryTypes()) {
                if (retryType.equals("2")) {
                    int maxRetryCount = cloudRetry.maxRetryCount();
                    long retryInterval = cloudRetry.retryInterval();
                    int currentTryCount = 1;
                    try {
                        boolean notDoNext;
                        // With maxRetryCount 3 and retryInterval 500, a request that keeps failing
                        // is retried after 500, 1000 and 1500 ms, four calls in all; a
                        // maxRetryCount of 0 or less means no retry.
                        notDoNext = currentTryCount > maxRetryCount || !isServerError(response);
                        while (!notDoNext) {
                            // The sleep comes before close, so an interrupt during the wait
                            // returns the last response still open.
                            Thread.sleep(retryInterval * currentTryCount);
                            response.close();
                            CloudKitLogUtil.warn(tag, "try currentTryCount:"
                                    + currentTryCount + ", url:"
                                    + request.url());
                            response = chain.proceed(request);
                            ++currentTryCount;
                            notDoNext = currentTryCount > maxRetryCount || !isServerError(response);
                        }
                    } catch (InterruptedException e) {
                        // The interrupt flag is restored and the current response is returned
                        // instead of throwing.
                        CloudKitLogUtil.error(tag, "intercept try exception "
                                + e + ", msg:" + e.getMessage());
                        // should set interrupte to true
                        Thread.currentThread().interrupt();
                    }
                    // Only the first "2" entry is acted on; the method returns here whether or not
                    // any retry ran.
                    return response;
                }
            }
        }
        return response;
    }

    /**
     * HTTP 502, 503 and 504 count as server errors without reading the body. Any other status is
     * judged by the code field of the body parsed as a CloudBaseResponse, where 9500, 9504, 9521
     * and 9550 count as server errors and a body that parses to null does not.
     */
    public final boolean isServerError(Response response) {
        int code = response.code();
        if (504 == code
                || 503 == code
                || 502 == code) {
            CloudKitLogUtil.error("CloudKitIOServerErrorInterceptor",
                    "http rsp code serverError " + code);
            return true;
        } else {
            CloudBaseResponse objResponse = parseResponse(response,
                    (new ObjectResponseToken()).getType());
            if (objResponse == null) {
                CloudKitLogUtil.error("CloudKitIOServerErrorInterceptor",
                        "objResponse is null");
                return false;
            }
            boolean isServerError = objResponse.code == 9500
                    || objResponse.code == 9504
                    || objResponse.code == 9521
                    || objResponse.code == 9550;

            if (isServerError) {
                CloudKitLogUtil.error("CloudKitIOServerErrorInterceptor",
                        "http rsp body code:" + objResponse.code);
            }
            return isServerError;
        }
    }
}
