/*
 * Defines the account module's result codes as compile-time constants grouped into nested static
 * classes, one per feature area; nothing here runs, and callers compare the codes they receive
 * against these values. The top-level class, LoginStatusCode, Net and Birthday hold positive
 * codes. Nearly every other group uses negative codes with a prefix per feature, such as -318 for
 * sign-in or -321 for backup and restore. That sign is not a success/failure flag:
 * SignInCode.SUCCESS is 0, but LogoutCode.LOGOUT_RESULT_SUCCESS is -322000. Because each value is
 * a constant expression, javac copies it into calling classes, so changing a number means
 * recompiling every caller.
 */
package com.platform.account.base.constant;

/**
 * 模块错误码定义说明
 * <pre>
 * 1.退出登录移动端：(code: -322)
 * 2.登录注册移动端：(code: -318)
 * 3.Web-h5能力移动端：(code: -323)
 * 4.网络模块，失败信息返回给三方的错误码，预留：（code: -3170）
 * 5.备份恢复：（code: -321）
 * 6.用户信息：（code: -320）
 * 7.TOKEN信息：（code: -319）
 * 8.MobIdToken刷新：（code: -302）
 * 9.返回码带上称呼：（code: -301）
 * 10.找回手机功能：（code: -325）
 * 11.HomeRoom功能：（code: -326）
 * </pre>
 */
public class CodeConstant {

    /**
     * token 过期
     */
    public static final int ERROR_CODE_11207 = 11207;

    /**
     * 显示验证码
     */
    public static final int ERROR_CODE_CAPTCHA = 11205;

    /**
     * 需要登陆
     */
    public static final int LOGIN_VALIDATE_FAIL = 200006;


    /**
     * 跨用户移动，需要先启动【com.oplus.component.remote.OpAccountRemoteService】 服务
     */
    public static final int CROSS_USER_CODE = 2210723;

    /**
     * The private constructor stops the holder from being instantiated, so its members are only
     * reached statically, as in CodeConstant.LOGIN_VALIDATE_FAIL. Each constant is a static final
     * primitive or String with a literal initializer, so it can be a switch case label. Two labels
     * with equal values in one switch fail to compile. Reading the constants does not trigger
     * class initialization, because javac inlines their values at each use.
     */
    private CodeConstant() {
    }

    /**
     * Holds positive eight-digit outcomes of a token request. The request-result values use
     * 30001001 to 30001007, and the account and token states use 30003040 to 30003047. These
     * values differ from the similarly named ones in Net; for example REQ_TOKEN_NOT_EXIST is
     * 30003040, while Net.SSO_TOKEN_NOT_EXIST is 3040. A caller therefore has to know which group
     * a received code belongs to before comparing.
     */
    public static final class LoginStatusCode {
        /**
         * This constructor keeps the nested holder from being instantiated, like the outer class,
         * so its members are only read as LoginStatusCode.NAME.
         */
        private LoginStatusCode() {
        }

        /**
         * 请求token成功
         */
        public static final int REQ_SUCCESS = 30001001;
        /**
         * 请求token失败
         */
        public static final int REQ_FAILED = 30001002;
        /**
         * 用户取消
         */
        public static final int REQ_CANCLE = 30001004;
        /**
         * 异常
         */
        public static final int REQ_EXCEPTION = 30001006;
        /**
         * 账号APK不存在
         */
        public static final int REQ_APK_NOT_EXIST = 30001007;
        /**
         * 未登录账号
         */
        public static final int REQ_NONE_ACCOUNT = 30003042;
        /**
         * 不显示登录页面
         */
        public static final int REQ_NO_SHOW_LOGIN = 30003046;
        /**
         * token失效不显示登录页面
         */
        public static final int REQ_TOKEN_INVALID_NO_SHOW_LOGIN = 30003047;
        /**
         * token不存在：优先获取token时不存在（可能没有帐号登录） 或者 与不同域名不一致
         */
        public static final int REQ_TOKEN_NOT_EXIST = 30003040;
    }

    /**
     * Codes received from the server side, kept as positive values. Every int constant in this
     * class has a different value, so equality tests against them never overlap. The three
     * VERIFICATION_ constants are Strings, not ints, so they must be compared with equals against
     * a string code. An int code such as 12501 only matches VERIFICATION_TOKEN_EXPIRED after
     * converting one side, for example Integer.parseInt("12501"). STATUS_NOT_MODIFY carries the
     * same number as HTTP status 304 Not Modified.
     */
    public static final class Net {
        /**
         * 状态未修改
         */
        public static final int STATUS_NOT_MODIFY = 304;
        /**
         * 状态ok
         */
        public static final int STATUS_OK = 1001;
        /**
         * Token expiry is spread over several unrelated values across this file: 11207 at the top
         * level, and 3041, 12423, 4041, 4045 and 20010 in this class. A check against one of them
         * does not match the others.
         */
        public static final int SSO_TOKEN_EXPIRED = 3041;
        /**
         * This value, 3040, is not the same as LoginStatusCode.REQ_TOKEN_NOT_EXIST (30003040),
         * even though the names read alike. It is also distinct from ILLEGAL_TOKEN (4040) further
         * down.
         */
        public static final int SSO_TOKEN_NOT_EXIST = 3040;
        /**
         * Kept as a separate value from ACCOUNT_FREEZE (3018) at the end of this class. Code that
         * tests one freeze code does not match the other, so each must be checked on its own.
         */
        public static final int SERVER_FREEZE_CODE = 3012;
        /**
         * This 5001 is a separate value from the success code STATUS_OK (1001). A response
         * carrying 5001 therefore fails an equality test against STATUS_OK.
         */
        public static final int SERVER_ERROR = 5001;
        /**
         * This value, 3005, is separate from SSO_USERID_NOT_EXISTS (3031), which also concerns a
         * missing user. The two are not interchangeable in comparisons.
         */
        public static final int RESULT_ERROR_USER_NOT_EXISTS = 3005;
        /**
         * This value is separate from the top-level ERROR_CODE_11207 and from the SSO token codes.
         * It needs its own comparison wherever token expiry is handled.
         */
        public static final int RESULT_ERROR_USER_TOKEN_EXPIRED = 12423;

        /**
         * With ACCOUNT_TOKEN_ACCESS_TOKEN_FORMAT_ERROR (4039), ILLEGAL_TOKEN (4040) and 4041 to
         * 4044, this constant fills the run 4039 to 4046. No value in that run is skipped or
         * repeated. A new token code added to this block must take a value outside the run to stay
         * distinct.
         */
        public static final int ACCOUNT_ID_TOKEN_EXPIRED = 4045;
        /**
         * This is the top of the 4039 to 4046 run. Unlike ACCOUNT_REFRESH_TOKEN_EXPIRED (4042) and
         * REFRESH_TOKEN_INVALIDATE (101105), which also concern refresh tokens, it has its own
         * value and needs its own comparison.
         */
        public static final int ACCOUNT_ID_REFRESH_TOKEN_ERROR = 4046;

        /**
         * 图形验证码-校验失败，令牌已过期或已被使用，请重新发送。
         */
        public static final String VERIFICATION_TOKEN_EXPIRED = "12501";
        /**
         * 图形验证码-校验失败，请您再次阅读后重新输入。
         */
        public static final String VERIFICATION_PSW_ERROR = "12412";
        /**
         * 图形验证码-风险识别，请根据提示完成验证。
         */
        public static final String VERIFICATION_SHOW_CAPTCHA = "12502";

