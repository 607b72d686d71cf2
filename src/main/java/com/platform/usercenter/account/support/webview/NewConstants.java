/*
 * Shared constants for the user center flows: integer status codes built on one base, request-type
 * and request-code values, intent extra keys and broadcast action names. Literal values are fixed
 * at compile time. Fields taken from CommonUrlConstants getters are computed once, when the class
 * is first initialized, so later changes in what those getters return are not seen here.
 * CommonJumpHelper reads its login extra keys and the REQTOKEN request type from this class.
 */
package com.platform.usercenter.account.support.webview;

import com.platform.usercenter.account.support.network.CommonUrlConstants;

/**
 * Every reference compiles with a deprecation warning, but shown callers still depend on these
 * keys, so renaming one changes the extras those launches send.
 */
@Deprecated
public class NewConstants {

    /** Uc协议给上层对应的状态 **/

    /** 请求状态起始基值 **/
    public static final int REQ_BASE_CODE = 30000000;
    /** 1001请求成功 **/
    public static final int REQ_SUCCESS = REQ_BASE_CODE + 1001;
    /** 1002请求失败 **/
    public static final int REQ_FAILED = REQ_BASE_CODE + 1002;
    /** 1003 获取UC HT Cloud接入授权超时 **/
    public static final int REQ_AIDL_TIMEOUT = REQ_BASE_CODE + 1003;
    /** 1004 获取UC HT Cloud用户主动取消 **/
    public static final int REQ_CANCLE = REQ_BASE_CODE + 1004;
    /** 1005 被占用 **/
    public static final int REQ_OCCUPY = REQ_BASE_CODE + 1005;
    /** 1006 请求异常 **/
    public static final int REQ_EXCEPTION = REQ_BASE_CODE + 1006;
    /** 1007 应用或服务未安装**/
    public static final int REQ_APK_NOT_EXIST = REQ_BASE_CODE + 1007;

    /** 1101 主服务不存在 **/
    public static final int REQ_SERVICE_NOT_EXIST = REQ_BASE_CODE + 1101;

    /** 1102 或许Token参数错误 **/
    public static final int REQ_PARAM_ERROR = REQ_BASE_CODE + 1102;

    /** 3040 远程调用无有效返回体 **/
    public static final int REQ_TOKEN_NOT_EXIST = REQ_BASE_CODE + 3040;
    /** 3041 远程调用sdk不支持 **/
    public static final int REQ_LOW_VERSION_SDK = REQ_BASE_CODE + 3041;
    /** 3042 远程调用云服务无账号 **/
    public static final int REQ_NONE_ACCOUNT = REQ_BASE_CODE + 3042;
    /** 3043 远程调用用户中心不存在 **/
    public static final int REQ_USERCENTER_NOT_EXIST = REQ_BASE_CODE + 3043;
    /** 3044 远程调用云服务不支持 **/
    public static final int  REQ_NO_SUPPORT_ACCOUNT = REQ_BASE_CODE + 3044 ;

    /** 云服务编码 **/
    public static final String REQ_NEARME_CLOUD_APP_CODE = "2011" ;

    public static final String ACTION_PKG_NAME_CLOUD = "com.nearme.ocloud";
    /**
     * 账户更名广播Action
     */
    public static final String BROADCAST_USERCENTER_ACCOUNT_MODIFY_NAME = CommonUrlConstants.getModifyName();
    /**
     * bdLogout广播Action
     */
    public static final String BROADCAST_USERCENTER_ACCOUNT_LOGOUT = CommonUrlConstants.getAccountLogout();
    /**
     * 账户更名修改组件精确意图Action
     */
    public static final String BROADCAST_USERCENTER_ACCOUNT_MODIFY_NAME_COMPONENT_SAFE = CommonUrlConstants.getIntentModifyName();
    /**
     * 账户更名广播name参数
     */
    public static final String EXTRA_BROADCAST_MODIFY_NEW_USERNAME = "UserName";
    /**
     * 账户更名广播oldname参数
     */
    public static final String EXTRA_BROADCAST_MODIFY_OLD_USERNAME = "OldUserName";
    /**
     * 头像更改广播Action
     */
    public static final String BROADCAST_USERCENTER_CHANGE_AVATAR = CommonUrlConstants.getAvatarChange();
    /**
     * 头像更改广播avatar参数
     */
    public static final String EXTRA_BROADCAST_USERCENTER_CHANGE_AVATAR = CommonUrlConstants.getAvatarData();
    /**
     * 登录成功广播登录成功后的数据
     */
    public static final String EXTRA_BROADCAST_USERCENTER_LOGIN_DATA = CommonUrlConstants.getLoginData();
    /**
     * 登录成功广播aescoder参数
     */
    public static final String EXTRA_BROADCAST_USERCENTER_AESCODER_KEY = CommonUrlConstants.getAescoderKey();

