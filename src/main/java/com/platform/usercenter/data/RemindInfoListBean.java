/*
 * Defines a signed request for reminder items, keyed by user token, and a response holding the
 * list of items. Each item carries a title, content and icon link, set in its constructor.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseRequestBean;

import java.util.List;

@Keep
public class RemindInfoListBean {
    @Keep
    public static class Response {
        public List<RemindInfoItem> remindInfoList;
    }

    @Keep
    public static class Request extends BaseRequestBean<Request> {


        public String userToken;

        public Request(String userToken) {
            this.userToken = userToken;
            // The token is assigned before sign runs, so the base class sees it set.
            super.sign(this);
        }
    }

    @Keep
    public static class RemindInfoItem {

        public String title;

        public String content;

        public String iconLink;

        public RemindInfoItem(String title, String content, String iconLink) {
            this.title = title;
            this.content = content;
            this.iconLink = iconLink;
        }

        public String getContent() {
            return content;
        }

        /**
         * Returns the iconLink field; this getter uses a different name for the same value.
         */
        public String getIconUrl() {
            return iconLink;
        }

        public String getTitle() {
            return title;
        }
    }


}