        /**
         * 令牌失效
         */
        public static final int ACCOUNT_TOKEN_EXPIRED = 4041;

        /**
         * refresh_token无效
         */
        public static final int ACCOUNT_REFRESH_TOKEN_EXPIRED = 4042;

        /**
         * 重新颁发refresh_token，会把原来的refresh_token置为无效
         */
        public static final int ACCOUNT_TOKEN_INVALID = 4043;

        /**
         * 账号id和refresh_token都无效
         */
        public static final int ACCOUNT_TOKEN_ID_TOKEN_INVALID = 4044;
        /**
         * token失效，需要重新登录
         */
        public static final int ACCOUNT_TOKEN_ACCESS_TOKEN_FORMAT_ERROR = 4039;

        /**
         * token失效，通过api重新获取token
         */
        public static final int TOKEN_INVALIDATE = 4010000;

        /**
         * refresh_token无效，需要重新登录
         */
        public static final int ILLEGAL_TOKEN = 4040;

        /**
         * Belongs to the SSO_ named codes, most of which are four-digit values starting with 30:
         * 3008, 3009, 3031, 3040 and 3041. It is unrelated to VERIFICATION_PSW_ERROR, which is the
         * String "12412" rather than an int.
         */
        public static final int SSO_PASSWORD_ERROR = 3008;
        /**
         * This 3009 is one step above SSO_PASSWORD_ERROR (3008). Both are plain ints compared by
         * equality, so the adjacency carries no meaning in the code.
         */
        public static final int SSO_SESSION_NOT_EXIST = 3009;
        /**
         * Separate from RESULT_ERROR_USER_NOT_EXISTS (3005). A user-missing check that tests only
         * one of them does not catch the other.
         */
        public static final int SSO_USERID_NOT_EXISTS = 3031;
        /**
         * Unlike the other SSO_ codes, which use four digits starting with 30, this one is five
         * digits (20010). It is also distinct from SSO_TOKEN_EXPIRED (3041), so an expiry check
         * needs both values.
         */
        public static final int SSO_TOKEN_EXPIRED_NEW = 20010;
        /**
         * 通过手机校验码获取令牌，手机号不正确
         */
        public static final int REQ_LOGIN_REGISTER_CHECK_OP = 101000;
        /**
         * 通过手机校验码获取令牌，校验码不正确
         */
        public static final int REQ_LOGIN_REGISTER_CHECK_CAPTCHA = 101001;
        /**
         * QRCode过期
         */
        public static final int QRCODE_TIME_OUT = 2310503;
        /**
         * 使用Refresh_token 刷新AccessToken有风险
         */
        public static final int REFRESH_HIGH_RISK = 1117001;
        /**
         * 手机通道缺少参数
         */
        public static final int NEED_PARAM = 1400;

        /**
         * Shares the 101xxx range with REQ_LOGIN_REGISTER_CHECK_OP (101000) and
         * REQ_LOGIN_REGISTER_CHECK_CAPTCHA (101001). It is a different value from TOKEN_INVALIDATE
         * (4010000) and ACCOUNT_REFRESH_TOKEN_EXPIRED (4042).
         */
        public static final int REFRESH_TOKEN_INVALIDATE = 101105;

        /**
         * 账号会话token查询结果已经合法
         */
        public static final int TOKEN_QUERY_RESULT_ALREADY_VALID = 102700;

        /**
         * 账号已销毁-审核中
         */
        public static final int ACCOUNT_DELETE_REVIEW = 1012108;

        /**
         * 账号冻结
         */
        public static final int ACCOUNT_FREEZE = 3018;
    }

    /**
     * 网络模块，失败信息返回给三方
     * 错误码，这里的错误码原则上可以随意定，
     * 但是最好定义成负数，移动端使用的错误码统一（-3170XXXX）
     */
    public static final class NetWorkConstans {
        /**
         * The only code in the -31700xx part of the seven-digit -3170xxx block. The JSON, timeout
         * and connection codes that follow sit in -31701xx.
         */
        public static final int NETWORK_UNKNOWN_ERROR_CODE = -3170001;
        /**
         * This value and NETWORK_JSON_SYNTAX_ERROR_CODE form the JSON pair at -3170101 and
         * -3170102. Both are negative, so they cannot collide with the positive server codes in
         * Net.
         */
        public static final int NETWORK_JSON_SYNTAX_NUMBER_CODE = -3170101;
        /**
         * The second JSON parsing code, one below -3170101. Callers tell the two JSON failures
         * apart only by exact equality.
         */
        public static final int NETWORK_JSON_SYNTAX_ERROR_CODE = -3170102;
        /**
         * The timeout failure code among the -31701xx connection-related values. It is returned as
         * a negative int like the rest of this class.
         */
        public static final int NETWORK_TIME_OUT_CODE = -3170103;
        public static final int NETWORK_UNKNOWN_HOST_CODE = -3170103;
        /**
         * The connection failure code, -3170104, is the lowest value in the -31701xx group.
         */
        public static final int NETWORK_CONNECT_ERROR_CODE = -3170104;
        /**
         * The AC_ codes run from -317001 to -317006 and have one digit fewer than the NETWORK_
         * codes above. For example, -317001 and -3170001 are different numbers, so the two sets
         * never share a value.
         */
        public static final int AC_NETWORK_IO_ERROR_CODE = -317001;
        /**
         * Second value in the six-digit AC_ run. It sits between the I/O code (-317001) and the
         * generic fail code (-317003).
         */
        public static final int AC_NETWORK_CERTIFICATE_ERROR_CODE = -317002;
        /**
         * Third value of the AC_ run. Like the others, it is matched only by exact equality, not
         * by range.
         */
        public static final int AC_NETWORK_FAIL_ERROR_CODE = -317003;
        /**
         * Fourth value of the AC_ run, reported when the network layer yields nothing. It is
         * distinct from Token.RESPONSE_DATA_NULL (-319001).
         */
        public static final int AC_NETWORK_NULL_ERROR_CODE = -317004;
        /**
         * The AC_ run holds its own unknown-error code, -317005, which is a separate value from
         * NETWORK_UNKNOWN_ERROR_CODE (-3170001). A caller checking for "unknown" has to test both.
         */
        public static final int AC_NETWORK_UNKNOWN_ERROR_CODE = -317005;

        /**
         * 客户端进行网络访问，判断当前网络不可用，内部专用码
         */
        public static final int AC_NETWORK_DISABLE_CODE = -317006;
    }

    /**
     * 登录注册-移动端（code: -318）
     */
    public static final class SignInCode {
        /**
         * The private constructor keeps this sign-in code holder static-only. Only SUCCESS (0) and
         * CANCEL (1) are non-negative; every other code here is in -318001 to -318076. A negative
         * result is not always an error, though: CANCEL_USER (-318029) and CANCEL_UNKNOWN_REASON
         * (-318030) are also cancellations. The numbers skip -318021 to -318023.
         * CANCEL_CTA_NOT_PASS (-318031) is declared after CANCEL_AREA_DISABLE (-318032), so
         * declaration order does not follow value order.
         */
        private SignInCode() {
        }

