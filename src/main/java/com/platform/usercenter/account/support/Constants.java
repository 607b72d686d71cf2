/*
 * Shared constants for the account module: intent keys, request and result codes, broadcast
 * actions, handler message codes and precompiled patterns for checking user input. Several values
 * are computed at class load from EnvUtil.getBrand() or EnvUtil.decode. Because they are not
 * compile-time constants, reading any of them initialises the class, whereas final primitives and
 * string literals are inlined by the compiler and do not. Initialisation also runs the static
 * block, which reads a string array through AppContextHolder.context, so that context must be set
 * first. A few static fields are not final, so any code may reassign them and every reader then
 * sees the new value.
 */
package com.platform.usercenter.account.support;

import android.net.Uri;

import com.jalrovik.context.AppContextHolder;
import com.jalrovik.env.EnvUtil;
import com.jalrovik.util.MapUtil;
import com.platform.usercenter.account.base.R;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * 常量类
 */
@Deprecated
public class Constants {

    /**
     * Key string for the business region; it is a literal, so uses are inlined and do not
     * initialise this class.
     */
    public static final String KEY_BUZ_REGION = "KEY_BUZ_REGION";

    /**
     * Same value as TAG further down.
     */
    public static final String LOG_TAG = "UserCenter";
    /** 顶层目录包名. */
    public static final String PACKAGE_NAME = "NearMeAccount.apk";
    /** 跳转分包名.  */
    public static final String PACKAGE_ROUTE = ".NearMeAccount";
    /** UC 组件 service 包名. */
    public static final String PACKAGE_UC_SERVICE = "com." + EnvUtil.getBrand() + ".service.account";
    /** Service_apk包名. */
    public static final String PACKAGE_NAME_UC = "NearMeService.apk";
    public static final String INSTALL_UCSERVICE_APK = "UserService_12025_20130105_test_1.1.apk";

    /**
     * 与UC组件之间标识版本号的字段.
     */
    public static final int UC_SERVICE_VERSION_CODE = 110;

    /** 运营坐标字段 KEY_APP_CODE. */
    public static final String KEY_APP_CODE = "APP_CODE";
    /** 运营坐标字段 KEY_FROM_TYPE. */
    public static final String KEY_FROM_TYPE = "KEY_FROM_TYPE";
    /** 运营坐标字段 KEY_FROM_PKG. */
    public static final String KEY_FROM_PKG = "KEY_FROM_PKG";
    /** 传递给UC的默认参数, 代表没有上下文信息. */
    public static final int FROM_DEFAULT = 0;
    /** 下载工具上下文. */
    public static final int FROM_MARKET = 2;
    /** 阅读软件上下文. */
    public static final int FROM_READER = 3;
    /** 音乐软件上下文. */
    public static final int FROM_MUSIC = 4;
    /** 个人中心上下文. */
    public static final int FROM_USERCENTER = 1;

    /**
     * Context code set apart from the FROM_ values 0 to 4 above; as an int it also equals
     * RESULT_SUCCESS, so the two sets compare equal if mixed.
     */
    public static final int FROM_NEARME_SERVICE = 100;

    /** 软件上下文. */
    public static final int PRODUCT_CODE_MARKET = 0x0001;
    /** 软件上下文. */
    public static final int PRODUCT_CODE_READER = 0x0002;
    /** 软件上下文. */
    public static final int PRODUCT_CODE_MUSIC = 0x0003;

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // 跨进程 联合登陆 相关字段.
    /** 联合登陆开关<br/>
     * 0 - 切换到使用主账号.
     * */
    public static final int SWITCH_MAIN_ACCOUNT = 0;
    /** 第三方登陆时的指定的账号名称 */
    public static String SWITCH_ACCOUNT_NAME = "";
    ///////////////////////////////////////////////////////////////
    /** 账号名称的 Intent 键. */
    public static String INTENT_APP_ACCOUNT_NAME = "AccountName";
    /** 第三方登陆成功后跳转的目标分包名. */
    public static String INTENT_APP_JUMP_TARGET = "JumpToTarget";


    /**
     * Intent extra keys; the sender and the reader must use these exact strings.
     */
    public static final String JUMPLINKINFO = "jumpLinkInfo";

    public static final String NEEDREGISTER = "needRegister";

    public static final String JUMPPOSTER = "jumpPoster";

    /** 从相册裁剪照片及验证密码请求码. */
    public static final int CROP_PHOTO_FROM_ALBUM = 3025;
    /**
     * The request codes from 3020 to 3034 in this class are all distinct, so a single
     * onActivityResult can tell the flows apart.
     */
    public static final int VALIDATE_PSD = 3020;

