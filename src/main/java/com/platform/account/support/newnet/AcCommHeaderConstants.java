/*
 * Holds string constants for HTTP header names, plus one API path. AcOldBizHeaderUtils reads its
 * biz, trace and SDK header names from here.
 */
package com.platform.account.support.newnet;

public class AcCommHeaderConstants {

    /**
     * Header names that carry account tokens; all three share the X-Ac prefix.
     */
    public static final String HEADER_X_AC_REFRESH_TOKEN = "X-AcRefreshToken";
    public static final String HEADER_X_AC_ID_TOKEN = "X-AcIdToken";
    public static final String HEADER_X_AC_PRIMARY_TOKEN = "X-AcPrimaryToken";

    /**
     * Of these, AcOldBizHeaderUtils sets X-App-TraceId and the X-Biz- package, version, app key
     * and app id headers, each only when the matching source field is non-empty.
     */
    public static final String HEADER_APP_TRACEID = "X-App-TraceId";
    public static final String HEADER_APP_ACAARVERSION = "X-App-AcAarVersion";
    public static final String HEADER_APP_REGISTER_ID = "X-App-RegisterId";
    public static final String HEADER_APP_KEY_WIFISSID = "X-Sys-Wifissid";
    public static final String HEADER_BIZ_PACKAGE = "X-Biz-Package";
    public static final String HEADER_BIZ_VERSION = "X-Biz-Version";
    public static final String HEADER_BIZ_APPKEY = "X-Biz-AppKey";
    public static final String HEADER_BIZ_APPID = "X-Biz-AppId";
    public static final String HEADER_FROM_SOURCE = "X-From-Source";
    public static final String HEADER_X_AC_REFRESH_TICKET = "X-AcRefreshTicket";
    public static final String HEADER_VALIDATION_METHOD = "X-Validation-Method";
    public static final String HEADER_VALIDATION_TYPE = "X-Validation-Type";

    public static final String HEADER_X_BIZ_SELLMODEOPEN = "X-Biz-SellModeOpen";

    /**
     * 业务跟踪id
     */
    public static final String HEADER_BIZ_TRACEID = "X-Biz-TraceId";

    /**
     * SDK版本
     */
    public static final String HEADER_BIZ_SDK_VERSION = "X-SDK-Version";

    /**
     * SDK类型
     */
    public static final String HEADER_BIZ_SDK_TYPE = "X-SDK-Type";

    /**
     * token
     */
    public static final String HEADER_X_TOKEN = "X-Token";

    /**
     * new token
     */
    public static final String HEADER_X_NEW_TOKEN = "X-New-Token";

    /**
     * app 应用设备id
     */
    public static final String HEADER_X_APP_DEVICE_ID = "X-App-DeviceId";

    /**
     * 系统 guid
     */
    public static final String KEY_GUID = "X-Sys-GUID";
    /**
     * 系统 duid
     */
    public static final String KEY_DUID = "X-Sys-DUID";
    /**
     * 系统 ouid
     */
    public static final String KEY_OUID = "X-Sys-OUID";



    /**
     * This is a relative API path rather than a header name, kept here with the header constants;
     * it has no leading slash.
     */
    public static final String API_REFRESH = "authorization/v1/token/refresh";

}
