package com.platform.account.sign.chain.valid.bean;

import androidx.annotation.Keep;

/**
 * @Description 账号校验--用户输入内容数据接口
 */
@Keep
public interface ILoginRegisterValidContent {


}
