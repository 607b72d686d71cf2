package com.platform.account.net.netrequest.bean;

import androidx.annotation.Keep;

/**
 * 动态域名接口请求体：不带参数，服务端按请求头识别调用方
 */
@Keep
public class DynamicHostRequest {
}
