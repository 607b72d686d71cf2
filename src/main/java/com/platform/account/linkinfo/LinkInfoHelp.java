/*
 * Chooses and opens a link target for the account link-info flow. getLinkInfoFromAccount sorts a
 * response's candidates by descending appVersion and returns the first usable one as a fresh
 * LinkDetail, falling back to the response's download URL. jumpLinkInfo then dispatches on
 * linkType to a browser view, an in-app web route, an installed-app launch, an "oap" router call
 * or a general intent launch. The intent, oap and installed-app paths first pass the target
 * package through LinkChecker and proceed only in its success callback. Intents built from link
 * strings go through parseUri and parseUriSecurity, which drop explicit components and URI grant
 * flags and reject non-exported targets or permission-protected ones outside the given package.
 */
package com.platform.account.linkinfo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.account.id.AcProviderBundleReader;
import com.jalrovik.link.LinkCheckCallback;
import com.jalrovik.link.LinkChecker;
import com.platform.account.deeplink.linkinfo.RouterOapsWrapper;
import com.jalrovik.log.LogUtil;
import com.jalrovik.request.PackageCheckRequest;
import router.ServiceHub;
import com.jalrovik.util.StringUtil;

import java.net.URISyntaxException;
import java.util.Collections;
import java.util.List;

@Keep
public class LinkInfoHelp {
    private static final String TAG = "LinkInfoHelp";
    /**
     * Values compared against LinkDetail.linkType; the WEBVIEW, NATIVE and DOWNLOAD strings match
     * LinkDetail's own constants, so either set matches the same details.
     */
    public static final String TYPE_BROWSER = "BROWSER";
    public static final String TYPE_H5 = "WEBVIEW";
    public static final String TYPE_NATIVE = "NATIVE";
    public static final String TYPE_DOWNLOAD = "DOWNLOAD";
    public static final String TYPE_INSTANT = "FAST_APP";

     /**
      * Otherwise the URL is parsed as an intent: URI and must resolve to some activity; a
      * malformed URI yields false.
      */
     public static boolean canJumpLink(Context context, String packageName, String linkUrl) {
        // an installed but disabled app counts as reachable
        if (!TextUtils.isEmpty(packageName) && isExistAndDisable(context, packageName)) {
            return true;
        }

        try {
            Intent intent = Intent.parseUri(linkUrl, Intent.URI_INTENT_SCHEME);
            // Clearing component and selector makes the check depend on action, data and
            // categories, so a URI naming an explicit class is judged like any other link.
            intent.setComponent(null);
            intent.setSelector(null);

            return context.getPackageManager().resolveActivity(intent, 0) != null;
        } catch (URISyntaxException e) {
            LogUtil.error(TAG, e);
            return false;
        }
    }

    /**
     * check app local install status
     *
     * @param packageName package name.
     * @param versionStr  version code minimum, which target app version should be great than or equal
     *                    this version then we'll consider this link is install.
     * @return true: app installed, otherwise, not installed.
     */
    public static boolean checkInstalledApp(final Context context, String packageName, String versionStr) {
        try {
            // An is_empty flag in the provider bundle for this package overrides the package
            // manager and reports the app as not installed.
            BaseBundle bundle = AcProviderBundleReader.readBundle(context, packageName);
            if (bundle != null
                    && bundle.getBoolean("is_empty", false)) {
                return false;
            }
            if (AppInfoUtil2.isPackageInstalled(context, packageName)) {
                if (!AppInfoUtil2.isPackageEnabled(context, packageName)) {
                    return true;
                }

                int targetVersion = AppInfoUtil2.getVersionCode(context, packageName);
                // A blank or non-numeric versionStr leaves the minimum at 0, so any enabled
                // install with a non-negative version code passes; with versionStr "120" and
                // installed 115 the check fails and control falls through.
                int specifyVerson = 0;

                if (!TextUtils.isEmpty(versionStr)) {
                    try {
                        specifyVerson = Integer.parseInt(versionStr);
                    } catch (final NumberFormatException e) {
                        LogUtil.logException(e);
                    }
                }
                if (targetVersion >= specifyVerson) {
                    return true;
                }
            } else {
                return false;
            }
        } catch (final Exception e) {
            LogUtil.logException(e);
        }

        // Reached when the installed version is below the minimum or an exception was thrown; an
        // installed, enabled app gives false here, so only a disabled install still counts.
        return isExistAndDisable(context, packageName);
    }

