package com.jalrovik.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalrovik.account.FindPhoneCallbacks;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.base.BaseNavigator;
import androidx.core.content.ContextCompat;
import com.jalrovik.cloud.CloudConstants;
import com.jalrovik.crypto.XorStrings;
import com.jalrovik.account.id.AgeUtils;
import com.platform.account.base.utils.os.DeviceUtil;
import com.jalrovik.util.JsonUtils;
import com.jalrovik.log.Logger2;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.text.StringUtils2;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.api.ICoreProvider;
import com.platform.account.api.IWebViewProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.datacenter.bean.AcDbUserInfo;
import com.platform.account.deeplink.ui.MarketDialogActivity;
import com.platform.account.deeplink.ui.service.AccountDeepLinkService;
import com.platform.account.linkinfo.AcLinkInfoResponse;
import com.platform.account.linkinfo.LinkInfoHelp;
import com.platform.account.signin.entity.AcLoginExtra;

/**
 * 协议前往方式，如：账户登录页，信息修改页等业务页面前往的方式
 *
 */
public final class DeepLinkRouter extends BaseNavigator {
    public static void navigate(Context context, Uri uri, String str, AcSourceInfo acSourceInfo) {
        boolean navigation;
        int i = 1;
        Logger2.info("com.jalrovik.nr.a", "jump uri = " + uri + ",path=" + str);
        if ("true".equalsIgnoreCase(uri.getQueryParameter("needLogin"))) {
            ICoreProvider iCoreProvider = (ICoreProvider) FindPhoneCallbacks.navigateByPath("/acDataCenter/DataCenterProvider");
            if (iCoreProvider == null || !iCoreProvider.isLogin()) {
                Logger2.error("com.jalrovik.nr.a", "needLogin=true jump to login");
                Intent intent = new Intent(context, AccountDeepLinkService.class);
                intent.putExtra("extra_url", uri.toString());
                ContextCompat.startForegroundService(context, intent);
                new DeepLinkHelper();
                DeepLinkHelper.jumpToSignIn(context);
                return;
            }
        }

        char c = 65535;
        switch (str) {
            case "/acVerifyType":
                c = 0;
                break;
            case "/acSecurityCenter":
                c = 1;
                break;
            case "/acBindEmail":
                c = 2;
                break;
            case "/acDoubleLoginSwitch":
                c = 3;
                break;
            case "/acLicense":
                c = 4;
                break;
            case "/acThirdList":
                c = 5;
                break;
            case "/acBindMobile":
                c = 6;
                break;
            case "/acOverseasRealName":
                c = 7;
                break;
            case "/acSetting":
                c = '\b';
                break;
            case "/acCompletionComponent":
                c = '\t';
                break;
            case "/acEmergencyBindMobile":
                c = '\n';
                break;
            case "/acUserinfo":
                c = 11;
                break;
            case "/acScan":
                c = '\f';
                break;
            case "/acCurrentDevice":
                c = '\r';
                break;
            case "/acOverseasRealNameInfo":
                c = 14;
                break;
            case "/acAvatar":
                c = 15;
                break;
        }
        switch (c) {
            case 0:
                boolean showVerify = false;
                if (!AgeUtils.isOverseas()) {
                    String str2 = "";
                    ICoreProvider iCoreProvider2 = (ICoreProvider) FindPhoneCallbacks.navigateByPath("/acDataCenter/DataCenterProvider");
                    if (iCoreProvider2 != null && iCoreProvider2.isLogin()) {
                        AcDbUserInfo dbUserInfo = iCoreProvider2.getDbUserInfo();
                        if (dbUserInfo != null) {
                            str2 = dbUserInfo.country;
                        }
                    }
                    showVerify = "CN".equalsIgnoreCase(str2);
                }
                if (showVerify) {
                    new DeepLinkHelper();
                    IWebViewProvider webViewProvider = DeepLinkHelper.getWebViewProvider();
                    if (webViewProvider != null) {
                        webViewProvider.openWebPage(context, acSourceInfo, "realNameBasic");
                    }
                    navigation = true;
                    break;
                } else {
                    Logger2.debug("com.jalrovik.nr.a", "verify page is not show");
                    navigation = false;
                    break;
                }
            case 1:
                new DeepLinkHelper();
                IWebViewProvider webViewProvider2 = DeepLinkHelper.getWebViewProvider();
                if (webViewProvider2 != null) {
                    webViewProvider2.openWebPage(context, acSourceInfo, "securityCenterLoginUrl");
                }
                navigation = true;
                break;
            case 2:
                new DeepLinkHelper();
                IWebViewProvider webViewProvider3 = DeepLinkHelper.getWebViewProvider();
                if (webViewProvider3 != null) {
                    webViewProvider3.openWebPage(context, acSourceInfo, "bindEmail");
                }
                navigation = true;
                break;
            case 3:
                new DeepLinkHelper();
                Logger2.info("b", "jumpToDoubleLoginCheckSwitch");
                IWebViewProvider webViewProvider4 = DeepLinkHelper.getWebViewProvider();
                if (webViewProvider4 != null) {
                    webViewProvider4.openWebPage(context, acSourceInfo, "doubleLoginSwitch");
                }
                navigation = true;
                break;
            case 4:
                new DeepLinkHelper();
                ARouter.getInstance().getClass();
                ARouter.getInstance().build("/diff_account/account_liscense").navigation(context);
                navigation = true;
                break;
            case 5:
                String queryParameter = uri.getQueryParameter("source");
                new DeepLinkHelper();
                ARouter.getInstance().getClass();
                ARouter.getInstance().build("/user_info/third_auth_bind").withString("key_source", queryParameter).navigation(context);
                navigation = true;
                break;
            case 6:
                new DeepLinkHelper();
                IWebViewProvider webViewProvider5 = DeepLinkHelper.getWebViewProvider();
                if (webViewProvider5 != null) {
                    webViewProvider5.openWebPage(context, acSourceInfo, "bindMobile");
                }
                navigation = true;
                break;
            case 7:
                String str3 = "";
                try {
                    str3 = uri.getQueryParameter("type");
                } catch (Exception e) {
                    Logger2.error("com.jalrovik.nr.a", e.getMessage());
                }
                new DeepLinkHelper();
                Logger2.info("b", "jumpToOverseasRealName,type:" + str3 + ",sourceInfo:" + acSourceInfo);
                IWebViewProvider webViewProvider6 = DeepLinkHelper.getWebViewProvider();
                if (webViewProvider6 != null) {
                    if (!"PP".equals(str3)) {
                        if (!"HKMACID".equals(str3)) {
                            Logger2.info("b", "not find type");
                        } else {
                            webViewProvider6.openWebPage(context, acSourceInfo, "overseasRealNameHKMACID");
                        }
                    } else {
                        webViewProvider6.openWebPage(context, acSourceInfo, "overseasRealNamePP");
                    }
                }
                navigation = true;
                break;
            case 8:
                new DeepLinkHelper();
                ARouter.getInstance().getClass();
                ARouter.getInstance().build("/diff_account/account_setting").navigation(context);
                navigation = true;
                break;
            case 9:
                new DeepLinkHelper();
                Logger2.info("b", "jumpToCompletionComponent");
                IWebViewProvider webViewProvider7 = DeepLinkHelper.getWebViewProvider();
                if (webViewProvider7 != null) {
                    webViewProvider7.openWebPage(context, acSourceInfo, "completionComponent");
                }
                navigation = true;
                break;
            case '\n':
                new DeepLinkHelper();
                IWebViewProvider webViewProvider8 = DeepLinkHelper.getWebViewProvider();
                if (webViewProvider8 != null) {
                    webViewProvider8.openWebPage(context, acSourceInfo, "emergency.bindMobile");
                }
                navigation = true;
                break;
            case 11:
                new DeepLinkHelper();
                Logger2.info("b", "jumpToUserinfo~~");
                ARouter.getInstance().getClass();
                ARouter.getInstance().build("/user_info/detail").navigation(context);
                navigation = true;
                break;
            case '\f':
                new DeepLinkHelper();
                ARouter.getInstance().getClass();
                ARouter.getInstance().build("/user_info/scan").withString("extra_source_info", JsonUtils.toJson(acSourceInfo)).navigation(context);
                navigation = true;
                break;
            case '\r':
                new DeepLinkHelper();
                Logger2.info("b", "jumpToCurrentDevice");
                IWebViewProvider webViewProvider9 = DeepLinkHelper.getWebViewProvider();
                if (webViewProvider9 != null) {
                    webViewProvider9.openWebPage(context, acSourceInfo, "onlineDevices");
                }
                navigation = true;
                break;
            case 14:
                new DeepLinkHelper();
                Logger2.info("b", "jumpShowOverseasToRealNameInfo,sourceInfo:" + acSourceInfo);
                IWebViewProvider webViewProvider10 = DeepLinkHelper.getWebViewProvider();
                if (webViewProvider10 != null) {
                    webViewProvider10.openWebPage(context, acSourceInfo, "showOverseasRealNameInfo");
                }
                navigation = true;
                break;
            case 15:
                new DeepLinkHelper();
                Logger2.info("b", "jumpToAvatar~~");
                ARouter.getInstance().getClass();
                ARouter.getInstance().build("/user_info/home").withString("pageType", "change_avatar").withString("extra_source_info", JsonUtils.toJson(acSourceInfo)).navigation(context);
                navigation = true;
                break;
            default:
                Logger2.info("com.jalrovik.nr.a", "navigation nothing");
                navigation = false;
                break;
        }
        if (navigation) {
            return;
        }

        // Older paths, tried only when the table above handled nothing
        char c2 = 65535;
        switch (str) {
            case "/acLoginRecord":
                c2 = 0;
                break;
            case "/acLogout":
                c2 = 1;
                break;
            case "/acMarket":
                c2 = 2;
                break;
            case "/acBrowser":
                c2 = 3;
                break;
            case "/acWebext":
                c2 = 4;
                break;
            case "/acLogin":
                c2 = 5;
                break;
            case "/acWebview":
                c2 = 6;
                break;
            case "/acModifyNickName":
                c2 = 7;
                break;
            case "/findPhone":
                c2 = '\b';
                break;
            case "/acDetails":
                c2 = '\t';
                break;
            case "/acFingerprintLockscreen":
                c2 = '\n';
                break;
            case "/acFamilyShare":
                c2 = 11;
                break;
            case "/acUserRegister":
                c2 = '\f';
                break;
            case "/recovery":
                c2 = '\r';
                break;
            case "/acVerifyDevice":
                c2 = 14;
                break;
            case "/acModifyFullName":
                c2 = 15;
                break;
            case "/acModifyPwd":
                c2 = 16;
                break;
            case "/acHalfLogin":
                c2 = 17;
                break;
            case "/cloudServices":
                c2 = 18;
                break;
            case "/acPdLogin":
                c2 = 19;
                break;
        }
        switch (c2) {
            case 0:
                String queryParameter2 = uri.getQueryParameter("deviceInfo");
                new DeepLinkHelper();
                if (TextUtils.isEmpty(queryParameter2)) {
                    ARouter.getInstance().getClass();
                    ARouter.getInstance().build("/login_security/login_record").navigation(context);
                } else {
                    ARouter.getInstance().getClass();
                    ARouter.getInstance().build("/login_security/login_record_detail").withString("deviceInfo", queryParameter2).navigation(context);
                }
                break;
            case 1:
                new DeepLinkHelper();
                ARouter.getInstance().getClass();
                ARouter.getInstance().build("/logout/main").withString("logout_from", "jump").navigation(context);
                break;
            case 2:
                context.startActivity(new Intent(context, MarketDialogActivity.class));
                break;
            case 3:
                new DeepLinkHelper();
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(uri.getQueryParameter("url"))));
                break;
            case 4:
                new DeepLinkHelper();
                DeepLinkHelper.openWebLink(context, extractUrl(uri));
                break;
            case 5:
            case 17:
            case 19:
                new DeepLinkHelper();
                DeepLinkHelper.jumpToSignIn(context);
                break;
            case 6:
                long j = 0;
                String queryParameter3 = uri.getQueryParameter("intercept");
                if (queryParameter3 != null) {
                    try {
                        j = Long.parseLong(queryParameter3.trim());
                    } catch (NumberFormatException unused) {
                    }
                }
                if ((((int) j) == 0) && !"true".equals(queryParameter3)) {
                    new DeepLinkHelper();
                    String extractUrl = extractUrl(uri);
                    try {
                        if (!TextUtils.isEmpty(extractUrl)) {
                            extractUrl = Uri.decode(extractUrl);
                            String scheme = Uri.parse(extractUrl).getScheme();
                            if ("http".equals(scheme) || "https".equals(scheme)) {
                                ARouter.getInstance().getClass();
                                ARouter.getInstance().build("/webloading/innerbrowser").withString("extra_url", extractUrl).navigation(context);
                                break;
                            }
                        }
                        break;
                    } catch (Exception unused2) {
                        StringUtils2.logWithValue("PATH_TRANSUCENT_WEB_WEBVIEW error", extractUrl, "b");
                    }
                } else {
                    new DeepLinkHelper();
                    DeepLinkHelper.openWebLink(context, extractUrl(uri));
                }
                break;
            case 7:
                new DeepLinkHelper();
                ARouter.getInstance().getClass();
                ARouter.getInstance().build("/user_info/modify").withString("from_tag", "modify_nick_name").navigation(context);
                break;
            case 8:
                new DeepLinkHelper();
                Intent intent2 = new Intent(XorStrings.xorDecode("kge&gxxg&nafleqx`gfm&DI]FK@MZ"));
                intent2.setPackage(CloudConstants.FIND_PHONE_PACKAGE);
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                try {
                    context.startActivity(intent2);
                    break;
                } catch (Exception e2) {
                    Logger2.warn("b", "open FindPhone fail:" + e2.getMessage());
                    break;
                }
            case '\t':
                new DeepLinkHelper();
                ARouter.getInstance().getClass();
                ARouter.getInstance().build("/user_info/home").navigation(context);
                break;
            case '\n':
                new DeepLinkHelper();
                ARouter.getInstance().getClass();
                ARouter.getInstance().build("/login_security/fingerprint_lockscreen").navigation(context);
                break;
            case 11:
                new DeepLinkHelper();
                ARouter.getInstance().getClass();
                ARouter.getInstance().build("/family/home").navigation(context);
                break;
            case '\f':
                new DeepLinkHelper();
                AcLoginExtra.SourceExtra sourceExtra = new AcLoginExtra.SourceExtra(AppInfoUtil2.getSourceInfo().getBizAppInfo());
                IAcSignInProvider iAcSignInProvider = (IAcSignInProvider) FindPhoneCallbacks.navigateByPath("/sign_in/provider");
                AcLoginExtra acLoginExtra = new AcLoginExtra(sourceExtra);
                iAcSignInProvider.startRegisterActivity(context, acLoginExtra);
                break;
            case '\r':
                DeepLinkHelper deepLinkHelper = new DeepLinkHelper();
                if (context instanceof Activity) {
                    try {
                        String str4 = deepLinkHelper.marketPrefix;
                        String memberPackage = AgeUtils.isHeytap() ? "com.heytap.member" : DeviceUtil.isRed(context) ? "com.oneplus.member" : "com.oplus.member";
                        StringBuilder sb = new StringBuilder();
                        sb.append(str4);
                        sb.append(memberPackage);
                        String sb2 = sb.toString();
                        boolean canJumpLink = LinkInfoHelp.canJumpLink(context, "", sb2);
                        AcLinkInfoResponse.LinkDetail linkDetail = new AcLinkInfoResponse.LinkDetail();
                        linkDetail.linkType = "DOWNLOAD";
                        linkDetail.linkUrl = sb2;
                        linkDetail.appVersion = null;
                        linkDetail.osVersion = null;
                        linkDetail.appName = null;
                        linkDetail.packageName = null;
                        linkDetail.enter_from = null;
                        linkDetail.callType = "NATIVE";
                        linkDetail.trackId = null;
                        linkDetail.canJump = canJumpLink;
                        LinkInfoHelp.jumpLinkInfo(context, linkDetail);
                        break;
                    } catch (Exception e3) {
                        FindPhoneCallbacks.logErrorFromException(e3, new StringBuilder("error is = "), "b");
                        break;
                    }
                }
                break;
            case 14:
                new DeepLinkHelper();
                ARouter.getInstance().getClass();
                ARouter.getInstance().build("/login_security/logged_device_auth").navigation(context);
                break;
            case 15:
                new DeepLinkHelper();
                ARouter.getInstance().getClass();
                ARouter.getInstance().build("/user_info/modify").withString("from_tag", "modify_full_name").navigation(context);
                break;
            case 16:
                new DeepLinkHelper();
                Logger2.info("b", "jumpToModifyPwd,sourceInfo:" + acSourceInfo);
                IWebViewProvider webViewProvider11 = DeepLinkHelper.getWebViewProvider();
                if (webViewProvider11 != null) {
                    webViewProvider11.openWebPage(context, acSourceInfo, "modifyPassword");
                    break;
                }
                break;
            case 18:
                new DeepLinkHelper();
                Intent intent3 = new Intent("android.intent.action.MAIN");
                intent3.setPackage(CloudConstants.CLOUD_PACKAGE);
                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent3.putExtra("enter_from", "setting\u0001account");
                intent3.putExtra("hasRedDot", false);
                try {
                    context.startActivity(intent3);
                    break;
                } catch (Exception e4) {
                    Logger2.warn("b", "open OCloud fail:" + e4.getMessage());
                    break;
                }
            default:
                Logger2.info("com.jalrovik.nr.a", "deprecatedNavigation nothing");
                i = 0;
                break;
        }
        if (i != 0) {
            return;
        }
        // Unknown path: fall back to the user info home page
        new DeepLinkHelper();
        ARouter.getInstance().getClass();
        ARouter.getInstance().build("/user_info/home").navigation(context);
    }

    /**
     * Returns the raw text after the first "url=" in the uri, or null if there is none.
     */
    public static String extractUrl(Uri uri) {
        String uri2 = uri.toString();
        String str = null;
        try {
            if (uri2.contains("url=")) {
                str = uri2.substring(uri2.indexOf("url=") + 4);
            }
        } catch (Exception e) {
            Logger2.error("com.jalrovik.nr.a", e.getMessage());
        }
        return str;
    }
}
