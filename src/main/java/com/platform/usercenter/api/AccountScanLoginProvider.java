/*
 * Decides whether a scanned QR-code result is an account scan-login link and, if so, opens it in
 * an account web page. isAccountScan chains three checks in short-circuit order: an http(s)
 * scheme, a relative path read from the config center, and a nativeType query parameter equal to
 * the scan-login scheme URI. jumpWebLoginPage repeats that check before building a VIEW intent.
 * Every public method reports its arguments and result through
 * ARouterProviderInjector.injectProviderApis before returning. Return codes are 1000 when the page
 * was started, 1001 when rejected, and 1002 when the launch threw.
 */
package com.platform.usercenter.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.log.Logger2;
import com.platform.usercenter.account.configcenter.UcConfigManager;
import com.platform.usercenter.account.init.IAccountScanLoginProvider;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 扫码登陆实现类
 */
@Route(path = "/account_scan/account_scan_login", name = "account scan login")
public class AccountScanLoginProvider implements IAccountScanLoginProvider {

    private static final String TAG = AccountScanLoginProvider.class.getCanonicalName();

    private boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * 通过解析出来的链接判断是否是需要拦截的扫码跳转地址
     * 需要判断两个条件：
     * 1. nativeType包括在url内
     * 2. nativeType对应的值为扫码登录的nativeType参数
     */
    private boolean isScanLoginUri(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // Uri.getQueryParameterNames exists only from API 11 (Honeycomb), so older platforms are
        // treated as not matching.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return false;
        }

        Uri uri = Uri.parse(url);
        //判断条件：nativeType存在
        Set<String> parameterNames = uri.getQueryParameterNames();
        if (!parameterNames.contains("nativeType")) {
            return false;
        }

        //判断扫描二维码跳转的链接是否是账号中心登录跳转地址
        String returnUrl = uri.getQueryParameter("nativeType");
        return "account://platform.usercenter.com/accountScanLogin".equals(returnUrl);
    }

    /**
     * 判断链接中是否包含扫码登录的相对路径，默认为：app/scancodeLogin/index.html
     */
    private boolean containsScanLoginPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        //从配置中心获取相对路径，取不到时使用默认值
        String scanLoginUrlRelativePath = (String) UcConfigManager.getInstance().getValue
                ("scanLoginUrlRelativePath", "app/scancodeLogin/index.html", String.class);

        // This is a plain substring test, so the path may appear anywhere in the URL, including
        // the query string. The config value is read on every call.
        return url.contains(scanLoginUrlRelativePath);
    }

    @Override
    public void init(Context application) {
        // init only logs and forwards the context to the injector report; the class keeps no state
        // of its own.
        Logger2.info(TAG, "AccountInitProvider init");
        List<Object> args = new ArrayList<>();
        args.add(application);
        ARouterProviderInjector.injectProviderApis(null, "Account", "Login", "AccountScanLoginProvider", "init", args);
    }

    /**
     * 判断扫描地址是否是扫码登录地址
     *
     * @param scanResultUrl 扫码链接url
     */
    @Override
    public boolean isAccountScan(String scanResultUrl) {
        // The scheme test runs first because it is cheapest, then the config lookup, then URI
        // parsing. The result is reported before it is returned.
        boolean initialBusiness = isHttpUrl(scanResultUrl) && containsScanLoginPath(scanResultUrl) && isScanLoginUri(scanResultUrl);
        List<Object> args = new ArrayList<>();
        args.add(scanResultUrl);
        ARouterProviderInjector.injectProviderApis(initialBusiness, "Account", "Login", "AccountScanLoginProvider", "isAccountScan", args);
        return initialBusiness;
    }

    /**
     * 跳转到ac-web页面，用于登陆
     *
     * @param context   上下文
     * @param scanLoginUrl 扫码链接url
     */
    @Override
    public int jumpWebLoginPage(Context context, String scanLoginUrl) {
        int ret = 1001;
        if (context != null && isAccountScan(scanLoginUrl)) {
            try {
                Uri uri = Uri.parse("account://platform.usercenter.com/acWebext?needLogin=true&&url=" + scanLoginUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // IPC util start activity
                IPCInjector.injectStartActivity(context, intent, "Account", "Login", "AccountScanLoginProvider", "startActivity", false);
                // Reached only when injectStartActivity returns without throwing.
                ret = 1000;
            } catch (Exception e) {
                Logger2.error("jumpWebLoginPage Exception " + e.getMessage());
                // api result failed(1002)
                ret = 1002;
            }
        } else {
            // api result failed(1001)
            ret = 1001;
        }
        // Runs for all three outcomes, so the report also receives 1001 for a null context or a
        // non-scan URL.
        List<Object> args = new ArrayList<>();
        args.add(context);
        args.add(scanLoginUrl);
        ARouterProviderInjector.injectProviderApis(ret, "Account", "Login", "AccountScanLoginProvider", "jumpWebLoginPage", args);
        return ret;
    }

}
