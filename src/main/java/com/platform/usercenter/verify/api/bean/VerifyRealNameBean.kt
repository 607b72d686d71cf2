/*
 * Describes the real-name verification call. A self-signing Request sends the user token, ID
 * number, name, captcha ticket and display size. AuthWithNameCardRes comes back with a success
 * flag and, when it fails, either error data or a generic error. The error data holds captcha HTML
 * and a list of current bindings, each with an account name and avatar URL.
 */
package com.platform.usercenter.verify.api.bean

import com.jalrovik.annotation.SignIgnore
import com.jalrovik.sign.SignDigest
import com.jalrovik.sign.SignParamsExtractor
import com.platform.usercenter.basic.annotation.Keep
import com.platform.usercenter.basic.core.mvvm.CoreResponse

@Keep
internal class VerifyRealNameBean {
    companion object {
        // Server result codes
        private val AUTH_1112603 = 1112603

        private val AUTH_1112604 = 1112604

        private val AUTH_1112605 = 1112605

        private val AUTH_1112606 = 1112606

        private val AUTH_1112607 = 1112607

        private val AUTH_1112611 = 1112611

        private val AUTH_1112612 = 1112612

        private val AUTH_2010003 = 2010003
    }

    @Keep
    class AuthWithNameCardRes {
        var isSuccess: Boolean = false
        var errorData: AuthErrorData? = null
        var error: CoreResponse.ErrorResp? = null
    }

    @Keep
    class AuthErrorData {
        val captchaHtml: String? = null
        val currentBinding: List<AuthCurrentBinding>? = null
    }

    @Keep
    class AuthCurrentBinding {
        // 当前绑定姓名名片
        var accountName: String = ""

        // 当前账号头像
        var avatarUrl: String = ""
    }

    @Keep
    data class Request(private val captchaTicket: String?, // 验证码ticket
                  private val userToken: String?, // 用户userToken
                  private val idNumber: String?,  // 用户身份证
                  private val realName: String?,  // 用户姓名名片
                  private val width: String?,   //App显示区域宽度
                  private val height: String?   //App 显示区域高度
    ) {
        private var timestamp: Long? = null
        @SignIgnore
        private var sign: String? = null

        /**
         * The timestamp is set before the digest so that it is part of the signed fields.
         */
        init {
            timestamp = System.currentTimeMillis()
            sign = SignDigest.digest(SignParamsExtractor.collectFields(this))
        }
    }
}
