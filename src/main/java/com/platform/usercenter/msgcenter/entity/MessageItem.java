package com.platform.usercenter.msgcenter.entity;

import com.platform.usercenter.newcommon.router.LinkInfo;

/**
 * One row of the message centre lists: its display type (0 text only, 1 text with more, 2 picture,
 * 3 picture card, 4 highlighted text) and the message shown in it.
 */
public class MessageItem {

    public int type;
    public MessageEntity messageEntity;

    public MessageItem(int type, MessageEntity messageEntity) {
        this.type = type;
        this.messageEntity = messageEntity;
    }

    /** The message of a row as the list shows it. */
    public static class MessageEntity {
        private String id;
        /** The message's title. */
        private String title;
        /** Feature name of the message, used as title of picture cards and in the trace events. */
        private String summary;
        /** The message's body as the server sends it (traced). */
        private String content;
        /** Body text shown in the row. */
        private String contentText;
        /** Title shown in the service-account row of the message centre. */
        private String messageTitle;
        private String timeText;
        private String iconUrl;
        private String picUrl;
        private String serviceCode;
        private String serviceName;
        /** Unread count of the service account as text; "0" when everything is read. */
        private String state;
        private String jumpUrl;
        private LinkInfo linkInfo;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContentText() {
            return contentText;
        }

        public void setContentText(String contentText) {
            this.contentText = contentText;
        }

        public String getMessageTitle() {
            return messageTitle;
        }

        public void setMessageTitle(String messageTitle) {
            this.messageTitle = messageTitle;
        }

        public String getTimeText() {
            return timeText;
        }

        public void setTimeText(String timeText) {
            this.timeText = timeText;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getServiceCode() {
            return serviceCode;
        }

        public void setServiceCode(String serviceCode) {
            this.serviceCode = serviceCode;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public LinkInfo getLinkInfo() {
            return linkInfo;
        }

        public void setLinkInfo(LinkInfo linkInfo) {
            this.linkInfo = linkInfo;
        }
    }
}