        /**
         * 成功
         */
        public static final int SUCCESS = 0;
        /**
         * 取消
         */
        public static final int CANCEL = 1;
        /**
         * 数据检查失败，原因是账号id为空，需要重试
         */
        public static final int LOGIN_CHECK_FAIL_ACCOUNTID_EMPTY = -318001;
        /**
         * 需要切换到h5登录，并且自动跳转到切换帐号页面
         */
        public static final int LOGIN_CHECK_ONEPLUSUPDATE_H5 = -318002;
        /**
         * 数据检查失败，请求接口失败
         */
        public static final int LOGIN_CHECK_HTTP_FAIL = -318003;
        /**
         * 数据检查失败，请求接口返回数据为空
         */
        public static final int LOGIN_CHECK_HTTP_DATA_NULL = -318004;
        /**
         * 数据验证失败，请求接口失败
         */
        public static final int LOGIN_VALID_HTTP_FAIL = -318005;
        /**
         * 数据验证失败，请求接口返回数据为空
         */
        public static final int LOGIN_VALID_HTTP_DATA_NULL = -318006;
        /**
         * 数据验证失败，ticket为空，需要重试
         */
        public static final int LOGIN_VALID_HTTP_TICKET_EMPTY = -318007;
        /**
         * 数据验证失败，初始化验证流程token为空，需要重试
         */
        public static final int LOGIN_CHECK_PROCESSTOKEN_EMPTY = -318008;
        /**
         * 数据验证失败，验证流程结果为空，需要重试
         */
        public static final int LOGIN_VALID_ALLPROCESSRESULT_EMPTY = -318009;
        /**
         * 数据验证失败，验证流程的内容为空，需要重试
         */
        public static final int LOGIN_VALID_VALIDCONTENT_EMPTY = -318010;
        /**
         * 数据验证失败，指纹验证失败，需要重试
         */
        public static final int LOGIN_LOCAL_BIOMETRIC_VALID_FAIL = -318011;
        /**
         * 没有同意协议
         */
        public static final int AGREEMENT_NOT_AGREE = -318012;
        /**
         * 获取协议时Activity（协议页：AgreementActivity）已经结束
         */
        public static final int AGREEMENT_ACTIVITY_FINISH = -318013;
        /**
         * 验证码校验失败
         */
        public static final int LOGIN_CHECK_CAPTCHA_FAIL = -318014;
        /**
         * 请求结果(LoginComplete)接口失败
         */
        public static final int LOGIN_COMPLETE_HTTP_FAIL = -318015;
        /**
         * 请求结果(LoginComplete)数据为空
         */
        public static final int LOGIN_COMPLETE_HTTP_DATA_NULL = -318016;
        /**
         * Ticket换取Token失败
         */
        public static final int TICKET_2_TOKEN_HTTP_FAIL = -318017;
        /**
         * Ticket换取Token为空
         */
        public static final int TICKET_2_TOKEN_HTTP_DATA_NULL = -318018;
        /**
         * 发送验证码失败
         */
        public static final int SEND_VALIDCODE_HTTP_FAIL = -318019;
        /**
         * 发送验证码，返回数据为空
         */
        public static final int SEND_VALIDCODE_HTTP_DATA_NULL = -318020;
        /**
         * 数据验证时，账号未注册，取消
         */
        public static final int LOGIN_VALID_NO_REGISTER_CANCEL = -318024;
        /**
         * 数据验证结果为空
         */
        public static final int LOGIN_VALID_RESULT_EMPTY = -318025;
        /**
         * 发送验证码失败（ViewModel）
         */
        public static final int SEND_VALIDCODE_VIEWMODEL_FAIL = -318026;
        /**
         * 发送验证码，验证类型为空
         */
        public static final int SEND_VALIDTYPECODE_EMPTY_FAIL = -318027;
        /**
         * 取消进行数据验证
         */
        public static final int CANCEL_TRANSFORM = -318028;
        /**
         * 取消进行数据验证，点击页面的取消按钮
         */
        public static final int CANCEL_USER = -318029;
        /**
         * 未知原因取消
         */
        public static final int CANCEL_UNKNOWN_REASON = -318030;
        /**
         * 设备所在区域手机读取功能没打开
         */
        public static final int CANCEL_AREA_DISABLE = -318032;
        /**
         * CTA认证没通过
         */
        public static final int CANCEL_CTA_NOT_PASS = -318031;
        /**
         * 登录成功，本地保存数据为空
         */
        public static final int LOGIN_SUCCESS_LOCAL_DATA_NULL = -318033;
        /**
         * 令牌验证接口调用失败
         */
        public static final int LOGIN_CHECK_DEVICE_TOKEN_FAIL = -318034;
        /**
         * 云服务认证失败
         */
        public static final int LOGIN_1PLUS_AUTH_FAIL = -318035;
        /**
         * 请求获取手机号失败
         */
        public static final int LOGIN_TRAFFIC_FETCH_PHONE_FAIL = -318036;
        /**
         * 请求预取token失败
         */
        public static final int LOGIN_TRAFFIC_PRE_TOKEN_FAIL = -318037;
        /**
         * 三方绑定时，平台没有帐号，需要登录
         */
        public static final int THIRD_BIND_NO_ACCOUNT = -318038;
        /**
         * 生物指纹变更失败
         */
        public static final int BIOMETRIC_CHANGE_FAIL = -318039;
        /**
         * 生物指纹，加密解密处理出错
         */
        public static final int BIOMETRIC_CIPHER_OTHER_ERROR = -318040;
        /**
         * 生物指纹认证错误
         */
        public static final int BIOMETRIC_AUTHENTICATION_ERROR = -318041;
        /**
         * 由于android版本不支持生物指纹
         */
        public static final int BIOMETRIC_ANDROID_VERSION_NOT_SUPPORT = -318042;
        /**
         * 生物指纹验证失败;除调用Framework层接口报错之外的错误提示
         */
        public static final int BIOMETRIC_VALIDATE_FAIL = -318043;
        /**
         * 生物指纹，加密解密时，Cipher为null
         */
        public static final int BIOMETRIC_CIPHER_IS_NULL = -318044;
        /**
         * 生物指纹、点击取消
         */
        public static final int BIOMETRIC_AUTHENTICATION_CANCEL = -318045;
        /**
         * 生物指纹，解密server_key失败
         */
        public static final int BIOMETRIC_DECRYPT_SERVER_KEY_FAIL = -318046;
        /**
         * 生物指纹，解密验证码失败（加密验证码）
         */
        public static final int BIOMETRIC_ENCRYPT_VALIDATE_KEY_FAIL = -318047;
        /**
         * 下发短信失败（自动填充短信验证码时发送短信失败）
         */
        public static final int SMS_DOWN_GET_SMS_FAIL = -318048;
        /**
         * 验证码发送过快
         */
        public static final int SEND_VALIDCODE_LOCAL_TOO_FAST = -318049;
        /**
         * 登录验证，账号冻结，取消
         */
        public static final int LOGIN_VALID_FREEZE_CANCEL = -318050;
        /**
         * 登录验证，跳转解冻
         */
        public static final int LOGIN_VALID_JUMP_UNFREEZE = -318051;
        /**
         * 登录验证，审核中，取消
         */
        public static final int LOGIN_VALID_AUDING_CANCEL = -318052;
        /**
         * 注册，SSOID账号冻结
         */
        public static final int REGISTER_VALID_FREEZE_CANCEL = -318053;
        /**
         * 注册，跳转解冻
         */
        public static final int REGISTER_VALID_JUMP_UNFREEZE = -318054;
        /**
         * 注册，审核中，取消
         */
        public static final int REGISTER_VALID_AUDING_CANCEL = -318055;
        /**
         * 注册、二级分配取消
         */
        public static final int REGISTER_SECONDARY_ALLOCATION_CANCEL = -318056;
        /**
         * 令牌失效接口失败
         */
        public static final int TOKEN_INVALID_HTTP_ERROR = -318057;
        /**
         * 令牌失效账号冻结，domainAccount:令牌冻结/异常换绑
         */
        public static final int TOKEN_INVALID_FREEZE_ACCOUNT = -318058;
        /**
         * 令牌失效并且需要清除本地的登录令牌
         */
        public static final int TOKEN_INVALID_CLEAR_ACCOUNT = -318059;
        /**
         * 令牌失效账号冻结，domainAccount:被顶号
         */
        public static final int TOKEN_INVALID_TICK_ACCOUNT = -318060;
        /**
         * 找回密码页面，用户点击继续登录，提示账号已存在，来点击取消
         */
        public static final int REGISTER_EXIST_TIP_CANCEL = -318061;

