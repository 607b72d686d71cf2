package com.jalrovik.ua

import android.content.Context
import com.jalrovik.ui.UserAgentBuilder
import com.platform.usercenter.sdk.verifysystembasic.utils.WebViewHelper

/**
 * Builds the user agent of the account web pages, in the same form as the verify pages' one
 * ([WebViewHelper.getUaBuilder]).
 */
class WebProUaHelper private constructor() {

    /** The brand a carrier user agent falls back to. */
    fun getDefaultBrand(): String = WebViewHelper.CUR_BRAND

    fun buildUa(
        oldUa: String?,
        context: Context?,
        isGetCarrierUA: Boolean,
        mobile: String?,
        isEnable: Boolean
    ): UserAgentBuilder = WebViewHelper.getUaBuilder(oldUa, context, isGetCarrierUA, mobile, isEnable)

    companion object {
        @JvmStatic
        val instance: WebProUaHelper = WebProUaHelper()
    }
}
