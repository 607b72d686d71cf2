/*
 * Holds the fixed error values reported by the login and register flow, each a
 * LoginRegisterChainError built once when the class loads and shared as a static constant. Every
 * entry pairs a business code from LoginRegisterBizError (SUCCESS, FAIL or CANCEL), or from
 * AcGuidanceBizError for the guidance entry, with a detail code and a short English message.
 * Callers pick one of these constants instead of building errors. The business code then separates
 * a user exit from a failure, while the detail code pins down the exact step. Some messages carry
 * %s or %d format placeholders.
 */
package com.platform.account.sign.common.constant;

import com.platform.account.sign.guidance.data.AcGuidanceBizError;

/**
 * Detail codes sit mostly in the -318xxx range, and each of those codes appears only once here.
 * Declaration order does not follow the numbers: for example, -318013 comes before -318012.
 */
public class LoginRegisterErrorConstants {

    /**
     * Private, so the class itself is the only code that can create an instance or a subclass;
     * every member is static.
     */
    private LoginRegisterErrorConstants() {
        // empty
    }
    /**
     * The one entry built with the five-argument constructor, with detail code 0. The other
     * entries pass negative literals, except the guidance entry, which reuses its business code.
     */
    public static final LoginRegisterChainError SUCCESS =
            new LoginRegisterChainError(LoginRegisterBizError.SUCCESS.getCode(), 0, "", 0,
                    "");

    // region 登录登出配置错误

