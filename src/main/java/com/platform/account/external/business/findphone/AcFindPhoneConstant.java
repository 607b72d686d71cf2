package com.platform.account.external.business.findphone;

/**
 * 寻找手机业务常量类
 */
public class AcFindPhoneConstant {

    /**
     * 默认寻找手机查询时长
     */
    public static final long QUERY_PROVIDER_TIME_OUT_DEFAULT = 2000;

    /**
     * 寻找手机查询时长
     */
    public static final long QUERY_PROVIDER_TIME_OUT_ONE_SECEND = 1000;

    /**
     * ViewModel
     */
    public static final String SCENE_FINDPHONE_VIEWMODEL = "fp_vm";

    /**
     * 登录配置场景
     */
    public static final String SCENE_LOGIN_CONFIG = "login_config";

    /**
     * 在logout后，但表没有初始化之前调用的场景
     */
    public static final String SCENE_LOGOUT_INIT_DATA = "logout_init";

    /**
     * 在进入个人中心时调用
     */
    public static final String SCENE_USERCENTER_FRAGMENT = "user_center";

    /**
     * 允许账号关闭多账号共用找手机的寻找我的手机sso不同的错误码
     */
    public static final int ERROR_CODE_ACCOUNT_SSOID_NOT_EQUAL_FINDPHONE = -3;

    /**
     * 寻找手机关闭值
     */
    public static final int CLOSE = 2;

    /**
     * 寻找手机打开值
     */
    public static final int OPEN = 1;

    /**
     * 信息来源与账号
     */
    public static final String INFO_FROM_ACCOUNT = "account";

    /**
     * 信息来源于寻找手机的开关设置
     */
    public static final String INFO_FROM_FIND_PHONE_PROVIDER_SETTING = "setting";

    /**
     * 信息来源于寻找手机的ContentProvider，寻找手机返回不带提示语
     */
    public static final String INFO_FROM_FIND_PHONE_PROVIDER_WITHOUT_CODE_MSG = "find_phone_provider_without_code_msg";

    /**
     * 信息来源于寻找手机的ContentProvider，寻找手机返回带提示语
     */
    public static final String INFO_FROM_FIND_PHONE_PROVIDER_WITH_CODE_MSG = "find_phone_provider_with_code_msg";

}
