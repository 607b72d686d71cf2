/*
 * Holds the string values for request types, and the trace labels that name tables, network
 * requests and silent-login ticket kinds.
 */
package com.platform.account.token.manager.utils;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AcTokenManagerConstants {
    /**
     * Lint checks that String parameters or fields annotated with RequestType take one of these
     * three values. Source retention means nothing of it remains at runtime.
     */
    @StringDef({REQUEST_TYPE_OP_UPGRADE, REQUEST_TYPE_TICKET_2_TOKEN, REQUEST_TYPE_LOGIN_BY_TICKET})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RequestType {
    }

    public static final String REQUEST_TYPE_OP_UPGRADE = "opUpgrade";
    public static final String REQUEST_TYPE_LOGIN_BY_TICKET = "loginByTicket";
    public static final String REQUEST_TYPE_TICKET_2_TOKEN = "ticket2token";

    /**
     * Several values repeat: both userinfo labels share one string, and both network request
     * labels here equal REQUEST_TYPE_LOGIN_BY_TICKET, so these constants cannot be told apart by
     * value.
     */
    public static class Trace {
        public static final String TABLE_USERINFO = "userinfo";
        public static final String TABLE_ACCOUNT_TOKEN = "accountToken";
        public static final String TABLE_PRIMARY = "primaryToken";
        public static final String TABLE_SECONDARY = "secondaryToken";

        public static final String NETWORK_REQUEST_USERINFO = "userinfo";
        public static final String NETWORK_REQUEST_TOKEN = "token";
        public static final String NETWORK_REQUEST_OP_UPGRADE = "loginByTicket";
        public static final String SILENT_LOGIN_TICKET_TYPE1 = "AccessToken";
        public static final String SILENT_LOGIN_TICKET_TYPE2 = "Ticket";

        public static final String NETWORK_REQUEST_LOGIN_BY_TICKET = "loginByTicket";
    }
}
