package com.platform.account.webview.api.config;

import android.content.Context;

import androidx.annotation.Keep;

import com.platform.account.webview.api.IJsApiInterceptor;
import com.platform.account.webview.api.IWebLogCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Initial configuration of one business module's web container, made with {@link Builder} and
 * handed to WebViewManager.init: the application Context, whether the container runs as the open
 * SDK, the region and brand, debug mode, the external JS API interceptor, the extra user-agent
 * parts and the web log channel. Region and brand may change after init.
 */
@Keep
public class InitConfig {
    private final Context context;
    private final boolean isOpenSdk;
    private final boolean isDebug;
    private final IJsApiInterceptor jsApiInterceptor;
    private final List<String> extUserAgents;
    private final IWebLogCallback webLogCallback;
    private volatile String regionCode;
    private volatile String brand;

    private InitConfig(Builder builder) {
        this.context = builder.context;
        this.isOpenSdk = builder.isOpenSdk;
        this.isDebug = builder.isDebug;
        this.jsApiInterceptor = builder.jsApiInterceptor;
        this.extUserAgents = Collections.unmodifiableList(new ArrayList<>(builder.extUserAgents));
        this.webLogCallback = builder.webLogCallback;
        this.regionCode = builder.regionCode;
    }

    public Context getContext() {
        return context;
    }

    public boolean isOpenSdk() {
        return isOpenSdk;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public IJsApiInterceptor getJsApiInterceptor() {
        return jsApiInterceptor;
    }

    /** The extra user-agent parts, in the order they were added. */
    public List<String> getExtUserAgents() {
        return extUserAgents;
    }

    public IWebLogCallback getWebLogCallback() {
        return webLogCallback;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    @Keep
    public static class Builder {
        private final Context context;
        private boolean isOpenSdk;
        private boolean isDebug;
        private String regionCode;
        private IJsApiInterceptor jsApiInterceptor;
        private IWebLogCallback webLogCallback;
        private final List<String> extUserAgents = new ArrayList<>();

        /** Keeps the application Context of {@code context}. */
        public Builder(Context context) {
            Context appContext = context == null ? null : context.getApplicationContext();
            this.context = appContext != null ? appContext : context;
        }

        public Builder setIsOpenSdk(boolean isOpenSdk) {
            this.isOpenSdk = isOpenSdk;
            return this;
        }

        public Builder setIsDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public Builder setRegionCode(String regionCode) {
            this.regionCode = regionCode;
            return this;
        }

        public Builder setJsApiInterceptor(IJsApiInterceptor interceptor) {
            this.jsApiInterceptor = interceptor;
            return this;
        }

        public Builder setWebLogCallback(IWebLogCallback callback) {
            this.webLogCallback = callback;
            return this;
        }

        /** Adds one part to the user agent; empty parts are ignored. */
        public Builder addExtUserAgent(String userAgent) {
            if (userAgent != null && !userAgent.isEmpty()) {
                extUserAgents.add(userAgent);
            }
            return this;
        }

        public InitConfig build() {
            return new InitConfig(this);
        }
    }
}