        /**
         * 注册页面,获取注册配置数据失败
         */
        public static final int LOGIN_REGISTER_CONFIG_RSP_FAIL = -318062;
        /**
         * 注册页面,获取注册配置数据为空
         */
        public static final int LOGIN_REGISTER_LOAD_CONFIG_DATA_NULL = -318063;
        /**
         * LoginChain时，fragment已经销毁
         */
        public static final int FRAGMENT_DESTROY_LOGIN_REGISTER_CANCEL = -318064;
        /**
         * LoginChain时，无该三方登录方式的接口
         */
        public static final int THIRD_AUTH_NO_API = -318065;
        /**
         * LoginChain时，经过几个子页面回来时，取消
         */
        public static final int THIRD_AUTH_CANCEL = -318066;
        /**
         * LoginChain时，经过几个子页面回来时，恢复三方请求
         */
        public static final int THIRD_AUTH_RESUME = -318067;
        /**
         * LoginChain时，同意协议，取消登录
         */
        public static final int LOGIN_AGREEMENT_DIALOG_CANCEL = -318068;
        /**
         * LoginChain时，不同意协议，不登录
         */
        public static final int LOGIN_AGREEMENT_DIALOG_DISAGREE = -318069;
        /**
         * 验证码登录：账号为空
         */
        public static final int LOGIN_ACCOUNT_EMPTY = -318070;
        /**
         * 验证码登录：账号格式错误
         */
        public static final int LOGIN_ACCOUNT_FORMAT_ERROR = -318071;
        /**
         * 三方登录错误（模块化移动端）
         */
        public static final int THIRD_AUTH_FAIL = -318072;
        /**
         * 令牌失效账号注销
         */
        public static final int TOKEN_INVALID_LOGOUT_ACCOUNT = -318073;

        /**
         * passkey，密钥管理器没有创建
         */
        public static final int PASSKEY_PROVIDER_NULL = -318074;
        /**
         * passkey，验证失败
         */
        public static final int PASSKEY_AUTH_FAIL = -318075;
        /**
         * 登录入口CallActivity，callLogin方法传入的chian为null
         */
        public static final int CHAIN_START_ERROR = -318076;
    }

    /**
     * token管理移动端错误码（code： -319）
     */
    public static final class Token {
        /**
         * 响应数据为null错误码
         */
        public static final int RESPONSE_DATA_NULL = -319001;
        /**
         * 响应错误信息为null错误码
         */
        public static final int RESPONSE_ERROR_NULL = -319002;
        /**
         * 一级令牌为null
         */
        public static final int PRIMARY_TOKEN_NULL = -319003;
        /**
         * refreshTicket为null
         */
        public static final int REFRESH_TICKET_NULL = -319004;
        /**
         * 账号令牌为null
         */
        public static final int ACCOUNT_TOKEN_NULL = -319005;
        /**
         * 账号令牌的id令牌为null
         */
        public static final int ACCOUNT_TOKEN_ID_TOKEN_NULL = -319006;
        /**
         * 账号令牌的访问令牌为null
         */
        public static final int ACCOUNT_TOKEN_ACCESS_TOKEN_NULL = -319007;
        /**
         * 账号令牌的刷新令牌为null
         */
        public static final int ACCOUNT_TOKEN_REFRESH_TOKEN_NULL = -319008;
        /**
         * 获取设备id为null
         */
        public static final int DEVICE_ID_NULL = -319009;
        /**
         * 二级令牌token为null
         */
        public static final int SECONDARY_TOKEN_NULL = -319010;
        /**
         * ssoid为null
         */
        public static final int SSOID_NULL = -319011;
        /**
         * 远程服务返回值接口数据-账号会话令牌查询接口AccountToken为null
         */
        public static final int REMOTE_ACCOUNT_TOKEN_NULL = -319012;
        /**
         * 调用重置密码接口失败
         */
        public static final int RESPONSE_RESET_PWD_FAIL = -319013;

        /**
         * 插入一级令牌失败
         */
        public static final int INSERT_PRIMARY_TOKEN_FAIL = -319014;
        /**
         * 插入访问令牌token失败
         */
        public static final int INSERT_ACCESS_TOKEN_FAIL = -319015;

        /**
         * 删除一级令牌失败
         */
        public static final int DELETE_PRIMARY_TOKEN_FAIL = -319016;
        /**
         * 删除访问令牌token失败
         */
        public static final int DELETE_ACCESS_TOKEN_FAIL = -319017;

    }

    /**
     * 用户信息模块移动端错误码（code： -320）
     */
    public static final class UserInfo {
        /**
         * 响应数据为null错误码
         */
        public static final int USER_INFO_NULL = -320001;
        /**
         * 用户信息状态为空
         */
        public static final int USER_INFO_STATUS_NULL = -320002;

        /**
         * 插入用户信息失败
         */
        public static final int INSERT_USER_INFO_FAIL = -320010;
        /**
         * 删除用户信息失败
         */
        public static final int DELETE_USER_INFO_FAIL = -320011;

    }

    /**
     * 备份恢复移动端错误码（code： -321）
     */
    public static final class Backup {
        /**
         * 不应该备份账户信息，return掉
         */
        public static final int DO_NOT_BACKUP = -321001;
        /**
         * A版本的rom没有给于读取A版本本机存储权限
         */
        public static final int PERMISSION_NOT_GRANTED = -321002;
        /**
         * A版本以下不支持备份账户信息
         */
        public static final int VERSION_LOWER_R = -321003;
        /**
         * 用于备份加密的源数据为null
         */
        public static final int BACKUP_SRC_NULL = -321004;
        /**
         * 备份加密时，密钥expectedKey为null
         */
        public static final int BACKUP_ENCRYPT_KEY_NULL = -321005;
        /**
         * 加密获得数据为null
         */
        public static final int BACKUP_FILE_NULL = -321006;
        /**
         * 加密后的数据为null或者<=0
         */
        public static final int BACKUP_ENCRYPT_DATA_NULL = -321007;
        /**
         * 生成备份序列加密key为null
         */
        public static final int SERIAL_ENCRYPT_KEY_NULL = -321008;
        /**
         * 备份时保存加密文件错误，可能本机的内存空间太小，或者手动在本机存储的Download文件下面关于该文件设置拒绝访问
         */
        public static final int BACKUP_SAVE_FILE_ERROR = -321009;
        /**
         * 备份时保存加密文件错误，无此文件
         */
        public static final int BACKUP_SAVE_FILE_NOT_EXIST = -321010;
        /**
         * 用于备份加密的uri为null
         */
        public static final int BACKUP_URI_NULL = -321011;
        /**
         * 用于写文件保存加密数据时，文件asset或者outputStream为null
         */
        public static final int BACKUP_URI_WRITE_ERROR = -321012;

