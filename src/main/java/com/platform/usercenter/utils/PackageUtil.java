/*
 * Builds the list of packages that may share this app's login, and can save that list.
 * getSupportLoginPkgs starts with this app's own package and stops there if the diff provider
 * reports it is enabled. Otherwise it adds installed packages from a built-in list and a remotely
 * configured list, then apps with receivers for any of three broadcast actions, and finally the
 * app that requested the login. isSupportLoginPkg checks a single package against the built-in
 * list and the same three actions. saveCurrentUploadPackages joins the current list into one
 * string and stores it through UCSPHelper.
 */
package com.platform.usercenter.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.jalrovik.app.AppContext;
import com.platform.account.base.utils.security.UCXor8Util;
import com.jalrovik.collection.CollectionUtils;
import com.jalrovik.log.Logger2;
import com.platform.usercenter.account.cache.UCSPHelper;
import com.platform.usercenter.account.support.webview.NewConstants;
import com.platform.usercenter.account.util.AppInfo;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.components.HtClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取是否支持单点登陆的包名
 */
public class PackageUtil {

    private static final String TAG = "PackageUtil";

    private static final String PKG_OP_FORUMS = "";

    private static final String PKG_LAUNCHER = "com.android.launcher";

    private static final String PKG_CONTACTS = "com.android.contacts";

    private static final String PKG_OP_RCC = "";

    private static final String PKG_OP_ZEN_MODE = "";

    private static final String PKG_SOUND_RECORDER = "";

    private static final String PKG_OP_SOUND_RECORDER = "";

    private static final String PKG_OP_HEALTH = "";

    private static final String PKG_GALLERY3D = "";

    private static final String PKG_OP_EU_MALL = "";

    private static final String PKG_OP_MALL = "";




    public static final String WHITE_PKGS_KEY = "";

    /**
     * Most entries go through UCXor8Util.encrypt when the class loads; the first, launcher and
     * contacts entries are plain literals.
     */
    public static final String[] defaultSupportPkgs = {
                    "com.nearme.instant.platform",
                    UCXor8Util.encrypt(""),
                    UCXor8Util.encrypt(""),
                    PKG_LAUNCHER,
                    PKG_CONTACTS,
                    UCXor8Util.encrypt(""),
                    UCXor8Util.encrypt(""),
                    UCXor8Util.encrypt(""),
                    UCXor8Util.encrypt(""),
                    UCXor8Util.encrypt(""),
                    UCXor8Util.encrypt(""),
                    UCXor8Util.encrypt(""),
                    UCXor8Util.encrypt(""),
                    UCXor8Util.encrypt(""),
            };

    /**
     * One of the three actions whose receivers qualify a package in both lookups below.
     */
    public static final String ACTION_RECEIVE_ACCOUNT_LOGOUT =
            "com.usercenter.action.receive.account_logout";

    /**
     * Returns null when the package is not installed; the exception is logged.
     */
    public static Drawable getPkgPackageIcon(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        Drawable icon = null;
        try {
            icon = packageManager.getPackageInfo(packageName, 0).applicationInfo.loadIcon(packageManager);
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.error(TAG, e);
        }
        return icon;
    }

