package com.platform.usercenter.account.bizuws;

import android.app.Application;
import android.content.Context;

import com.heytap.webpro.jsbridge.JsInterceptorManager;
import com.heytap.webpro.jsbridge.interceptor.IJsApiInterceptor;
import com.jalrovik.app.AppContext;
import com.platform.account.base.utils.app.EnvInfoHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets up the web bridge (UWS) of a business: its gray environment and the bridge-call
 * interceptors, registered under the business's product id. The salt of the SHA-256 digests the
 * web pages ask for is kept in the shared UWS preferences.
 */
public final class BizUwsAgent {

    private static final String SP_FILE = "uc_uws_sp_file";
    private static final String KEY_SHA256_SALT = "KEY_SHA256_SALT";

    private BizUwsAgent() {
    }

    public static void setSha256Salt(String salt) {
        Context context = AppContext.context;
        if (context == null) {
            return;
        }
        context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit().putString(KEY_SHA256_SALT, salt).apply();
    }

    public static final class Builder {
        private final Application application;
        private final String productId;
        private String grayConfigValue = "";
        private final List<IJsApiInterceptor> interceptors = new ArrayList<>();

        public Builder(Application application, String productId) {
            this.application = application;
            this.productId = productId;
        }

        public Builder setGrayConfigValue(String grayConfigValue) {
            this.grayConfigValue = grayConfigValue == null ? "" : grayConfigValue;
            return this;
        }

        public Builder addJsApiInterceptor(IJsApiInterceptor interceptor) {
            if (interceptor != null) {
                interceptors.add(interceptor);
            }
            return this;
        }

        public void build() {
            if (AppContext.context == null && application != null) {
                AppContext.context = application;
            }
            EnvInfoHelper.setGrayConfigValue(grayConfigValue);
            for (IJsApiInterceptor interceptor : interceptors) {
                JsInterceptorManager.getInstance().addJsApiInterceptor(productId, interceptor);
            }
        }
    }
}