        /**
         * 备份时， uri关联地址RelativePath为null
         */
        public static final int BACKUP_URI_RELATIVE_PATH_NULL = -321013;
        /**
         * 备份时， 使用mediaStore生成加密文件远程存储的download.name地址字段为null
         */
        public static final int BACKUP_DOWNLOAD_COLUMN_DISPLAY_NAME_NULL = -321014;
        /**
         * 备份时， 使用mediaStore生成加密文件远程存储的download.title地址字段为null
         */
        public static final int BACKUP_DOWNLOAD_COLUMN_TITLE_NULL = -321015;
        /**
         * 互传离线存储服务，国内版本不支持
         */
        public static final int BLOCK_STORE_CN_IS_NOT_SUPPORT = -321016;
        /**
         * 互传离线存储服务，provider为null
         */
        public static final int BLOCK_STORE_PROVIDER_NULL = -321017;
        /**
         * 互传离线存储服务，远程服务返回数据为null
         */
        public static final int BLOCK_STORE_REMOTE_DATA_NULL = -321018;

        /**
         * 版本高于U
         */
        public static final int VERSION_GT_U = -321019;
    }

    /**
     * 备份恢复移动端错误码（code： -321）
     */
    public static final class Restore {
        /**
         * 互传离线存储服务，国内版本不支持
         */
        public static final int BLOCK_STORE_CN_IS_NOT_SUPPORT = -321041;
        /**
         * 互传离线存储服务，provider为null
         */
        public static final int BLOCK_STORE_PROVIDER_NULL = -321042;
        /**
         * 互传离线存储服务，远程服务返回数据为null
         */
        public static final int BLOCK_STORE_REMOTE_DATA_NULL = -321043;

        /**
         * Lowest value of Restore, which fills -321030 to -321054 with each value used once.
         * Backup uses -321001 to -321019, so the two groups share the -321 prefix without
         * overlapping, and -321020 to -321029 are unused. The BLOCK_STORE_ constants have the same
         * names in both classes but values 25 apart; for example, Backup.BLOCK_STORE_PROVIDER_NULL
         * is -321017 and Restore.BLOCK_STORE_PROVIDER_NULL is -321042. Static imports of both
         * would clash, so refer to them with their class name.
         */
        public static final int RESTORE_HAS_PRIMARY_TOKEN = -321030;
        /**
         * 恢复时解密的解密key为null
         */
        public static final int RESTORE_ENCRYPT_KEY_NULL = -321031;
        /**
         * 恢复时通过uri data度数的解密文件为null
         */
        public static final int RESTORE_FILE_NULL = -321032;
        /**
         * 恢复时该文件不存在
         */
        public static final int RESTORE_FILE_NOT_EXIST = -321033;
        /**
         * 恢复时，读取文件时抛出io异常
         */
        public static final int RESTORE_IO_EXCEPTION = -321034;
        /**
         * 读取到解密后的数据为空
         */
        public static final int RESTORE_DATA_NULL = -321035;
        /**
         * 全部文件都恢复失败
         */
        public static final int RESTORE_FILE_ALL_FAILURE = -321036;
        /**
         * 恢复的uri的关联地址RELATIVE_PATH结构中为空
         */
        public static final int RESTORE_URI_RELATIVE_PATH_NULL = -321037;
        /**
         * 恢复时， 使用mediaStore生成加密文件远程存储的download.name地址字段为null
         */
        public static final int RESTORE_DOWNLOAD_COLUMN_DISPLAY_NAME_NULL = -321038;
        /**
         * 恢复时， 使用mediaStore生成加密文件远程存储的download.title地址字段为null
         */
        public static final int RESTORE_DOWNLOAD_COLUMN_TITLE_NULL = -321039;
        /**
         * 备份的加密文件，解析获取prefs、device中的账号私有数据为null
         */
        public static final int RESTORE_PRIVATE_FILE_DATA_NULL = -321040;

        /**
         * 远程服务-ota从老版本的数据源中拉取数组时，通过远程服务token获取到的provider为Null
         */
        public static final int OP_PROVIDER_NULL = -321047;
        /**
         * 远程服务-ota从老版本的数据源中拉取数组时，通过远程服务获取到的token为Null
         */
        public static final int OP_TOKEN_NULL = -321048;
        /**
         * 远程服务-ota从老版本的数据源中拉取数组时，通过远程服务获取到的token为Null或者""
         */
        public static final int NOT_OP_TOKEN = -321049;
        /**
         * 远程服务-ota从老版本的数据源中拉取数组时，恢复数据源数据为Null
         */
        public static final int RESTORE_RESULT_DATA_SOURCE_NULL = -321050;
        /**
         * 远程服务-ota获取到深度恢复的恢复结果对象为null
         */
        public static final int RESTORE_RESULT_DATA_NULL = -321051;
        /**
         * 远程服务-ota获取到深度恢复的恢复结果对象恢复数据源结果数据全部都是失败的
         */
        public static final int RESTORE_RESULT_DATA_SOURCE_ALL_FAILURE = -321052;


        /**
         * 快速登录-递归从key的数据源中拉取数据时，通过远程服务token获取到的provider为Null
         */
        public static final int QUICK_LOGIN_PROVIDER_NULL = -321053;
        /**
         * 快速登录-递归从老版本数据中拉取account的ticket，通过远程服务获取到的ticket为Null
         */
        public static final int QUICK_LOGIN_TICKET_NULL = -321054;

        /**
         * 在线更新版本-url 数据缺少downloadUrl、key、fingerprint、expire等关键信息
         */
        public static final int OTA_URI_NULL = -321044;

        /**
         * 在线更新版本-获取原数据库信息失败
         */
        public static final int OTA_OLD_DB_OPEN_FAIL = -321045;

        /**
         * A-R从原路径获取不到login、app、秘钥、device、prefs的数据
         */
        public static final int OTA_OLD_DB_DATA_NULL = -321046;


    }