    /**
     * 获取存在启动应用或者之前已经存在并支持SSO的应用
     */
    public static String[] getSupportLoginPkgs(Context context) {
        List<String> pkgs = new ArrayList<>();
        // The app's own package always comes first, and it is the only entry when the diff flag is
        // on.
        pkgs.add(context.getApplicationContext().getPackageName());
        boolean isOpMobileSsoOnly = false;
        try {
            // Any failure getting the provider or its flag leaves the flag false, so the full list
            // is built.
            isOpMobileSsoOnly = HtClient.get().getComponentService().getService(IDiffProvider.class)
                            .isDiffEnabled();
        } catch (Exception ignored) {
        }
        if (isOpMobileSsoOnly) {
            return pkgs.toArray(new String[pkgs.size()]);
        }
        PackageManager packageManager = context.getPackageManager();

        for (int i = 0; i < defaultSupportPkgs.length; i++) {
            String pkgName = defaultSupportPkgs[i];
            //只获取在当前系统中存在的包
            try {
                // getPackageInfo throws NameNotFoundException for a package that is not installed,
                // so only installed defaults are added; the exception is logged and the loop goes
                // on.
                if (packageManager.getPackageInfo(pkgName, 0) != null) {
                    pkgs.add(defaultSupportPkgs[i]);
                }
            } catch (PackageManager.NameNotFoundException e) {
                Logger2.error(TAG, e);
            }
        }


        // get New Pulished
        final String RES_UC_WHITE_PKGS = (String) AccountConfigManagerUtil.getValue("", "");

        String[] configPkgs = RES_UC_WHITE_PKGS.split("");
        for (int i = 0; i < configPkgs.length; i++) {
            // Configured names that are already in the list are skipped before the installed
            // check.
            if (!pkgs.contains(configPkgs[i])) {
                //只获取在当前系统中存在的包
                try {
                    if (packageManager.getPackageInfo(configPkgs[i], 0) != null) {
                        pkgs.add(configPkgs[i]);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    Logger2.error(TAG, e);
                }
            }
        }

        ArrayList<ResolveInfo> infos = new ArrayList<>();
        // A receiver for any one of the three actions is enough; for example, an app that
        // registers only for the SUPPORT_LOGIN action is still added.
        infos.addAll(packageManager.queryBroadcastReceivers(new Intent(NewConstants.BROADCAST_USERCENTER_ACCOUNT_LOGOUT), 0));
        infos.addAll(packageManager.queryBroadcastReceivers(new Intent(ACTION_RECEIVE_ACCOUNT_LOGOUT), 0));
        infos.addAll(packageManager.queryBroadcastReceivers(new Intent("com.usercenter.action.receiver.SUPPORT_LOGIN"), 0));
        if (!CollectionUtils.isEmpty(infos)) {
            for (int i = 0; i < infos.size(); i++) {
                // For broadcast receiver results, the receiver's details are in activityInfo,
                // whose packageName names the app that owns it. An app with several matching
                // receivers is added only once.
                String pkg = infos.get(i).activityInfo.packageName;
                if (!pkgs.contains(pkg)) {
                    pkgs.add(pkg);
                }
            }
        }

        // 带回登录态的包名默认也是
        AppInfo appInfo = GlobalReqPackageManager.getInstance().getReqAppInfo();
        // Unlike the earlier sources, the requesting app's package is added without an installed
        // check, and only when it is non-empty and not already listed.
        if(appInfo != null && !TextUtils.isEmpty(appInfo.packageName) && !pkgs.contains(appInfo.packageName)) {
            pkgs.add(appInfo.packageName);
        }
        return pkgs.toArray(new String[pkgs.size()]);
    }

    public static boolean isSupportLoginPkg(Context context, String packageName) {
        // Compares against defaultSupportPkgs in its stored form before any package-manager query.
        for (String pkgName : defaultSupportPkgs) {
            if (pkgName.equals(packageName)) {
                return true;
            }
        }
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> infos = new ArrayList<>();
        // setPackage limits each query to the given app, so any matching receiver of its own makes
        // it supported.
        infos.addAll(packageManager.queryBroadcastReceivers(new Intent(NewConstants.BROADCAST_USERCENTER_ACCOUNT_LOGOUT).setPackage(packageName), 0));
        infos.addAll(packageManager.queryBroadcastReceivers(new Intent(ACTION_RECEIVE_ACCOUNT_LOGOUT).setPackage(packageName), 0));
        infos.addAll(packageManager.queryBroadcastReceivers(new Intent("com.usercenter.action.receiver.SUPPORT_LOGIN").setPackage(packageName), 0));
        return !CollectionUtils.isEmpty(infos);
    }

    public static void saveCurrentUploadPackages() {
        // Reads the application-wide context from AppContext, so that context must be set before
        // this runs.
        final String[] pkgs = getSupportLoginPkgs(AppContext.context);
        if(pkgs.length > 0) {
            StringBuilder pkgStringBuilder = new StringBuilder();
            // The separator string goes between entries only, never after the last; for example,
            // three packages produce a, separator, b, separator, c.
            for (int i = 0; i < pkgs.length; i++) {
                pkgStringBuilder.append(pkgs[i]);
                if (i != pkgs.length - 1) {
                    pkgStringBuilder.append("");
                }
            }
            UCSPHelper.setLastRefreshSecondaryTokenPackageAndDate(AppContext.context, pkgStringBuilder.toString());
        }
    }

}
