/*
 * Builds a lookup table from login-method keys to ComponentVo entries, created anew on each call.
 * Each entry passes a drawable resource, a login label string resource, an identifier string and
 * another string resource to ComponentVo. Social-provider entries take their identifiers from
 * AuthorizeConstants; the remaining entries reuse their own map key as the identifier.
 */
package com.platform.usercenter.viewmodel

import com.jalrovik.component.ComponentVo
import com.platform.account.base.constant.AuthorizeConstants
import com.platform.account.base.constant.AuthorizeConstants.AUTHORIZE_FB
import com.platform.account.base.constant.AuthorizeConstants.AUTHORIZE_GG
import com.platform.account.base.constant.AuthorizeConstants.AUTHORIZE_LN
import com.platform.account.base.constant.AuthorizeConstants.AUTHORIZE_WX
import com.platform.usercenter.account.R

/**
 * Because the object is itself a () -> Map, it can be passed wherever a map supplier is expected.
 * Each invocation returns a separate map, so one caller's changes never reach another.
 */
internal object ComponentConfigViewModelComponentVoMapClosure2 : () -> Map<String, ComponentVo> {
    override fun invoke(): Map<String, ComponentVo> {
        // LinkedHashMap keeps insertion order, so iteration runs from PENGUIN first to EMAIL last,
        // exactly as listed.
        return LinkedHashMap<String, ComponentVo>().apply {

            // QQ
            put("PENGUIN", ComponentVo(R.drawable.ac_component_qq, R.string.ac_ui_qq_login, AuthorizeConstants.AUTHORIZE_PENGUIN, R.string.third_qq_name))
            // 微信
            put("WX", ComponentVo(R.drawable.ac_component_wx, R.string.ac_ui_wx_login, AUTHORIZE_WX, R.string.third_wechat_name))
            // Google
            put("GG", ComponentVo(R.drawable.ac_component_gg, R.string.ac_ui_gg_login, AUTHORIZE_GG, R.string.ac_ui_google))
            // FACEBOOK
            put("FB", ComponentVo(R.drawable.ac_component_fb, R.string.ac_ui_fb_login, AUTHORIZE_FB, R.string.ac_ui_facebook))
            // LINE
            put("LN", ComponentVo(R.drawable.ac_component_line, R.string.ac_ui_ln_login, AUTHORIZE_LN, R.string.ac_ui_line))
            // OP_AUTH
            put("OP_AUTH", ComponentVo(R.drawable.ac_component_op_auth, R.string.ac_ui_op_auth_login, "op_auth", R.string.ac_ui_op_auth_login))
            // 账号密码
            put("PD", ComponentVo(0, R.string.ac_account_boot_pwd_login, "PD", 0))
            // 验证码
            put("VERIFY_CODE", ComponentVo(0, R.string.ac_ui_verify_login, "VERIFY_CODE", 0))
            // 语音
            put("VOICE", ComponentVo(0, R.string.ac_ui_voice_login, "VOICE", 0))
            // Like PD, VERIFY_CODE and VOICE, this entry passes 0 for both the drawable and the
            // trailing name resource.
            put("SOCIAL", ComponentVo(0, R.string.ac_ui_whats_app_login, "SOCIAL", 0))
            // 其他登录方式
            put("MOBILE_OTHERS", ComponentVo(0, R.string.ac_ui_other_more_login, "MOBILE_OTHERS", 0))
            // Unlike the zero-resource entries above, MOBILE and EMAIL supply a drawable and a
            // name resource.
            put("MOBILE", ComponentVo(R.drawable.ac_component_mobile, R.string.ac_ui_mobile_login, "MOBILE", R.string.ac_ui_mobile))
            put("EMAIL", ComponentVo(R.drawable.ac_component_email, R.string.ac_ui_email_login, "EMAIL", R.string.ac_ui_email))
        }
    }
}
