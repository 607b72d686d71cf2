/*
 * Holds the server config payload that Gson fills in, with the settings under `data`: routing,
 * upgrade method, sign-in (credit) pages, cloud-guide skip rules and message-box switches. Callers
 * parse JSON with AppConfig.fromGson, which returns null on any parse error, and then call the
 * helpers on the AppConfig. isUpgradeByMarket picks the "exp" or "china" entry of the upgrade map.
 * needSkipCloudGuide reads the current brand and region from OpenClient and passes them to
 * CloudGuideSkipStrategy. The CreditConfig getters fall back to the native page type when the
 * delivered type is not one of the two known values.
 */
package com.platform.usercenter.account.config.entity;

import android.text.TextUtils;

import com.jalrovik.collection.CollectionUtils;
import com.jalrovik.config.BuildFlags;
import com.jalrovik.env.DebugUtils;
import com.jalrovik.log.Logger2;
import com.google.gson.Gson;
import com.platform.usercenter.account.open.OpenClient;
import com.platform.usercenter.basic.annotation.Keep;

import java.util.List;
import java.util.Map;

/**
 * 输出配置数据实体类 deprecated v2 config接口废弃
 **/
@Keep
@Deprecated
public class AppConfigEntity {

    /**
     * Type of the `data` payload; its fields are public or private plain fields so that Gson can
     * fill them by JSON name.
     */
    @Keep
    public static class AppConfig {
        /**
         * 控制v2版本的config接口是否正确
         */
        private static final int CONFIG_VERSION = 2;
        /**
         * Expected values in the upgrade map; only "market" makes isUpgradeByMarket return true.
         */
        private static final String UPGRADE_TYPE_MARKET = "market";
        private static final String UPGRADE_TYPE_SAU = "sau";
        /**
         * Keys into the upgrade map, chosen by whether the build is the exp build.
         */
        private static final String UPGRADE_KEY_CHINA = "china";
        private static final String UPGRADE_KEY_EXP = "exp";

        /**
         * 控制是否显示半屏
         */
        public boolean showHalfPage;
        /**
         * 路由表
         */
        public Map<String, Map<String, String>> route;

        public List<String> deskTopShowArea;

        public CreditConfig credit;

        public List<String> orangeUIPkgList;

        /**
         * 升级方式，市场或者刷机包
         */
        public Map<String, String> upgrade;

        private int configVersion;

        /**
         * 控制seer统计开关
         * true: 打开；
         * false:关闭
         * 如果接口不返回默认开启
         */
        public boolean seerStatisticsOpen = true;

        public boolean netWorkData;


        public String electronicWarrantyCardURL;

        /**
         * 控制是都埋点网络异常转态
         */
        public boolean buryNetworkError;

        /**
         * 云端引导跳过策略
         */
        public CloudGuideSkipStrategy cloudguideSkipStrategy;

        /**
         * 控制消息开关，默认false(关闭)
         */
        public MessageBoxConfig messageBox;


        /**
         * The sign page types are stored as received by the setters and checked only when read, so
         * an invalid value never reaches a caller of the getters.
         */
        @Keep
        public static class CreditConfig {

            /**
             * 获取下发的type
             */
            public String getSignPageTypeFromIn() {
                // Case-sensitive check: "TYPE_MIX" is returned unchanged, while "type_mix", an
                // empty string or null gives "TYPE_NATIVE".
                if (pageTypeIsAvailable(signPageTypeFromIn)) {
                    return signPageTypeFromIn;
                }
                return DEFAULT_SIGH_PAGE_TYPE;
            }

            /**
             * 获取type
             */
            public String getSignPageTypeFromOut() {
                if (pageTypeIsAvailable(signPageTypeFromOut)) {
                    return signPageTypeFromOut;
                }
                return DEFAULT_SIGH_PAGE_TYPE;
            }

            /**
             * 校验type合法性
             */
            private boolean pageTypeIsAvailable(String signPageType) {
                // The null guard is needed because equals is called on the argument itself.
                if (signPageType != null) {
                    return signPageType.equals(SIGH_PAGE_TYPE_NATIVE) || signPageType.equals(SIGH_PAGE_TYPE_MIX);
                }
                return false;
            }

            private String signPageTypeFromIn;
            private String signPageTypeFromOut;

            public void setSignPageTypeFromIn(String signPageTypeFromIn) {
                this.signPageTypeFromIn = signPageTypeFromIn;
            }

            public void setSignPageTypeFromOut(String signPageTypeFromOut) {
                this.signPageTypeFromOut = signPageTypeFromOut;
            }

            public String signPageH5Url;

            /**
             * 是否开启签到H5合图
             */
            public boolean signHeadWebAllShow;
            /**
             * 签到H5合图的包名白名单列表
             */
            public List<String> signHeadWebPackageList;
            /**
             * 签到H5合图地址
             */
            public String signHeadWebUrl;
            /**
             * 签到H5合图的IMEI区间
             */
            public int signHeadWebImeiStart = -1;//默认为-1
            public int signHeadWebImeiEnd = -1;//默认为-1
            /**
             * Equals the -1 default of signHeadWebImeiStart and signHeadWebImeiEnd, so -1 marks a
             * range the server did not send.
             */
            public static final int IMEI_DEFAULT = -1;
            public String openSignUrl;

            public List<String> remindPkgWhiteList;

