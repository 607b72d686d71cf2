package com.jalrovik.account.id;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.platform.account.base.utils.os.PackageUtil;

/**
 * Reads what the apps declare about themselves for the account client: the &lt;meta-data&gt; of an
 * application (app id, keys, secrets, feature flags), the certificate fingerprint of a package and
 * the packages that support account login. The work is done by {@link PackageUtil}; a missing
 * value reads as "" (or the given default), a missing package as null or "".
 */
public final class AcProviderBundleReader {

    private AcProviderBundleReader() {
    }

    // ---- meta-data of this app --------------------------------------------------------------

    /** The meta-data value of this app under the key, "" when absent. */
    public static String getString(Context context, String key) {
        return PackageUtil.getMetaData(context, key);
    }

    /** Same as {@link #getString(Context, String)}. */
    public static String readString(Context context, String key) {
        return PackageUtil.getMetaData(context, key);
    }

    /** Same as {@link #getString(Context, String)}. */
    public static String readValue(Context context, String key) {
        return PackageUtil.getMetaData(context, key);
    }

    /** Same as {@link #getString(Context, String)}. */
    public static String getMetaData(Context context, String key) {
        return PackageUtil.getMetaData(context, key);
    }

    /** Same as {@link #getString(Context, String)}. */
    public static String readMetaData(Context context, String key) {
        return PackageUtil.getMetaData(context, key);
    }

    /** Same as {@link #getString(Context, String)}. */
    public static String getBundleKey(Context context, String key) {
        return PackageUtil.getMetaData(context, key);
    }

    /** The meta-data value of this app under the key, or the default when it is absent or empty. */
    public static String getStringOrDefault(Context context, String key, String defaultValue) {
        String value = PackageUtil.getMetaData(context, key);
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    /** Same as {@link #getStringOrDefault(Context, String, String)}. */
    public static String readString(Context context, String key, String defaultValue) {
        return getStringOrDefault(context, key, defaultValue);
    }

    // ---- meta-data of any package ---------------------------------------------------------------

    /** The meta-data value of the given package under the key, "" when absent. */
    public static String getValue(Context context, String key, String packageName) {
        return PackageUtil.getMetaData(context, key, packageName);
    }

    /** All meta-data of the package, null when it is not installed or declares none. */
    public static Bundle getMetaBundle(Context context, String packageName) {
        return PackageUtil.getMetaDataBundle(context, packageName);
    }

    /** Same as {@link #getMetaBundle(Context, String)}. */
    public static Bundle getProviderBundle(Context context, String packageName) {
        return PackageUtil.getMetaDataBundle(context, packageName);
    }

    /** Same as {@link #getMetaBundle(Context, String)}. */
    public static Bundle readBundle(Context context, String packageName) {
        return PackageUtil.getMetaDataBundle(context, packageName);
    }

    // ---- package signatures -------------------------------------------------------------------

    /** Certificate fingerprint of the package as sent to the server, "" when it cannot be read. */
    public static String readPackageSign(Context context, String packageName) {
        return PackageUtil.getSignFormPackage(context, packageName);
    }

    /** Fingerprint of the business app's package, for the biz auth request. */
    public static String readBizSign(Context context, String packageName) {
        return PackageUtil.getSignFormPackage(context, packageName);
    }

    /**
     * The "packages" of the ticket requests, whose secondary tokens the answer keys by package name:
     * the packages that support login, with the package that asks for a login.
     */
    public static String[] readLoginSign(Context context, String packageName) {
        return PackageUtil.getSupportLoginPkgs(context, packageName);
    }

    /** Fingerprint of the package that asks for authorisation. */
    public static String readProvider(Context context, String packageName) {
        return PackageUtil.getSignFormPackage(context, packageName);
    }

    /** Fingerprint of the package the page was opened for. */
    public static String getBundleValue(Context context, String packageName) {
        return PackageUtil.getSignFormPackage(context, packageName);
    }

    // ---- packages that support login ----------------------------------------------------------

    /**
     * The packages that support account login on this device: this app, the known member apps that
     * are installed, every app that receives the account broadcasts, and the extra package given
     * (may be null).
     */
    public static String[] getLoginPackages(Context context, String extraPackage) {
        return PackageUtil.getSupportLoginPkgs(context, extraPackage);
    }

    /** Same as {@link #getLoginPackages(Context, String)}. */
    public static String[] getTrustedPackages(Context context, String extraPackage) {
        return PackageUtil.getSupportLoginPkgs(context, extraPackage);
    }

    /** Same as {@link #getLoginPackages(Context, String)}. */
    public static String[] getProviderPackages(Context context, String extraPackage) {
        return PackageUtil.getSupportLoginPkgs(context, extraPackage);
    }

    /** Same as {@link #getLoginPackages(Context, String)}. */
    public static String[] readPackages(Context context, String extraPackage) {
        return PackageUtil.getSupportLoginPkgs(context, extraPackage);
    }
}
