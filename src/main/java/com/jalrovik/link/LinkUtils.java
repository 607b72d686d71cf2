package com.jalrovik.link;

import android.content.Context;
import android.text.TextUtils;

import com.platform.account.linkinfo.LinkInfoHelp;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.torlevex.usercenter.api.credit.entity.LinkDataCredit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Turns the link data that the credits server sends with a gift, calendar or card into the one
 * link the device can open.
 */
public final class LinkUtils {

    private LinkUtils() {
    }

    /**
     * Non-NATIVE links are taken as they are. For a NATIVE link the candidate packages are tried
     * ("NEW" packages first, then the link's own package); the first one that is installed in the
     * required version, or a package-less deeplink that resolves, wins. Failing that, the download
     * link is used when there is one. Returns null for null data or when nothing is usable.
     */
    public static LinkInfo toLinkInfo(Context context, LinkDataCredit linkData) {
        if (linkData == null) {
            return null;
        }
        if (!LinkInfoHelp.TYPE_NATIVE.equals(linkData.linkType)) {
            return TextUtils.isEmpty(linkData.linkUrl) ? null
                    : build(linkData.linkType, linkData.linkUrl, linkData.packageName, linkData.appVersion);
        }
        if (linkData.multiplePackages != null && !linkData.multiplePackages.isEmpty()) {
            List<LinkDataCredit.PackageConfig> packages = new ArrayList<>(linkData.multiplePackages);
            Collections.sort(packages);
            for (LinkDataCredit.PackageConfig config : packages) {
                if (config != null && isOpenable(context, config.packageName, config.appVersion, config.linkUrl)) {
                    return build(LinkInfoHelp.TYPE_NATIVE, config.linkUrl, config.packageName, config.appVersion);
                }
            }
        }
        if (isOpenable(context, linkData.packageName, linkData.appVersion, linkData.linkUrl)) {
            return build(LinkInfoHelp.TYPE_NATIVE, linkData.linkUrl, linkData.packageName, linkData.appVersion);
        }
        if (!TextUtils.isEmpty(linkData.downloadLink)) {
            return build(LinkInfoHelp.TYPE_DOWNLOAD, linkData.downloadLink, linkData.packageName, linkData.appVersion);
        }
        return null;
    }

    private static boolean isOpenable(Context context, String packageName, String appVersion, String linkUrl) {
        if (TextUtils.isEmpty(linkUrl)) {
            return false;
        }
        if (TextUtils.isEmpty(packageName)) {
            return LinkInfoHelp.canJumpLink(context, null, linkUrl);
        }
        return LinkInfoHelp.checkInstalledApp(context, packageName, appVersion);
    }

    private static LinkInfo build(String type, String url, String packageName, String appVersion) {
        LinkInfo info = new LinkInfo.Builder().setLinkType(type).setLinkUrl(url).build();
        info.packageName = packageName;
        info.appVersion = appVersion;
        return info;
    }
}
