/*
 * Turns the business fields of a LoginRegisterSourceInfo into a map of HTTP header names to
 * values, for requests sent during sign-in and registration.
 */
package com.platform.account.sign.net;

import android.text.TextUtils;

import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;

import java.util.HashMap;
import java.util.Map;

/**
 *  登录注册HeaderUtil
 */
public class LoginRegisterHeaderHelper {

    public final static String KEY_WIFISSID = "X-Sys-Wifissid";

    /**
     * Private so the class is used only through its static members.
     */
    private LoginRegisterHeaderHelper(){

    }


    /**
     * 当前的设备的业务信息
     */
    public static Map<String, String> getBizAppInfoHeaders(LoginRegisterSourceInfo info) {
        // info must not be null because its getters are called directly; a null or empty field
        // leaves its header out, so the map may be empty but is never null.
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(info.getPackageName())) {
            params.put("X-Biz-Package", info.getPackageName());
        }

        if (!TextUtils.isEmpty(info.getAppVersion())) {
            params.put("X-Biz-Version", info.getAppVersion());
        }

        if (!TextUtils.isEmpty(info.getBizAppKey())) {
            params.put("X-Biz-AppKey", info.getBizAppKey());
        }

        if (!TextUtils.isEmpty(info.getBizAppId())) {
            params.put("X-Biz-AppId", info.getBizAppId());
        }

        if (!TextUtils.isEmpty(info.getBizTraceId())) {
            params.put("X-Biz-TraceId", info.getBizTraceId());
        }

        if (!TextUtils.isEmpty(info.getAppTraceId())) {
            params.put("X-App-TraceId", info.getAppTraceId());
        }

        return params;
    }

}
