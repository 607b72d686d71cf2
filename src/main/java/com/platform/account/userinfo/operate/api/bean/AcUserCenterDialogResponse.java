/*
 * Describes a user-center dialog: its id, the title, text and buttons to show, a display interval,
 * a visibility flag, the last-shown timestamp and an update time. Two responses count as the same
 * content when id and update time match, and buttons sort by their order value.
 */
package com.platform.account.userinfo.operate.api.bean;

import androidx.annotation.Keep;

import com.platform.account.linkinfo.AcLinkInfoResponse;

import java.util.List;

@Keep
public class AcUserCenterDialogResponse {
    private static final String TAG = "AcUserCenterDialogResponse";

    private int id;
    private ToastContent toastContent;
    private long toastInterval;
    private boolean visible;
    private long lastVisibleTimestamp;
    private long updateTime;

    public int getId() {
        return id;
    }

    public ToastContent getToastContent() {
        return toastContent;
    }

    public long getToastInterval() {
        return toastInterval;
    }

    public boolean isVisible() {
        return visible;
    }

    public long getLastVisibleTimestamp() {
        return lastVisibleTimestamp;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setToastContent(ToastContent toastContent) {
        this.toastContent = toastContent;
    }

    public void setToastInterval(long toastInterval) {
        this.toastInterval = toastInterval;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setLastVisibleTimestamp(long lastVisibleTimestamp) {
        this.lastVisibleTimestamp = lastVisibleTimestamp;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Compares only id and updateTime, ignoring text, buttons and visibility, so an edit that
     * keeps the same updateTime counts as identical content; another must not be null, since its
     * getters are called directly.
     */
    public boolean areTheSameContent(AcUserCenterDialogResponse another) {
        return this.id == another.getId() && this.updateTime == another.getUpdateTime();
    }

    @Keep
    public static class ToastContent {
        public List<BtnContent> getBtnContent() {
            return btnContent;
        }

        public String getTitle() {
            return title;
        }

        public String getToast() {
            return toast;
        }

        private String title;
        private String toast;

        private List<BtnContent> btnContent;

        public void setBtnContent(List<BtnContent> btnContent) {
            this.btnContent = btnContent;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setToast(String toast) {
            this.toast = toast;
        }

    }

    @Keep
    public static class BtnContent implements Comparable<BtnContent> {
        public int getOrder() {
            return order;
        }

        public String getLinkType() {
            return linkType;
        }

        public List<AcLinkInfoResponse.LinkDetail> getLinkDetail() {
            return linkDetail;
        }

        public String getToast() {
            return toast;
        }

        private int order;
        private String linkType;
        private List<AcLinkInfoResponse.LinkDetail> linkDetail;
        private String toast;

        public void setOrder(int order) {
            this.order = order;
        }

        public void setLinkDetail(List<AcLinkInfoResponse.LinkDetail> linkDetail) {
            this.linkDetail = linkDetail;
        }

        public void setLinkType(String linkType) {
            this.linkType = linkType;
        }

        public void setToast(String toast) {
            this.toast = toast;
        }

        /**
         * Ascending by order, so a button with order 1 sorts before one with order 2 (1 - 2 = -1).
         */
        @Override
        public int compareTo(BtnContent o) {
            return order - o.order;
        }
    }
}
