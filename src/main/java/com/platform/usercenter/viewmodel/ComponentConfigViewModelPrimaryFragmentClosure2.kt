/*
 * Returns a new insertion-ordered map from login-method code to a fragment's fully qualified class
 * name. THIRD_PARTY comes first, and PD, VERIFY_CODE and SOCIAL reuse keys found in the component
 * map.
 */
package com.platform.usercenter.viewmodel

internal object ComponentConfigViewModelPrimaryFragmentClosure2 : () -> Map<String, String> {
    override fun invoke(): Map<String, String> {
        return LinkedHashMap<String, String>().apply {
            put("THIRD_PARTY", "com.platform.usercenter.ui.login.primary.AccountLoginThirdPartyFragment")
            put("PD", "com.platform.usercenter.ui.login.primary.AccountLoginPasswordFragment")
            put("VERIFY_CODE", "com.platform.usercenter.ui.login.primary.AccountLoginMainFragment")
            put("SOCIAL", "com.platform.usercenter.ui.login.primary.AccountLoginWhatsFragment")
        }
    }
}
