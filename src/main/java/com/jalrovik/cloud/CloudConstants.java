package com.jalrovik.cloud;

import com.platform.account.base.constant.PackageConstant;

/**
 * Packages and actions of the cloud-side apps the account app works with. The names are the
 * ones {@link PackageConstant} keeps (encoded there).
 */
public final class CloudConstants {

    /** The find-my-phone app. */
    public static final String FIND_PHONE_PACKAGE = PackageConstant.HT_FINDPHONE_PKGNAME;

    /** The cloud (sync) app. */
    public static final String CLOUD_PACKAGE = PackageConstant.HT_CLOUD_PKGNAME;

    /** The gallery of the old OS versions (version code 5 and below). */
    public static final String GALLERY_PACKAGE = PackageConstant.HT_GALLERY3D_OLD_PKGNAME;
    public static final String DEFAULT_GALLERY_PACKAGE = GALLERY_PACKAGE;

    /** The boot guide (setup wizard) app. */
    public static final String BOOT_PACKAGE_NAME = PackageConstant.HT_BOOT_GUIDE_PKGNAME;

    /** The payment apps, in order of preference. */
    public static final String[] PAY_PACKAGES = PackageConstant.PRE_APK_PAY_PKG_ARR;

    /** The cloud apps that are told about sign-out and token refreshes. */
    public static final String[] CLOUD_APPS = PackageConstant.CLOUT_PKG_NAMES;

    /** Broadcast to the cloud apps when the account signs out. */
    public static final String CLOUD_LOGOUT = PackageConstant.ACTION_ACCOUNT_LOGOUT_XOR8;

    /** Local broadcast that closes the account screens. */
    public static final String STATUS_ACTION = PackageConstant.BROADCAST_APP_CLOSE;

    /** Button layouts of the cloud and find-phone dialogs: one default button, or a confirm pair. */
    public static final int BUTTON_TYPE_DEFAULT = 0;
    public static final int BUTTON_TYPE_CONFIRM = 1;

    private CloudConstants() {
    }
}
