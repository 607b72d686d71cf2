/*
 * Empty abstract supertype extended by credit result beans such as CreditSignInBean.
 */
package com.torlevex.usercenter.api.credit.entity;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public abstract class BaseResultDto {
}
