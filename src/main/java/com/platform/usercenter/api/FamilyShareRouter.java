/*
 * Route path constants for the family-share module, all built on the /family/ group; for example,
 * HOME is "/family/home".
 */
package com.platform.usercenter.api;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * 路由常量
 */
@Keep
public class FamilyShareRouter {
    private static final String GROUP = "/family/";
    public static final String HOME = GROUP + "home";
    public static final String FAMILY_PROVIDER = GROUP + "family_share_provider";
}
