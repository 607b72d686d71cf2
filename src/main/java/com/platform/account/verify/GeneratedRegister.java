/*
 * Binds JavaScript API names to executor classes on the shared JsApiRegister.INSTANCE registry in
 * one init call. The names fall under two prefixes, "account." and "verify_sys.", and third-party
 * auth, biometric and face tasks appear under both. Classes are passed rather than instances, so
 * creating an executor is left to the registry.
 */
package com.platform.account.verify;

import com.heytap.webview.extension.jsapi.JsApiRegister;
import com.platform.account.verify.identity.BiometricExecutor;
import com.platform.account.verify.verifysystembasic.webview.executor.FaceSDKExecutor;
import com.platform.account.verify.identity.IdentityAbilityExecutor;
import com.platform.account.verify.verifysystembasic.webview.executor.ApplicationIsEnabledExecutor;
import com.platform.account.verify.verifysystembasic.webview.executor.GetCaptchaExecutor;
import com.platform.account.verify.verifysystembasic.webview.executor.GetSupportCountryExecutor;
import com.platform.account.verify.verifysystembasic.webview.executor.ThirdPartyAuthDirectExecutor;
import com.platform.account.verify.verifysystembasic.webview.executor.ThirdPartyAuthExecutor;

public final class GeneratedRegister {

    public static final void init() {
        JsApiRegister jsApiRegister = JsApiRegister.INSTANCE;
        jsApiRegister.registerJsApiExecutor("verify_sys.getCaptcha", GetCaptchaExecutor.class);
        jsApiRegister.registerJsApiExecutor("account.thirdPartyAuth", ThirdPartyAuthDirectExecutor.class);
        jsApiRegister.registerJsApiExecutor("account.call_biometric_task", BiometricExecutor.class);
        jsApiRegister.registerJsApiExecutor("account.checkAppVerifyIdentityAbility", IdentityAbilityExecutor.class);
        jsApiRegister.registerJsApiExecutor("account.call_face_task", FaceSDKExecutor.class);
        jsApiRegister.registerJsApiExecutor("verify_sys.applicationIsEnabled", ApplicationIsEnabledExecutor.class);
        // The fully qualified name is needed because the simple name BiometricExecutor is already
        // imported from the identity package, and the "account." biometric entry uses that import.
        jsApiRegister.registerJsApiExecutor("verify_sys.call_biometric_task", com.platform.account.verify.verifysystembasic.webview.executor.BiometricExecutor.class);
        // This is written fully qualified, but it is the same FaceSDKExecutor class imported
        // above, so both face-task names resolve to one executor class.
        jsApiRegister.registerJsApiExecutor("verify_sys.call_face_task", com.platform.account.verify.verifysystembasic.webview.executor.FaceSDKExecutor.class);
        jsApiRegister.registerJsApiExecutor("verify_sys.getCountryCallingCode", GetSupportCountryExecutor.class);
        jsApiRegister.registerJsApiExecutor("verify_sys.thirdPartyAuth", ThirdPartyAuthExecutor.class);
    }
}
