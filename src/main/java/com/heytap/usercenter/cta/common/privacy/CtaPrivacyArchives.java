/*
 * Tracks which versions of seven privacy documents were last recorded, using the path part of each
 * document URL as its version. URLs come either from the config center (no-argument getters) or
 * from a caller-supplied map (map getters), and both kinds use the same keys. storePrivacys writes
 * the current config-center paths into shared preferences. checkCtaPrivacyIsAlter compares a
 * supplied map against those stored values and returns true at the first document whose path has
 * changed. CtaLogViewModel uses getPath and the no-argument getters to report the same versions in
 * an upload.
 */
package com.heytap.usercenter.cta.common.privacy;

import android.net.Uri;
import android.text.TextUtils;

import com.jalrovik.app.AppContext;
import com.platform.usercenter.account.configcenter.UcConfigManager;
import com.jalrovik.log.Logger2;
import com.heytap.vip.sdk.storage.BsSpHelper;

import java.util.Map;

/**
 * 功能描述：控制cta隐私资源的存取项
 */
public class CtaPrivacyArchives {
    private static final String TAG = "PrivacyIntegrate";

    /**
     * 功能描述: 检查上次与本次的cta资源是否一致.
     * @return true: 不一致 false:一致
     */
    public boolean checkCtaPrivacyIsAlter(Map<String, String> ctaPrivacyUrls) {
        // The map must be non-null because each map getter calls get on it; a missing or empty
        // entry comes back as "" and then as a null path.
        Map<String, String> urls = ctaPrivacyUrls;
        String urlAccount = getAccountPrivacyUrl(urls);
        String version = getPath(urlAccount);
        // Documents are checked in a fixed order: account terms, privacy policy, credit, policy
        // summary, personal info list, third-party info list, then permissions.
        String spString = (String) BsSpHelper.getSpValue(AppContext.context, "cta_account_privacy", "", String.class);
        // An empty stored value means nothing has been recorded yet, so the incoming path is saved
        // as the baseline and the document counts as unchanged.
        boolean isAuth = TextUtils.isEmpty(spString);
        if (isAuth) {
            BsSpHelper.setSpValue(AppContext.context, "cta_account_privacy", version);
        } else {
            // Otherwise the document counts as unchanged only when the stored path equals the
            // incoming path exactly; host and query never matter because only the path was kept.
            isAuth = TextUtils.equals(spString, version);
        }
        // A null or empty incoming path is never reported as a change. For example, a stored
        // /terms/v1.html against an incoming URL whose path is /terms/v2.html differs, so the
        // method returns true here, and later documents are neither checked nor given a first
        // baseline in this call.
        if (!TextUtils.isEmpty(version) && !isAuth) {
            Logger2.warn(TAG, "accountPrivacyUrl no auth");
            return true;
        }

        // Same steps for the privacy policy, under its own preference key.
        String urlPrivacy = getPrivacyPolicyUrl(urls);
        version = getPath(urlPrivacy);
        spString = (String) BsSpHelper.getSpValue(AppContext.context, "cta_privacy_policy", "", String.class);
        isAuth = TextUtils.isEmpty(spString);
        if (isAuth) {
            BsSpHelper.setSpValue(AppContext.context, "cta_privacy_policy", version);
        } else {
            isAuth = TextUtils.equals(spString, version);
        }
        if (!TextUtils.isEmpty(version) && !isAuth) {
            Logger2.warn(TAG, "privacyPolicyUrl no auth");
            return true;
        }

        // Same steps for the credit document; each preference key here must match the one
        // storePrivacys writes, or the comparison reads a value that is never set.
        String urlCredit = getCreditPrivacyUrl(urls);
        version = getPath(urlCredit);
        spString = (String) BsSpHelper.getSpValue(AppContext.context, "cta_credit_privacy", "", String.class);
        isAuth = TextUtils.isEmpty(spString);
        if (isAuth) {
            BsSpHelper.setSpValue(AppContext.context, "cta_credit_privacy", version);
        } else {
            isAuth = TextUtils.equals(spString, version);
        }
        if (!TextUtils.isEmpty(version) && !isAuth) {
            Logger2.warn(TAG, "creditPrivacyUrl no auth");
            return true;
        }

        // Same steps for the policy summary.
        String urlPrivacySummary = getPrivacyPolicySummaryUrl(urls);
        version = getPath(urlPrivacySummary);
        spString = (String) BsSpHelper.getSpValue(AppContext.context, "cta_privacy_policy_summary", "", String.class);
        isAuth = TextUtils.isEmpty(spString);
        if (isAuth) {
            BsSpHelper.setSpValue(AppContext.context, "cta_privacy_policy_summary", version);
        } else {
            isAuth = TextUtils.equals(spString, version);
        }
        if (!TextUtils.isEmpty(version) && !isAuth) {
            Logger2.warn(TAG, "privacyPolicySummaryUrl no auth");
            return true;
        }

        // Same steps for the personal information list.
        String urlPersonalInfo = getPersonalInfoListPrivacyUrl(urls);
        version = getPath(urlPersonalInfo);
        spString = (String) BsSpHelper.getSpValue(AppContext.context, "cta_personal_info_list_privacy", "", String.class);
        isAuth = TextUtils.isEmpty(spString);
        if (isAuth) {
            BsSpHelper.setSpValue(AppContext.context, "cta_personal_info_list_privacy", version);
        } else {
            isAuth = TextUtils.equals(spString, version);
        }
        if (!TextUtils.isEmpty(version) && !isAuth) {
            Logger2.warn(TAG, "personalInfoListUrl no auth");
            return true;
        }

        // Same steps for the third-party information list.
        String urlThirdInfo = getThirdInfoListPrivacyUrl(urls);
        version = getPath(urlThirdInfo);
        spString = (String) BsSpHelper.getSpValue(AppContext.context, "cta_third_info_list_privacy", "", String.class);
        isAuth = TextUtils.isEmpty(spString);
        if (isAuth) {
            BsSpHelper.setSpValue(AppContext.context, "cta_third_info_list_privacy", version);
        } else {
            isAuth = TextUtils.equals(spString, version);
        }
        if (!TextUtils.isEmpty(version) && !isAuth) {
            Logger2.warn(TAG, "thirdInfoListUrl no auth");
            return true;
        }

        // The permissions document is checked last.
        String urlPermission = getAppPermissionAndUsePrivacyUrl(urls);
        version = getPath(urlPermission);
        spString = (String) BsSpHelper.getSpValue(AppContext.context, "cta_permission_and_use_privacy", "", String.class);
        isAuth = TextUtils.isEmpty(spString);
        if (isAuth) {
            BsSpHelper.setSpValue(AppContext.context, "cta_permission_and_use_privacy", version);
        } else {
            isAuth = TextUtils.equals(spString, version);
        }
        if (!TextUtils.isEmpty(version) && !isAuth) {
            Logger2.warn(TAG, "apPermissionUrl no auth");
            return true;
        }

        // Reached only when every document matched its stored path, had no path, or was recorded
        // for the first time.
        return false;
    }

