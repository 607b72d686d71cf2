package com.platform.usercenter.account.proxy.entity;

import com.platform.usercenter.basic.annotation.Keep;

import java.util.List;

/**
 * Where an entry (security item, service, message, vip card...) leads when tapped, as the server
 * describes it: a list of link choices in order of preference, and a download url for the app the
 * links need when it is missing.
 */
@Keep
public class LinkDataAccount {

    public String downloadUrl;
    public List<LinkDetail> linkDetail;

    @Override
    public String toString() {
        return "LinkDataAccount{downloadUrl='" + downloadUrl + "', linkDetail=" + linkDetail + '}';
    }

    /**
     * One way to open the link: its type (native page, web view, app download...), url, and the
     * app (package, minimum app and OS version) that has to handle it.
     */
    @Keep
    public static class LinkDetail {
        public static final String TYPE_DOWNLOAD = "DOWNLOAD";
        public static final String TYPE_H5 = "WEBVIEW";
        public static final String TYPE_RETURN = "RETURN";
        public static final String TYPE_NATIVE = "NATIVE";

        public String linkType;
        public String linkUrl;
        public String packageName;
        public String appVersion;
        public String osVersion;
        public String enter_from;

        @Override
        public String toString() {
            return "LinkDetail{linkType='" + linkType + "', linkUrl='" + linkUrl + "', packageName='" + packageName
                    + "', appVersion='" + appVersion + "', osVersion='" + osVersion + "', enter_from='" + enter_from
                    + "'}";
        }
    }
}
