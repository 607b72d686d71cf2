/*
 * Holds the route path string that opens the smart lock page.
 */
package com.platform.usercenter.account.third.provider;

/**
 * 外部Activity路由管理，其他module都可以直接使用路由跳转到目标模块页面
 *
 */
public class ThirdRouter {
    public static final String SMART_LOCK = "/third/smart_lock";
}
