package com.platform.usercenter.vip.net.entity.home;

import com.platform.usercenter.account.proxy.entity.LinkDataAccount;
import com.platform.usercenter.basic.annotation.Keep;

/**
 * The splash poster of the member centre: which poster message it is, its style (full screen or
 * half) and the poster itself (image and the link a tap opens).
 */
@Keep
public class PosterResult {

    private String messageId;
    private String style;
    private Data data;

    public String getMessageId() {
        return messageId;
    }

    public String getStyle() {
        return style;
    }

    public Data getData() {
        return data;
    }

    @Keep
    public static class Data {
        private Value value;

        public Value getValue() {
            return value;
        }
    }

    @Keep
    public static class Value {
        private String id;
        private String imageUrl;
        private LinkDataAccount link;

        public String getId() {
            return id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public LinkDataAccount getLink() {
            return link;
        }
    }
}