    /**
     * Tries candidates in descending appVersion order: empty URLs are skipped, the first
     * non-NATIVE candidate wins outright, and a NATIVE one wins only if it is a resolvable
     * package-less link or its package is installed at the required version. With no winner, a
     * non-empty downloadUrl becomes a DOWNLOAD link; otherwise the result is null.
     */
    public static AcLinkInfoResponse.LinkDetail getLinkInfoFromAccount(Context context, AcLinkInfoResponse accountLinkInfos) {
        if (null == accountLinkInfos) {
            LogUtil.warn(TAG, "getLinkInfoFromAccount AcLinkInfoResponse = null");
            return null;
        }

        AcLinkInfoResponse.LinkDetail.LinkDetailBuilder builder = new AcLinkInfoResponse.LinkDetail.LinkDetailBuilder();
        builder.canJump = true;
        builder.trackId = accountLinkInfos.trackId;
        List<AcLinkInfoResponse.LinkDetail> linkDetailList = accountLinkInfos.linkDetail;
        if (linkDetailList != null) {
            // Sorts the caller's list in place. Collections.sort is stable, so versions "300", "",
            // "120", "abc" come out as 300, 120, then "" and "abc" in their input order since both
            // count as 0.
            Collections.sort(linkDetailList, LinkInfoHelp::compareByAppVersionDesc);
            for (AcLinkInfoResponse.LinkDetail linkDetail : linkDetailList) {
                if (TextUtils.isEmpty(linkDetail.linkUrl)) {
                    continue;
                }

                if (TextUtils.equals(linkDetail.linkType, AcLinkInfoResponse.LinkDetail.TYPE_NATIVE)) {
                    // canJump is kept on the result, so an accepted installed package whose URL
                    // does not resolve is returned with canJump false.
                    boolean canJump = canJumpLink(context, linkDetail.packageName, linkDetail.linkUrl);

                    if (isPureDplink(linkDetail.packageName, canJump) || checkInstalledApp(context, linkDetail.packageName, linkDetail.appVersion)) {
                        builder.canJump = canJump;
                        return buildLinkInfo(builder, linkDetail);
                    }
                } else {
                    // Non-NATIVE candidates are accepted with no install or resolve check and
                    // carry only type, URL and the shared trackId; package, version and enter_from
                    // stay null.
                    builder.linkType = linkDetail.linkType;
                    builder.linkUrl = linkDetail.linkUrl;
                    builder.canJump = true;
                    return builder.build();
                }
            }
        }

        // The download fallback passes an empty package, so canJumpLink skips the disabled-app
        // shortcut and relies only on URI resolution.
        if (!TextUtils.isEmpty(accountLinkInfos.downloadUrl)) {
            builder.canJump = canJumpLink(context, "", accountLinkInfos.downloadUrl);
            return buildDownloadLink(context, accountLinkInfos, builder);
        }

        LogUtil.warn(TAG, "getLinkInfoFromAccount return null");
        return null;
    }

    /**
     * True for a link with no package whose URL resolves; such a link is accepted without any
     * install check.
     */
    private static boolean isPureDplink(String packageName, boolean canJump) {
        return TextUtils.isEmpty(packageName) && canJump;
    }