    /**
     * 退出登录移动端错误码（code： -322）
     */
    public static final class LogoutCode {
        /**
         * 退出账号成功
         */
        public static final int LOGOUT_RESULT_SUCCESS = -322000;
        /**
         * 退出账号时进行身份认证，返回数据移动错误
         */
        public static final int LOGOUT_IS_PROTECT_ACCOUNT = -322001;
        /**
         * 是退出账号流程，token失效，去开启查找手机
         */
        public static final int LOGOUT_TOKEN_INVALID_AND_OPEN_FIND_PHONE = -322002;
        /**
         * sceneId为空
         */
        public static final int LOGOUT_SCENEID_IS_EMPTY = -322003;
        /**
         * ticket或verificationId为空
         */
        public static final int LOGOUT_TICKET_OR_VERIFICATIONID_IS_NULL = -322007;
        /**
         * 返回的是json转换错误
         */
        public static final int LOGOUT_JSON_EXCEPTION = -322008;
        /**
         * 尝试强制关闭查找手机失败
         */
        public static final int LOGOUT_FAIL_OF_FINDPHONE_ERROR = -322009;
        /**
         * 取消退出账号：在退出账号时，判断当前token失效并取消退出账号，（查找手机开启）
         */
        public static final int LOGOUT_RESULT_CANCEL = -322010;
        /**
         * 退出账号时返回结果为null，移动端错误
         */
        public static final int LOGOUT_RESULT_NULL = -322011;
        /**
         * 移动端选择了取消登录
         */
        public static final int LOGOUT_NOT_PROTECT_ACCOUNT = -322012;
        /**
         * 在云空间选择了取消登录
         */
        public static final int LOGOUT_CLOUD_NOT_SHOW = -322013;
        /**
         * 在云空间点击了保留,本次关联登出无动作
         */
        public static final int LOGOUT_CLOUD_SELECT_RESERVE = -322014;
        /**
         * 在云空间点击了取消按钮
         */
        public static final int LOGOUT_CLOUD_SELECT_CANCEL = -322015;
        /**
         * 在云空间点击了移除按钮
         */
        public static final int LOGOUT_CLOUD_SELECT_REMOVE = -322016;
        /**
         * 邻次继续操作，非法邻次，本次关联登出无动作
         */
        public static final int LOGOUT_INVALID_CONTINUE = -322017;
        /**
         * token失效，因为开启查找手机失败尝试关闭查找手机
         */
        public static final int LOGOUT_TOKEN_INVALID_AND_CLOSE_FIND_PHONE = -322018;
        /**
         * 登出时选择测匙支付，不支持移除也不支持保留
         */
        public static final int LOGOUT_NOT_FREE_PASSWORD = -322019;
        /**
         * 获取云空间的跳转h5地址失败
         */
        public static final int LOGOUT_COMPLETE_GET_URL_FAIL = -322020;
        /**
         * 不显示校验码页面
         */
        public static final int LOGOUT_NOT_NEED_VERIFY = -322021;
        /**
         * 获取校验的跳转h5地址失败
         */
        public static final int LOGOUT_VERIFY_GET_URL_FAIL = -322022;
        /**
         * 查找手机已经关闭
         */
        public static final int LOGOUT_FIND_PHONE_IS_CLOSED = -322023;
        /**
         * 查找手机已经关闭成功
         */
        public static final int LOGOUT_FIND_PHONE_CLOSE_SUCCESS = -322024;
        /**
         * 账号注销接口请求成功
         */
        public static final int LOGOUT_LOGOUT_API_SUCCESS = -322025;
        /**
         * 钱包支付：服务端不支持
         */
        public static final int LOGOUT_WALLET_SERVER_NOT_SUPPORT = -322026;
        /**
         * contextWrapper 转 activity 转换失败
         */
        public static final int LOGOUT_WALLET_CONTEXT_ERROR = -322027;
        /**
         * 钱包支付：账号注销，钱包状态未正常加载
         */
        public static final int LOGOUT_WALLET_NOT_SUPPORT = -322028;
        /**
         * 钱包支付：账号注销，查询交易状态，调用api不支持，先默认可以注销
         */
        public static final int LOGOUT_WALLET_QUERY_NOT_SUPPORT = -322029;
        /**
         * 账号注销异常完成逻辑（失败）
         */
        public static final int LOGOUT_COMPLETE_FAIL = -322030;
        /**
         * 账号注销异常完成逻辑（成功）
         */
        public static final int LOGOUT_COMPLETE_SUCCESS = -322031;
        /**
         * 账号注销校验失败
         */
        public static final int LOGOUT_VERIFY_FAIL = -322032;
        /**
         * 账号注销校验成功
         */
        public static final int LOGOUT_VERIFY_SUCCESS = -322033;
        /**
         * 账号注销流程开始
         */
        public static final int LOGOUT_STEP_START = -322034;
        /**
         * 账号注销，判断不同地域加载不同的响应信息，透传数据但id、token为null
         */
        public static final int LOGOUT_USER_INFO_EMPTY = -322035;
        /**
         * 账号注销，判断不同地域加载不同的响应信息，透传数据但id、token！为null
         */
        public static final int LOGOUT_USER_INFO_SUCCESS = -322036;
        /**
         * 该地区需要手机绑定，本机号码需要验证
         */
        public static final int LOGOUT_NEED_BIND_PHONE = -322037;
        /**
         * 该地区不需要手机绑定，拉取本机号码失败
         */
        public static final int LOGOUT_NOT_NEED_BIND_PHONE = -322038;
        /**
         * 账号注销：手机绑定，获取接口前，CTA认证判断是否通过，提示拉取本机号码失败
         */
        public static final int LOGOUT_NOT_GET_NET_INFO_FAIL = -322039;
        /**
         * 取消退出账号：点击按钮-取消退出账号
         */
        public static final int LOGOUT_REMIND_CALL_LOGOUT_BUTTON = -322040;
        /**
         * 取消退出账号：回退-取消退出账号
         */
        public static final int LOGOUT_REMIND_ON_BACK_PRESSED = -322041;
        /**
         * 账号注销提醒弹窗，获取弹窗说明信息失败
         */
        public static final int LOGOUT_REMIND_GET_REMIND_INFO_FAIL = -322042;
        /**
         * 账号注销时，token无效，开启查找手机，旧的查找手机判断结果未知
         */
        public static final int LOGOUT_TOKEN_INVALID_AND_UNKNOW_FIND_PHONE = -322043;
        /**
         * 账号注销开始清除本地数据
         */
        public static final int LOGOUT_LOGOUT_CLEAR_DATA_SUCCESS = -322071;
        /**
         * 账号注销开始清除本地数据失败
         */
        public static final int LOGOUT_LOGOUT_CLEAR_DATA_FAIL = -322072;
        /**
         * 获取到云空间的跳转h5地址成功
         */
        public static final int LOGOUT_COMPLETE_GET_URL_SUCCESS = -322074;
        /**
         * 获取到支付跳转地址成功
         */
        public static final int LOGOUT_VERIFY_GET_URL_SUCCESS = -322073;
        /**
         * 由于云空间处于登出状态，账号注销跳过云空间相关操作
         */
        public static final int LOGOUT_SKIP_STEP = -322076;
        /**
         * 手机绑定，退出账号
         */
        public static final int LOGOUT_BIND_PHONE_LOGOUT = -322077;
        /**
         * 手机绑定，取消按钮
         */
        public static final int LOGOUT_BIND_PHONE_BTN_CANCEL = -322078;
        /**
         * 手机绑定，返回
         */
        public static final int LOGOUT_BIND_PHONE_BACK_CANCEL = -322079;
        /**
         * 手机绑定，原fragment已经打开了
         */
        public static final int LOGOUT_BIND_PHONE_FRAGMENT_ALREADY_OPEN = -322080;
        /**
         * 手机绑定，未知错误
         */
        public static final int LOGOUT_BIND_PHONE_UNKNOW = -322081;
        /**
         * 手机绑定，通用页面获取跳转H5页面为null
         */
        public static final int LOGOUT_BIND_PHONE_GET_URL_ERROR = -322082;

        /**
         * 账号注销界面是继承的ACBaseActivity，无fragmentManager
         */
        public static final int LOGOUT_REMIND_ACBASEACTIVITY_ERROR = -322083;