    /** 选择日期标志. */
    public static final int BIRTHDAY_SELECT = 3023;
    /** 选择地区标志. */
    public static final int REGION_SELECT = 3022;

    /** 安全问题及绑定手机、邮箱请求码. */
    public static final int SET_SAFETY_QUESTION = 3031;
    /**
     * Rebind mobile, bind mobile and bind email take the consecutive codes 3032 to 3034, right
     * after SET_SAFETY_QUESTION at 3031.
     */
    public static final int REBIND_MOBILE = 3032;
    public static final int BIND_MOBILE = 3033;
    public static final int BIND_EMAIL = 3034;

    /** 修改头像. */
    public static final int PHOTO_PICKED_WITH_DATA = 3021;
    /**
     * Sits between PHOTO_PICKED_WITH_DATA (3021) and CROP_PHOTO_FROM_ALBUM (3025) in the same
     * block of request codes.
     */
    public static final int CROP_PHOTO_WITH_DATA = 3024;

    /** 下载LOGO大小. */
    public static int ICON_SIZE= 200;

    public static final String USERCENTER_TAG = "hyriAFoQRxaWCF19tyH9OD6XRni2ljbDZZD9ux3LoDchN5NN3LVv6W3g1JaOqKIIfdrOhTEtHdkOJTWSuSYqsCQQDwkSF2W2aqgnQBTqm1UmQoomh7kOCpCVQBLx5W4NngW6+JTxyZbWRcCEAH+clCy8rMEkcwYv9XbhDAF3paRwMEgWAOXKjlmCwa/gXFgIVLxoYqxuSTcqVoMQsUV/NBF6wQo";

    /**
     * ==================广播 Action定义==================
     */

    /**
     * 应用退出广播.
     */
    public static final String BROADCAST_APP_CLOSE = "com." + EnvUtil.getBrand() + ".usercenter.intent.close";

    /**
     * 切换地区的广播 .
     */
    public static final String BROADCAST_REGION_SWITCHED = EnvUtil.decode("iflzgal&{m||afo{&GXXGWZMOAGFWK@IFOML");

    /**
     * Built from the brand at class load, like BROADCAST_APP_CLOSE; for a brand b the action is
     * com.b.usercenter.activity.
     */
    public static final String BROADCAST_USERCENTER_ACTIVITY_CLOSE = "com." + EnvUtil.getBrand() + ".usercenter.activity";

    /**
     * 产品退出.
     */
    public static final String BROADCAST_INTENT_RESULT_CANCELED = "RESULT_CANCELED";

    /** 产品UI提交配置改变请求.<br/>
     * 产品UI发给UC做为地区切换 接收广播Action. */
    public static final String BROADCAST_INTENT_RESULT_COUNTRY = "RECEIVE_DEFAULT_COUNTRY";

    /**
     * ==================广播 Action定义==================
     */

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // 找回密码2登出
    public static final String KEY_FINDPSD_2_LOGOUT = "FINDPSD_2_LOGOUT";
    /**
     * 0x028C is 652 in decimal; it is the request code paired with the KEY_FINDPSD_2_LOGOUT key
     * above.
     */
    public static final int REQUEST_CODE_FIND_PSD_2_LOGOUT = 0x028C;

    /**
     * 0x03B2 is 946 in decimal, which keeps it clear of the 3000-range request codes.
     */
    public static final int COMMAND_START_SELECT_COUNTRYCODE = 0x03B2;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    public static final String RECOVER_DEFAULT_AVATAR = "com." + EnvUtil.getBrand() + ".usercenter.recover.default.avatar";
    public static final String FGT_PSD_COME_FROME = "fgt.pwd.come.from";
    public static final String FGT_PSD_COME_FROME_MANAGE_PSD = "managepwd";
    public static final String FGT_PSD_COME_FROME_USERCENTER = "usercenter";

    ////////////////////////////////////////////////////////////////////////////////////////////////
    public static final int RESULT_SUCCESS = 100;
    /**
     * These result codes are app-defined, from 100 to 102, and are separate from
     * Activity.RESULT_OK (-1) and RESULT_CANCELED (0).
     */
    public static final int RESULT_FAIL = 101;
    public static final int RESULT_CANCEL = 102;

    /** 启动内部支付流程请求编号. */
    public static final int START_INSIDE_RECHARE_FOR_RESULT = 1;
    /** 查询所有已经登陆账号列表的标志. */
    public static final int QUERY_ALL_LOGIN_ACCOUNT = 0;

    public static final String JUMP_WARRANTY_CARD = "jump_warranty_card";

