package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * desc  :刷新token时异机登录的结果
 */
@Keep
public class DiffLoginResult {
}
