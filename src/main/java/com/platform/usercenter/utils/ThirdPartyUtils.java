/*
 * Decides which third-party login entries may be shown. The Fb, Gg and Ln entries depend on the
 * numeric "showThird" value from UcConfigManager, and the Wx and Penguin entries depend on a
 * package being installed and enabled. The class holds no state, so each call reads the
 * configuration again; callers use the shared INSTANCE.
 */
package com.platform.usercenter.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jalrovik.appinfo.AppInfoUtil2;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.security.UCXor8Util;
import com.platform.usercenter.account.configcenter.UcConfigManager;

/**
 * @description：第三方 - 工具类
 */
public final class ThirdPartyUtils {

    public static final ThirdPartyUtils INSTANCE = new ThirdPartyUtils();

    private static final String SHOW_THIRD = "showThird";
    private static final String NONE_DEFAULT = "0";
    // 0 所有，1 屏蔽fb，10 屏蔽gg，100 屏蔽ln
    private static final int ALL_SHOW = 0;
    /**
     * Only an exact match hides an entry, so one value hides at most one of them.
     */
    private static final int FB_HIDDEN = 1;
    private static final int GG_HIDDEN = 10;
    private static final int LN_HIDDEN = 100;

    private ThirdPartyUtils() {

    }

    public final boolean isGgCanShow() {
        int config = getExpThirdPartyConfig();
        // Config 10 returns false, while 0 or 11 return true because neither equals 10.
        return GG_HIDDEN != config;
    }

    public final boolean isFbCanShow() {
        int config = getExpThirdPartyConfig();
        return FB_HIDDEN != config;
    }

    public final boolean isLnCanShow() {
        int config = getExpThirdPartyConfig();
        return LN_HIDDEN != config;
    }

    public final boolean isWxCanShow(@NonNull Context context) {
        String wxPkg = getWxPkgName();
        // The package must be installed and also exist and be enabled; if it is not installed,
        // false is returned without the second check.
        if (AppInfoUtil2.isPackageInstalled(context, wxPkg)) {
            return AppInfoUtil.isPkgExistAndEnabled(context, wxPkg);
        } else {
            return false;
        }
    }


    public final boolean isPenguinCanShow(@NonNull Context context) {
        String penguinPkg = getPenguinPkgName();
        if (AppInfoUtil2.isPackageInstalled(context, penguinPkg)) {
            return AppInfoUtil.isPkgExistAndEnabled(context, penguinPkg);
        } else {
            return false;
        }
    }

    private final int getExpThirdPartyConfig() {
        // Defaults to "0" when the key is absent.
        String expThirdThirdStr = UcConfigManager.getInstance().getValue(SHOW_THIRD, NONE_DEFAULT, String.class);
        int config = ALL_SHOW; // 0
        try {
            // A non-numeric or null value throws, is caught, and leaves 0, so every entry is
            // shown.
            config = Integer.parseInt(expThirdThirdStr);
        } catch (Exception e) {
            // ignore
        }
        return config;
    }

    private final String getWxPkgName() {
        // The package name is built on each call by passing a stored string through
        // UCXor8Util.encrypt.
        String wxPkg = UCXor8Util.encrypt("kge&|mfkmf|&ee");
        return wxPkg;
    }

    private final String getPenguinPkgName() {
        String penguinPkg = UCXor8Util.encrypt("kge&|mfkmf|&egjadmyy");
        return penguinPkg;
    }
}
