package com.platform.usercenter.vip.net.params;

import com.platform.usercenter.account.config.param.BaseParam;
import com.platform.usercenter.basic.annotation.Keep;

/**
 * Asks for the temporary pop-up of the home or "mine" page; sends only the common fields.
 */
@Keep
public class PopInfoParam extends BaseParam {
}