    /**
     * Returns null for null or empty input; otherwise returns the path component from Uri.parse,
     * which can also be null for some inputs, so callers should treat null as having no version.
     */
    public static String getPath(String urlAccount) {
        if (TextUtils.isEmpty(urlAccount)) {
            return null;
        }
        return Uri.parse(urlAccount).getPath();
    }

    public String getAccountPrivacyUrl() {
        // Reads the account terms URL from the config center with "" as the default and turns null
        // or empty into "", so callers always get a non-null string; the other no-argument getters
        // follow the same pattern with their own keys.
        UcConfigManager configManager = UcConfigManager.getInstance();
        String keyValue = "userTermUrl2";
        String privacyPolicyUrl = configManager.getValue(keyValue, "", String.class);
        if (TextUtils.isEmpty(privacyPolicyUrl)) {
            return "";
        }
        return privacyPolicyUrl;
    }

    public String getAppPermissionAndUsePrivacyUrl() {
        UcConfigManager configManager = UcConfigManager.getInstance();
        // Key for the permissions document; the map getter uses the same string.
        String keyValue = "appPermissionAndUsePrivacyUrl2";
        String permissionUrl = configManager.getValue(keyValue, "", String.class);
        if (TextUtils.isEmpty(permissionUrl)) {
            return "";
        }
        return permissionUrl;
    }

    public String getCreditPrivacyUrl() {
        UcConfigManager configManager = UcConfigManager.getInstance();
        // Key for the credit document; the map getter uses the same string.
        String keyValue = "creditMarketPrivacyUrl2";
        String creditPrivacyUrl = configManager.getValue(keyValue, "", String.class);
        if (TextUtils.isEmpty(creditPrivacyUrl)) {
            return "";
        }
        return creditPrivacyUrl;
    }

    public String getPersonalInfoListPrivacyUrl() {
        UcConfigManager configManager = UcConfigManager.getInstance();
        String keyValue = "personalInfoListPrivacyUrl2";
        String personalInfoListUrl = configManager.getValue(keyValue, "", String.class);
        if (TextUtils.isEmpty(personalInfoListUrl)) {
            return "";
        }
        return personalInfoListUrl;
    }

    public String getPrivacyPolicySummaryUrl() {
        UcConfigManager configManager = UcConfigManager.getInstance();
        String keyValue = "privacyPolicySummaryTermUrl2";
        String privacyPolicySummaryUrl = configManager.getValue(keyValue, "", String.class);
        if (TextUtils.isEmpty(privacyPolicySummaryUrl)) {
            return "";
        }
        return privacyPolicySummaryUrl;
    }

