/*
 * Groups a module title, description, link and list of entry cards for the device page. Its
 * getters turn a missing text into an empty string.
 */
package com.platform.usercenter.vip.net.entity.device;

import android.text.TextUtils;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.account.proxy.entity.LinkDataAccount;

import java.util.List;

@Keep
public class DeviceCommonModuleVo {
    public String title;
    public LinkDataAccount dataLinkInfo;
    public String des;
    /**
     * Elements are DeviceCommonItemVo, so each card carries a local icon id and LinkInfo next to
     * the server fields.
     */
    public List<DeviceCommonItemVo> dataList;


    /**
     * 避免空串显示null
     * @return 卡片的描述
     */
    public String getDes() {
        // TextUtils.isEmpty is true for both null and "", so this getter never returns null.
        if (TextUtils.isEmpty(des)) {
            return "";
        }
        return des;
    }

    public String getTitle() {
        // Same rule as getDes: a null title comes back as "".
        if (TextUtils.isEmpty(title)) {
            return "";
        }
        return title;
    }
}
