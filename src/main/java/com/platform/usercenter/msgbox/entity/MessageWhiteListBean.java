/*
 * Request and response models for the message white list. A Request signs itself in its
 * constructor: the timestamp and appKey field initializers run before the constructor body,
 * SignParamsBuilder builds a string from the object's fields while leaving out "sign", and
 * SignDigest turns that string into the sign value. WhiteListResult carries a version, a message
 * limit and a list of WhiteListItem entries, each giving a business package, type, priority,
 * remark and country list.
 */
package com.platform.usercenter.msgbox.entity;

import androidx.annotation.NonNull;

import com.jalrovik.sign.SignDigest;
import com.jalrovik.sign.SignParamsBuilder;
import com.platform.usercenter.basic.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class MessageWhiteListBean {

    @Keep
    public static class Request {
        /**
         * Set when the object is built; the sign covers this value, so changing it or appKey
         * afterwards leaves sign out of step.
         */
        public long timestamp = System.currentTimeMillis();
        public String appKey = "MessageBox";
        public String sign;

        public Request() {
            List<String> excludeFields = new ArrayList<>(1);
            // The sign field is excluded from its own input, since it is still null while the
            // string is built.
            excludeFields.add("sign");
            String signGen = SignParamsBuilder.buildSignString(this, excludeFields);
            this.sign = SignDigest.digest(signGen);
        }

        @NonNull
        @Override
        public String toString() {
            return "Request{" +
                    "timestamp=" + timestamp +
                    ", appKey='" + appKey + '\'' +
                    ", sign='" + sign + '\'' +
                    '}';
        }
    }

    @Keep
    public static class WhiteListResult {

        public int maxMessageNum;
        public int version;
        public List<WhiteListItem> businessConfigList;

        /**
         * Stores the given list as is, so the result shares that list with the caller.
         */
        public WhiteListResult(int maxMessageNum, int version, List<WhiteListItem> businessConfigList) {
            this.maxMessageNum = maxMessageNum;
            this.version = version;
            this.businessConfigList = businessConfigList;
        }

        @NonNull
        @Override
        public String toString() {
            return "WhiteListResult{" +
                    "maxMessageNum=" + maxMessageNum +
                    ", version=" + version +
                    ", businessConfigList=" + businessConfigList +
                    '}';
        }

        @Keep
        public static class WhiteListItem {

            public String businessPackage;
            public String businessType;
            /**
             * Per-entry priority from the response, kept as an integer.
             */
            public int priority;
            public String remark;
            public List<String> countries;


            @NonNull
            @Override
            public String toString() {
                return "WhiteListItem{" +
                        "businessPackage='" + businessPackage + '\'' +
                        ", businessType='" + businessType + '\'' +
                        ", priority=" + priority +
                        ", remark='" + remark + '\'' +
                        ", countries=" + countries +
                        '}';
            }
        }
    }
}
