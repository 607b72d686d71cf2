package com.platform.usercenter.vip.net.entity.mine;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.vip.data.vo.SettingsInfoVo;

import java.util.List;

/**
 * Rows of the member centre's settings page, in the order the server gives them.
 */
@Keep
public class SettingsInfoResult {
    private List<SettingsInfoVo> settingConfigList;

    public List<SettingsInfoVo> getSettingConfigList() {
        return settingConfigList;
    }

    public void setSettingConfigList(List<SettingsInfoVo> settingConfigList) {
        this.settingConfigList = settingConfigList;
    }
}
