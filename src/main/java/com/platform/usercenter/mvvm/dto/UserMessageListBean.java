package com.platform.usercenter.mvvm.dto;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.msgcenter.entity.MessageItem;
import com.platform.usercenter.newcommon.router.LinkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Messages of the user's message centre as the server pages them, and the bodies of the calls that
 * read, mark and delete them.
 */
@Keep
public class UserMessageListBean {

    /** Body of a page query; serviceCode limits the page to one service account. */
    @Keep
    public static class Request {
        public String userToken;
        public int pageNo;
        public int pageSize;
        public String serviceCode;

        public Request(String userToken, int pageNo, int pageSize, String serviceCode) {
            this.userToken = userToken;
            this.pageNo = pageNo;
            this.pageSize = pageSize;
            this.serviceCode = serviceCode;
        }
    }

    /** Body of the status calls: the user's token, one message or service account, or all of them. */
    @Keep
    public static class StatusRequest {
        public String userToken;
        public String messageId;
        public String serviceCode;
        public boolean all;
        public List<String> messageIds;
    }

    @Keep
    public static class MessageListResult {
        public List<UserMessageBean> dataList;
        public PageInfoRes pageInfoRes;
    }

    @Keep
    public static class PageInfoRes {
        public int pageNo;
        public int pageSize;
        public int totalPage;
        public int totalCount;
    }

    @Keep
    public static class UserMessageBean {
        public String messageId;
        /** Display type of the row (0 to 4, see {@link MessageItem#type}). */
        public int messageType;
        public String title;
        public String summary;
        public String content;
        public String picUrl;
        public String iconUrl;
        public String serviceCode;
        public String serviceName;
        /** Unread messages of the service account. */
        public int unreadCount;
        public long createTime;
        public String jumpUrl;
        public LinkInfo linkInfo;

        public MessageItem toMessageItem(UserMessageBean bean) {
            MessageItem.MessageEntity entity = new MessageItem.MessageEntity();
            entity.setId(bean.messageId);
            entity.setTitle(bean.title);
            entity.setMessageTitle(bean.title);
            entity.setSummary(bean.summary);
            entity.setContent(bean.content);
            entity.setContentText(bean.content);
            entity.setPicUrl(bean.picUrl);
            entity.setIconUrl(bean.iconUrl);
            entity.setServiceCode(bean.serviceCode);
            entity.setServiceName(bean.serviceName);
            entity.setState(String.valueOf(bean.unreadCount));
            entity.setTimeText(bean.createTime > 0
                    ? new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()).format(new Date(bean.createTime))
                    : "");
            entity.setJumpUrl(bean.jumpUrl);
            entity.setLinkInfo(bean.linkInfo);
            return new MessageItem(bean.messageType, entity);
        }
    }
}
