package com.platform.usercenter.vip.data.response;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.vip.data.entity.TabEntity;

import java.util.List;

/**
 * Reply of the bottom-bar tab list request: the tabs in the order they are shown.
 */
@Keep
public class GetTabResponse {
    public List<TabEntity> tabList;
}
