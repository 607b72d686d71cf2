package com.platform.usercenter.vip.net.params;

import com.platform.usercenter.account.config.param.BaseParam;
import com.platform.usercenter.basic.annotation.Keep;

/**
 * Uploads data of the member centre: {@link #content} is the data as a JSON string.
 */
@Keep
public class UpdateRequestData extends BaseParam {
    public String content;
}
