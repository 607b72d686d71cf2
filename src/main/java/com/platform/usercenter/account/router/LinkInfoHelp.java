package com.platform.usercenter.account.router;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.platform.usercenter.account.proxy.entity.LinkDataAccount;
import com.platform.usercenter.newcommon.router.LinkInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Turns the link data that the account server sends with a menu item, red dot or card into the
 * one link the device can open.
 */
public final class LinkInfoHelp {

    private static final String TAG = "LinkInfoHelp";

    private LinkInfoHelp() {
    }

    /**
     * Picks the first usable link: details are tried from the highest appVersion down; the first
     * non-NATIVE detail with a url wins; a NATIVE detail wins when its url resolves without a
     * package, or when its app is installed in that version or newer. Failing all, the download
     * url is used when there is one; otherwise the result is null.
     */
    public static LinkInfo getLinkInfoFromAccount(Context context, LinkDataAccount linkData) {
        if (linkData == null) {
            Log.w(TAG, "getLinkInfoFromAccount linkData = null");
            return null;
        }
        if (linkData.linkDetail != null) {
            List<LinkDataAccount.LinkDetail> details = new ArrayList<>(linkData.linkDetail);
            Collections.sort(details, LinkInfoHelp::compareByAppVersionDesc);
            for (LinkDataAccount.LinkDetail detail : details) {
                if (detail == null || TextUtils.isEmpty(detail.linkUrl)) {
                    continue;
                }
                if (!LinkDataAccount.LinkDetail.TYPE_NATIVE.equals(detail.linkType)) {
                    return toLinkInfo(detail.linkType, detail.linkUrl, null, null, detail.enter_from);
                }
                boolean canJump = com.platform.account.linkinfo.LinkInfoHelp
                        .canJumpLink(context, detail.packageName, detail.linkUrl);
                boolean pureDeeplink = TextUtils.isEmpty(detail.packageName) && canJump;
                if (pureDeeplink || com.platform.account.linkinfo.LinkInfoHelp
                        .checkInstalledApp(context, detail.packageName, detail.appVersion)) {
                    return toLinkInfo(detail.linkType, detail.linkUrl, detail.packageName,
                            detail.appVersion, detail.enter_from);
                }
            }
        }
        if (!TextUtils.isEmpty(linkData.downloadUrl)) {
            return toLinkInfo(LinkDataAccount.LinkDetail.TYPE_DOWNLOAD, linkData.downloadUrl, null, null, null);
        }
        Log.w(TAG, "getLinkInfoFromAccount return null");
        return null;
    }

    private static LinkInfo toLinkInfo(String type, String url, String packageName, String appVersion, String from) {
        LinkInfo info = new LinkInfo.Builder().setLinkType(type).setLinkUrl(url).setFrom(from).build();
        info.packageName = packageName;
        info.appVersion = appVersion;
        return info;
    }

    private static int compareByAppVersionDesc(LinkDataAccount.LinkDetail a, LinkDataAccount.LinkDetail b) {
        return Long.compare(versionOf(b), versionOf(a));
    }

    private static long versionOf(LinkDataAccount.LinkDetail detail) {
        if (detail == null || TextUtils.isEmpty(detail.appVersion)) {
            return 0L;
        }
        try {
            return Long.parseLong(detail.appVersion.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