    /** 修改密码成功结果码. */
    static final int RESULT_CODE_CHANGE_PSW_SUCCEED = 352;

    /** 找回免费用户密码默认标志. */
    public static final int RESULT_CODE_FIND_FREEUSER_PSD = 452;


    /**
     * Handler 通知消息类的类别.
     */
    public static final int MSG_WHAT_JUMP_NEXT_PAGE = 1;
    /**
     * Compared against Message.what in a Handler, so each MSG_WHAT_ value must stay distinct from
     * the others.
     */
    public static final int MSG_WHAT_REQ_LOGIN = 3;

    /**
     * Handler 通知消息携带的数据.
     */
    public static final String MSG_KEY_NEXT_PAGE_URL = "msg_key_next_page_url";
    public static final String KEY_TYPE = "type";

    /** 信用商城隐私类型. */
    public static final int TYPE_CREDIT_MARKEY_PRIVACY = 1;

    /**
     * 删除本地用户
     **/
    public static final String DEFAULT_USERNAME = "anonymous";
    /**
     * 删除本地用户密码
     **/
    public static final String DEFAULT_PSD = EnvUtil.getBrand();
    /**
     * tag
     **/
    public static final String TAG = "UserCenter";

    /**
     * 更新提醒框
     */
    public static final int NOTIFY_UPGRADE = 10000;

    /**
     * 注册登录类型标志
     */
    public final static String LOGIN_REG_TYPE = "user.login.reg.type";
    /**
     * A boxed Boolean fixed at false; unboxing it in a condition yields false.
     */
    public static final Boolean IS_FINISHED = false;

    /**
     *
     ** 用户历史
     ******/

    /**
     * 修改用户个人资料
     **/
    public static final int SESSION_MODIFY_USERDATA = 1004;

    /**
     * 显示用户个人资料
     **/
    public static final int SESSION_USER_DETAILS = 1005;

    /**
     * 用户登录
     **/
    public static final int SESSION_LOGIN = 1002;
    /**
     * 用户注册
     **/
    public final static int SESSION_REGISTER = 1001;
    /**
     * 安全验证状态
     **/
    public static final int SESSION_SAFETY_STATUS = 1003;

    /** 开发文档用户中心自定义统计代码. */
    public static final int USERCENTER_STATISTIC_CODE = 3000;

    /**
     * 输入校验正则
     **/
    public static final Pattern INPUT_PATTERN_NO = Pattern.compile("^[0-9]{1}$");
    /**
     * Each INPUT_PATTERN_ is anchored with ^ and $ and matches exactly one character: "7" passes
     * INPUT_PATTERN_NO and "a" passes INPUT_PATTERN_EN, but "77" fails both.
     */
    public static final Pattern INPUT_PATTERN_EN = Pattern.compile("^[a-zA-Z]{1}$");
    /**
     * Matches one character in the range U+4E00 to U+9FA5, the main CJK Unified Ideographs block.
     */
    public static final Pattern INPUT_PATTERN_CN = Pattern.compile("^[\\u4e00-\\u9fa5]{1}$");
    public static final Pattern INPUT_PATTERN_DOT = Pattern.compile("^\\.$");
    public static final Pattern INPUT_PATTERN_AT = Pattern.compile("^\\@$");
    public static final Pattern INPUT_PATTERN_UL = Pattern.compile("^\\_$");//下划线
    public static final Pattern INPUT_PATTERN_MS = Pattern.compile("^\\-$");//减号

