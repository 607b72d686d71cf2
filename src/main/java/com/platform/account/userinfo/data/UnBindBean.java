/*
 * Immutable pair of a type string and a URL, both set once through the constructor.
 */
package com.platform.account.userinfo.data;

import androidx.annotation.Keep;

@Keep
public class UnBindBean {

    private final String mType;
    private final String mUrl;

    public UnBindBean(String type, String url) {
        this.mType = type;
        this.mUrl = url;
    }

    public String getType() {
        return mType;
    }

    public String getUrl() {
        return mUrl;
    }
}
