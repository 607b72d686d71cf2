package com.platform.account.deeplink;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.platform.account.api.IAcSignInProvider;
import com.platform.account.api.ICoreProvider;
import com.platform.account.api.IUserInfoProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.constant.PackageConstant;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.AppInfo;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.base.utils.data.StringUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.utils.security.UCXor8Util;
import com.platform.account.deeplink.linkinfo.ILinkCheck;
import com.platform.account.deeplink.linkinfo.LinkCheckService;
import com.platform.account.deeplink.linkinfo.LinkConfig;
import com.platform.account.linkinfo.AcLinkInfoResponse;
import com.platform.account.linkinfo.LinkInfoHelp;
import com.platform.account.deeplink.linkinfo.RouterOapsWrapper;
import com.platform.account.deeplink.ui.MarketDialogActivity;
import com.platform.account.deeplink.ui.service.AccountDeepLinkService;
import com.platform.account.mbaforceenabled.MbaAgent;
import com.platform.account.mbaforceenabled.entity.RecoverParam;
import com.platform.account.signin.entity.AcLoginExtra;
import com.platform.account.support.trace.AccountTrace;

import java.net.URISyntaxException;
import java.util.Map;

import com.alibaba.android.arouter.launcher.ARouter;

public class AccountJump {

    private static final String TAG = AccountJump.class.getSimpleName();

    // 指定调用对象或类型
    public static final String CALL_TYPE_NATIVE = "NATIVE";

    // 打开H5
    public static final String TYPE_H5 = "WEBVIEW";
    // 打开浏览器
    public static final String TYPE_BROWSER = "BROWSER";
    // 打开White List Intent Action
    public static final String TYPE_NATIVE = "NATIVE";
    // 打开特定App Intent
    public static final String TYPE_INSTANT = "FAST_APP";
    // DOWNLOAD
    public static final String TYPE_DOWNLOAD = "DOWNLOAD";

    // 打印调用堆栈深度
    public static final int MAX_STACK_INT = 10;

    private String DI_NAME = "dl_name";

    private String OAPS_URL = "oaps://mk/dt?pkg=";

    private static class JumpHolder {
        public static final AccountJump INSTANCE = new AccountJump();
    }

    private AccountJump() {

    }

    public static AccountJump getInstance() {
        return JumpHolder.INSTANCE;
    }

    public static String getOppoPkg(Context context) {
        String pkg = "com.oplus.member";
        if (DeviceUtil.isOrange()) {
            pkg = "com.heytap.member";
        } else if (DeviceUtil.isRed(context)) {
            pkg = "com.oneplus.member";
        }
        return pkg;
    }

    public static String getStackTraceString() {
        StringBuilder stringBuilder = new StringBuilder();
        Map<Thread, StackTraceElement[]> traces = Thread.getAllStackTraces();
        if (traces != null) {
            StackTraceElement[] stackTraceElements = traces.get(Thread.currentThread());
            if (stackTraceElements != null) {
                int count = stackTraceElements.length > MAX_STACK_INT ? MAX_STACK_INT : stackTraceElements.length;
                for (int i = 0; i < count; i++) {
                    StackTraceElement element = stackTraceElements[i];
                    if (element != null && element.toString() != null) {
                        stringBuilder.append(element);
                    }
                }
            }
        }
        return stringBuilder.toString();
    }

    private static AppInfo getAppInfoBySourceInfo(Context context, AcSourceInfo sourceInfo) {
        AppInfo appInfo = new AppInfo();
        appInfo.setPackageName(sourceInfo.getPackageName());
        appInfo.setAppVersion(AppInfoUtil.getVersionCode(context, sourceInfo.getPackageName()));
        appInfo.setBizAppId(sourceInfo.getBizAppId());
        appInfo.setBizAppKey(sourceInfo.getBizAppKey());
        appInfo.setBizTraceId(sourceInfo.getBizTraceId());
        return appInfo;
    }