        /**
         * 账号注销，某个步骤，处于Disposed状态，不使用这步的接收结果
         */
        public static final int LOGOUT_STEP_DISPOSED = -322084;

        /**
         * 钱包支付：账号注销，保留在设备中
         */
        public static final int LOGOUT_WALLET_KEEP_IN_DEVICE = -322055;
        /**
         * 钱包支付：账号注销，弹窗显示后点击取消按钮
         */
        public static final int LOGOUT_WALLET_CANCEL_BUTTON_AFTER_SHOW = -322056;
        /**
         * 钱包支付：账号注销，弹窗显示后点击外部取消
         */
        public static final int LOGOUT_WALLET_CANCEL_OUT_AFTER_SHOW = -322057;
        /**
         * 钱包支付：账号注销，移除支付和钱包，调用api不支持
         */
        public static final int LOGOUT_WALLET_REMOVE_NOT_SUPPORT = -322058;
        /**
         * 钱包支付：账号注销，移除支付和钱包，调用api成功
         */
        public static final int LOGOUT_WALLET_REMOVE_ALL_SUCCESS = -322062;
        /**
         * 钱包支付：账号注销，移除支付和验证，api长时间未回调,放弃查询结果
         */
        public static final int LOGOUT_WALLET_REMOVE_LONG_TIME = -322064;

        /**
         * 钱包支付：账号注销，移除支付和钱包，调用接口为null
         */
        public static final int LOGOUT_WALLET_REMOVE_RESULT_NULL = -322061;
        /**
         * 钱包支付：账号注销，移除支付和钱包，调用接口超时未返回
         */
        public static final int LOGOUT_WALLET_REMOVE_TIMEOUT = -322063;
        /**
         * 钱包支付：账号注销，查询交易状态，调用api超时未回调,查询超时
         */
        public static final int LOGOUT_WALLET_QUERY_SUPPORT_TIME_OUT = -322059;
        /**
         * 钱包支付：账号注销，查询交易状态，调用api成功
         */
        public static final int LOGOUT_WALLET_QUERY_SUPPORT_SUCCESS = -322060;
        /**
         * 钱包支付：账号注销，查询交易状态api回调失败
         */
        public static final int LOGOUT_WALLET_QUERY_FAILED = -322051;
        /**
         * 钱包支付：账号注销，查询交易状态，调用接口返回get()的结果为null
         */
        public static final int LOGOUT_WALLET_QUERY_RESULT_NULL = -322050;
        /**
         * 钱包支付：账号注销，查询交易状态，响应数据为null
         */
        public static final int LOGOUT_WALLET_QUERY_RESULT_INNER_NULL = -322052;
        /**
         * 钱包支付：账号注销，查询交易状态，调用接口返回true，此类型数据判定为无卡支付、无钱包方式
         */
        public static final int LOGOUT_WALLET_QUERY_SUCCEED_NO_CARD = -322053;
        /**
         * 钱包支付：账号注销，校验时，查询交易状态超时未返回
         */
        public static final int LOGOUT_WALLET_QUERY_TIME_OUT = -322054;

        /**
         * 钱包支付：移除支付和钱包，调用api回调失败
         */
        public static final int LOGOUT_WALLET_REMOVE_RESULT_FAIL = -322049;
        /**
         * 钱包支付：退出账号，开启支付，接口不支持
         */
        public static final int LOGOUT_WALLET_START_NOT_SUPPORT = -322065;
        /**
         * 钱包支付：退出账号，开启支付，接口返回结果为null
         */
        public static final int LOGOUT_WALLET_START_RESULT_NULL = -322066;
        /**
         * 钱包支付：退出账号，开启支付，接口调用成功
         */
        public static final int LOGOUT_WALLET_START_SUCCEED = -322067;
        /**
         * 钱包支付：退出账号，查询交易状态，不抛出异常，不阻断后续流程
         */
        public static final int LOGOUT_WALLET_IGNORE_AND_CONTINUE = -322068;
        /**
         * 钱包支付：退出账号，查询交易状态，网络错误
         */
        public static final int LOGOUT_WALLET_NETWORK_ERROR = -322069;
        /**
         * 钱包支付：退出账号，查询交易状态，获取到支付和钱包成功，继续流程
         */
        public static final int LOGOUT_WALLET_QUERY_SUCCESS = -322070;
        /**
         * 钱包支付：退出账号，开启支付，接口失败，走退出账号
         */
        public static final int LOGOUT_WALLET_START_FAILED = -322075;
    }

    /**
     * token刷新mobIdToken
     */
    public static final class GetUrlCode {
        /**
         * 获取URL，Token为空
         */
        public static final int GET_URL_TOKEN_NULL = -302000;
        /**
         * Second code in the -302 group after GET_URL_TOKEN_NULL (-302000). This group is separate
         * from the -301 values in TokenInvalidDialog that follow.
         */
        public static final int GET_URL_RESULT_NULL = -302001;
    }

    /**
     * token失效弹窗
     */
    public static final class TokenInvalidDialog {
        /**
         * 账号注销
         */
        public static final int ACCOUNT_LOG_OFF = -301001;
        /**
         * 安全防护离线，请手动登录
         */
        public static final int ACCOUNT_SECURITY_TICK_OUT = -301002;
        /**
         * 账号冻结
         */
        public static final int ACCOUNT_FREEZE = -301003;
        /**
         * 重新登录
         */
        public static final int ACCOUNT_RE_LOGIN = -301004;
        /**
         * 其他原因
         */
        public static final int ACCOUNT_OTHER_REASON = -301005;
    }

    /**
     * 生日相关返回码
     */
    public static final class Birthday {
        /**
         * 修改生日需要绑定家长
         */
        public static final int NEED_BIND_PARENTS_FOR_BIRTHDAY = 1012406;
        /**
         * Named after its own number, like the top-level ERROR_CODE_11207, so the name does not
         * describe the case. If the value ever changes, the name has to change with it to stay
         * accurate.
         */
        public static final int UPDATE_BIRTHDAY_ERROR_CODE_1012407 = 1012407;
        /**
         * Positive and one above UPDATE_BIRTHDAY_ERROR_CODE_1012407. The Birthday values are
         * compared by equality, so the adjacency has no role in the code.
         */
        public static final int UPDATE_BIRTHDAY_ERROR_CODE_1012408 = 1012408;
        /**
         * Value 1012411 is the highest in Birthday; 1012409 and 1012410 are not declared in this
         * class. NEED_BIND_PARENTS_FOR_BIRTHDAY (1012406) is the lowest.
         */
        public static final int UPDATE_BIRTHDAY_ERROR_CODE_1012411 = 1012411;
    }

    /**
     * Web-h5能力-移动端（code: -323）
     */
    public static final class VerifyCode {
        /**
         * 支付验证人脸验证，不支持
         */
        public static final int VERIFY_FACE_NOT_SUPPORT_EXP = -323001;

