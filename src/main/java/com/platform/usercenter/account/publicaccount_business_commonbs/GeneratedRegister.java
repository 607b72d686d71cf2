/*
 * Binds four JS API names under the vip prefix to the executor classes that serve them, one call
 * each on the shared JsApiRegister instance; classes are passed, not instances.
 */
package com.platform.usercenter.account.publicaccount_business_commonbs;

public final class GeneratedRegister {
    /**
     * Static and stateless; calling it again repeats the same four registrations with the same
     * name and class pairs.
     */
    public static final void init() {
        // region auto-generated
        com.heytap.webpro.jsapi.JsApiRegister.INSTANCE.registerJsApiExecutor("vip.showDialog", com.platform.usercenter.account.bizuws.executor.dialog.ShowDialogExecutor.class);
        com.heytap.webpro.jsapi.JsApiRegister.INSTANCE.registerJsApiExecutor("vip.openWebView", com.platform.usercenter.account.bizuws.executor.jump.OpenWebViewExecutor.class);
        com.heytap.webpro.jsapi.JsApiRegister.INSTANCE.registerJsApiExecutor("vip.openOapsUrl", com.platform.usercenter.account.bizuws.executor.jump.OpenOapsUrlExecutor.class);
        com.heytap.webpro.jsapi.JsApiRegister.INSTANCE.registerJsApiExecutor("vip.recover", com.platform.usercenter.account.bizuws.executor.other.RecoveryExecutor.class);

        // endregion
    }
}
