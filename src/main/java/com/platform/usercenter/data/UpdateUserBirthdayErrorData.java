package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class UpdateUserBirthdayErrorData {
    public String nextProcessToken;
}
