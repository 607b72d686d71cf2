package com.platform.usercenter.account.support.heytap;

import android.content.Context;

import com.platform.account.base.constant.PackageConstant;
import com.platform.account.base.utils.security.UCXor8Util;

/**
 * Package names of the brand apps the user center opens or notifies.
 */
public class PackageNameProvider {
    public static final String HT_CLOUD_PKGNAME = PackageConstant.HT_CLOUD_PKGNAME;
    public static final String HT_BOOT_GUIDE_PKGNAME = PackageConstant.HT_BOOT_GUIDE_PKGNAME;
    public static final String HT_GALLERY3D_OLD_PKGNAME = PackageConstant.HT_GALLERY3D_OLD_PKGNAME;
    public static final String[] CLOUT_PKG_NAMES = PackageConstant.CLOUT_PKG_NAMES;
    public static final String PACKAGE_BROWSER1 = UCXor8Util.getBrowserPackage();
    public static final String HT_OP_RECORD_PKGNAME = UCXor8Util.encrypt("");
    public static final String HT_OP_NOTE_PKGNAME = UCXor8Util.encrypt("");
    public static final String HT_OP_WIFI_PKGNAME = UCXor8Util.encrypt("");
    public static final String HT_OP_GALLERY_PKGNAME = UCXor8Util.encrypt("");

    public static String getFormatCloudStr(Context context, int resId) {
        return UCXor8Util.getFormatCloudStr(context, resId);
    }
}
