/*
 * Holds one constant route path string for the notice provider.
 */
package com.platform.usercenter.account.api;

public class UcNoticeRouter {
    // path 不要修改
    public static final String NOTICE_PATH = "/acBusiness/notice";
}
