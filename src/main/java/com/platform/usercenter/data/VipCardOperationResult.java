/*
 * Holds VIP entrance cards and login reminders as public lists, plus a carousel interval in
 * seconds and shared logo and background image paths. Each entrance card carries its own text,
 * font colors, images, link and sortNum, and each reminder carries text and a link.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.account.proxy.entity.LinkDataAccount;
import com.platform.usercenter.basic.annotation.Keep;

import java.util.List;

@Keep
public class VipCardOperationResult {
    public List<VipEntranceListBean> vipEntranceList;
    public List<LoginRemindListBean> loginRemindList;
    /**
     * An int in seconds that defaults to 0 when absent. Nothing here bounds it.
     */
    public int vipEntranceCarouselSeconds;
    public String vipEntranceLogoImgPath;
    public String vipEntranceBackgroundImgPath;

    @Keep
    public static class VipEntranceListBean {
        public int id;
        public String title;
        public String titleFontColor;
        public String content;
        public String contentFontColor;
        public String buttonText;
        public String buttonTextFontColor;
        public String imgPath;
        public String logoImgPath;
        public String buttonImgPath;
        public String contentImgPath;
        public LinkDataAccount linkInfo;
        public int sortNum;
    }

    @Keep
    public static class LoginRemindListBean {
        public int id;
        public String content;
        public LinkDataAccount linkInfo;
    }

    @Override
    public String toString() {
        // Labels itself OperationInfo rather than the class name. The two lists print through
        // their own toString, which gives Object's default text for the nested beans since they
        // define none.
        return "OperationInfo{" +
                "vipEntranceList=" + vipEntranceList +
                ", loginRemindList=" + loginRemindList +
                ", vipEntranceCarouselSeconds=" + vipEntranceCarouselSeconds +
                ", vipEntranceLogoImgPath='" + vipEntranceLogoImgPath + '\'' +
                ", vipEntranceBackgroundImgPath='" + vipEntranceBackgroundImgPath + '\'' +
                '}';
    }
}
