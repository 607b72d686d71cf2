/*
 * Shared recovery constants: the default package key, deep-link parameter keys, error codes 5500
 * to 5505, the broadcast action, and the result codes that go with that broadcast.
 */
package com.platform.account.mbaforceenabled;

public class MbaConstant {
    //个人中心默认包名
    public static final String RECOVERY_DEFAULT_PKG = "member";


    //个人中心参数key
    public static final String RECOVERY_DP_LINK_KEY_PKG = "packageName";
    public static final String RECOVERY_DP_LINK_KEY_MIN_VER = "min_version";

    /**
     * 异常抛错码
     */
    public static final int RECOVERY_SNACK_CLOSE = 5500;//设置里面关闭恢复，引导开启
    public static final int RECOVERY_SNACK_OPEN = 5501;//设置里面开启恢复，引导恢复
    public static final int RECOVERY_NOT_UNINSTALL = 5502;//安装版本低
    public static final int RECOVERY_PARAM_ERROR = 5503;//参数错误
    public static final int RECOVERY_REQUEST_PKG_FAIL = 5504;//请求本地包名失败
    public static final int RECOVERY_LINK_FAIL = 5505;//无效链接
    public static final String RECOVER_EMPTY_FRAGMENT_KEY = "recover_empty_fragment";


    //广播请求
    public static final String BROADCAST_RECOVERY_ACTION = "com.usercenter.action.receiver.recovery";


    public static final int RECOVERY_BROADCAST_SUCCESS_CODE = 1000;//安装成功的回调
    public static final int RECOVERY_BROADCAST_INSTALLING = 1001;//静默安装中的回调


}
