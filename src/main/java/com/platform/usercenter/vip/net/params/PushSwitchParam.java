package com.platform.usercenter.vip.net.params;

import com.platform.usercenter.account.config.param.BaseParam;
import com.platform.usercenter.basic.annotation.Keep;

/**
 * Saves the push category switches; {@link #content} is the JSON the push settings page builds.
 */
@Keep
public class PushSwitchParam extends BaseParam {
    public String content;

    public PushSwitchParam(String content) {
        this.content = content;
    }
}
