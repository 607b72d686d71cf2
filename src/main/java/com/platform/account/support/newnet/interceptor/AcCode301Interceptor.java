/*
 * Watches successful replies for a redirect signalled inside the body. An HTTP 200 reply may parse
 * into an AcNetResponse whose code is 301 and whose error data carries both a region and a
 * non-empty domain map. In that case the interceptor hands them to AcHostConfigManager, keyed by
 * the request's scheme followed by its host. It then closes the reply and sends the same request
 * once more down the chain. In every other case the first response is returned untouched.
 */
package com.platform.account.support.newnet.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.support.newnet.bean.AcErrorData301;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.newnet.host.AcHostConfigManager;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AcCode301Interceptor extends AcAppBaseInterceptor {

    private static final String TAG = "Net.IC.Code301";
    public static final int HTTP_OK = 200;
    public static final int HTTP_REDIRECT = 301;

    private Gson mGson;
    private Context mContext;

    public AcCode301Interceptor(Context context) {
        this.mContext = context;
        this.mGson = new Gson();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Requests that the base class reports as ignored skip all redirect handling and are
        // forwarded as they are.
        if (isIgnoreIntercept(request)) {
            AccountLogUtil.i(TAG, "ignore intercept!");
            return chain.proceed(request); //ignore required interceptor
        }
        Response response = chain.proceed(request);
        // Only HTTP 200 is examined, because the 301 this class reacts to is the code inside the
        // parsed body; a reply whose HTTP status is 301 passes straight through.
        if (null == response || HTTP_OK != response.code()) {
            AccountLogUtil.i(TAG, "response null or code: " + (response != null ? response.code() : "") + " return response!");
            return response;
        }

        AcNetResponse<Object, AcErrorData301> commonResponse = null;
        AcErrorData301 errorData = null;
        // The anonymous TypeToken subclass captures the full generic type, which is passed to the
        // parser so the error payload can be typed as AcErrorData301.
        Type type = new TypeToken<AcNetResponse<Object, AcErrorData301>>() {
        }.getType();

        try {
            // A parse failure is only logged, so commonResponse stays null and the check below
            // returns the original response.
            commonResponse = preParseAcNetResponse(response, type);
        } catch (Exception e) {
            AccountLogUtil.i(TAG, "parse CommonResponse in 301 error:" + e.getMessage());
        }

        if (null == commonResponse || null == commonResponse.getError()
                || null == commonResponse.getError().getErrorData()
                || HTTP_REDIRECT != commonResponse.getCode()) {
            AccountLogUtil.i(TAG, "response or error, errorData null return response! " + (commonResponse != null ? commonResponse.getCode() : ""));
            return response;
        }

        try {
            // If the cast fails, the exception is logged and errorData stays null, and the next
            // check then returns the original response.
            errorData = (AcErrorData301) commonResponse.getError().getErrorData();
        } catch (Exception e) {
            AccountLogUtil.i(TAG, "parse getErrorData in 301 error:" + e.getMessage());
        }

        if (errorData == null) {
            AccountLogUtil.i(TAG, "errorData parse failed return response: " + commonResponse.getError().getErrorData());
            return response;
        }

        if (null == errorData.domainConfigMap || errorData.domainConfigMap.isEmpty()) {
            AccountLogUtil.i(TAG, "domainConfigMap null or empty return response!");
            return response;
        }

        //region can not be empty
        if (TextUtils.isEmpty(errorData.region)) {
            AccountLogUtil.i(TAG, "errorData301 empty return response!");
            return response;
        }

        //redirect to update
        String destOriginUrl = request.url().scheme() + request.url().host();
        AccountLogUtil.i(TAG, "redirect request go to update url by originUrl:" + destOriginUrl);
        AcHostConfigManager.getInstance().updateRegionAndHostMap(mContext, destOriginUrl, errorData.region, errorData.domainConfigMap);
        // The same request is sent again down the rest of the chain; the first response is closed
        // before that.
        response.close();
        // The second response is returned without these checks, so one call of this method follows
        // a body-level 301 at most once.
        return chain.proceed(request);//go to refresh request again
    }
}