    public String getPrivacyPolicyUrl() {
        UcConfigManager configManager = UcConfigManager.getInstance();
        String keyValue = "privacyPolicyTermUrl2";
        String privacyPolicyUrl = configManager.getValue(keyValue, "", String.class);
        if (TextUtils.isEmpty(privacyPolicyUrl)) {
            return "";
        }
        return privacyPolicyUrl;
    }

    public String getThirdInfoListPrivacyUrl() {
        UcConfigManager configManager = UcConfigManager.getInstance();
        String keyValue = "thirdInfoListPrivacyUrl2";
        String thirdInfoListUrl = configManager.getValue(keyValue, "", String.class);
        if (TextUtils.isEmpty(thirdInfoListUrl)) {
            return "";
        }
        return thirdInfoListUrl;
    }

    /**
     * Writes every key unconditionally, taking URLs from the config center rather than from a map,
     * so the next checkCtaPrivacyIsAlter compares against these paths; a document with no
     * configured URL is stored as a null path.
     */
    public void storePrivacys(){
        BsSpHelper.setSpValue(AppContext.context, "cta_account_privacy", getPath(getAccountPrivacyUrl()));
        BsSpHelper.setSpValue(AppContext.context, "cta_privacy_policy", getPath(getPrivacyPolicyUrl()));
        BsSpHelper.setSpValue(AppContext.context, "cta_credit_privacy", getPath(getCreditPrivacyUrl()));
        BsSpHelper.setSpValue(AppContext.context, "cta_privacy_policy_summary", getPath(getPrivacyPolicySummaryUrl()));
        BsSpHelper.setSpValue(AppContext.context, "cta_personal_info_list_privacy", getPath(getPersonalInfoListPrivacyUrl()));
        BsSpHelper.setSpValue(AppContext.context, "cta_third_info_list_privacy", getPath(getThirdInfoListPrivacyUrl()));
        BsSpHelper.setSpValue(AppContext.context, "cta_permission_and_use_privacy", getPath(getAppPermissionAndUsePrivacyUrl()));
    }

    public String getAccountPrivacyUrl(Map<String, String> urls) {
        String userTermUrl2 = "userTermUrl2";
        // Map counterpart of the config-center account terms getter, using the same key; a missing
        // or empty entry yields "", and the other map getters below follow this pattern.
        String privacyPolicyUrl = urls.get(userTermUrl2);
        if (TextUtils.isEmpty(privacyPolicyUrl)) {
            return "";
        }
        return privacyPolicyUrl;
    }

    public String getAppPermissionAndUsePrivacyUrl(Map<String, String> urls) {
        String appPermissionAndUsePrivacyUrl2 = "appPermissionAndUsePrivacyUrl2";
        // Same key string as the config-center permissions getter, so stored and incoming values
        // describe the same document.
        String permissionUrl = urls.get(appPermissionAndUsePrivacyUrl2);
        if (TextUtils.isEmpty(permissionUrl)) {
            return "";
        }
        return permissionUrl;
    }

    public String getCreditPrivacyUrl(Map<String, String> urls) {
        String creditMarketPrivacyUrl2 = "creditMarketPrivacyUrl2";
        String creditPrivacyUrl = urls.get(creditMarketPrivacyUrl2);
        if (TextUtils.isEmpty(creditPrivacyUrl)) {
            return "";
        }
        return creditPrivacyUrl;
    }

    public String getPersonalInfoListPrivacyUrl(Map<String, String> urls) {
        String personalInfoListPrivacyUrl2 = "personalInfoListPrivacyUrl2";
        String personalInfoListUrl = urls.get(personalInfoListPrivacyUrl2);
        if (TextUtils.isEmpty(personalInfoListUrl)) {
            return "";
        }
        return personalInfoListUrl;
    }

    public String getPrivacyPolicySummaryUrl(Map<String, String> urls) {
        String privacyPolicySummaryTermUrl2 = "privacyPolicySummaryTermUrl2";
        String privacyPolicySummaryUrl = urls.get(privacyPolicySummaryTermUrl2);
        if (TextUtils.isEmpty(privacyPolicySummaryUrl)) {
            return "";
        }
        return privacyPolicySummaryUrl;
    }

    public String getPrivacyPolicyUrl(Map<String, String> urls) {
        String privacyPolicyTermUrl2 = "privacyPolicyTermUrl2";
        // Same key string as the config-center privacy policy getter.
        String privacyPolicyUrl = urls.get(privacyPolicyTermUrl2);
        if (TextUtils.isEmpty(privacyPolicyUrl)) {
            return "";
        }
        return privacyPolicyUrl;
    }

    public String getThirdInfoListPrivacyUrl(Map<String, String> urls) {
        String thirdInfoListPrivacyUrl2 = "thirdInfoListPrivacyUrl2";
        // Same key string as the config-center third-party list getter.
        String thirdInfoListUrl = urls.get(thirdInfoListPrivacyUrl2);
        if (TextUtils.isEmpty(thirdInfoListUrl)) {
            return "";
        }
        return thirdInfoListUrl;
    }
}
