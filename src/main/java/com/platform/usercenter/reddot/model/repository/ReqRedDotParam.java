package com.platform.usercenter.reddot.model.repository;

import com.platform.usercenter.account.config.param.BaseParam;
import com.platform.usercenter.basic.annotation.Keep;

/**
 * Asks for the red dot tree of the signed-in user.
 */
@Keep
public class ReqRedDotParam extends BaseParam {
}
