/*
 * Response for the closure reminder list. remindInfoList is a public field read directly by the
 * preference fragment, while the cloud package list and the dialog and wallet flags sit behind
 * getters and setters. Each RemindInfoItem holds an icon link, a title and content that the list
 * renders with Html.fromHtml.
 */
package com.platform.account.sign.logout.api.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class AcRemindInfoListResponse {
    /**
     * AcLogoutRemindPreferenceFragment.populateRemindItems iterates this list and calls size() on
     * it, so it must not be null there.
     */
    public List<RemindInfoItem> remindInfoList;
    private List<String> supportCloudPackages;
    private boolean useNewDialog;
    private boolean queryWallet;

    public List<String> getSupportCloudPackages() {
        return supportCloudPackages;
    }


    public boolean isQueryWallet() {
        return queryWallet;
    }

    public boolean isUseNewDialog() {
        return useNewDialog;
    }

    public void setQueryWallet(boolean queryWallet) {
        this.queryWallet = queryWallet;
    }

    public void setSupportCloudPackages(List<String> supportCloudPackages) {
        this.supportCloudPackages = supportCloudPackages;
    }

    public void setUseNewDialog(boolean useNewDialog) {
        this.useNewDialog = useNewDialog;
    }

    /**
     * 注销风险项
     */
    @Keep
    public static class RemindInfoItem {
        public String iconLink; // 风险项图标链接
        public String title; // 风险项标题
        public String content; // 风险项内容

        /**
         * Takes title, content and iconUrl in that order and stores the URL in iconLink, which
         * getIconUrl returns.
         */
        public RemindInfoItem(String title, String content, String iconUrl) {
            this.title = title;
            this.content = content;
            this.iconLink = iconUrl;
        }

        public String getContent() {
            return content;
        }

        public String getIconUrl() {
            return iconLink;
        }

        public String getTitle() {
            return title;
        }
    }
}
