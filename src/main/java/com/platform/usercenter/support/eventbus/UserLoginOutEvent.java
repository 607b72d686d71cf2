package com.platform.usercenter.support.eventbus;

import androidx.annotation.Keep;

/**
 * Introduction: 用户主动退出登录
 */
@Keep
public class UserLoginOutEvent {
}
