/*
 * Builds the URLs of the privacy, terms and data-listing pages. Each URL starts from a template
 * that a UcConfigManager key can override; otherwise it falls back to a built-in default made of
 * the H5 static base plus a path decoded by UCXor8Util. Each public getter picks its key and
 * default from AppEnv.isOversea and AppEnv.isAccount, and sometimes from the netWorkCloudData
 * flag. It then hands the template to handleUrlPath, which fills the format placeholders with the
 * device language, optionally preceded by a country path. That country path comes from the
 * urlCountryPath JSON config, chosen by domestic, EU or the current region. All state is static
 * constants plus the shared config store, so calls need no particular order.
 */
package com.heytap.usercenter.cta.common.privacy;

import android.text.TextUtils;

import com.platform.account.base.utils.security.UCXor8Util;
import com.platform.usercenter.account.configcenter.UcConfigManager;
import com.platform.account.base.utils.os.DeviceUtil;
import com.jalrovik.env.AppEnv;
import com.jalrovik.log.Logger2;
import com.platform.usercenter.ac.env.AccountUrlManager;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CtaPrivacyLinkGenerator {
    private static final String TAG = "CtaPrivacyLinkGenerator";
    /**
     * Unlike the other URLs, the host part here comes from the decoded string rather than
     * AccountUrlManager, and this value is not passed through handleUrlPath in this class.
     */
    public static final String LOG_OFF_URL = UCXor8Util.encrypt("`||x{2''al&`mq|ix&kge'") + "static/userdata_index.html";
    /**
     * Used as is, with no language or country substitution in this class.
     */
    public static final String PRIVACY_URL = AccountUrlManager.getH5StaticUrl() + "my-app/privacy-policy-list/index.html";
    //隐私协议规则
    private static final String DEFAULT_ACCOUNT_PRIVACY_TERM_URL = AccountUrlManager.getH5StaticUrl() + UCXor8Util.encrypt("iozmmemf|'xza~ikq%xgdakq'ikkg}f|'eiafdifl'~:8::8<9;'aflmp&`|ed7difo}iom5-{");
    private static final String DEFAULT_PRIVACY_POLICY_TERM_URL = AccountUrlManager.getH5StaticUrl() + UCXor8Util.encrypt("iozmmemf|'xza~ikq%xgdakq'lmni}d|'eiafdifl'~:8:;8;81'aflmp&`|ed7difo}iom5-{");
    private static final String DEFAULT_CREDIT_MARKET_PRIVACY_URL = AccountUrlManager.getH5StaticUrl() + UCXor8Util.encrypt("iozmmemf|'xza~ikq%xgdakq'kzmla|'eiafdifl'~:8::8<9;'aflmp&`|ed7difo}iom5-{");
    private static final String DEFAULT_PRIVACY_POLICY_SUMMARY_TERM_URL = AccountUrlManager.getH5StaticUrl() + UCXor8Util.encrypt("iozmmemf|'{}eeizq'lmni}d|'eiafdifl'~:8:;8;81'aflmp&`|ed7difo}iom5-{");
    private static final String DEFAULT_PERSONAL_INFO_LIST_PRIVACY_URL = AccountUrlManager.getH5StaticUrl() + UCXor8Util.encrypt("iozmmemf|'afng%da{|'lmni}d|'eiafdifl'~:8:;8;81'aflmp&`|ed7difo}iom5-{");
    private static final String DEFAULT_ACCOUNT_PERSONAL_INFO_LIST_PRIVACY_URL = AccountUrlManager.getH5StaticUrl() + UCXor8Util.encrypt("lgk}emf|'`mq|ix'-{ikkg}f|Xgdakq]xli|m'ikkg}f|Lg}jdmDa{|'afngzei|agfDa{|'afngzei|agfDa{|W-{&`|ed");
    private static final String DEFAULT_PERSONAL_THIRD_INFO_LIST_PRIVACY_URL_KEY_URL = AccountUrlManager.getH5StaticUrl() + UCXor8Util.encrypt("iozmmemf|'{`izml%da{|'lmni}d|'eiafdifl'~:8:;8;81'aflmp&`|ed7difo}iom5-{");
    private static final String DEFAULT_ACCOUNT_THIRD_INFO_LIST_PRIVACY_URL_KEY_URL = AccountUrlManager.getH5StaticUrl() + UCXor8Util.encrypt("lgk}emf|'`mq|ix'-{ikkg}f|Xgdakq]xli|m'ikkg}f|Lg}jdmDa{|'{`izmlDa{|'{`izmlDa{|W-{&`|ed");
    private static final String DEFAULT_APP_PERMISSION_AND_USE_PRIVACY_URL = AccountUrlManager.getH5StaticUrl() + UCXor8Util.encrypt("iozmmemf|'ixx%xmzea{{agf'lmni}d|'eiafdifl'~:8:;8;81'aflmp&`|ed7difo}iom5-{");
    private static final String DEFAULT_ACCOUNT_APP_PERMISSION_AND_USE_PRIVACY_URL = AccountUrlManager.getH5StaticUrl() + UCXor8Util.encrypt("lgk}emf|'`mq|ix'-{ikkg}f|Xgdakq]xli|m'ikkg}f|Lg}jdmDa{|'{`izmlDa{|'ixxXmzea{{agfW-{&`|ed");
    private static final String DEFAULT_USER_TERM_URL = AccountUrlManager.getH5StaticUrl() + UCXor8Util.encrypt("lgk}emf|'`mq|ix'-{zmoa{|zi|agf'zmoa{|mzW-{&`|ed");
    private static final String DEFAULT_OVERSEA_PRIVACY_POLICY_TERM_URL = AccountUrlManager.getH5StaticUrl() + UCXor8Util.encrypt("lgk}emf|'`mq|ix'-{xza~ikqXgdakq'xza~ikqXgdakqW-{&`|ed");
    private static final String DEFAULT_OVERSEA_PRIVACY_POLICY_TERM_URL2 = AccountUrlManager.getH5StaticUrl() + UCXor8Util.encrypt("iozmmemf|'xza~ikq%xgdakq'lmni}d|'g~mz{mi'fm\u007fm{|'aflmp&`|ed7difo}iom5-{");
    private static final String DEFAULT_OVERSEA_CREDIT_MARKET_PRIVACY_URL = AccountUrlManager.getH5StaticUrl() + UCXor8Util.encrypt("lgk}emf|'`mq|ix'-{kzmla|{[`gx'kzmla|{[`gxW-{&`|ed");
    /**
     * Fallback region codes for isEu when the euArea config is empty. They are compared exactly
     * against DeviceUtil.getCurRegion, so entries must use the same form as that result.
     */
    private static final List<String> DEFAULT_EU_LIST = Arrays.asList("BG", "ES", "DK", "EE", "FI", "HR", "LT", "LV", "SK", "SI", "MT", "GB", "SE", "RO", "PT", "PL", "NL", "LU", "IT", "IE", "HU", "GR", "DE", "FR", "CY", "BE", "AT", "CZ", "RS", "ME", "TR", "MK", "AL", "CH");
    /**
     * These values are the keys stored in UcConfigManager, so changing one breaks the remote
     * override it selects.
     */
    public static final String CTA_ACCOUNT_PRIVACY_TERM_URL_KEY = "userTermUrl2";
    public static final String OVERSEA_CTA_PRIVACY_POLICY_TERM_URL_KEY = "privacyPolicyTermUrl";
    public static final String OVERSEA_CTA_PRIVACY_POLICY_TERM_URL_KEY2 = "overseaPrivacyPolicyTermUrl";
    public static final String CTA_PRIVACY_POLICY_TERM_URL_KEY = "privacyPolicyTermUrl2";
    public static final String CTA_CREDIT_MARKET_PRIVACY_URL_KEY = "creditMarketPrivacyUrl2";
    public static final String OVERSEA_CTA_CREDIT_MARKET_PRIVACY_URL_KEY = "creditMarketPrivacyUrl";
    public static final String CTA_PRIVACY_POLICY_SUMMARY_TERM_URL_KEY = "privacyPolicySummaryTermUrl2";
    public static final String CTA_PERSONAL_INFO_LIST_PRIVACY_URL_KEY = "personalInfoListPrivacyUrl2";
    public static final String CTA_ACCOUNT_PERSONAL_INFO_LIST_PRIVACY_URL_KEY = "accountInfoListPrivacyUrl2";
    public static final String CTA_THIRD_INFO_LIST_PRIVACY_URL_KEY = "thirdInfoListPrivacyUrl2";
    public static final String CTA_ACCOUNT_THIRD_INFO_LIST_PRIVACY_URL_KEY = "accountThirdInfoListPrivacyUrl2";
    public static final String CTA_APP_PERMISSION_AND_USE_PRIVACY_URL_KEY = "appPermissionAndUsePrivacyUrl2";
    public static final String CTA_ACCOUNT_APP_PERMISSION_AND_USE_PRIVACY_URL_KEY = "accountAppPermissionAndUsePrivacyUrl2";
    public static final String CTA_USER_TERM_URL_KEY = "userTermUrl";
    private static final String CTA_URL_COUNTRY_PATH_KEY = "urlCountryPath";
    /**
     * Keys of the urlCountryPath JSON object together with their fallback values: CN maps to an
     * empty path, OTHER to oversea/ and EU to europe/.
     */
    private static final String CN = "CN";
    private static final String OVERSEA = "oversea/";
    private static final String OTHER = "OTHER";
    private static final String EU = "EU";
    private static final String EUROPE = "europe/";

    public static String getAppPermissionAndUsePrivacy() {
        return getHandleUrlPath(CTA_ACCOUNT_APP_PERMISSION_AND_USE_PRIVACY_URL_KEY, DEFAULT_ACCOUNT_APP_PERMISSION_AND_USE_PRIVACY_URL, CTA_APP_PERMISSION_AND_USE_PRIVACY_URL_KEY, DEFAULT_APP_PERMISSION_AND_USE_PRIVACY_URL);
    }


    /**
     * Oversea builds always read the remote key and insert a country path. Domestic builds read
     * the remote key only when netWorkCloudData is true, and fill in the language alone in both
     * domestic cases.
     */
    public static String getCreditMarketPrivacy() {
        boolean withoutCountryPath;
        if (AppEnv.isOversea) {
            UcConfigManager configStore = UcConfigManager.getInstance();
            withoutCountryPath = false;
            return handleUrlPath(configStore.getValue(OVERSEA_CTA_CREDIT_MARKET_PRIVACY_URL_KEY, DEFAULT_OVERSEA_CREDIT_MARKET_PRIVACY_URL, String.class), withoutCountryPath);
        } else if (isRemoteData()) {
            UcConfigManager configStore = UcConfigManager.getInstance();
            withoutCountryPath = true;
            return handleUrlPath(configStore.getValue(CTA_CREDIT_MARKET_PRIVACY_URL_KEY, DEFAULT_CREDIT_MARKET_PRIVACY_URL, String.class), withoutCountryPath);
        } else {
            return handleUrlPath(DEFAULT_CREDIT_MARKET_PRIVACY_URL, true);
        }
    }

    /**
     * Both branches fill in only the language. The oversea branch reads
     * overseaPrivacyPolicyTermUrl without consulting netWorkCloudData.
     */
    public static String getGreenPrivacyPolicyTerm() {
        if (AppEnv.isOversea) {
            return handleUrlPath(UcConfigManager.getInstance().getValue(OVERSEA_CTA_PRIVACY_POLICY_TERM_URL_KEY2, DEFAULT_OVERSEA_PRIVACY_POLICY_TERM_URL2, String.class), true);
        }
        return handleUrlPath(isRemoteData() ? UcConfigManager.getInstance().getValue(CTA_PRIVACY_POLICY_TERM_URL_KEY, DEFAULT_PRIVACY_POLICY_TERM_URL, String.class) : DEFAULT_PRIVACY_POLICY_TERM_URL, true);
    }

    /**
     * Account builds get the country path plus language, and other builds get the language only.
     * The netWorkCloudData flag is not consulted, so the stored value is always preferred.
     */
    private static String getHandleUrlPath(String accountKey, String accountDefaultUrl, String key, String defaultUrl) {
        return AppEnv.isAccount ? handleUrlPath(UcConfigManager.getInstance().getValue(accountKey, accountDefaultUrl, String.class), false) : handleUrlPath(UcConfigManager.getInstance().getValue(key, defaultUrl, String.class), true);
    }

    public static String getPersonalInfoListPrivacy() {
        return getHandleUrlPath(CTA_ACCOUNT_PERSONAL_INFO_LIST_PRIVACY_URL_KEY, DEFAULT_ACCOUNT_PERSONAL_INFO_LIST_PRIVACY_URL, CTA_PERSONAL_INFO_LIST_PRIVACY_URL_KEY, DEFAULT_PERSONAL_INFO_LIST_PRIVACY_URL);
    }

    /**
     * Oversea builds get an empty string instead of a URL; domestic builds read the config key
     * without checking netWorkCloudData.
     */
    public static String getPrivacyPolicySummaryTerm() {
        if (AppEnv.isOversea) {
            return "";
        }
        UcConfigManager configStore = UcConfigManager.getInstance();
        return handleUrlPath(configStore.getValue(CTA_PRIVACY_POLICY_SUMMARY_TERM_URL_KEY, DEFAULT_PRIVACY_POLICY_SUMMARY_TERM_URL, String.class), true);
    }

    /**
     * On domestic builds the key and default are chosen by isAccount, and the stored value is used
     * only when netWorkCloudData is true. Oversea account builds take the country-path form, while
     * oversea non-account builds match getGreenPrivacyPolicyTerm.
     */
    public static String getPrivacyPolicyTerm() {
        if (!AppEnv.isOversea) {
            UcConfigManager configStore;
            String key;
            String url;
            if (isRemoteData()) {
                if (AppEnv.isAccount) {
                    configStore = UcConfigManager.getInstance();
                    key = CTA_ACCOUNT_PRIVACY_TERM_URL_KEY;
                    url = DEFAULT_ACCOUNT_PRIVACY_TERM_URL;
                } else {
                    configStore = UcConfigManager.getInstance();
                    key = CTA_PRIVACY_POLICY_TERM_URL_KEY;
                    url = DEFAULT_PRIVACY_POLICY_TERM_URL;
                }
                url = configStore.getValue(key, url, String.class);
            } else {
                url = AppEnv.isAccount ? DEFAULT_ACCOUNT_PRIVACY_TERM_URL : DEFAULT_PRIVACY_POLICY_TERM_URL;
            }
            return handleUrlPath(url, true);
        } else if (AppEnv.isAccount) {
            return handleUrlPath(UcConfigManager.getInstance().getValue(OVERSEA_CTA_PRIVACY_POLICY_TERM_URL_KEY, DEFAULT_OVERSEA_PRIVACY_POLICY_TERM_URL, String.class), false);
        } else {
            return handleUrlPath(UcConfigManager.getInstance().getValue(OVERSEA_CTA_PRIVACY_POLICY_TERM_URL_KEY2, DEFAULT_OVERSEA_PRIVACY_POLICY_TERM_URL2, String.class), true);
        }
    }

    /**
     * Example: on an oversea build with region IN, the region is not in the EU list and is absent
     * from the JSON, so optString returns empty. The OTHER entry is then returned, or oversea/ if
     * that entry is missing. Domestic builds use the CN entry, which is empty by default.
     */
    private static String getRealCountryPath() {
        JSONObject urlCountryPathObject = getUrlCountryPathObject();
        String optString;
        if (!AppEnv.isOversea) {
            return urlCountryPathObject.optString(CN, "");
        }
        // All EU regions share one path and skip the per-region lookup.
        if (isEu()) {
            return urlCountryPathObject.optString(EU, EUROPE);
        }
        optString = urlCountryPathObject.optString(DeviceUtil.getCurRegion(), "");
        // A region entry mapped to an empty string also falls through to OTHER.
        if (TextUtils.isEmpty(optString)) {
            optString = urlCountryPathObject.optString(OTHER, OVERSEA);
        }
        return optString;
    }

    /**
     * euArea holds pipe-separated codes; for example "DE|FR" splits into [DE, FR]. An empty or
     * absent value keeps DEFAULT_EU_LIST. The pieces are not trimmed, so "DE | FR" yields "DE "
     * and " FR", which never match a region.
     */
    private static List<String> getRegisterConfig() {
        List<String> list = DEFAULT_EU_LIST;
        String euArea = UcConfigManager.getInstance().getValue("euArea", "", String.class);
        return !TextUtils.isEmpty(euArea) ? Arrays.asList(euArea.split("\\|")) : list;
    }

    public static String getThirdInfoListPrivacy() {
        return getHandleUrlPath(CTA_ACCOUNT_THIRD_INFO_LIST_PRIVACY_URL_KEY, DEFAULT_ACCOUNT_THIRD_INFO_LIST_PRIVACY_URL_KEY_URL, CTA_THIRD_INFO_LIST_PRIVACY_URL_KEY, DEFAULT_PERSONAL_THIRD_INFO_LIST_PRIVACY_URL_KEY_URL);
    }

    /**
     * Parses the urlCountryPath config. When the value is absent or not valid JSON, the error is
     * logged and an object holding the three built-in paths is built instead, so
     * getRealCountryPath can call optString on the result directly.
     */
    private static JSONObject getUrlCountryPathObject() {
        UcConfigManager configStore = UcConfigManager.getInstance();
        JSONObject jsonObject = null;
        String countryPathJson = configStore.getValue("urlCountryPath", null, String.class);
        try {
            jsonObject = new JSONObject(countryPathJson);
        } catch (Exception e) {
            Logger2.error(TAG, e);
        }
        if (jsonObject == null) {
            try {
                jsonObject = new JSONObject();
                jsonObject.put(CN, "");
                jsonObject.put(OTHER, OVERSEA);
                jsonObject.put(EU, EUROPE);
            } catch (JSONException e) {
                Logger2.error(TAG, e);
            }
        }
        return jsonObject;
    }

    /**
     * Both branches insert the country path, so this template receives the country path and then
     * the language, whether or not the remote flag is set.
     */
    public static String getUserTerm() {
        return isRemoteData() ? handleUrlPath(UcConfigManager.getInstance().getValue("userTermUrl", DEFAULT_USER_TERM_URL, String.class), false) : handleUrlPath(DEFAULT_USER_TERM_URL, false);
    }

    /**
     * When withoutCountryPath is true only the language is passed; when false, the country path
     * and then the language are passed in that order, and the template's placeholders must follow
     * that order. A template with more placeholders than arguments makes String.format throw,
     * while extra arguments are ignored. Locale.US keeps formatting independent of the device
     * locale.
     */
    private static String handleUrlPath(String url, boolean withoutCountryPath) {
        return withoutCountryPath ? String.format(Locale.US, url, new Object[]{DeviceUtil.getLanguage()}) : String.format(Locale.US, url, new Object[]{getRealCountryPath(), DeviceUtil.getLanguage()});
    }

    /**
     * Always false on domestic builds; on oversea builds the current region is looked up in the
     * euArea list or in the default list.
     */
    public static boolean isEu() {
        return AppEnv.isOversea && getRegisterConfig().contains(DeviceUtil.getCurRegion());
    }

    /**
     * The remote flag decides whether UcConfigManager overrides are used at all. When it is false,
     * some getters ignore the stored URL and use the built-in default directly.
     */
    private static boolean isRemoteData() {
        return UcConfigManager.getInstance().getValue("netWorkCloudData", Boolean.FALSE, Boolean.class).booleanValue();
    }
}
