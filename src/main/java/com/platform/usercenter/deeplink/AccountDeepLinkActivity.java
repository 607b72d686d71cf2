package com.platform.usercenter.deeplink;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.appinfo.AppInfoUtil2;
import com.jalrovik.log.Logger2;
import com.jalrovik.text.StringUtils;
import com.jalrovik.track.PageTrack;
import com.platform.usercenter.account.base.R;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.support.heytap.PackageNameProvider;
import com.platform.usercenter.account.support.network.CommonUrlConstants;
import com.platform.usercenter.api.IRecoveryProvider;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.ActivityInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;

import java.net.URISyntaxException;

@PageTrack(pid = "account_deep_link")
public class AccountDeepLinkActivity extends AppCompatActivity {

    private static final String TAG = "AccountDeepLinkActivity";
    private String navigateKey = "dl_name";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInjector.INSTANCE.injectOnCreate("Account", "Common", "AccountDeepLinkActivity", getIntent().getExtras());
        super.onCreate(savedInstanceState);
        Uri data = getIntent().getData();
        if (data == null) {
            finish();
            return;
        }
        String minVersion = data.getQueryParameter("minVersion");
        try {
            if (!TextUtils.isEmpty(minVersion)) {
                if (AppInfoUtil2.getVersionCode(this) >= StringUtils.toVersionCode(minVersion)) {
                    routeWithLoginCheck(data);
                } else {
                    showUpgradeDialog();
                }
            } else {
                routeWithLoginCheck(data);
            }
        } catch (Exception e) {
            Logger2.log(e.getLocalizedMessage());
            finish();
        }
    }

    private void routeWithLoginCheck(Uri data) {
        String dataNeedLogin = data.getQueryParameter("needLogin");
        if (StringUtils.isEmpty(dataNeedLogin) || "true".equals(dataNeedLogin)) {
            if (checkHasAccount()) {
                routeByPath(data);
            } else {
                startServiceAndHalfLogin();
            }
        } else {
            routeByPath(data);
        }
    }

    private void routeByPath(Uri data) {
        String path = data.getPath();
        if (handleRecovery(path)) return;
        if (path.contains("/acWebview")) {
            // any non-empty intercept value other than "true" opens the inner browser
            String intercept = data.getQueryParameter("intercept");
            if (StringUtils.isEmpty(intercept) || "true".equals(intercept)) {
                openWebExt(data);
            } else {
                openInnerBrowser(data);
            }
            finish();
        } else if (path.contains("/acWebext")) {
            openWebExt(data);
            finish();
        } else if (path.contains("/acBrowser")) {
            openBrowser(data);
            finish();
        } else if (path.contains("/acMarket")) {
            openAppMarket(this, getPackageName(), true);
            finish();
        } else if (path.contains("/acHalfLogin")) {
            openHalfLogin();
            finish();
        } else if (path.contains("/acUserRegister")) {
            openUserRegister();
            finish();
        } else if (path.contains("/acPdLogin")) {
            openPasswordLogin();
            finish();
        } else if (path.contains("/acLoginRecord")) {
            openLoginRecord(data.getQueryParameter("deviceInfo"));
            finish();
        } else if (path.contains("/acLogin")) {
            openLogin();
            finish();
        } else if (path.contains("/acSetting")) {
            openAccountSetting();
            finish();
        } else if (path.contains("/acLicense")) {
            openLicense();
            finish();
        } else {
            routeByLoginPath(data, path);
            finish();
        }
    }

    private boolean handleRecovery(String path) {
        if (path.contains("/recovery")) {
            try {
                Uri recoveryData = getIntent().getData();
                if (recoveryData == null) {
                    finish();
                    return true;
                }
                String recoveryPackageName = recoveryData.getQueryParameter("packageName");
                String minVersion = recoveryData.getQueryParameter("min_version");

                String fromPKG = null;
                boolean isBlock = true;
                Intent recoveryIntent = getIntent();
                if (recoveryIntent != null) {
                    fromPKG = getIntent().getStringExtra("from_pkg");
                    isBlock = recoveryIntent.getBooleanExtra("is_block", false);
                }
                Bundle bundle = new Bundle();
                bundle.putString("from_pkg", fromPKG);
                bundle.putString("recovery_pkg", recoveryPackageName);
                bundle.putString("min_version", minVersion);
                bundle.putBoolean("is_block", isBlock);
                Postcard postcard = ARouter.getInstance().build("/apk_diff/recovery");
                Object object = postcard.navigation();
                ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Common", "AccountDeepLinkActivity", false);

                IRecoveryProvider provider = (IRecoveryProvider) object;
                if (provider != null) {
                    provider.startRecovery(this, bundle);
                    ARouterProviderInjector.injectApiInvoke(null, "Account", "Common", "AccountDeepLinkActivity", "IRecoveryProvider", "startRecoveryActivity", false);
                }
            } catch (Exception e) {
                Logger2.logError(TAG, "error is = " + e.getMessage());
            }
            finish();
            return true;
        }
        return false;
    }

    private void routeByLoginPath(Uri data, String path) {
        String pathLogin = path + "?needLogin=true";
        if (TextUtils.isEmpty(pathLogin)) return;
        switch (pathLogin) {
            case "/acVerifyDevice?needLogin=true":
                openVerifyDevice();
                break;
            case "/acCurrentDevice?needLogin=true":
                openCurrentDevice();
                break;
            case "/acWebext?needLogin=false":
                openWebExt(data);
                break;
            case "/acBrowser?needLogin=false":
                openBrowser(data);
                break;
            case "/acMarket?needLogin=false":
                showUpgradeDialog();
                break;
            case "/acDetails?needLogin=true":
                openUserInfoHome();
                break;
            case "/acThirdList?needLogin=true":
                noOp();
                break;
            case "/acLogout?needLogin=true":
                openCloudLogout();
                break;
            case "/cloudServices?needLogin=true":
                openOCloud();
                break;
            case "/acSecurityCenter?needLogin=true":
                openSecurityCenter();
                break;
            case "/acModifyFullName?needLogin=true":
                openModifyFullName();
                break;
            case "/acModifyNickName?needLogin=true":
                openModifyNickName();
                break;
            case "/acModifyPwd?needLogin=true":
                openModifyPassword();
                break;
            case "/findPhone?needLogin=true":
                openFindPhone();
                break;
            case "/acFamilyShare?needLogin=true":
                openFamilyShare();
                break;
            case "/acUserinfo?needLogin=true":
                openUserInfo();
                break;
            default:
        }
    }

    private void openVerifyDevice() {
        Postcard postcard = ARouter.getInstance().build("/login_security/home");
        postcard.withString(navigateKey, "/user_info/logged_device_fetch_code")
                .navigation(this);
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Common", "AccountDeepLinkActivity", false);
    }

    private void openCurrentDevice() {
        Postcard postcard = ARouter.getInstance().build("/login_security/home");
        postcard.withString(navigateKey, "/user_info/device_online")
                .navigation(this);
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Common", "AccountDeepLinkActivity", false);
    }

    private void openWebExt(Uri data) {
        String path = null;
        try {
            path = getUrlParam(data);
            if (TextUtils.isEmpty(path)) return;
            path = Uri.decode(path);

            Uri uri = Uri.parse(path);
            String scheme = uri.getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
                Object object = postcard.navigation();
                ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Common", "AccountDeepLinkActivity", false);

                IAccountCoreProvider provider = (IAccountCoreProvider) object;
                if (provider != null) {
                    provider.startWebExtActivity(this, path);
                    ARouterProviderInjector.injectApiInvoke(null, "Account", "Common", "AccountDeepLinkActivity", "IAccountCoreProvider", "startWebExtActivity", false);
                }
            }
        } catch (Exception e) {
            Logger2.logError(TAG, "PATH_TRANSUCENT_WEB_WEBEXT error" + path);
        }
    }

    private void openInnerBrowser(Uri data) {
        String path = null;
        try {
            path = getUrlParam(data);
            if (TextUtils.isEmpty(path)) return;
            path = Uri.decode(path);
            Uri uri = Uri.parse(path);
            String scheme = uri.getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                Postcard postcard = ARouter.getInstance().build("/webloading/innerbrowser");
                postcard.withString("extra_url", path)
                        .navigation(this);
                ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Common", "AccountDeepLinkActivity", false);
            }
        } catch (Exception e) {
            Logger2.logError(TAG, "PATH_TRANSUCENT_WEB_WEBVIEW error" + path);
        }
    }

    private String getUrlParam(Uri data) {
        String uriStr = data.toString();
        String path = null;
        try {
            if (uriStr.contains("url=")) {
                int start = uriStr.indexOf("url=");
                path = uriStr.substring(start + 4);
            }
        } catch (Exception e) {
            Logger2.logError(TAG, e.getMessage());
        }
        return path;
    }

    private void openLogin() {
        Postcard postcard = ARouter.getInstance().build("/account/login");
        postcard.navigation(this);
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Common", "AccountDeepLinkActivity", false);
    }

    private void openBrowser(Uri data) {
        String path = data.getQueryParameter("url");
        Uri uri = Uri.parse(path);
        IPCInjector.injectStartActivity(this, new Intent(Intent.ACTION_VIEW, uri), "Account", "Common", "AccountDeepLinkActivity", "startActivity", false);
    }

    private void openOCloud() {
        Intent openCloudIntent;
        openCloudIntent = new Intent(Intent.ACTION_MAIN);
        openCloudIntent.setPackage(PackageNameProvider.HT_CLOUD_PKGNAME);
        openCloudIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        openCloudIntent.putExtra("enter_from", "setting\u0001account");
        try {
            IPCInjector.injectStartActivity(this, openCloudIntent, "Account", "Common", "AccountDeepLinkActivity", "startActivity", false);
        } catch (Exception e) {
            Logger2.logWarn(TAG, "open OCloud fail:" + e.getMessage());
        }
    }

    private void openCloudLogout() {
        Postcard postcard = ARouter.getInstance().build("/apk/cloud_logout");
        postcard.navigation(this);
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Common", "AccountDeepLinkActivity", false);
    }

    private void openFindPhone() {
        Intent intent = new Intent(CommonUrlConstants.getFindMyPhone());
        intent.setPackage("com.coloros.findmyphone");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        try {
            IPCInjector.injectStartActivity(this, intent, "Account", "Common", "AccountDeepLinkActivity", "startActivity", false);
        } catch (Exception e) {
            Logger2.logWarn(TAG, "open FindPhone fail:" + e.getMessage());
        }

    }

    private void openFamilyShare() {
        Postcard postcard = ARouter.getInstance().build("/family/home");
        postcard.navigation(this);
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Common", "AccountDeepLinkActivity", false);
    }

    private void openUserInfoHome() {
        Postcard postcard = ARouter.getInstance().build("/user_info/home");
        postcard.navigation(this);
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Common", "AccountDeepLinkActivity", false);
    }

    private void openUserInfo() {
        Postcard postcard = ARouter.getInstance().build("/user_info/home");
        postcard.withString(navigateKey, "/user_info/user_info")
                .navigation(this);
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Common", "AccountDeepLinkActivity", false);
    }

    private void openSecurityCenter() {
        Postcard postcard = ARouter.getInstance().build("/user_info/home");
        postcard.withString(navigateKey, "/user_info/login_security")
                .navigation(this);
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Common", "AccountDeepLinkActivity", false);
    }

    private void openModifyFullName() {
        Postcard postcard = ARouter.getInstance().build("/user_info/modify_full_name");
        postcard.navigation(this);
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Common", "AccountDeepLinkActivity", false);
    }

    private void openModifyNickName() {
        Postcard postcard = ARouter.getInstance().build("/user_info/modify/nickname");
        postcard.withString("from_tag", "modify_nick_name")
                .navigation(this);
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Common", "AccountDeepLinkActivity", false);
    }

    private void openModifyPassword() {
        Postcard postcard = ARouter.getInstance().build("/user_info/modify/password");
        postcard.navigation(this);
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Common", "AccountDeepLinkActivity", false);
    }


    private void openHalfLogin() {
        Postcard postcard = ARouter.getInstance().build("/account/login/half_login");
        postcard.withBoolean("extra_activity_from_outapp_key", true)
                .navigation(this);
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Common", "AccountDeepLinkActivity", false);
    }

    private void openUserRegister() {
        Postcard postcard = ARouter.getInstance().build("/account/login");
        postcard.withString(navigateKey, "/account/register/new_user_register")
                .navigation(this);
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Common", "AccountDeepLinkActivity", false);
    }

    public void openAppMarket(Context context, String pkgName, boolean needDownload) {
        try {
            Intent intent = Intent.parseUri(String.format("oaps://mk/dt?pkg=%s", pkgName), Intent.URI_INTENT_SCHEME);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            IPCInjector.injectStartActivity(context, intent, "Account", "Common", "AccountDeepLinkActivity", "startActivity", false);
        } catch (URISyntaxException e) {
            Logger2.logError(TAG, "e error = " + e.getMessage());
        }
    }

    private void openLicense() {
        Postcard postcard = ARouter.getInstance().build("/diff_account/account_liscense");
        postcard.navigation(this);
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Common", "AccountDeepLinkActivity", false);
    }

    private void openPasswordLogin() {
        Postcard postcard = ARouter.getInstance().build("/account/login");
        postcard.withString(navigateKey, "/account/login/password_login")
                .navigation(this);
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Common", "AccountDeepLinkActivity", false);
    }

    private void openAccountSetting() {
        Postcard postcard = ARouter.getInstance().build("/diff_account/account_setting");
        postcard.navigation(this);
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Common", "AccountDeepLinkActivity", false);
    }

    private void openLoginRecord(String deviceInfo) {
        Postcard postcard = ARouter.getInstance().build("/login_security/home");
        postcard.withString(navigateKey, "/user_info/login_record")
                .withString("deviceInfo", deviceInfo)
                .navigation(this);
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Common", "AccountDeepLinkActivity", false);
    }

    /**
     * 需要打开登录页面
     */
    private void startServiceAndHalfLogin() {
        Intent intent = new Intent(this, AccountDeepLinkService.class);
        intent.putExtra("extra_url", getIntent().getDataString());
        ContextCompat.startForegroundService(this, intent);
        openHalfLogin();
        finish();
    }


    private void showUpgradeDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.ac_upgrade_hint)
                .setPositiveButton(R.string.ac_go_upgrade, (dialog1, which1) -> openMarketUpgrade(dialog1, which1))
                .setNegativeButton(R.string.ac_dialog_tips_cancel, (dialog12, which2) -> cancelUpgradeDialog(dialog12, which2))
                .setOnDismissListener(dialog13 -> dismissUpgradeDialog(dialog13))
                .create();
        dialog.show();
    }

    private void openMarketUpgrade(DialogInterface dialog, int which) {
        dialog.dismiss();
        openAppMarket(this, this.getPackageName(), true);
    }

    private static void cancelUpgradeDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void dismissUpgradeDialog(DialogInterface dialog) {
        dialog.dismiss();
        finish();
    }

    private boolean checkHasAccount() {
        Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
        Object object = postcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Common", "AccountDeepLinkActivity", false);
        IAccountCoreProvider provider = (IAccountCoreProvider) object;
        if (provider != null) {
            boolean result = provider.checkHasAccount();
            ARouterProviderInjector.injectApiInvoke(result, "Account", "Common", "AccountDeepLinkActivity", "IAccountCoreProvider", "checkHasAccount", false);
            return result;
        } else {
            return false;
        }
    }

    private void noOp() {
        // no op
    }

    @Override
    protected void onDestroy() {
        ActivityInjector.INSTANCE.injectOnDestroy("Account", "Common", "AccountDeepLinkActivity");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        ActivityInjector.INSTANCE.injectOnPause("Account", "Common", "AccountDeepLinkActivity");
        super.onPause();
    }

    @Override
    protected void onResume() {
        ActivityInjector.INSTANCE.injectOnResume("Account", "Common", "AccountDeepLinkActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        ActivityInjector.INSTANCE.injectOnStart("Account", "Common", "AccountDeepLinkActivity");
        super.onStart();
    }

    @Override
    protected void onStop() {
        ActivityInjector.INSTANCE.injectOnStop("Account", "Common", "AccountDeepLinkActivity");
        super.onStop();
    }
}
