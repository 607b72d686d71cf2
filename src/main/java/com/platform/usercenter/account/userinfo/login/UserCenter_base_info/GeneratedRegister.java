/*
 * Registers twelve JS API names with the shared JsApiRegister registry, each paired with the
 * executor class that serves it. The string is the name a web page calls, and the class is handed
 * over uncompiled-style as a Class object rather than an instance. All registrations happen inside
 * init.
 */
package com.platform.usercenter.account.userinfo.login.UserCenter_base_info;

public final class GeneratedRegister {
    /**
     * Has no guard against a second call, so each call repeats all twelve registrations. What a
     * repeated name does is up to JsApiRegister.
     */
    public static final void init() {
        // region auto-generated
        com.heytap.webpro.jsapi.JsApiRegister.INSTANCE.registerJsApiExecutor("account.closeWebContainerPullLogin", com.platform.usercenter.webview.executor.CloseWebContainerPullLoginExecutor.class);
        com.heytap.webpro.jsapi.JsApiRegister.INSTANCE.registerJsApiExecutor("account.CancelAccount", com.platform.usercenter.webview.executor.CancelAccountExecutor.class);
        com.heytap.webpro.jsapi.JsApiRegister.INSTANCE.registerJsApiExecutor("account.getCountryCallingCode", com.platform.usercenter.webview.executor.GetCountryCallingCodeExecutor.class);
        com.heytap.webpro.jsapi.JsApiRegister.INSTANCE.registerJsApiExecutor("account.openFeedback", com.jalrovik.executor.OpenFeedbackExecutor.class);
        // The name a page calls and the class that serves it need not match. Here
        // account.WalletRealName is served by the one-key name verification executor.
        com.heytap.webpro.jsapi.JsApiRegister.INSTANCE.registerJsApiExecutor("account.WalletRealName", com.platform.usercenter.webview.executor.OneKeyVerifyNameExecutor.class);
        com.heytap.webpro.jsapi.JsApiRegister.INSTANCE.registerJsApiExecutor("account.encryptQid", com.jalrovik.executor.EncryptQidExecutor.class);
        com.heytap.webpro.jsapi.JsApiRegister.INSTANCE.registerJsApiExecutor("account.logoutDevice", com.platform.usercenter.webview.executor.LogoutDeviceExecutor.class);
        com.heytap.webpro.jsapi.JsApiRegister.INSTANCE.registerJsApiExecutor("account.CallMethodExecutor", com.platform.usercenter.webview.executor.CallMethodExecutor.class);
        com.heytap.webpro.jsapi.JsApiRegister.INSTANCE.registerJsApiExecutor("account.modifyPassword", com.platform.usercenter.webview.executor.ModifyPasswordExecutor.class);
        com.heytap.webpro.jsapi.JsApiRegister.INSTANCE.registerJsApiExecutor("account.fullLogin", com.jalrovik.executor.FullLoginExecutor.class);
        com.heytap.webpro.jsapi.JsApiRegister.INSTANCE.registerJsApiExecutor("account.onFinishAllWebView", com.platform.usercenter.webview.executor.OnFinishAllWebViewExecutor.class);
        com.heytap.webpro.jsapi.JsApiRegister.INSTANCE.registerJsApiExecutor("account.decryptTicketNo", com.jalrovik.executor.DecryptTicketNoExecutor.class);

        // endregion
    }
}
