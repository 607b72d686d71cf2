/*
 * Holds one red-dot value per main tab as the server returns it, with a check that turns such a
 * value into show or hide.
 */
package com.platform.usercenter.vip.net.entity.configs;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * 接口返回的各个Tab对应的红点显示值
 *
 */
@Keep
public class MainTabRedPointResult {
    /**
     * The single value that means show; any other value hides the dot.
     */
    public static final String VALUE_SHOW_TAB_REDPOINT = "1";

    /**
     * Each tab field holds the raw value for that tab; pass it to isShowTabRedpoint to decide.
     */
    public String ACCOUNT;
    public String CREDITS;
    public String HOME;
    public String MALL;
    public String SERVICES;
    public String VIP;

    /**
     * 判断对应类型的Tab是否应该显示红点
     *
     * @param tabRedpointValue 返回的表示是否显示红点的值
     * @return 该红点是否显示
     */
    public boolean isShowTabRedpoint(String tabRedpointValue) {
        // Calling equals on the constant keeps a null argument safe: "1" gives true, while "0", ""
        // or null give false.
        return VALUE_SHOW_TAB_REDPOINT.equals(tabRedpointValue);
    }
}