    /**
     * 登录找回配置返回非0
     */
    public static final LoginRegisterChainError LOGIN_REGISTER_CONFIG_RSP_FAIL =
            new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318062,
                    "login register config load rsp fail %s");

    /**
     * 登录找回配置返回rspData为null
     */
    public static final LoginRegisterChainError LOGIN_REGISTER_LOAD_CONFIG_DATA_NULL =
            new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318063,
                    "login register config rsp data null");

    /**
     * 登录协议弹窗点了返回，或者enter按钮
     */
    public static final LoginRegisterChainError LOGIN_AGREEMENT_DIALOG_CANCEL =
            new LoginRegisterChainError(LoginRegisterBizError.CANCEL.getCode(), -318068,
                    "login agreement dialog cancel");

    /**
     * 登录协议弹窗点了拒绝
     */
    public static final LoginRegisterChainError LOGIN_AGREEMENT_DIALOG_DISAGREE =
            new LoginRegisterChainError(LoginRegisterBizError.CANCEL.getCode(), -318069,
                    "login agreement dialog disagree");

    /**
     * 登录账号密码错误，登录账号为空
     */
    public static final LoginRegisterChainError LOGIN_ACCOUNT_EMPTY =
            new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318070,
                    "login account empty");

    /**
     * 登录账号密码错误，登录账号格式错误
     */
    public static final LoginRegisterChainError LOGIN_ACCOUNT_FORMAT_ERROR =
            new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318071,
                    "login account format error");

    /**
     * 登录前预检返回国家不同意使用，协议被返回主动结束验证码页
     */
    public static final LoginRegisterChainError AGREEMENT_ACTIVITY_FINISH =
            new LoginRegisterChainError(LoginRegisterBizError.CANCEL.getCode(), -318013,
                    "agreement activity finish");

    /**
     * AgreementVM 点了勾选框拒绝，或者验证码页返回了
     */
    public static final LoginRegisterChainError AGREEMENT_NOT_AGREE =
            new LoginRegisterChainError(LoginRegisterBizError.CANCEL.getCode(), -318012,
                    "agreement not agree");

    /**
     * 登录时，预检动态码失败
     */
    public static final LoginRegisterChainError LOGIN_CHECK_CAPTCHA_FAIL =
            new LoginRegisterChainError(LoginRegisterBizError.CANCEL.getCode(), -318014,
                    "login check captcha fail %s");

    /**
     * FAIL with detail -318001, the lowest login check code; the message is fixed and takes no
     * argument.
     */
    public static final LoginRegisterChainError LOGIN_CHECK_FAIL_ACCOUNTID_EMPTY =
            new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318001,
                    "login check account id empty");

    /**
     * The message holds one %s after "errormsg:", so a format call needs exactly one argument, the
     * error text.
     */
    public static final LoginRegisterChainError LOGIN_CHECK_DEVICE_TOKEN_FAIL =
            new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318034,
                    "login check get deviceToken fail, errormsg:%s");

    /**
     * The message expects %d then %s, so String.format needs an integral code followed by the
     * text, in that order. For example, 500 and "timeout" give "login check http fail, code:500
     * errormsg:timeout".
     */
    public static final LoginRegisterChainError LOGIN_CHECK_HTTP_FAIL =
            new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318003,
                    "login check http fail, code:%d errormsg:%s");

    /**
     * Kept apart from the HTTP failure above: -318003 is for a failed call, -318004 for a call
     * that came back without data.
     */
    public static final LoginRegisterChainError LOGIN_CHECK_HTTP_DATA_NULL =
            new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318004,
                    "login check http data is null");

    /**
     * Uses the CANCEL business code, so a caller that branches only on that code groups this H5
     * jump with user cancels, not with failures.
     */
    public static final LoginRegisterChainError LOGIN_CHECK_ONEPLUSUPDATE_H5 =
            new LoginRegisterChainError(LoginRegisterBizError.CANCEL.getCode(), -318002,
                    "login check one plus update jump h5 url");

    public static final LoginRegisterChainError LOGIN_CHECK_PROCESSTOKEN_EMPTY =
            new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318008,
                    "login check processToken empty");

    /**
     * Together with -318010 below, this covers an empty result from the valid step. The detail
     * code, not the wording, tells the two apart.
     */
    public static final LoginRegisterChainError LOGIN_VALID_ALLPROCESSRESULT_EMPTY =
            new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318009,
                    "login valid all process result empty");

    public static final LoginRegisterChainError LOGIN_VALID_VALIDCONTENT_EMPTY =
            new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318010,
                    "login check valid content empty");

    /**
     * Same %d then %s shape as the check-stage HTTP failure, but detail -318005 marks the valid
     * stage instead of -318003.
     */
    public static final LoginRegisterChainError LOGIN_VALID_HTTP_FAIL =
            new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318005,
                    "login valid http fail, code:%d errormsg:%s");

    /**
     * The message text matches the check-stage data-null entry, so detail -318006 versus -318004
     * is what separates them.
     */
    public static final LoginRegisterChainError LOGIN_VALID_HTTP_DATA_NULL =
            new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318006,
                    "login check http data is null");

    /**
     * Detail -318007 is for a valid response whose ticket is empty, distinct from -318006, where
     * no data came back at all.
     */
    public static final LoginRegisterChainError LOGIN_VALID_HTTP_TICKET_EMPTY =
            new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318007,
                    "login valid http rsp ticket is empty");

    /**
     * valid登录中，未命中任何具体结果，且未获取到sessionKey，视为失败
     * 理论上是不会存在的
     */
    public static final LoginRegisterChainError LOGIN_VALID_RESULT_EMPTY =
            new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318025,
                    "login valid result null");

    /**
     * 找回双验登录中，通过注销成功 + 登录失败，获取到了账号
     * 但是手动取消登录，注销账户确不管
     */
    public static final LoginRegisterChainError LOGIN_VALID_NO_REGISTER_CANCEL =
            new LoginRegisterChainError(LoginRegisterBizError.CANCEL.getCode(), -318024,
                    "login valid not register but cancel");

    /**
     * 引导页启动参数为空，业务码与细分码均使用引导失败码
     */
    public static final LoginRegisterChainError GUIDANCE_BOOT_PARAM_NULL =
            new LoginRegisterChainError(AcGuidanceBizError.FAIL.getCode(),
                    AcGuidanceBizError.FAIL.getCode(), "boot param is null");

    /**
     * The %s takes a reason text. This is FAIL, whereas a cancelled biometric prompt maps to
     * BIOMETRIC_AUTHENTICATION_CANCEL with the CANCEL code.
     */
    public static final LoginRegisterChainError LOGIN_LOCAL_BIOMETRIC_VALID_FAIL =
            new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318011,
                    "login local biometric valid fail %s");

    /**
     * 登录动态码校验状态为冻结状态，但用户点击取消
     */
    public static final LoginRegisterChainError LOGIN_VALID_FREEZE_CANCEL =
            new LoginRegisterChainError(LoginRegisterBizError.CANCEL.getCode(), -318050,
                    "login valid freeze but cancel");
    /**
     * 登录动态码校验状态为冻结状态，用户点击跳转原生解封页
     */
    public static final LoginRegisterChainError LOGIN_VALID_JUMP_UNFREEZE =
            new LoginRegisterChainError(LoginRegisterBizError.CANCEL.getCode(), -318051,
                    "login valid freeze jump to unfreeze");
    /**
     * 登录动态码校验状态为审核状态，但用户点击取消
     */
    public static final LoginRegisterChainError LOGIN_VALID_AUDING_CANCEL =
            new LoginRegisterChainError(LoginRegisterBizError.CANCEL.getCode(), -318052,
                    "login valid auding but cancel");

    /**
     * 找回动态码校验状态为冻结状态，但用户点击取消
     */
    public static final LoginRegisterChainError REGISTER_VALID_FREEZE_CANCEL =
            new LoginRegisterChainError(LoginRegisterBizError.CANCEL.getCode(), -318053,
                    "register valid freeze but cancel");
    /**
     * 找回动态码校验状态为冻结状态，用户点击跳转原生解封页
     */
    public static final LoginRegisterChainError REGISTER_VALID_JUMP_UNFREEZE =
            new LoginRegisterChainError(LoginRegisterBizError.CANCEL.getCode(), -318054,
                    "register valid freeze jump to unfreeze");
    /**
     * 找回动态码校验状态为审核状态，但用户点击取消
     */
    public static final LoginRegisterChainError REGISTER_VALID_AUDING_CANCEL =
            new LoginRegisterChainError(LoginRegisterBizError.CANCEL.getCode(), -318055,
                    "register valid auding but cancel");
    /**
     * 找回动态码校验，注销的二次分配，但用户点击取消
     */
    public static final LoginRegisterChainError REGISTER_SECONDARY_ALLOCATION_CANCEL =
            new LoginRegisterChainError(LoginRegisterBizError.CANCEL.getCode(), -318056,
                    "register valid secondary allocation but cancel");

    /**
     * 找回动态码校验时，根据用户选择，继续注销；
     * 结果手动点击取消
     */
    public static final LoginRegisterChainError REGISTER_EXIST_TIP_CANCEL =
            new LoginRegisterChainError(LoginRegisterBizError.CANCEL.getCode(), -318061,
                    "register exist account but cancel");

    /**
     * The only entry outside the -318xxx family, using -324001. It is classed as CANCEL rather
     * than FAIL when the H5 result has no ticket.
     */
    public static final LoginRegisterChainError H5_RESULT_TICKET_NULL =
            new LoginRegisterChainError(LoginRegisterBizError.CANCEL.getCode(), -324001,
                    "h5 result ticket is null");


    /**
     * Takes %d then %s like the other HTTP failures. With -318016 below, it forms the
     * complete-stage pair: call failed versus data missing.
     */
    public static final LoginRegisterChainError LOGIN_COMPLETE_HTTP_FAIL =
            new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318015,
                    "login complete http fail, code:%d errormsg:%s");

    public static final LoginRegisterChainError LOGIN_COMPLETE_HTTP_DATA_NULL =
            new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318016,
                    "login complete http data is null");

    /**
     * The %s receives text describing the view model that failed the ISendValidCodeVM type test
     * named in the message.
     */
    public static final LoginRegisterChainError SEND_VALIDCODE_VIEWMODEL_FAIL =
            new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318026,
                    "send validcode viewmodel not instanceof ISendValidCodeVM msg:%s");

    public static final LoginRegisterChainError SEND_VALIDTYPECODE_EMPTY_FAIL =
            new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318027,
                    "send validcode validType is null");

    /**
     * Send-code HTTP failure; the same argument order applies, an integral code first and then the
     * error text.
     */
    public static final LoginRegisterChainError SEND_VALIDCODE_HTTP_FAIL =
            new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318019,
                    "send validcode http fail, code:%d errormsg:%s");

    /**
     * Only the message text names the 60 second window; this constant holds no timing value of its
     * own.
     */
    public static final LoginRegisterChainError SEND_VALIDCODE_LOCAL_TOO_FAST =
            new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318049,
                    "send validcode local too fast, inner 60s");

    public static final LoginRegisterChainError SEND_VALIDCODE_HTTP_DATA_NULL =
            new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318020,
                    "send validcode http data is null");

    /**
     * Failure of the ticket-to-token exchange, with %d then %s. It pairs with -318018 for a
     * response without data.
     */
    public static final LoginRegisterChainError TICKET_2_TOKEN_HTTP_FAIL =
            new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318017,
                    "login ticket 2 token http fail, code:%d errormsg:%s");

    public static final LoginRegisterChainError TICKET_2_TOKEN_HTTP_DATA_NULL =
            new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318018,
                    "login ticket 2 token http data is null");

    /**
     * This entry and -318037 below have fixed texts for the traffic login path. -318036 is for
     * fetching the phone number, and -318037 for obtaining the pre-token.
     */
    public static final LoginRegisterChainError LOGIN_FETCH_PHONE_ERROR =
            new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318036,
                    "traffic login fetch phone fail");

    public static final LoginRegisterChainError LOGIN_TRAFFIC_PRE_TOKEN_FAIL =
            new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318037,
                    "traffic login get preToken fail");

    /**
     * Although the name and message say fail, this is classed CANCEL, so a business-code check
     * groups it with user exits. The %s takes a message.
     */
    public static final LoginRegisterChainError SMS_DOWN_GET_SMS_FAIL =
            new LoginRegisterChainError(LoginRegisterBizError.CANCEL.getCode(), -318048,
                    "sms down get sms fail, msg:%s");

    /**
     * 登录注册页面销毁，重置启动时取消
     */
    public static final LoginRegisterChainError FRAGMENT_DESTROY_LOGIN_REGISTER_CANCEL =
            new LoginRegisterChainError(LoginRegisterBizError.CANCEL.getCode(), -318064,
                    "login register fragment destroy reset start to cancel");

    //region cta取消错误码

    /**
     * cta未认证成功，跳转到验证码页面
     */
    public static final LoginRegisterChainError CANCEL_TRANSFORM =
            new LoginRegisterChainError(LoginRegisterBizError.CANCEL.getCode(), -318028,
                    "skip to other activity");

    /**
     * cta未认证成功，点击取消按钮
     */
    public static final LoginRegisterChainError CANCEL_USER =
            new LoginRegisterChainError(LoginRegisterBizError.CANCEL.getCode(), -318029,
                    "user cancel");

    /**
     * cta未认证通过
     */
    public static final LoginRegisterChainError CANCEL_CTA_NOT_PASS =
            new LoginRegisterChainError(LoginRegisterBizError.CANCEL.getCode(), -318031,
                    "cta not pass");

    /**
     * cta未认证成功，未知原因
     */
    public static final LoginRegisterChainError CANCEL_UNKNOWN_REASON =
            new LoginRegisterChainError(LoginRegisterBizError.CANCEL.getCode(), -318030,
                    "unknown reason");

    /**
     * cta未认证成功，登录位置在禁用区域
     */
    public static final LoginRegisterChainError CANCEL_AREA_DISABLE =
            new LoginRegisterChainError(LoginRegisterBizError.CANCEL.getCode(), -318032,
                    "login in disable area");

    //endregion

    //region 一加账号
    public static final LoginRegisterChainError FAIL_1PLUS_AUTH_FAIL =
            new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318035,
                    "Auth fail");

    /**
     * 登录时，授权查询三方账号成功，但没有具体的api可以操作，预期理论不存在
     */
    public static final LoginRegisterChainError THIRD_AUTH_NO_API =
            new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318065,
                    "third id has no api");

    /**
     * 登录时，授权查询三方账号，点击取消返回，或者enter键
     */
    public static final LoginRegisterChainError THIRD_AUTH_CANCEL =
            new LoginRegisterChainError(LoginRegisterBizError.CANCEL.getCode(), -318066,
                    "third auth cancel");

    /**
     * 登录时，授权查询三方账号，resume时返回具体结果
     */
    public static final LoginRegisterChainError THIRD_AUTH_RESUME =
            new LoginRegisterChainError(LoginRegisterBizError.CANCEL.getCode(), -318067,
                    "third auth resume");

    /**
     * A third-party id with no linked account is classed CANCEL, not FAIL, so it is grouped with
     * the cancel entries around it.
     */
    public static final LoginRegisterChainError THIRD_BIND_NO_ACCOUNT =
            new LoginRegisterChainError(LoginRegisterBizError.CANCEL.getCode(), -318038,
                    "third id has no account");
    //endregion

    //region 本地生物

    public static final LoginRegisterChainError BIOMETRIC_CHANGE_FAIL =
            new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318039,
                    "biometric changed");

    public static final LoginRegisterChainError BIOMETRIC_CIPHER_OTHER_ERROR =
            new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318040,
                    "biometric cipher error");

    public static final LoginRegisterChainError BIOMETRIC_AUTHENTICATION_ERROR =
            new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318041,
                    "");

    /**
     * States that biometric login is unsupported on this platform version; no version threshold is
     * held here.
     */
    public static final LoginRegisterChainError BIOMETRIC_ANDROID_VERSION_NOT_SUPPORT =
            new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318042,
                    "android version is not support biometric login");

    public static final LoginRegisterChainError BIOMETRIC_USER_VALIDATE_FAIL =
            new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318043,
                    "user biometric validate fail");

    /**
     * A null cipher (-318044) is kept apart from other cipher errors (-318040), so the detail code
     * shows which of the two happened.
     */
    public static final LoginRegisterChainError BIOMETRIC_CIPHER_IS_NULL =
            new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318044,
                    "biometric validate error: cipher is null");

    /**
     * The only biometric entry using CANCEL; every other constant from -318039 to -318047 is FAIL.
     */
    public static final LoginRegisterChainError BIOMETRIC_AUTHENTICATION_CANCEL =
            new LoginRegisterChainError(LoginRegisterBizError.CANCEL.getCode(), -318045,
                    "biometric authentication cancel");

    /**
     * This entry and -318047 below split key handling by direction: decrypting the server key
     * versus encrypting the validate key.
     */
    public static final LoginRegisterChainError BIOMETRIC_DECRYPT_SERVER_KEY_FAIL =
            new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318046,
                    "decrypt fail");

    public static final LoginRegisterChainError BIOMETRIC_ENCRYPT_VALIDATE_KEY_FAIL =
            new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318047,
                    "encrypt validate key fail");

    //endregion

    //region passkey

    public static final LoginRegisterChainError PASSKEY_PROVIDER_NULL =
            new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318074,
                    "IPasskeyProvider is null");
    /**
     * The passkey codes are both FAIL. -318074 is for a missing provider, and -318075 is for
     * authentication that fails.
     */
    public static final LoginRegisterChainError PASSKEY_AUTH_FAIL =
            new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318075,
                    "passkey auth fail");

    //endregion

    //region token失效

    /**
     * token失效时，向业务方查询 token失效原因 失败
     */
    public static final LoginRegisterChainError TOKEN_INVALID_DIALOG_HTTP_ERROR =
            new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318057,
                    "request user token invalid reason error");

    /**
     * token失效时，弹窗提示 账号冻结失败
     */
    public static final LoginRegisterChainError TOKEN_INVALID_DIALOG_FREEZE_ACCOUNT =
            new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318058,
                    "account is freeze");

    /**
     * token失效时，弹窗提示 账号注销失败
     */
    public static final LoginRegisterChainError TOKEN_INVALID_DIALOG_CLEAR_ACCOUNT =
            new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318059,
                    "account is cleared");

    /**
     * 账号失效时，弹窗点击了知道了，但注销并未成功
     */
    public static final LoginRegisterChainError TOKEN_INVALID_DIALOG_TICK_ACCOUNT =
            new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318060,
                    "account is ticked");

    /**
     * 账号失效时，弹窗注销，自动登出账号成功
     */
    public static final LoginRegisterChainError TOKEN_INVALID_DIALOG_LOGOUT_ACCOUNT =
            new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318073,
                    "logout account");

    //endregion


}
