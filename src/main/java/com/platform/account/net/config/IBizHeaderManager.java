/*
 * Supplies the values that the header helpers write into request headers, one method per value.
 * Methods that take a Context use the caller's context. Only getCommonHeader has a default body.
 */
package com.platform.account.net.config;

import android.content.Context;

import java.util.Collections;
import java.util.Map;

/**
 * 业务方提供的请求头取值：请求来源包、账号/用户中心包及版本、推送 ID、设备 ID 等
 */
public interface IBizHeaderManager {

    /**
     * 快应用版本
     */
    String instantVerson();

    /**
     * 调用方应用信息，格式由业务方决定
     */
    String extApp();

    /**
     * 发起请求的包名
     */
    String fromPkg(Context context);

    /**
     * 发起请求的包的版本号
     */
    int fromPkgVersion(Context context, String pkgName);

    /**
     * 账号应用包名
     */
    String getAcPackage();

    /**
     * 账号应用版本号
     */
    int getAcVersion();

    /**
     * 用户中心包名
     */
    String getUcPackage();

    /**
     * 用户中心版本号
     */
    int getUcVersion();

    /**
     * 推送注册 ID
     */
    String pushId();

    /**
     * 用户设备 ID
     */
    String userDeviceID();

    /**
     * 业务方额外附加的公共请求头；默认不附加任何请求头
     */
    default Map<String, String> getCommonHeader() {
        // An immutable empty map, so a caller that merges it adds nothing; implementations
        // override this to add headers.
        return Collections.emptyMap();
    }
}
