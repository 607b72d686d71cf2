/*
 * Defines the exchange that refreshes secondary tokens. Request carries the refresh ticket,
 * primary token, ssoid and a map of current secondary tokens, and signs itself with the older
 * signing scheme in its constructor. Response returns a string-to-string token map, or an
 * ErrorData holding account names, an expiry message and a flag.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseOldRequestBean;

import java.util.Map;
import java.util.TreeMap;

@Keep
public class RefreshSecondaryTokenBean {

    @Keep
    public static class Response {

        public ErrorData errorData;

        public Map<String, String> secondaryTokenMap;

    }

    @Keep
    public static class Request extends BaseOldRequestBean<Request> {

        public String ssoid;

        public String refreshTicket;

        public String primaryToken;

        /**
         * A raw TreeMap, so iterating it yields the keys in sorted key order rather than in
         * insertion order.
         */
        public TreeMap secondaryTokenMap;

        public Request(String refreshTicket, String primaryToken,
                       TreeMap secondaryTokenMap, String ssoid) {
            this.refreshTicket = refreshTicket;
            this.primaryToken = primaryToken;
            this.secondaryTokenMap = secondaryTokenMap;
            this.ssoid = ssoid;
            // Runs after all four assignments, so the base class sees every field set when it
            // signs.
            signOld(this);
        }

        @Override
        public String toString() {
            return "RefreshTokenParam{"
                    + "refreshTicket='" + refreshTicket + '\''
                    + ", primaryToken='" + primaryToken + '\''
                    + ", secondaryTokenMap=" + secondaryTokenMap
                    + ", ssoid='" + ssoid + '\''
                    + '}';
        }
    }

    @Keep
    public static class ErrorData {

        public String accountName;

        public String userName;

        public String expiredMessage;

        public boolean closeFindMyPhone;
    }


}