        /**
         * 支付验证人脸验证，只支持腾讯云
         */
        public static final int VERIFY_FACE_ONLY_SUPPORT_TENCENT_YUN = -323002;
        /**
         * 支付验证人脸验证异常
         */
        public static final int VERIFY_FACE_EXCEPTION = -323003;
        /**
         * 支付验证人脸验证，输入的数据有误
         */
        public static final int VERIFY_FACE_INPUT_DATA_ERROR = -323004;
        /**
         * 支付验证人脸验证，api中没有这个接口
         */
        public static final int VERIFY_FACE_API_IS_NULL = -323000;
        /**
         * 支付验证生物指纹验证，api中没有这个接口
         */
        public static final int VERIFY_BIOMETRIC_API_IS_NULL = -323005;
        /**
         * 支付验证生物指纹验证，设备不支持生物指纹
         */
        public static final int VERIFY_BIOMETRIC_FINGERPRINT_NOT_SUPPORT = -323006;
        /**
         * 支付验证生物指纹验证，生物验证方法不支持
         */
        public static final int VERIFY_BIOMETRIC_VERMETHOD_NOT_SUPPORT = -323007;
        /**
         * 支付验证生物指纹验证，调用BiometricTask方法异常
         */
        public static final int VERIFY_BIOMETRIC_METHOD_CALL_BIOMETRIC_TASK_EXCEPTION = -323008;
        /**
         * 支付验证生物指纹验证，取消锁屏密码验证
         */
        public static final int VERIFY_BIOMETRIC_CANCEL_LOCK_SCREEN_PASSWORD = -323009;


        /**
         * 支付验证CTA,范围码
         */
        public static final int VERIFY_RESULT_CTA_NOT_PASS = -323040;
        /**
         * 旧接口支付验证CTA,获取刷新token失败
         */
        public static final int OLD_VERIFY_RESULT_REFRESH_TOKEN_ERROR = -323042;
        /**
         * 旧接口支付验证CTA,参数错误
         */
        public static final int OLD_VERIFY_RESULT_PARAMS_ERROR = -323043;
        /**
         * 旧接口支付验证CTA,网络异常
         */
        public static final int OLD_VERIFY_RESULT_NET_ERROR = -323044;
        /**
         * 旧接口支付验证CTA,rsp为null
         */
        public static final int OLD_VERIFY_RESULT_RESPONSE_IS_NULL = -323045;

        /**
         * 旧接口支付验证CTA,未认证不通过
         */
        public static final int OLD_VERIFY_RESULT_AUTH_NOT_PASS = -323046;

        /**
         * 旧接口支付验证CTA,返回结果操作错误
         */
        public static final int OLD_VERIFY_RESULT_OPERATE_ERROR = -323047;


        /**
         * 旧接口支付验证CTA,范围码
         */
        public static final int OLD_VERIFY_RESULT_CTA_NOT_PASS = -323041;

    }

    /**
     * H5返回码
     */
    public static final class WebOperateCode {


        /**
         * 用户点击了取消操作
         */
        public static final int H5_RESULT_CANCEL = -324001;

        /**
         * H5提供的失败码
         */
        public static final int H5_RESULT_FAIL = -324002;

        /**
         * 客户端实现的解析失败码
         */
        public static final int H5_RESULT_JSON_FAIL = -324003;

        /**
         * 支付验证接口付款码为null
         */
        public static final int H5_RESULT_FAIL_TICKET_EMPTY = -324004;
    }

    /**
     * 备份模块：（code: -326）
     */
    public static final class MoveHomeCode {
        /**
         * 备份时，ContentProvider在传输两端，无法获取到需要备份的数据
         */
        public static final int BACKUP_FD_NULL = -326003;
        /**
         * 备份时，文件IO错误，
         */
        public static final int BACKUP_IO_EXCEPTION = -326001;
        /**
         * 备份时，JSON解析为FileHead对象失败，
         */
        public static final int BACKUP_JSON_EXCEPTION = -326002;

        /**
         * 恢复时，ContentProvider在传输两端，无法获取到需要备份的数据
         */
        public static final int RESTORE_FD_NULL = -326006;
        /**
         * 恢复时，文件IO错误，
         */
        public static final int RESTORE_IO_EXCEPTION = -326004;
        /**
         * 恢复时，JSON解析为FileHead对象失败，
         */
        public static final int RESTORE_JSON_EXCEPTION = -326005;

    }

    /**
     * 找回手机模块：（code: -325）
     */
    public static final class FindPhone {
        /**
         * FindPhone constants are declared out of numeric order. They cover -325000 to -325007,
         * -325010 to -325012, -325030 to -325036, and -325999. This value differs from
         * GET_FIND_PHONE_SWITCH_NO_FIND_APK (-325033), which also concerns the app being absent,
         * so each needs its own comparison.
         */
        public static final int NO_FINDPHONE_APK = -325005;

        /**
         * 和找手机服务服务通信3次都没成功
         */
        public static final int BIND_TRY_THREE_TIMES_NOT_SUCCESS = -325004;

        /**
         * android binder通信出现 RemoteException, android服务端应用被异常杀死，直接触发
         */
        public static final int BIND_REMOTE_SERVICE_EXCEPTION = -325003;

        /**
         * IFindPhoneService对象非主用户，直接触发
         */
        public static final int NOT_PRIMARY_USER = -325002;

        /**
         * 倒计时被强制唤醒，直接触发
         */
        public static final int COUNTDOWNLATCH_AWAIT_EXCEPTION = -325001;

        /**
         * 绑定找回手机服务超时
         */
        public static final int BIND_FIND_PHONE_TIMEOUT = -325000;

        /**
         * 找回手机服务连接断开
         */
        public static final int BIND_SERVICE_DISCONNECTED = -325006;

        /**
         * 服务死亡回调，关闭未开启成功的info控件
         */
        public static final int BIND_SERVICE_DIED = -325007;

        /**
         * 尝试关闭查找手机超时
         */
        public static final int CLOSE_FIND_PHONE_TIMEOUT = -325010;
        /**
         * 关闭未开启成功查找手机时，倒计时被强制唤醒
         */
        public static final int CLOSE_FINDPHONE_COUNTDOWNLATCH_AWAIT_EXCEPTION = -325011;

        /**
         * 使用Binder发送信号去关闭还未开启成功的查找手机时，出现异常
         */
        public static final int SEND_CLOSE_MSG_EXCEPTION = -325012;
        /**
         * 未识别到查找手机Binder通信的错误
         */
        public static final int FIND_PHONE_REPLAY_UNKNOW_REASON_CODE = -325999;
        /**
         * 找回手机结果出现异常
         */
        public static final int FIND_PHONE_RESULT_THROWABLE = -325030;
        /**
         * 收到findPhone对象，onError回调，errorCode为-1.errorBundle为null
         */
        public static final int FIND_PHONE_RESULT_BUNDLE_IS_NULL = -325031;
        /**
         * 收到findPhone对象，onError回调，errorCode为-9.errorBundle.getParcelable为null
         */
        public static final int FIND_PHONE_RESULT_CLIENT_IS_NULL = -325032;
        /**
         * 1、查询未安装查找手机，2、settingCode未知，3、settingFlag为null
         */
        public static final int GET_FIND_PHONE_SWITCH_NO_FIND_APK = -325033;
        /**
         * settingFlag、settingCode有为null的情况
         */
        public static final int GET_FIND_PHONE_SWITCH_SETTING_NOT_FOUND = -325034;
        /**
         * 查询开启找手机开关是否开启，超时
         */
        public static final int QUERY_PROVIDER_TIMEOUT = -325035;
        /**
         * 查询开启找手机开关是否开启，多线程等待结果过程中异常
         */
        public static final int QUERY_PROVIDER_COUNTDOWNLATCH_AWAIT_EXCEPTION = -325036;
    }
}