    /**
     * Package, version and enter_from are not set here and stay null on the fallback path, since
     * buildLinkInfo returns before the fallback is reached.
     */
    private static AcLinkInfoResponse.LinkDetail buildDownloadLink(Context context, AcLinkInfoResponse accountLinkInfos, AcLinkInfoResponse.LinkDetail.LinkDetailBuilder builder) {
        builder.linkType = TYPE_DOWNLOAD;
        builder.linkUrl = accountLinkInfos.downloadUrl;
        builder.canJump = canJumpLink(context, "", accountLinkInfos.downloadUrl);
        return builder.build();
    }

    /**
     * Copies the chosen candidate's type, package, version, URL and enter_from into the shared
     * builder, which already holds trackId and canJump.
     */
    private static AcLinkInfoResponse.LinkDetail buildLinkInfo(AcLinkInfoResponse.LinkDetail.LinkDetailBuilder builder, AcLinkInfoResponse.LinkDetail linkDetail) {
        builder.linkType = linkDetail.linkType;
        builder.packageName = linkDetail.packageName;
        builder.appVersion = linkDetail.appVersion;
        builder.linkUrl = linkDetail.linkUrl;
        builder.enter_from = linkDetail.enter_from;

        return builder.build();
    }

    private static boolean isExistAndDisable(Context context, String packageName) {
        if (!AppInfoUtil2.isPackageInstalled(context, packageName)) {
            return false;
        } else {
            return !AppInfoUtil2.isPackageEnabled(context, packageName);
        }
    }

    /**
     * Arguments are swapped so a higher numeric version sorts first.
     */
    private static int compareByAppVersionDesc(AcLinkInfoResponse.LinkDetail o1, AcLinkInfoResponse.LinkDetail o2) {
        return Long.compare(parseAppVersion(o2.appVersion), parseAppVersion(o1.appVersion));
    }

