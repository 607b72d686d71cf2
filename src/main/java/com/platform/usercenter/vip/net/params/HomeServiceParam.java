package com.platform.usercenter.vip.net.params;

import com.platform.usercenter.account.config.param.BaseParam;
import com.platform.usercenter.basic.annotation.Keep;

/**
 * One page of the home page's service list: page number (from 1), page size, and the theme the
 * images are wanted for ("LIGHT" or "DARK").
 */
@Keep
public class HomeServiceParam extends BaseParam {
    public int pageNo;
    public int pageSize;
    public String themeMode;

    public HomeServiceParam(int pageNo, int pageSize, String themeMode) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.themeMode = themeMode;
    }
}
