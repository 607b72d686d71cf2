package com.heytap.webpro.config;

import android.net.Uri;

import com.heytap.webpro.jsapi.IJsApiFragment;

public interface IUrlInterceptor {
    /**
     * url 拦截处理
     *
     * @param fragment 页面
     * @param oldUrl  当前 url
     * @param newUrl  即将加载的 url
     * @return 是否拦截
     */
    boolean intercept(IJsApiFragment fragment, Uri oldUrl, Uri newUrl);
}
