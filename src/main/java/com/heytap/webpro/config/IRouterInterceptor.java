package com.heytap.webpro.config;

import android.content.Context;

import com.heytap.webpro.core.RouterData;

/**
 * 由开发者实现的路由拦截器，定义页面路由规则（如启动浏览器、启动其他 Activity）
 *
 */
public interface IRouterInterceptor {
    /**
     * 路由拦截处理
     *
     * @param context 上下文对象
     * @param router 启动路由辅助类
     * @return 是否拦截
     */
    boolean intercept(Context context, RouterData router);
}
