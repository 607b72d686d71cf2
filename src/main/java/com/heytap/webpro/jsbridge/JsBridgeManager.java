/*
 * Sets up the JS bridge. Loading the class registers five built-in JsApi interceptors globally,
 * once. with() then initializes ContextUtils and returns a fluent builder. The builder sends
 * domain score data to the WebProScoreManager singleton and sends product-scoped interceptors to
 * JsInterceptorManager. init() calls GeneratedRegister.init() and returns nothing, so it ends the
 * chain.
 */
package com.heytap.webpro.jsbridge;

import android.content.Context;

import androidx.annotation.NonNull;

import com.heytap.basic.utils.ContextUtils;
import com.heytap.webpro.jsbridge.interceptor.IJsApiInterceptor;
import com.heytap.webpro.jsbridge.interceptor.impl.BasicInfoInterceptor;
import com.heytap.webpro.jsbridge.interceptor.impl.LogInterceptor;
import com.heytap.webpro.jsbridge.interceptor.impl.OperateSpInterceptor;
import com.heytap.webpro.jsbridge.interceptor.impl.PermissionInterceptor;
import com.heytap.webpro.jsbridge.interceptor.impl.ToastInterceptor;
import com.heytap.webpro.score.DomainScoreEntity;
import com.heytap.webpro.score.WebProScoreManager;
import com.heytap.webpro.GeneratedRegister;

import java.util.List;

public class JsBridgeManager {

    static {
        JsInterceptorManager.getInstance().addJsApiInterceptor(new PermissionInterceptor());
        JsInterceptorManager.getInstance().addJsApiInterceptor(new LogInterceptor());
        JsInterceptorManager.getInstance().addJsApiInterceptor(new BasicInfoInterceptor());
        JsInterceptorManager.getInstance().addJsApiInterceptor(new ToastInterceptor());
        JsInterceptorManager.getInstance().addJsApiInterceptor(new OperateSpInterceptor());
    }

    public static Initializer with(@NonNull Context context, @NonNull String productId) {
        return new Initializer(context, productId);
    }

    public static class Initializer {
        private final String productId;

        /**
         * ContextUtils.init runs on every with() call, so each new Initializer initializes it
         * again with the context passed in.
         */
        private Initializer(@NonNull Context context, @NonNull String productId) {
            ContextUtils.init(context);
            this.productId = productId;
        }

        /**
         * 添加 domain score 列表
         * @param list domain score 列表
         */
        public Initializer addDomainScoreList(List<DomainScoreEntity> list) {
            // The builder keeps no score state, so this changes the global singleton whatever the
            // productId is.
            WebProScoreManager.getInstance().addDomainScoreList(list);
            return this;
        }

        /**
         * 添加 JsApi 拦截器
         */
        public Initializer addJsApiInterceptor(@NonNull IJsApiInterceptor interceptor) {
            // Registers the interceptor under this builder's productId.
            JsInterceptorManager.getInstance().addJsApiInterceptor(productId, interceptor);
            return this;
        }

        /**
         * 初始化注册
         */
        public void init() {
            GeneratedRegister.init();
        }

        /**
         * 设置 domain score 列表字符串
         * @param domainScoreListString domain score 列表字符串
         */
        public Initializer setDomainScoreListString(String domainScoreListString) {
            // Like addDomainScoreList, this only forwards to the shared singleton.
            WebProScoreManager.getInstance().setDomainScoreListString(domainScoreListString);
            return this;
        }
    }
}
