/*
 * Extends the user center list item with header data: an ssoid, a background image url with a flag
 * for showing it, the user name, the account name, an avatar url and the login state. copyWith
 * builds a new header, copies the base fields through copyParams and then copies the header
 * fields. equals checks both levels, so a change in any one header field makes two beans unequal.
 */
package com.platform.account.userinfo.data;

import android.text.TextUtils;

import androidx.annotation.Keep;

/**
 * @Description 本类功能: 用户中心header item Bean
 */
@Keep
public class AcUserCenterHeaderItemBean extends AcUserCenterListItemBean {

    // ssoid
    public String ssoid;

    // omo 背景图
    public String omojiBgUrl;

    // 用户名
    public String userName;

    // 登录账号
    public String accountName;

    // 用户头像
    public String avatarUrl;

    // 是否显示omo背景图
    public boolean isShowOmojiBg = false;


    public boolean isLogin; //是否登录

    public AcUserCenterHeaderItemBean(int itemId) {
        super(itemId);
    }

    public AcUserCenterHeaderItemBean(int itemId, int groupId) {
        super(itemId, groupId);
    }

    public AcUserCenterHeaderItemBean(int itemId, int groupId, String nodeId) {
        super(itemId, groupId, nodeId);
    }

    @Override
    public AcUserCenterListItemBean copyWith() {
        // Only itemId goes to the constructor, because copyParams then writes itemId, groupId,
        // nodeId and the remaining base fields, so the one-argument constructor is enough.
        AcUserCenterHeaderItemBean bean = new AcUserCenterHeaderItemBean(itemId);
        super.copyParams(bean);
        bean.ssoid = ssoid;
        bean.omojiBgUrl = omojiBgUrl;
        bean.userName = userName;
        bean.accountName = accountName;
        bean.avatarUrl = avatarUrl;
        bean.isShowOmojiBg = isShowOmojiBg;
        bean.isLogin = isLogin;
        return bean;
    }

    /**
     * Because getClass must match, a header never equals a plain list item that has the same base
     * values. super.equals runs the base class check, which compares the base content fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AcUserCenterHeaderItemBean bean = (AcUserCenterHeaderItemBean) o;
        return super.equals(o) && TextUtils.equals(ssoid, bean.ssoid)
                && TextUtils.equals(omojiBgUrl, bean.omojiBgUrl)
                && TextUtils.equals(userName, bean.userName)
                && TextUtils.equals(accountName, bean.accountName)
                && TextUtils.equals(avatarUrl, bean.avatarUrl)
                && isShowOmojiBg == bean.isShowOmojiBg
                && isLogin == bean.isLogin;
    }

    @Override
    public String toString() {
        // Lists every base field inline instead of calling super.toString, so one string shows the
        // base fields first and then the header fields.
        return "AcUserCenterHeaderItemBean{"
                + "itemId='" + itemId + '\''
                + ", groupId='" + groupId + '\''
                + ", tail='" + tail + '\''
                + ", head='" + head + '\''
                + ", iconUrl='" + iconUrl + '\''
                + ", nodeId='" + nodeId + '\''
                + ", iconRes=" + iconRes
                + ", title='" + title + '\''
                + ", summary='" + summary + '\''
                + ", subSummary='" + subSummary + '\''
                + ", hasReddot=" + hasReddot
                + ", reddotContent='" + reddotContent + '\''
                + ", isShowIcon=" + isShowIcon
                + ", summaryTextColor=" + summaryTextColor
                + ", linkInfo=" + linkInfo
                + ", deviceCount=" + deviceCount
                + ", ssoid=" + ssoid
                + ", omojiBgUrl=" + omojiBgUrl
                + ", userName=" + userName
                + ", accountName=" + accountName
                + ", avatarUrl=" + avatarUrl
                + ", isShowOmojiBg=" + isShowOmojiBg
                + ", isLogin=" + isLogin
                + '}';
    }
}
