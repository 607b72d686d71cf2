package com.platform.usercenter.account.bizuws.gray;

import android.net.Uri;
import android.text.TextUtils;

import com.platform.account.base.utils.app.EnvInfoHelper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Gray links for web pages: in the gray environment a page whose host is on the gray domain white
 * list (the host itself or a subdomain of a listed domain) gets the gray flag appended.
 */
public class UwsGrayHelper {

    private static volatile Set<String> sGrayWhiteList = Collections.emptySet();

    public static void setGrayWhiteListString(Set<String> grayWhiteList) {
        sGrayWhiteList = grayWhiteList == null ? Collections.emptySet() : new HashSet<>(grayWhiteList);
    }

    public static String getGrayUrl(String url) {
        if (TextUtils.isEmpty(url) || !EnvInfoHelper.isGray()) {
            return url;
        }
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host) || !isGrayDomain(host)) {
            return url;
        }
        return EnvInfoHelper.getGrayUrl(url);
    }

    private static boolean isGrayDomain(String host) {
        for (String domain : sGrayWhiteList) {
            if (TextUtils.isEmpty(domain)) {
                continue;
            }
            if (host.equalsIgnoreCase(domain) || host.toLowerCase().endsWith("." + domain.toLowerCase())) {
                return true;
            }
        }
        return false;
    }
}
