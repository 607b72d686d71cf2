package com.platform.usercenter.vip.net.entity.mine;

import androidx.annotation.NonNull;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * One push category of the push settings page: its key, title and description, whether it is
 * switched on, and the row type the page draws it with (displayType).
 */
@Keep
public class MineNotificationEntity {
    private String category;
    private String title;
    private String desc;
    private boolean switchStatus;
    private int displayType;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean getSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(boolean switchStatus) {
        this.switchStatus = switchStatus;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    @NonNull
    @Override
    public String toString() {
        return "MineNotificationEntity{category='" + category + "', title='" + title + "', desc='" + desc
                + "', switchStatus=" + switchStatus + ", displayType=" + displayType + '}';
    }
}
