package com.platform.usercenter.newcommon.router;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.jalrovik.log.Logger2;
import com.platform.account.linkinfo.LinkInfoHelp;

/**
 * One resolved link: its type (BROWSER, WEBVIEW, NATIVE, FAST_APP, DOWNLOAD), url, the app that
 * has to handle it and the page it is opened from. {@link #open(Context)} launches it.
 */
@Keep
public class LinkInfo {
    private static final String TAG = "LinkInfo";

    public String linkType;
    public String linkUrl;
    public String packageName;
    public String appVersion;
    public String from;
    public String trackId;
    private String instantScence;

    public String getLinkUrl() {
        return linkUrl;
    }

    /**
     * Dispatches on linkType; an unknown type is opened as an intent, and a link without url does
     * nothing.
     */
    public void open(Context context) {
        if (context == null || TextUtils.isEmpty(linkUrl)) {
            Logger2.error(TAG, "open context or linkUrl is empty");
            return;
        }
        if (LinkInfoHelp.TYPE_BROWSER.equals(linkType)) {
            LinkInfoHelp.jumpToBrowser(context, linkUrl);
        } else if (LinkInfoHelp.TYPE_H5.equals(linkType)) {
            LinkInfoHelp.jumpToWebext(context, linkUrl);
        } else if (LinkInfoHelp.TYPE_NATIVE.equals(linkType)) {
            LinkInfoHelp.openNative(context, linkType, linkUrl, packageName, from, appVersion);
        } else if (LinkInfoHelp.TYPE_DOWNLOAD.equals(linkType)) {
            LinkInfoHelp.openDownload(context, linkType, linkUrl, packageName, from);
        } else {
            LinkInfoHelp.openIntent(context, linkType, linkUrl, packageName, from);
        }
    }

    /** A fast-app (instant) link. */
    public boolean isTypeInstant() {
        return LinkInfoHelp.TYPE_INSTANT.equals(linkType);
    }

    /** Scene id the opening page gives a fast-app link. */
    public void setInstantScence(String instantScence) {
        this.instantScence = instantScence;
    }

    public static class Builder {
        private final LinkInfo linkInfo = new LinkInfo();

        public Builder setLinkType(String linkType) {
            linkInfo.linkType = linkType;
            return this;
        }

        public Builder setType(String type) {
            return setLinkType(type);
        }

        public Builder setLinkUrl(String linkUrl) {
            linkInfo.linkUrl = linkUrl;
            return this;
        }

        public Builder setUrl(String url) {
            return setLinkUrl(url);
        }

        public Builder setFrom(String from) {
            linkInfo.from = from;
            return this;
        }

        public LinkInfo build() {
            return linkInfo;
        }
    }
}