    /**
     * A blank or non-numeric version counts as 0, as in checkInstalledApp.
     */
    private static long parseAppVersion(String versionStr) {
        if (TextUtils.isEmpty(versionStr)) {
            return 0;
        }
        try {
            // Trims and parses as long, so " 120" sorts as 120 and values beyond int range still
            // order correctly.
            return Long.parseLong(versionStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * FAST_APP and any unrecognized or null type go to the checked generic intent path.
     */
    public static void jumpLinkInfo(Context context, AcLinkInfoResponse.LinkDetail linkDetail) {
        if (TYPE_BROWSER.equals(linkDetail.linkType)) {
            jumpToBrowser(context, linkDetail.linkUrl);
        } else if (TYPE_H5.equals(linkDetail.linkType)) {
            //skip to built-in web if linktype is H5.
            jumpToWebext(context, linkDetail.linkUrl);
        } else if (TYPE_NATIVE.equals(linkDetail.linkType)) {
            openNative(context, linkDetail.callType, linkDetail.linkUrl, linkDetail.packageName, linkDetail.enter_from, linkDetail.appVersion);
        } else if (TYPE_INSTANT.equals(linkDetail.linkType)) {
            openIntent(context, linkDetail.callType, linkDetail.linkUrl, linkDetail.packageName, linkDetail.enter_from);
        } else if (TYPE_DOWNLOAD.equals(linkDetail.linkType)) {
            openDownload(context, linkDetail.callType, linkDetail.linkUrl, linkDetail.packageName, linkDetail.enter_from);
        } else {
            openIntent(context, linkDetail.callType, linkDetail.linkUrl, linkDetail.packageName, linkDetail.enter_from);
        }
    }

    public static void jumpToBrowser(final Context context, final String linkUrl) {
        Uri uri = Uri.parse(linkUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.error(TAG, e);
        }
    }

    public static void jumpToWebext(Context context, String linkUrl) {
        try {
            if (TextUtils.isEmpty(linkUrl)) {
                return;
            }

            // The URL is decoded before its scheme is read, so a percent-encoded link is routed by
            // its decoded form; schemes other than http and https are dropped without a launch.
            linkUrl = Uri.decode(linkUrl);
            String scheme = Uri.parse(linkUrl).getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                Bundle extras = new Bundle();
                extras.putString("extra_key_param", linkUrl);
                if (context instanceof Activity) {
                    // Forwards the calling activity's extra_source_info so the web route receives
                    // the same source value.
                    extras.putString("extra_source_info", ((Activity) context).getIntent().getStringExtra("extra_source_info"));
                }
                ServiceHub.getInstance().build("/account_acwebview/account_link_info")
                        .with(extras)
                        .navigation(context);
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "PATH_TRANSUCENT_WEB_WEBEXT error" + linkUrl);
        }
    }

    public static void openDownload(final Context context, final String callType, final String linkUrl, final String packageName, final String enterFrom) {
        if (TextUtils.isEmpty(linkUrl)) {
            return;
        }

        // Links starting with "oap" go to the router wrapper; any other URL goes through the
        // generic intent path.
        if (linkUrl.startsWith("oap")) {
            openByOaps(context, linkUrl, packageName);
        } else {
            openIntent(context, callType, linkUrl, packageName, enterFrom);
        }
    }

    /**
     * With no package the link opens as a plain intent; otherwise nothing happens unless the
     * package is installed and, when appVersion is given, its version code is at least that
     * number. With appVersion "200" and installed 199 nothing opens; a non-numeric appVersion
     * throws and is only logged.
     */
    public static void openNative(Context context, String callType, String linkUrl, String packageName, String enterFrom, String appVersion) {
        if (TextUtils.isEmpty(packageName)) {
            openIntent(context, callType, linkUrl, packageName, enterFrom);
            return;
        }

        if (!AppInfoUtil2.isPackageInstalled(context, packageName)) {
            return;
        }

        if (TextUtils.isEmpty(appVersion)) {
            openInstalledApp(context, callType, linkUrl, packageName, enterFrom);
        } else {
            try {
                if (AppInfoUtil2.getVersionCode(context, packageName) >= Integer.parseInt(appVersion)) {
                    openInstalledApp(context, callType, linkUrl, packageName, enterFrom);
                }
            } catch (Exception e) {
                LogUtil.error(TAG, e);
            }
        }
    }

    /**
     * Clears component and selector and masks out the four URI grant flags, so the returned intent
     * targets by resolution only and carries none of the read, write, persistable or prefix grants
     * the string may have set.
     */
    public static Intent parseUri(String uri, int flags) throws URISyntaxException {
        Intent intent = Intent.parseUri(uri, flags);
        intent.setComponent(null);
        intent.setSelector(null);
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        return intent;
    }

    /**
     * Restricts resolution to pkg when given; an ActivityNotFoundException from startActivity is
     * left to the caller.
     */
    public static void openInstalledApp(Context context, Intent intent, String pkg) throws ActivityNotFoundException {
        if (!TextUtils.isEmpty(pkg)) {
            intent.setPackage(pkg);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openIntent(final Context context, final String callType, final String linkUrl, final String packageName, final String enterFrom) {
        // The launch runs only from the LinkChecker success callback for this package; a failure
        // is logged at debug and nothing opens.
        LinkChecker.check(context, new PackageCheckRequest(packageName), new LinkCheckCallback() {
            @Override
            public void onSuccess() {
                openIntentInner(context, callType, linkUrl, packageName, enterFrom);
            }

            @Override
            public void onError(int errorCode) {
                LogUtil.debug(TAG, "openIntent code = " + errorCode + ",");
            }
        });
    }

    /**
     * Any exception from parsing, adding extras or starting is logged and swallowed.
     */
    public static void openIntentInner(Context context, String callType, String linkUrl, String packageName, String enterFrom) {
        try {
            Intent intent = parseUrl2Intent(context, callType, linkUrl, packageName);
            if (!StringUtil.isEmptyString(enterFrom)) {
                intent.putExtra("enter_from", enterFrom);
            }
            openIntentWithException(context, intent, packageName);
        } catch (Exception e) {
            LogUtil.error("openIntent", e);
        }
    }

    public static boolean openIntentWithException(Context context, Intent intent, String packageName) {
        try {
            // Checks resolution first so a missing target returns false without a start attempt;
            // true means startActivity returned normally.
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                return false;
            }

            openInstalledApp(context, intent, packageName);
            return true;
        } catch (Exception e) {
            LogUtil.info("openIntent", e.getLocalizedMessage());
        }
        return false;
    }

    /**
     * Returns the intent only when it resolves to an exported activity that either needs no
     * permission or belongs to pkg; every other case, including no resolution, yields null. A
     * permission-protected activity in package A is returned for pkg A but rejected for an empty
     * pkg.
     */
    public static Intent parseUriSecurity(Context context, String uri, int flags, String pkg) throws URISyntaxException {
        Intent intent = parseUri(uri, flags);
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, 0);
        if (resolveInfo != null) {
            if (!resolveInfo.activityInfo.exported) {
                LogUtil.info(TAG, "parseUriSecurity exported = false");
                return null;
            } else if (resolveInfo.activityInfo.permission == null) {
                return intent;
            } else {
                if (!TextUtils.isEmpty(pkg) && pkg.equals(resolveInfo.activityInfo.packageName)) {
                    return intent;
                }
            }
        }
        LogUtil.info(TAG, "parseUriSecurity intent = null");
        return null;
    }

    /**
     * The router call happens only after LinkChecker succeeds for packageName; router exceptions
     * are logged, not rethrown.
     */
    private static void openByOaps(final Context context, final String linkUrl, String packageName) {
        LinkChecker.check(context, new PackageCheckRequest(packageName), new LinkCheckCallback() {
            @Override
            public void onSuccess() {
                try {
                    RouterOapsWrapper.openOapsWithException(context, linkUrl, "");
                } catch (Exception e1) {
                    LogUtil.info(TAG, e1.getMessage());
                }
            }

            @Override
            public void onError(int errorcode) {
                LogUtil.debug(TAG, "openByOaps checkLink code = " + errorcode + ",");
            }
        });
    }

    private static void openInstalledApp(final Context context, final String callType, final String linkUrl, final String packageName, final String enterFrom) {
        // oap links delegate to openByOaps, which runs its own LinkChecker pass.
        if (!TextUtils.isEmpty(linkUrl) && linkUrl.startsWith("oap")) {
            openByOaps(context, linkUrl, packageName);
        } else {
            LinkChecker.check(context, new PackageCheckRequest(packageName), new LinkCheckCallback() {
                @Override
                public void onSuccess() {
                    try {
                        openInstalledAppInner(context, callType, linkUrl, packageName, enterFrom);
                    } catch (Exception e) {
                        LogUtil.error(TAG, e);
                    }
                }

                @Override
                public void onError(int errorCode) {
                    LogUtil.debug(TAG, "openInstalledApp code = " + errorCode + ", ");
                }
            });
        }
    }

    /**
     * Unlike openIntentInner, there is no resolve pre-check, and exceptions propagate to the
     * callback's catch.
     */
    private static void openInstalledAppInner(Context context, String callType, String linkUrl, String packageName, String enterFrom) throws URISyntaxException {
        Intent intent = parseUrl2Intent(context, callType, linkUrl, packageName);
        if (!StringUtil.isEmptyString(enterFrom)) {
            intent.putExtra("enter_from", enterFrom);
        }
        openInstalledApp(context, intent, packageName);
    }

    private static Intent parseUrl2Intent(Context context, String callType, String linkUrl, String packageName) throws URISyntaxException {
        // Parsing uses the intent: URI scheme, the same flag canJumpLink uses, so a link is parsed
        // the same way when checked and when opened.
        Intent intent = parseUriSecurity(context, linkUrl, Intent.URI_INTENT_SCHEME, packageName);

        if (context instanceof Activity) {
            // Copies extra_source_info from the launching activity onto the target intent.
            intent.putExtra("extra_source_info", ((Activity) context).getIntent().getStringExtra("extra_source_info"));
        }
        return intent;
    }
}
