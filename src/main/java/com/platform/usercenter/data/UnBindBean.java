/*
 * Immutable pair of a type string and a URL, both fixed by the constructor and exposed through
 * getters.
 */
package com.platform.usercenter.data;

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