            /**
             * 签到提醒
             */
            public String signRemindTimeStart;
            public String signRemindTimeEnd;
        }

        /**
         * 判断是否需要跳过云端导航
         */
        public boolean needSkipCloudGuide(String packageName) {
            // When no strategy was delivered, the cloud guide is never skipped.
            if (cloudguideSkipStrategy == null) {
                return false;
            }
            // The brand and region come from the current OpenClient, and the exp flag comes from
            // the build, not from the config.
            String brand = OpenClient.get().getOpen().getCurBrand();
            String region = OpenClient.get().getOpen().getCurRegion();
            return cloudguideSkipStrategy.needSkip(brand, BuildFlags.isExp, region, packageName);
        }

        /**
         * Skip rules for the cloud guide, filled by Gson from the cloudguideSkipStrategy JSON
         * object.
         */
        @Keep
        private static class CloudGuideSkipStrategy {
            private boolean needskip;
            private List<String> brand;
            private List<String> countries;
            private List<String> packages;
            private String area;
            private static final String KEY_CHINA = "china";
            private static final String KEY_EXP = "exp";
            private static final String KEY_ALL = "All";

            /**
             * Returns null instead of throwing when the JSON is malformed.
             */
            public static CloudGuideSkipStrategy fromGson(String json) {
                try {
                    return new Gson().fromJson(json, CloudGuideSkipStrategy.class);
                } catch (Exception e) {
                    return null;
                }
            }

            /**
             * The result is an OR of six conditions, so any single match (the server flag, brand,
             * area, countries, package or exp debug build) is enough to skip.
             */
            public boolean needSkip(String curBrand, boolean isExp, String region, String packageName) {
                boolean needSkip;
                boolean brandControl = false;
                boolean areaControl = false;
                boolean countriesControl = false;
                boolean packagesCountries = false;
                boolean isDebugModel = false;

                // Matches when the list holds the current brand or the wildcard "All"; an empty or
                // null list never matches.
                if (!CollectionUtils.isEmpty(this.brand) && (brand.contains(curBrand) || brand.contains(KEY_ALL))) {
                    brandControl = true;
                }
                // "All" matches every build; "china" matches only a non-exp build and "exp" only
                // an exp build. For example, area "china" with isExp true gives false here.
                if (TextUtils.equals(KEY_ALL, this.area)) {
                    areaControl = true;
                } else if ((!isExp && TextUtils.equals(KEY_CHINA, this.area))
                        || (isExp && TextUtils.equals(KEY_EXP, this.area))) {
                    areaControl = true;
                }
                // In a non-exp build, any non-empty list matches without looking at the region. In
                // an exp build the region must be in the list: countries ["IN"] with region "ID"
                // gives false.
                if (!CollectionUtils.isEmpty(countries) && (!isExp || countries.contains(region))) {
                    countriesControl = true;
                }
                if (!CollectionUtils.isEmpty(packages) && packages.contains(packageName)) {
                    packagesCountries = true;
                }
                Logger2.info("needSkip===", "needskip == " + needskip);
                // An exp build running in debug mode always skips, whatever the config says.
                if (BuildFlags.isExp && DebugUtils.isDebug()) {
                    isDebugModel = true;
                }
                needSkip = needskip || brandControl || areaControl || countriesControl || packagesCountries || isDebugModel;
                return needSkip;
            }
        }

        /**
         * Compares the argument, not the stored configVersion, against 2: for example 2 or 3
         * passes and 1 fails.
         */
        public boolean isVersionOk(int configVersion) {
            return configVersion >= CONFIG_VERSION;
        }


        /**
         * For example, upgrade {"exp":"sau"} with isExp true gives false, and {"china":"market"}
         * with isExp false gives true. A null map, a missing key or an empty value also gives
         * false.
         */
        public boolean isUpgradeByMarket(boolean isExp) {
            if (upgrade == null) {
                return false;
            }
            String configCountryAreaKey = isExp ? UPGRADE_KEY_EXP : UPGRADE_KEY_CHINA;
            String configValue = upgrade.get(configCountryAreaKey);
            if (TextUtils.isEmpty(configValue)) {
                return false;
            }
            return TextUtils.equals(configValue, UPGRADE_TYPE_MARKET);
        }

        @Keep
        public static class MessageBoxConfig {
            public boolean login;
            public boolean logout;
        }

        /**
         * Parses the outer AppConfigEntity, not an AppConfig, and returns null instead of throwing
         * on malformed JSON.
         */
        public static AppConfigEntity fromGson(String json) {
            try {
                return new Gson().fromJson(json, AppConfigEntity.class);
            } catch (Exception e) {
                return null;
            }
        }

    }

    /**
     * Null when the JSON has no data object.
     */
    public AppConfig data;

    /**
     * 签到页面type
     */
    public static final String SIGH_PAGE_TYPE_NATIVE = "TYPE_NATIVE";
    /**
     * The only two values accepted by CreditConfig.pageTypeIsAvailable; anything else falls back
     * to DEFAULT_SIGH_PAGE_TYPE.
     */
    public static final String SIGH_PAGE_TYPE_MIX = "TYPE_MIX";
    /**
     * 默认签到页面type
     */
    public static final String DEFAULT_SIGH_PAGE_TYPE = SIGH_PAGE_TYPE_NATIVE;


}