    @Deprecated
    public static void reqOldRefreshActivity(Context context, AcSourceInfo sourceInfo) {
        Intent intent = new Intent("com.usercenter.action.activity.open.interface");
        intent.putExtra("extra_action_appinfo_key", JsonUtil.toJson(getAppInfoBySourceInfo(context, sourceInfo)));
        boolean isLogin;
        try {
            isLogin = BizAgent.getInstance().getProvider(ICoreProvider.class).isLogin();
        } catch (ComponentException e) {
            AccountLogUtil.e(TAG, e);
            isLogin = false;
        }
        if (isLogin) {
            intent.putExtra("extra_request_type_key", 43690);
        } else {
            intent.putExtra("extra_request_type_key", 48059);
        }
        intent.putExtra("is_show_login_page", true);
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static final String AC_BROWSER = "/acBrowser";

    private static final String AC_WEBVIEW = "/acWebview";

    private static final String AC_WEBEXT = "/acWebext";

    private static final String AC_MARKET = "/acMarket";

    private static final String AC_HALF_LOIGIN = "/acHalfLogin";

    private static final String AC_USER_REFISTER = "/acUserRegister";

    private static final String AC_PD_LOGIN = "/acPdLogin";

    private static final String AC_LOIGIN = "/acLogin";

    private static final String AC_LOGIN_RECORD = "/acLoginRecord";

    private static final String AC_SETTING_ENTER = "/acSetting";

    private static final String AC_LICENSE = "/acLicense";

    private static final String AC_DETAILS = "/acDetails" + "?needLogin=true";

    private static final String AC_MODIFY_NICKNAME = "/acModifyNickName" + "?needLogin=true";

    private static final String AC_MODIFY_FULLNAME = "/acModifyFullName" + "?needLogin=true";

    private static final String AC_MODIFY_PD = "/acModifyPwd" + "?needLogin=true";

    private static final String AC_SECURITY_CENTTER = "/acSecurityCenter" + "?needLogin=true";

    private static final String AC_VERIFY_DEVICE = "/acVerifyDevice" + "?needLogin=true";

    private static final String AC_CURRENT_DEVICE = "/acCurrentDevice" + "?needLogin=true";

    private static final String AC_LOGOUT = "/acLogout" + "?needLogin=true";

    private static final String AC_THIRD_LIST = "/acThirdList" + "?needLogin=true";

    private static final String AC_CLOUDS_ERVICES = "/cloudServices" + "?needLogin=true";

    private static final String AC_FIND_PHONE = "/findPhone" + "?needLogin=true";

    private static final String AC_FAMILY_SHARE = "/acFamilyShare" + "?needLogin=true";

    private static final String AC_FINGERPRINT_LOCKSCREEN = "/acFingerprintLockscreen" + "?needLogin=true";

    private static final String AC_USERINFO = "/acUserinfo" + "?needLogin=true";

    private static final String PARAM_NEED_LOGIN = "needLogin";

    private static final String PATH_BROWSER = AC_BROWSER + "?" + PARAM_NEED_LOGIN + "=false";

    private static final String PATH_MARTET = AC_MARKET + "?" + PARAM_NEED_LOGIN + "=false";

    private static final String PATH_WEBEXT = AC_WEBEXT + "?" + PARAM_NEED_LOGIN + "=false";

    /**
     * 快捷通道
     */
    public void jump(Context context, Uri uri) {
        String needLogin = uri.getQueryParameter(PARAM_NEED_LOGIN);
        AccountLogUtil.d(TAG, "jump uri = " + uri.toString());
        if ("true".equalsIgnoreCase(needLogin)) {
            if (checkHasAccount()) {
                navigation(context, uri);
            } else {
                navigationToDeeplinkService(context, uri);
            }
        } else {
            navigation(context, uri);
        }
    }

    private boolean checkHasAccount() {
        ICoreProvider dataCenterProvider = (ICoreProvider) ARouter.getInstance().build("/acDataCenter/DataCenterProvider").navigation();
        if (dataCenterProvider != null) {
            return dataCenterProvider.isLogin();
        }
        return false;
    }

    private void navigation(Context context, Uri uri) {
        String path = uri.getPath();
        AccountLogUtil.d(TAG, "navigation uri = " + path);
        // 跳转恢复
        if (jumpToRecovery(context, path)) {
            AccountLogUtil.i(TAG, "jumpToRecovery");
            // 跳转网络
        } else if (path.contains(AC_WEBVIEW)) {
            String intercept = uri.getQueryParameter("intercept");
            if ((int) StringUtil.getLong(intercept) == 0 && !"true".equals(intercept)) {
                jumpToWebview(context, uri);
            } else {
                jumpToWebext(context, uri);
            }
        } else if (path.contains(AC_WEBEXT)) {
            jumpToWebext(context, uri);
            // 跳转浏览器
        } else if (path.contains(AC_BROWSER)) {
            jumpToBrowser(context, uri);
        } else if (path.contains(AC_MARKET)) {
            showUpdateTips(context);
        } else if (path.contains(AC_HALF_LOIGIN)) {
            jumpToLoginWithDefaultSource(context, 0);
        } else if (path.contains(AC_USER_REFISTER)) {
            jumpToRegisterWithDefaultSource(context);
        } else if (path.contains(AC_PD_LOGIN)) {
            jumpToLoginWithDefaultSource(context, 0);
        } else if (path.contains(AC_LOGIN_RECORD)) {
            jumpToLoginRecord(context, uri.getQueryParameter("deviceInfo"));
        } else if (path.contains(AC_LOIGIN)) {
            jumpToLoginWithDefaultSource(context, 0);
        } else if (path.contains(AC_SETTING_ENTER)) {
            jumpToSetting(context);
        } else if (path.contains(AC_LICENSE)) {
            jumpToLicense(context);
        } else {
            AccountLogUtil.i(TAG, "navigationLogined");
            navigationLogined(context, uri, path);
        }
    }

    private void navigationLogined(Context context, Uri uri, String path) {
        path = path + "?" + PARAM_NEED_LOGIN + "=true";
        AccountLogUtil.d(TAG, "navigationLogined path = " + path);
        if (!TextUtils.isEmpty(path)) {
            switch (path) {
                case PATH_BROWSER:
                    // 跳转浏览器
                    jumpToBrowser(context, uri);
                    break;
                case PATH_WEBEXT:
                    jumpToWebext(context, uri);
                    break;
                case AC_DETAILS:
                    // 账号详情
                    jumpToAccountDetails(context);
                    break;
                case AC_MODIFY_NICKNAME:
                    // 昵称
                    jumpToModifyNickName(context);
                    break;
                case AC_MODIFY_FULLNAME:
                    // 实名认证
                    jumpToModifyFullName(context);
                    break;
                case AC_MODIFY_PD:
                    // 修改密码
                    jumpToModifyPwd(context);
                    break;
                case AC_SECURITY_CENTTER:
                    // 安全中心
                    jumpToSecurityCenter(context);
                    break;
                case AC_VERIFY_DEVICE:
                    // 认证设备
                    jumpToVerifyDevice(context);
                    break;
                case AC_CURRENT_DEVICE:
                    // 当前设备
                    jumpToCurrentDevice(context);
                    break;
                case AC_LOGOUT:
                    // 注销
                    jumpToLogout(context);
                    break;
                case AC_THIRD_LIST:
                    // 第三方
                    String source = uri.getQueryParameter("source");
                    jumpToThirdList(context, source);
                    break;
                case AC_CLOUDS_ERVICES:
                    jumpToCloudServices(context);
                    break;
                case AC_FIND_PHONE:
                    jumpToFindPhone(context);
                    break;
                case AC_FAMILY_SHARE:
                    jumpToFamilyShare(context);
                    break;
                case AC_FINGERPRINT_LOCKSCREEN:
                    /*指纹锁屏*/
                    jumpFingerprintLockscreen(context);
                    break;
                case AC_USERINFO:
                    /*账户信息列表*/
                    jumpToUserinfo(context);
                    break;
                case PATH_MARTET:
                    showUpdateTips(context);
                    break;
                default:
                    AccountLogUtil.i(TAG, "navigationLogined nothing");
            }
        }
    }

    private void navigationToDeeplinkService(Context context, Uri uri) {
        Intent service = new Intent(context, AccountDeepLinkService.class);
        service.putExtra("extra_url", uri.toString());
        ContextCompat.startForegroundService(context, service);
        jumpToLoginWithDefaultSource(context, 0);
    }

    /*
     *跳转到我的页面
     */
    public void jumpToAccountDetails(Context context) {
        ARouter.getInstance()
                .build("/user_info/home")
                .navigation(context);
    }


    /*
     *跳转到修改昵称页面
     */
    public void jumpToModifyNickName(Context context) {
        ARouter.getInstance()
                .build("/user_info/modify")
                .withString("from_tag", "modify_nick_name")
                .navigation(context);
    }


    /*
     *跳转到修改实名页面
     */
    public void jumpToModifyFullName(Context context) {
        ARouter.getInstance()
                .build("/user_info/modify")
                .withString("from_tag", "modify_full_name")
                .navigation(context);
    }

    /*
     *跳转到修改密码页面
     */
    public void jumpToModifyPwd(Context context) {
        ARouter.getInstance()
                .build("/user_info/modify/password")
                .navigation(context);
    }


    /*
     *跳转到安全中心
     */
    public void jumpToSecurityCenter(Context context) {
        ARouter.getInstance()
                .build("/user_info/home")
                .withString(DI_NAME, "/user_info/login_security")
                .navigation(context);
    }

    /*
     *跳转到第三方
     */
    private void jumpToThirdList(Context context, String source) {
        IUserInfoProvider userProvider;
        userProvider = ARouter.getInstance().navigation(IUserInfoProvider.class);
        if (userProvider != null) {
            userProvider.jumpThirdBindList(context, source);
        }

    }


    /*
     *跳转到校验设备
     */
    public void jumpToVerifyDevice(Context context) {
        ARouter.getInstance()
                .build("/login_security/logged_device_auth")
                .navigation(context);
    }

    /*
     *跳转到当前设备
     */
    public void jumpToCurrentDevice(Context context) {
        AccountLogUtil.i(TAG, "jumpToCurrentDevice");
        IUserInfoProvider userProvider;
        userProvider = ARouter.getInstance().navigation(IUserInfoProvider.class);
        if (userProvider != null) {
            userProvider.jumpOnlineDevice(context);
        }

    }


    /*
     *跳转注册
     */
    public void jumpToUserRegister(Context context, @NonNull AcLoginExtra.SourceExtra sourceExtra) {
        IAcSignInProvider provider = (IAcSignInProvider) ARouter.getInstance().build("/sign_in/provider").navigation();
        provider.startRegisterActivity(context, new AcLoginExtra(sourceExtra));
    }

    /*
     *跳转登录
     */
    public void jumpToLogin(Context context, @NonNull AcLoginExtra.SourceExtra sourceExtra) {
        jumpToLogin(context, sourceExtra, 0);
    }

    public void jumpToLogin(Context context, @NonNull AcLoginExtra.SourceExtra sourceExtra, int defaultRegion) {
        jumpToLogin(context, new AcLoginExtra(sourceExtra), defaultRegion);
    }


    public void jumpToLogin(Context context, @NonNull AcLoginExtra acLoginExtra, int defaultRegion) {
        IAcSignInProvider provider = (IAcSignInProvider) ARouter.getInstance().build("/sign_in/provider").navigation();
        provider.startSignIn(context, acLoginExtra, defaultRegion);
    }

    /*
     *跳转登陆记录详情
     */
    public void jumpToLoginRecord(Context context, String deviceInfo) {
        if (TextUtils.isEmpty(deviceInfo)) {
            ARouter.getInstance()
                    .build("/login_security/login_record")
                    .navigation(context);
        } else {
            ARouter.getInstance()
                    .build("/login_security/login_record_detail")
                    .withString("deviceInfo", deviceInfo)
                    .navigation(context);
        }
    }


    /*
     *跳转登录固定页
     */
    public void jumpToLoginWithDefaultSource(Context context, int defaultRegion) {
        jumpToLogin(context, new AcLoginExtra.SourceExtra(AppInfoUtil.getDefaultSourceInfo().getBizAppInfo()), defaultRegion);
    }

    /*
     *跳转注册固定页
     */
    private void jumpToRegisterWithDefaultSource(Context context) {
        jumpToUserRegister(context, new AcLoginExtra.SourceExtra(AppInfoUtil.getDefaultSourceInfo().getBizAppInfo()));
    }

    /*
     *跳转注销
     */
    public void jumpToLogout(Context context) {
        IAcSignInProvider mSignInProvider = ARouter.getInstance().navigation(IAcSignInProvider.class);
        if (mSignInProvider != null) {
            Intent intent = mSignInProvider.getLogoutIntent(context);
            intent.putExtra("logout_from", "jump");
            context.startActivity(intent);
        }
    }


    /*
     *跳转到账号设置页面
     */
    public void jumpToSetting(Context context) {
        ARouter.getInstance()
                .build("/diff_account/account_setting")
                .navigation(context);
    }

    /*
     *跳转到隐私政策
     */
    public void jumpToLicense(Context context) {
        ARouter.getInstance()
                .build("/diff_account/account_liscense")
                .navigation(context);
    }

    /*
     *跳转到网页
     */
    public void jumpToWebview(Context context, Uri uri) {
        String url = null;
        try {
            url = getUrl(uri);
            if (!TextUtils.isEmpty(url)) {
                url = Uri.decode(url);
                String scheme = Uri.parse(url).getScheme();
                if ("http".equals(scheme) || "https".equals(scheme)) {
                    ARouter.getInstance()
                            .build("/webloading/innerbrowser")
                            .withString("extra_url", url)
                            .navigation(context);
                }
            }
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "PATH_TRANSUCENT_WEB_WEBVIEW error" + url);
        }
    }