    /**
     * webview内拉起免密登录界面时clean参数
     */
    public static final String EXTRA_BROADCAST_USERCENTER_CLEAN_DATA = CommonUrlConstants.getCleanData();
    /**
     * 更换用户名成功广播更换后的名称
     */
    public static final String EXTRA_BROADCAST_ACTION_USERENTITY_KEY = "extra_broadcast_action_userentity_key";
    /**
     * Companion key to EXTRA_BROADCAST_ACTION_USERENTITY_KEY. Its value adds a _need_callback
     * suffix, so both extras can sit in one Intent.
     */
    public static final String EXTRA_BROADCAST_ACTION_USERENTITY_KEY_NEEDCALLBACK = "extra_broadcast_action_userentity_key_need_callback";
    /**
     * 用户信息变更广播Action
     */
    public static final String BROADCAST_USERCENTER_ACCOUNT_REFRESH_SUCCESS = "com.usercenter.action.broadcast.USERCENTER_ACCOUNT_REFRESH_SUCCESS";

    /**
     * 自动登录相关，拉起登录页面，同时标记开始自动登录
     */
    public static final String EXTRA_ACTION_AUTO_LOGIN_KEY = "extra_action_auto_login_key";
    /** 广播监听自动登录结果（登录成功和登录失败，账户和当前登录账户不同也当做登录失败处理） */
    public static final String BROADCAST_EXTERNAL_ACCOUNT_SYNC_LOGIN_RESULT = "com.usercenter.action.broadcast.EXTERNAL_ACCOUNT_SYNC_LOGIN_RESULT";

    /**
     * 账户管理切换失败后，Token失效后，拉起登录界面时，带入的name标记
     */
    public static final String EXTRA_REQUEST_TYPE_SWITCH_NAME_KEY = "extra_request_type_switch_name_key";

    /**
     * 游戏中心免密登录账号列表
     */
    public static final String EXTRA_ACTION_GAMECENTER_NAME_LIST_KEY = "extra_action_gamecenter_name_list_key";
    /**
     * 游戏中心免密登录使用loginTicket参数
     */
    public static final String EXTRA_ACTION_LOGINTICKET_KEY = "extra_action_loginTicket_key";
    /**
     * 免密登录成功返回某个APP，需要根据Account相关信息
     */
    public static final String EXTRA_ACTION_ACCOUNT_NAME_KEY = "AccountName";
    /**
     * 切换账户界面监听REQ_RESIGNIN状态标记，请求登录/注册界面
     */
    public static final int REQUSET_TYPE_REQRESIGNIN = 0xbbbb;
    /**
     * 切换账户时候，Token校验过程消息通知Handler
     */
    public static final String EXTRA_REQUEST_TYPE_RESIGNIN_VALIDATE_MESSENGER_KEY = "extra_request_type_validate_messenger_key";
    /** Token失效，账户管理界面，拉起登录的状态 **/
    @Deprecated
    public static final int REQUSET_TYPE_REQSWITCH_ACCOUNT = 0xcccc;


    /**
     * Request-type values are sent under EXTRA_REQUEST_TYPE_KEY. REQTOKEN is 0xaaaa (43690), the
     * value jumpToOneKeyLogin sends; the receiver must compare against these same constants.
     */
    public static final int REQUSET_TYPE_REQTOKEN = 0xaaaa;
    /**
     * 0xdddd is 56797, distinct from the other request types 0xaaaa, 0xbbbb and 0xcccc.
     */
    public static final int REQUSET_TYPE_CHOOSE_REQTOKEN = 0xdddd;

    /**
     * Carries the JSON-serialized app info in jumpToOneKeyLogin's intent.
     */
    public static final String EXTRA_ACTION_APPINFO_KEY = "extra_action_appinfo_key";
    /**
     * Carries the int request type, such as REQUSET_TYPE_REQTOKEN.
     */
    public static final String EXTRA_REQUEST_TYPE_KEY = "extra_request_type_key";
    /**
     * 是否加载过渡态，不加载时，强行让Webview加载
     */
    public static final String EXTRA_IS_HIDE_LOADING = "extra_is_hide_loading";

    /** 记录登录类型（true:一键登录，false:密码访问登录） 参数类型boolean **/
    public static final String EXTRA_LOGIN_TYPE_ONEKEY_KEY = "extra_login_type_oneKey_key";
    public static final String EXTRA_ACTION_CLOUD_LOGIN_FLAG_KEY = "extra_action_cloud_login_flag_key";
    /**
     * Carries jumpToVipLogin's next argument as a String extra.
     */
    public static final String EXTRA_ACTION_VIP_LOGIN_NEXT_KEY = "extra_action_vip_login_next_key";

    /**
     * 前后台二次校验成功.
     */
    public static final String VALEDATE_TYPE_FETCH_ONLINE_DEVICE_CODE = "VALEDATE_TYPE_FETCH_ONLINE_DEVICE_CODE";
    /**
     * 前后台二次校验Key:
     */
    public static final String EXTRA_VALEDATE_TYPE = "EXTRA_VALEDATE_TYPE";

