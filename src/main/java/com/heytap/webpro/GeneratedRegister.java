package com.heytap.webpro;

import com.heytap.webpro.jsapi.JsApiRegister;
import com.heytap.webpro.jsbridge.executor.android_basic.GetNetworkInfoExecutor;
import com.heytap.webpro.jsbridge.executor.common.CommonNetworkStateExecutor;
import com.heytap.webpro.jsbridge.executor.common.CommonReportExecutor;
import com.heytap.webpro.jsbridge.executor.common.CommonToastExecutor;

/**
 * Binds the JS API names of WebPro's own executors to their classes. The executors without a
 * product in their annotation are the "common" ones and are served under "common.".
 */
public final class GeneratedRegister {

    private GeneratedRegister() {
    }

    public static void init() {
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.getNetworkInfo", GetNetworkInfoExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("common.toast", CommonToastExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("common.report", CommonReportExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("common.network_state", CommonNetworkStateExecutor.class);
    }
}
