package com.platform.usercenter.vip.net.params;

import com.platform.usercenter.account.config.param.BaseParam;
import com.platform.usercenter.basic.annotation.Keep;

/**
 * Services of the "mine" page, with the image style wanted ("LIGHT" or "DARK").
 */
@Keep
public class MineServiceParam extends BaseParam {
    public String style;

    public MineServiceParam(String style) {
        this.style = style;
    }
}