    /**
     * Handler message code. 30001000 equals REQ_BASE_CODE + 1000, one below REQ_SUCCESS (30000000
     * + 1001 = 30001001), so it falls inside the status-code numbering range.
     */
    public static final int MSG_WHAT_FOR_REQ_REGITSER = 30001000;
    /**
     * 40001000 lies outside the 3000xxxx range that the status codes use.
     */
    public static final int MSG_RESULT_FOR_REQ_BINDINFO = 40001000;

    /**
     * Request codes for startActivityForResult. The launching screen must compare the same values,
     * 170 and 171, in onActivityResult.
     */
    public static final int REQUESTCODE_USERCENTER_QUICK_REGISTER = 170;
    public static final int REQUESTCODE_USERCENTER_BINDINFO = 171;
    /**
     * Like the other getter-based fields below, this value is computed from CommonUrlConstants
     * once, at class initialization.
     */
    public static final String EXTRA_RESULT_USERCENTER_QUICK_REGISTER = CommonUrlConstants.getQuickregisterResult();
    public static final String EXTRA_REQUSTCODE_QUICK_REGISTER_KEY = CommonUrlConstants.getQuickregisterReqcodeKey();
    public static final String EXTRA_REQUEST_BIND_MESSENGER_KEY = CommonUrlConstants.getRequestBindMessengerKey();
    public static final String EXTRA_RESULT_USERCENTER_BIND_INFO = CommonUrlConstants.getBindInfo();
    public static final String ACTION_USERCENTER_FUC_ACTIVITY = CommonUrlConstants.getFunctionNavigation();
    /**
     * 点击帮助支持，直接进入kefu支持界面
     */
    public static final String ACTION_FRAGMENT_PAGE_GUIDE = CommonUrlConstants.getSetfragmentpage();
    /**
     * A literal action string, unlike the getter-based ACTION_FRAGMENT_PAGE_GUIDE above, so it
     * does not vary with CommonUrlConstants.
     */
    public static final String ACTION_FRAGMENT_PAGE_GUIDE_HTOS3 = "com.usercenter.action.bootreg.OcloudPage";
    public static final String ACTION_FROM_PUSH = "com.usercenter.action.activity.FROM_PUSH";
    public static final String EXTRA_BROADCAST_USERCENTER_ACCOUNTSDK_KEY = CommonUrlConstants.getAccountsdkKey();
    public static final String ACTION_USERCENTER_VIP_MAIN_ACTIVITY = "com.usercenter.action.activity.vip_main";
    /**
     * When isGreen() is true, CommonJumpHelper takes its action from the same-named constant in
     * CommonConstants, not from this field.
     */
    public static final String ACTION_DIALOG_USERCENTER_OPEN_CONTAINER_ACTIVITY = CommonUrlConstants.getAtionOpenInterface();
    /**
     * Likewise, jumpToVipLogin reads the same-named CommonConstants field, not this one.
     */
    public static final String ACTION_USERCENTER_VIP_LOGIN_ACTIVITY = CommonUrlConstants.getAtionVipLogin();
    public static final String VALUE_MINE_ENTER_FROM = "";
    public static final String VALUE_USER_SETTING_ENTER_FROM = "";
    public static final String VALUE_HEYTAP_ENTER_FROM = "";
    /**
     * Extra key under which the entry-point value is sent.
     */
    public static final String EXTRA_PARAM_ENTER_FROM = "enter_from";
    /**
     * Broadcast action whose extras use the five keys that follow: avatar, userName,
     * business_type, old_value and new_value.
     */
    public static final String BROADCAST_USERCENTER_USERINFO_CHANGED = "com.usercenter.action.broadcast.USERINFO_CHANGED";
    public static final String BROADCAST_USERCENTER_USERINFO_CHANGED_AVATAR = "avatar";
    public static final String BROADCAST_USERCENTER_USERINFO_CHANGED_USERNAME = "userName";
    public static final String BROADCAST_USERCENTER_USERINFO_CHANGED_BUSINESS_TYPE = "business_type";
    public static final String BROADCAST_USERCENTER_USERINFO_CHANGED_OLD_VALUE = "old_value";
    public static final String BROADCAST_USERCENTER_USERINFO_CHANGED_NEW_VALUE = "new_value";
    /**
     * A literal action, so unlike the login and logout actions below it does not depend on
     * CommonUrlConstants.
     */
    public static final String BROADCAST_USERCENTER_ACCOUNT_SUPPORT_LOGIN = "com.usercenter.action.receiver.SUPPORT_LOGIN";

    /**
     * Login and logout actions come from CommonUrlConstants. The COMPONENT_SAFE variants use
     * separate getters, so they are separate action names from the plain ones.
     */
    public static final String BROADCAST_USERCENTER_ACCOUNT_LOGIN = CommonUrlConstants.getAccountLogin();
    public static final String BROADCAST_USERCENTER_ACCOUNT_LOGOUT_COMPONENT_SAFE = CommonUrlConstants.getIntentAccountLogout();
    public static final String BROADCAST_USERCENTER_ACCOUNT_LOGIN_COMPONENT_SAFE = CommonUrlConstants.getIntentAccountLogin();
}