    /**
     * Exactly 15 ASCII letters or digits.
     */
    public static final Pattern EXCHANGE_PATTERN_NO = Pattern.compile("^[a-zA-Z0-9]{15}$");
    /**
     * 1 to 20 letters, digits or CJK characters; spaces and punctuation fail.
     */
    public static final Pattern SECURITY_ANSWER = Pattern.compile("^[a-zA-Z0-9\\u4e00-\\u9fa5]{1,20}$");
    /**
     * 4 to 6 digits: "1234" and "123456" match, while "123" fails.
     */
    public static final Pattern SMSCODE_PATTERN = Pattern.compile("^[0-9]{4,6}$");
    /**
     * 6 to 16 letters, digits or underscores: "abc_12" matches, while "abc12" has only five
     * characters and fails; LOGIN_PSD_PATTERN uses the same expression.
     */
    public static final Pattern PSD_PATTERN = Pattern.compile("^[a-zA-Z0-9\\_]{6,16}$");
    public static final Pattern LOGIN_PSD_PATTERN = Pattern.compile("^[a-zA-Z0-9\\_]{6,16}$");
    /**
     * Exactly six digits.
     */
    public static final Pattern PAY_PSD_PATTERN = Pattern.compile("^[0-9]{6}$");
    /**
     * Up to 32 digits and hyphens; the {0,32} also accepts zero characters, and no date order is
     * checked.
     */
    public static final Pattern DATE_FORMAT_PATTERN = Pattern.compile("^[0-9\\-]{0,32}$");
    /**
     * 1 to 32 digits, where PURE_NUMBER_PATTERN below allows 1 to 12.
     */
    public static final Pattern UID_PATTERN = Pattern.compile("^[0-9]{1,32}$");
    public static final Pattern PURE_NUMBER_PATTERN = Pattern.compile("^[0-9]{1,12}$");
    /**
     * 2 to 18 letters, digits, CJK characters or underscores; the CN variant allows only 1 to 6
     * CJK characters or underscores.
     */
    public static final Pattern ACCOUNTS_PATTERN = Pattern.compile("^[a-zA-Z0-9\\u4e00-\\u9fa5\\_]{2,18}$");
    public static final Pattern ACCOUNTS_PATTERN_CN = Pattern.compile("^[\\u4e00-\\u9fa5\\_]{1,6}$");
    public static final Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile("^[a-zA-Z0-9]{1}[a-zA-Z0-9\\+\\_\\-\\*\\~\\!\\#\\$\\\\%\\^\\&\\.]{0,39}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,39}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,39})+$");
    public static final Pattern SSO_PATTERN = Pattern.compile("^(\\w[-.])*\\w\\w+([-.]\\w+)*@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$");
    /**
     * The digit 1 followed by exactly ten more digits; a 10-digit string or one starting with
     * another digit fails.
     */
    public static final Pattern MOBILEPHONE_PATTERN = Pattern.compile("^[1]{1}[0-9]{10}$");
    public static final Pattern PROFESSION_PATTERN = Pattern.compile("^[a-zA-Z0-9\\u4e00-\\u9fa5\\ ]{0,32}$");
    /**
     * Up to 20 letters, CJK characters or spaces; any digit fails.
     */
    public static final Pattern REALNAME_PATTERN = Pattern.compile("^[a-zA-Z\\u4e00-\\u9fa5\\ ]{0,20}$");
    /**
     * 16 to 19 digits.
     */
    public static final Pattern BANK_ACCOUNTS_PATTERN = Pattern.compile("^[0-9]{16,19}$");
    /**
     * A whole number from 1 to 99999 with no leading zero: "100" matches, while "0", "050" and
     * "100000" fail.
     */
    public static final Pattern BANK_AMOUNT_PATTERN = Pattern.compile("^[1-9]{1}[0-9]{0,4}$");
    public static final Pattern CARD_PATTERN_NO = Pattern.compile("^[0-9]{15}$");
    /**
     * Exactly nine uppercase letters or digits; lowercase fails.
     */
    public static final Pattern CARD_PATTERN_PSD = Pattern.compile("^[A-Z0-9]{9}$");

    /**
     * Card number of 10 to 20 letters or digits, with the password below allowing 8 to 21.
     */
    public static final Pattern CHARGECARD_PATTERN_NO = Pattern.compile("^[a-zA-Z0-9]{10,20}$");
    public static final Pattern CHARGECARD_PATTERN_PSD = Pattern.compile("^[a-zA-Z0-9]{8,21}$");
    public static final Pattern COMMENT_PATTERN = Pattern.compile("^[0-9a-zA-Z\u4e00-\u9fa5\\~@#$%&*/:;；‘’{}【】<>《》、.，,。？！!\"\"“” ]{0,32}$");

    /** UC数据库公开 URI. */
    public static final Uri DBContentURL = Uri.parse("content://" + PACKAGE_UC_SERVICE + ".dbaccountprovider");

    public static final String PAY_RECOMMEND_URL = "document/currencydetails.htm";

    /**
     * Filled once by the static block below and keyed by the position in the resource array.
     */
    public static final Map<String, String> mWorkDayTimeMap = MapUtil.newMap();
    static {
        // AppContextHolder.context must be non-null here, or the initialiser throws
        // ExceptionInInitializerError and later uses of the class fail with NoClassDefFoundError.
        String[] workDayTimes = AppContextHolder.context.getResources().getStringArray(R.array.work_day_times);
        for (int i = 0; i < workDayTimes.length; i++) {
            // Index i maps to key i + 9, so a three-entry array gives the keys "9", "10" and "11".
            mWorkDayTimeMap.put(String.valueOf(i + 9), workDayTimes[i]);
        }
    }
}
