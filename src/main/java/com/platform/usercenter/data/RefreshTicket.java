/*
 * Defines the exchange that obtains a refresh ticket from an ssoid and a primary token. Request
 * hashes its own collected fields into sign while it is being built, and Response returns the
 * session ssoid, the primary token, the ticket and the country.
 */
package com.platform.usercenter.data;

import androidx.annotation.Keep;

import com.jalrovik.sign.SignExclude;
import com.jalrovik.digest.HashUtil;
import com.jalrovik.sign.SignParamsExtractor;

@Keep
public class RefreshTicket {

    @Keep
    public static class Request {

        @SignExclude
        public final String ssoid;
        public final String primaryToken;

        public long timestamp = System.currentTimeMillis();

        @SignExclude
        public final String sign;


        public Request(String ssoid, String primaryToken) {
            this.ssoid = ssoid;
            this.primaryToken = primaryToken;
            // Field initializers run before the constructor body, so timestamp is already set when
            // the fields are collected here. sign is final and computed only once, so reassigning
            // the public timestamp later leaves sign unchanged.
            this.sign = HashUtil.hash(SignParamsExtractor.collectFields(this));
        }
    }

    @Keep
    public static class Response {

        //本次会话ssoid
        public String ssoid;

        //主登录token
        public String primaryToken;

        public String refreshTicket;

        //地区
        public String country;

    }
}
