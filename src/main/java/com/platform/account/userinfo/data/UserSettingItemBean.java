/*
 * Describes one row of the user settings list, keyed by a dlName from the constants here, with
 * display text, icon, red-dot, link and grouping fields. The constructors differ in how much
 * placement they set, and getDisplaySummary picks which text the row shows.
 */
package com.platform.account.userinfo.data;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.platform.account.linkinfo.AcLinkInfoResponse;

@Keep
public class UserSettingItemBean {

    public static final String DL_NAME_LOGIN_SECURITY = "login_security";
    public static final String DL_NAME_OCLOUD = "ocloud";
    public static final String DL_NAME_MESSAGE_ITEM = "message_item";
    public static final String DL_NAME_SHARE_FAMILY = "share_family";
    public static final String DL_NAME_ONLINE_DEVICE = "online_device";
    public static final String DL_NAME_MY_INFO = "my_info";
    public static final String DL_NAME_ZEN_MODE = "zen_mode";
    public static final String DL_NAME_FIND_PHONE = "find_phone";
    public static final String DL_NAME_LOGOUT = "logout";
    public static final String DL_NAME_SEVICES = "sevices";
    public static final String DL_NAME_OMOJI = "omoji";
    public static final String DL_NAME_RCC_SERVICE = "rcc";

    public String summary;
    public String subSummary;
    public int summaryTextColor;
    public String reddotContent;
    public int iconRes;
    public String title;
    public String dlName;
    /**
     * Starts as an empty string rather than null.
     */
    public String isOn = "";
    public AcLinkInfoResponse linkInfo;
    public String serviceMark;
    public int deviceCount;
    /**
     * Both default to true, so any constructor that takes no isShowItem argument keeps the row
     * visible.
     */
    public boolean isShowIcon = true;
    public boolean isShowItem = true;
    public int group;
    public int groupIndex;
    public boolean hasReddot;
    public String nodeId;
    public String iconUrl;

    /**
     * group and groupIndex stay 0 and nodeId stays null unless a caller sets them.
     */
    public UserSettingItemBean(String dlName) {
        this.dlName = dlName;
    }

    public UserSettingItemBean(String dlName, boolean isShowItem) {
        this.dlName = dlName;
        this.isShowItem = isShowItem;
    }

    public UserSettingItemBean(String dlName, int group, int index, boolean isShowItem) {
        this.group = group;
        this.groupIndex = index;
        this.dlName = dlName;
        this.isShowItem = isShowItem;
    }

    public UserSettingItemBean(String dlName, int group, int index, boolean isShowItem, String nodeId) {
        this.group = group;
        this.groupIndex = index;
        this.dlName = dlName;
        this.isShowItem = isShowItem;
        this.nodeId = nodeId;
    }

    /**
     * 根据是否有红点文本获取要设置的文本.
     * @return 展示的文本
     */
    public String getDisplaySummary() {
        // TextUtils.isEmpty treats null and an empty string alike, so either one returns summary.
        // Red-dot text such as "New" is shown instead of any summary.
        if (TextUtils.isEmpty(reddotContent)) {
            return summary;
        }
        return reddotContent;
    }
}
