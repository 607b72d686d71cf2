/*
 * Builds the address of the "more about family share" web page and opens it in the account web
 * view. The address is a format template: its first %s receives a country path segment and its
 * second receives the device language tag. The country path comes from a region-keyed JSON map in
 * remote config, or from a built-in map when that config is missing or unparseable, and finally
 * from device flags. openMoreAboutFamilyShare fetches the template from config, fills it in and
 * opens the result.
 */
package com.platform.account.family.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.data.StringUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.utils.security.UCXor8Util;
import com.platform.account.configcenter.UcConfigManager;
import com.platform.usercenter.ac.env.AccountUrlManager;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AcFamilyAgreementHelper {
    private static final String DEFAULT_FAMILY_SHARE_URL = "";
    public static final String EUROPE_STR = "europe/";
    private static final String TAG = "AcFamilyAgreementHelper";

    /**
     * Last-resort path when no map entry applies. It returns empty when DeviceUtil.isExp() is
     * false, otherwise "europe/" for EU devices and "oversea/" for the rest.
     */
    private static String getDefaultCountryPath() {
        if (!DeviceUtil.isExp()) {
            return "";
        }
        return DeviceUtil.isEU() ? EUROPE_STR : "oversea/";
    }

    /**
     * With no template supplied, one is made by appending the encrypted path to the server URL.
     * Either template is then completed by handleUrlPath.
     */
    public static String getMoreAboutFamilyShare(Context context, String firstFamilyShare) {
        String encryUrl;
        String encryedUrl = null;
        if (StringUtil.isEmptyOrNull(firstFamilyShare)) {
            encryUrl = UCXor8Util.encrypt("");
            encryedUrl = AccountUrlManager.getServerUrl() + encryUrl;
            return handleUrlPath(context, encryedUrl);
        } else
            return handleUrlPath(context, firstFamilyShare);
    }

    /**
     * Lookup order is the EU-only entry, then the entry for the current region, then "OTHER", then
     * the device default. For example, a region with no entry in a map holding "OTHER":"oversea/"
     * yields "oversea/".
     */
    public static String getRealCountryPath() {
        JSONObject urlCountryPathObject = getUrlCountryPathObject();
        String curRegion = DeviceUtil.getCurRegion();
        if (urlCountryPathObject == null) {
            return getDefaultCountryPath();
        }
        if (DeviceUtil.isEU() && urlCountryPathObject.has("")) {
            return urlCountryPathObject.optString("", EUROPE_STR);
        }
        // A null fallback lets a missing key be told apart from a present value.
        String countryPath = urlCountryPathObject.optString(curRegion, null);
        if (countryPath == null) {
            countryPath = urlCountryPathObject.optString("OTHER", null);
            if (countryPath == null) {
                return getDefaultCountryPath();
            }
            return countryPath;
        }
        return countryPath;
    }


    /**
     * Any parse failure is caught and logged, including the config value being absent, and the
     * built-in map is used instead. The built-in map is built fresh on each call.
     */
    private static JSONObject getUrlCountryPathObject() {
        String urlCountryPathObjectStr = UcConfigManager.getInstance().getKeyValue("urlCountryPath", null, String.class);
        JSONObject urlCountryPathObject = null;
        try {
            urlCountryPathObject = new JSONObject(urlCountryPathObjectStr);
        } catch (Exception e) {
            AccountLogUtil.e(e.getMessage());
        }
        if (urlCountryPathObject != null) {
            return urlCountryPathObject;
        }
        try {
            urlCountryPathObject = new JSONObject();
            urlCountryPathObject.put("", "mainland/");
            urlCountryPathObject.put("", EUROPE_STR);
            urlCountryPathObject.put("OTHER", "oversea/");
            return urlCountryPathObject;
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        return urlCountryPathObject;

    }

    private static String handleUrlPath(Context context, String webUrl) {
        String country = getRealCountryPath();
        // Locale.US keeps the formatting independent of the device locale.
        return String.format(Locale.US, webUrl, country, DeviceUtil.getLanguageTag(context));
    }

    /**
     * The context must be an Activity; a failed cast is caught and logged. The observer is bound
     * to lifecycleOwner, and each successful, non-empty emission opens one web view.
     */
    public static void openMoreAboutFamilyShare(Context context, LifecycleOwner lifecycleOwner) {
        try {
            AcSourceInfo sourceInfo = AcSourceInfo.getByActivity((Activity) context);
            UcConfigManager.getInstance().getUrl("moreAboutFamilyShareUrl", sourceInfo).observe(lifecycleOwner, urlResource -> {
                // Statuses other than success, such as loading or error, are ignored without
                // logging.
                if (Resource.isSuccessed(urlResource.status)) {
                    if (!TextUtils.isEmpty(urlResource.data)) {
                        String moreAboutFamilyShareUrl = AcFamilyAgreementHelper.getMoreAboutFamilyShare(context, urlResource.data);
                        if (TextUtils.isEmpty(moreAboutFamilyShareUrl)) {
                            AccountLogUtil.e(TAG, "getMoreAboutFamilyShare is null");
                        } else {
                            AccountLogUtil.i(TAG, "showMoreAboutFamilyShare");
                            AccountWebViewManager.openWebView(context, moreAboutFamilyShareUrl, null);
                        }
                    }
                }
            });
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "jumpSecurityPage Exception:" + e);
        }
    }
}
