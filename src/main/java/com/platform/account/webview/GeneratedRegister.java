/*
 * Maps JavaScript API names to the executor classes that handle them, by registering each pair
 * with the web view's shared JsApiRegister instance. Calling init once records all seven mappings,
 * covering toasts, back navigation, screenshot blocking, logging, log reporting, opening a
 * candidate and checking whether a package is installed.
 */
package com.platform.account.webview;

import com.heytap.webview.extension.jsapi.JsApiRegister;
import com.platform.account.webview.executor.AppInstalledExecutor;
import com.platform.account.webview.executor.CommonOpenCandidateExecutor;
import com.platform.account.webview.executor.GoBackJsApiExecutor;
import com.platform.account.webview.executor.MakeToastExecutor;
import com.platform.account.webview.executor.PrintLogExecutor;
import com.platform.account.webview.executor.ReportWebLogExecutor;
import com.platform.account.webview.executor.ScreenSecureExecutor;

public final class GeneratedRegister {
    public static final void init() {
        // Classes rather than instances are registered, so this method creates no executor itself.
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.makeToast", MakeToastExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.goBack", GoBackJsApiExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.forbidScreenShot", ScreenSecureExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.printLog", PrintLogExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.reportWebLog", ReportWebLogExecutor.class);
        // Alone among the seven, this name uses the common prefix instead of vip.
        JsApiRegister.INSTANCE.registerJsApiExecutor("common.openCandidate", CommonOpenCandidateExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.isPackageInstalled", AppInstalledExecutor.class);
    }
}
