/*
 * Describes one settings-list row: a dlName key, text lines, an icon given by resource id or URL,
 * a link, a red-dot flag and visibility flags. The DL_NAME constants are the keys callers pass as
 * dlName. Both constructors require a dlName, and the second one also sets visibility.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.account.proxy.entity.LinkDataAccount;

public class UserSettingItemBean {
    public static final String DL_NAME_LOGIN_SECURITY = "login_security";
    public static final String DL_NAME_MY_INFO = "my_info";
    public static final String DL_NAME_ONLINE_DEVICE = "online_device";
    public static final String DL_NAME_RCC_SERVICE = "rcc";
    public static final String DL_NAME_SHARE_FAMILY = "share_family";
    public static final String DL_NAME_FIND_PHONE = "find_phone";
    public static final String DL_NAME_OCLOUD = "ocloud";
    public static final String DL_NAME_SEVICES = "sevices";
    public static final String DL_NAME_LOGOUT = "logout";
    public static final String DL_NAME_ZEN_MODE = "zen_mode"; //专注模式

    public LinkDataAccount linkInfo;
    public String title;
    public String summary;
    public String subSummary;
    public String subscript;
    public int iconRes;
    /**
     * Rows are visible by default and are hidden only by the two-argument constructor or a later
     * assignment. isShowLine and hasReddot start false.
     */
    public boolean isShowItem = true;
    public boolean isShowLine;

    public String nodeId;
    public String dlName;

    public String iconUrl;

    public boolean hasReddot;

    public UserSettingItemBean(String dlName) {
        this.dlName = dlName;
    }

    public UserSettingItemBean(String dlName, boolean isShowItem) {
        this.dlName = dlName;
        this.isShowItem = isShowItem;
    }
}
