package com.platform.usercenter.credits.widget.webview;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * 定义JsBridgeMethod
 */
@Keep
public class CreditJsBridgeMethod {

}