    private String getUrl(Uri uri) {
        String path = uri.toString();
        String url = null;
        try {
            if (path.contains("url=")) {
                url = path.substring(path.indexOf("url=") + 4);
            }
        } catch (Exception e) {
            AccountLogUtil.e(TAG, e.getMessage());
        }
        return url;
    }

    /*
     *跳转到透明页面
     */
    public void jumpToWebext(Context context, Uri uri) {
        String url = getUrl(uri);
        startWebExtActivity(context, url);
    }

    private void startWebExtActivity(Context context, String url) {
        String orginalUrl = url;
        try {
            if (!TextUtils.isEmpty(orginalUrl)) {
                url = Uri.decode(orginalUrl);
                String scheme = Uri.parse(url).getScheme();
                if ("http".equals(scheme) || "https".equals(scheme)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_key_param", url);

                    if (context instanceof Activity) {
                        String sourceInfo = ((Activity) context).getIntent().getStringExtra("extra_source_info");
                        bundle.putString("extra_source_info", sourceInfo);
                    }

                    ARouter.getInstance()
                            .build("/account_acwebview/account_link_info")
                            .with(bundle)
                            .navigation(context);
                }
            }
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "PATH_TRANSUCENT_WEB_WEBEXT error" + url);
        }
    }

    public Intent getWebExtIntent(String url, AcSourceInfo sourceInfo, boolean isPanel) {
        return getWebExtIntent(url, sourceInfo, isPanel, null);
    }

    public Intent getWebExtIntent(String url, AcSourceInfo sourceInfo, boolean isPanel, String callbackId) {
        if (TextUtils.isEmpty(url)) {
            AccountLogUtil.e(TAG, "getWebExtIntent error: intent is null");
            return null;
        }
        String originalUrl = url;
        // 前置安全卡点，跳走之前，校验参数合法性，只允许http(s)脚本运行
        String schemeUrl = Uri.decode(originalUrl);
        String scheme = Uri.parse(schemeUrl).getScheme();
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            AccountLogUtil.e(TAG, "getWebExtIntent error: scheme is error type");
            return null;
        }
        Intent webExtIntent = new Intent("com.platform.usercenter.intent.action.acount_web_loading");
        webExtIntent.putExtra("extra_key_param", schemeUrl);
        webExtIntent.putExtra("is_panel", isPanel);
        webExtIntent.putExtra("extra_source_info", JsonUtil.toJson(sourceInfo));
        webExtIntent.putExtra("callback_id", callbackId);
        return webExtIntent;
    }

    /*
     *跳转到浏览器
     */
    public void jumpToBrowser(Context context, Uri uri) {
        String url = uri.getQueryParameter("url");
        if (TextUtils.isEmpty(url)) {
            AccountLogUtil.e(TAG, "jumpToBrowser url is empty");
            return;
        }
        Uri browserUri = Uri.parse(url);
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, browserUri));
        } catch (ActivityNotFoundException e) {
            AccountLogUtil.e(TAG, "jumpToBrowser error: " + e.getMessage());
        }
    }

    /*
     *跳转家庭共享页面
     */
    public void jumpToFamilyShare(Context context) {
        ARouter.getInstance().build("/family/home").navigation(context);
    }

    /*
     *跳转云服务页面
     */
    public void jumpToCloudServices(Context context, boolean hasDot) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setPackage(PackageConstant.HT_CLOUD_PKGNAME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("enter_from", "setting" + "\u0001" + "account");
        intent.putExtra("hasRedDot", hasDot);
        try {
            context.startActivity(intent);
        } catch (Exception ex) {
            AccountLogUtil.w(TAG, "open OCloud fail:" + ex.getMessage());
        }
    }

    /*
     *跳转云服务页面
     */
    public void jumpToCloudServices(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setPackage(PackageConstant.HT_CLOUD_PKGNAME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("enter_from", "setting" + "\u0001" + "account");
        try {
            context.startActivity(intent);
        } catch (Exception ex) {
            AccountLogUtil.w(TAG, "open OCloud fail:" + ex.getMessage());
        }
    }

    /*
     *查找手机的
     */
    public void jumpToFindPhone(Context context) {
        Intent intent = new Intent(UCXor8Util.getFindMyPhone());
        intent.setPackage(PackageConstant.HT_FINDPHONE_PKGNAME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        try {
            context.startActivity(intent);
        } catch (Exception ex) {
            AccountLogUtil.w(TAG, "open FindPhone fail:" + ex.getMessage());
        }
    }

    private void jumpFingerprintLockscreen(Context context) {

        ARouter.getInstance().build("/login_security/fingerprint_lockscreen").navigation(context);
    }

    public void jumpToUserinfo(Context context) {

        IUserInfoProvider userProvider;
        userProvider = ARouter.getInstance().navigation(IUserInfoProvider.class);
        if (userProvider != null) {
            userProvider.jumpUserInfo(context);
        }

    }

    public void openNative(Context context, String type, String url, String pkg, String from, String appVersion) {
        if (TextUtils.isEmpty(pkg)) {
            openIntent(context, type, url, pkg, from);
        } else {
            if (AppInfoUtil.isExistPackage(context, pkg)) {
                if (TextUtils.isEmpty(appVersion)) {
                    openInstalledApp(context, type, url, pkg, from);
                } else {
                    try {
                        int versionCode = AppInfoUtil.getVersionCode(context, pkg);
                        int appVersionCode = Integer.parseInt(appVersion);
                        // 已安装版本满足最低版本要求
                        if (versionCode >= appVersionCode) {
                            openInstalledApp(context, type, url, pkg, from);
                        }
                    } catch (Exception e) {
                        AccountLogUtil.e(TAG, e);
                    }
                }
            }
        }
    }

    public void openByOaps(Context context, final String url, final String pkg) {
        new LinkCheckService().checkLink(context, new ILinkCheck.LinkCheckParam(pkg, url), new ILinkCheck.CheckCallback() {
            @Override
            public void onSuccess() {
                try {
                    RouterOapsWrapper.openOapsWithException(context, url, "");
                } catch (Exception e) {
                    AccountLogUtil.e(TAG, e.getMessage());
                    upload(DeeplinkTrace.deeplink(url, "", e.getMessage(), e.getLocalizedMessage()));
                }
            }

            @Override
            public void onFail(int code, String msg) {
                String reason = "openByOaps checkLink code = " + code + "," + msg;
                AccountLogUtil.d(TAG, reason);
                upload(DeeplinkTrace.deeplink(url, "", reason, AccountJump.getStackTraceString()));
            }
        });
    }

    public void openDownload(Context context, String type, String url, String pkg, String from) {
        if (TextUtils.isEmpty(url)) {
            return;
        } else if (MbaAgent.isRecoverLink(url)) {
            RecoverParam recoverParam = new RecoverParam(url);
            MbaAgent.recover(context, recoverParam, null, DeviceUtil.isExp());
            return;
        }
        if (RouterOapsWrapper.isOapsLink(url)) {
            openByOaps(context, url, pkg);
        } else {
            openIntent(context, type, url, pkg, from);
        }
    }

    public void openIntent(Context context, String type, final String linkUrl, String pkg, String from) {
        new LinkCheckService().checkLink(context, new ILinkCheck.LinkCheckParam(pkg, linkUrl), new ILinkCheck.CheckCallback() {
            @Override
            public void onSuccess() {
                openIntentInner(context, type, linkUrl, pkg, from);
            }

            @Override
            public void onFail(int code, String msg) {
                String reason = "openIntent code = " + code + "," + msg;
                AccountLogUtil.d(TAG, reason);
                upload(DeeplinkTrace.deeplink(linkUrl, "", reason, AccountJump.getStackTraceString()));
            }
        });
    }

    public void openIntentInner(Context context, String type, String url, String pkg, String from) {
        try {
            Intent intent = parseUrl2Intent(context, type, url, pkg);
            if (!StringUtil.isEmptyOrNull(from)) {
                intent.putExtra("enter_from", from);
            }
            LinkInfoHelp.openIntentWithException(context, intent, pkg);
        } catch (Exception e) {
            AccountLogUtil.e("openIntent", e);
            String msg = "openIntentInner " + e.getLocalizedMessage();
            upload(DeeplinkTrace.deeplink(url, "", msg, e.getLocalizedMessage()));
        }
    }

    public void openInstalledApp(Context context, String type, final String url, final String pkg, final String from) {
        if (TextUtils.isEmpty(url) || !url.startsWith("oap")) {
            new LinkCheckService().checkLink(context, new ILinkCheck.LinkCheckParam(pkg, url), new ILinkCheck.CheckCallback() {
                @Override
                public void onSuccess() {
                    try {
                        openInstalledAppInner(context, type, url, pkg, from);
                    } catch (Exception e) {
                        AccountLogUtil.e(TAG, e);
                        String msg = "openInstalledApp code = " + e.getMessage();
                        upload(DeeplinkTrace.deeplink(url, "", msg, e.getLocalizedMessage()));
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    String reason = "openInstalledApp code = " + code + ", " + msg;
                    AccountLogUtil.d(TAG, reason);
                    upload(DeeplinkTrace.deeplink(url, "", reason, AccountJump.getStackTraceString()));
                }
            });
        } else {
            openByOaps(context, url, pkg);
        }
    }

    public void openInstalledAppInner(Context context, String type, String url, String pkg, String from) throws URISyntaxException {
        Intent intent;
        intent = parseUrl2Intent(context, type, url, pkg);
        if (!StringUtil.isEmptyOrNull(from)) {
            intent.putExtra("enter_from", from);
        }
        LinkInfoHelp.openInstalledApp(context, intent, pkg);
    }

    public Intent parseUri(String uri, int flags) throws URISyntaxException {
        Intent intent = Intent.parseUri(uri, flags);
        intent.setComponent(null);
        intent.setSelector(null);
        return intent;
    }

    public Intent parseUriSecurity(Context context, String uri, int flags, String pkg) throws URISyntaxException {
        Intent intent = parseUri(uri, flags);
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            AccountLogUtil.e(TAG, "parseUriSecurity intent = null");
            return null;
        }
        if (!info.activityInfo.exported) {
            AccountLogUtil.e(TAG, "parseUriSecurity exported = false");
            return null;
        }
        if (info.activityInfo.permission != null) {
            if (TextUtils.isEmpty(pkg) || !pkg.equals(info.activityInfo.packageName)) {
                AccountLogUtil.e(TAG, "parseUriSecurity intent = null");
                return null;
            }
        }
        return intent;
    }

    public Intent parseUrl2Intent(Context context, String type, String url, String pkg) throws URISyntaxException {
        Intent intent = parseUriSecurity(context, url, Intent.URI_INTENT_SCHEME, pkg);
        if (context instanceof Activity) {
            String sourceInfo = ((Activity) context).getIntent().getStringExtra("extra_source_info");
            intent.putExtra("extra_source_info", sourceInfo);
        }
        return intent;
    }

    public void showUpdateTips(Context context) {
        Intent intent = new Intent(context, MarketDialogActivity.class);
        context.startActivity(intent);
    }

    public boolean jumpToRecovery(Context context, String path) {
        boolean isRecovery = false;
        if (path.contains("/recovery")) {
            isRecovery = true;
            if (context instanceof Activity) {
                try {
                    String pkg = getOppoPkg(context);
                    String url = OAPS_URL + pkg;
                    AcLinkInfoResponse.LinkDetail mapInfo = new AcLinkInfoResponse.LinkDetail();
                    mapInfo.linkType = TYPE_DOWNLOAD;
                    mapInfo.linkUrl = url;
                    mapInfo.canJump = LinkInfoHelp.canJumpLink(context, "", url);
                    jumpLinkInfo(context, mapInfo);
                } catch (Exception e) {
                    AccountLogUtil.e(TAG, "error is = " + e.getMessage());
                }
            }
        }
        return isRecovery;
    }

    public void jumpLinkInfo(Context context, AcLinkInfoResponse.LinkDetail linkInfo) {
        if (TYPE_BROWSER.equals(linkInfo.linkType)) {
            jumpToBrowser(context, Uri.parse(transformLinkInfoToUri(linkInfo)));
        } else if (TYPE_H5.equals(linkInfo.linkType)) {
            jumpToWebext(context, Uri.parse(transformLinkInfoToUri(linkInfo)));
        } else if (TYPE_NATIVE.equals(linkInfo.linkType)) {
            openNative(context, linkInfo.callType, linkInfo.linkUrl, linkInfo.packageName, linkInfo.enter_from, linkInfo.appVersion);
        } else if (TYPE_INSTANT.equals(linkInfo.linkType)) {
            openIntent(context, linkInfo.callType, linkInfo.linkUrl, linkInfo.packageName, linkInfo.enter_from);
        } else if (TYPE_DOWNLOAD.equals(linkInfo.linkType)) {
            openDownload(context, linkInfo.callType, linkInfo.linkUrl, linkInfo.packageName, linkInfo.enter_from);
        } else {
            // 默认扩展
            openIntent(context, linkInfo.callType, linkInfo.linkUrl, linkInfo.packageName, linkInfo.enter_from);
        }
    }

    private String transformLinkInfoToUri(AcLinkInfoResponse.LinkDetail linkInfo) {
        return "account://platform.usercenter.com/" + transformType(linkInfo.linkType) + "?url=" + Uri.encode(linkInfo.linkUrl);
    }

    private String transformLinkInfoToUri(LinkConfig linkConfig) {
        return "account://platform.usercenter.com/" + transformType(linkConfig.linkType) + "?url=" + Uri.encode(linkConfig.linkUrl);
    }

    private String transformType(String linkType) {
        String uri;
        switch (linkType) {
            case TYPE_H5:
                uri = "acWebext";
                break;
            case TYPE_BROWSER:
                uri = "acBrowser";
                break;
            default:
                uri = "acIntent";
        }
        return uri;
    }

    public void jumpLinkConfig(Context context, LinkConfig linkInfo) {
        if (TYPE_BROWSER.equals(linkInfo.linkType)) {
            jumpToBrowser(context, Uri.parse(transformLinkInfoToUri(linkInfo)));
        } else if (TYPE_H5.equals(linkInfo.linkType)) {
            startWebExtActivity(context, linkInfo.linkUrl);
        } else {
            // 默认扩展
            openIntentInner(context, CALL_TYPE_NATIVE, linkInfo.linkUrl, "", "");
        }
    }

    public void upload(Map<String, String> map) {
        AccountTrace.INSTANCE.upload(map);
    }
}
