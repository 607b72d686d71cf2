/*
 * Decides whether a web page URL belongs to an allowed domain. The host is extracted with
 * java.net.URL and rejected if the URL carries user info. It is then suffix-matched against a
 * fixed list of built-in domain suffixes. Only if none match is it looked up exactly in a set that
 * setDomainWhiteList fills and also saves to shared preferences as JSON. After a restart, the
 * first lookup that needs the set rebuilds it from that stored JSON. A debug agent that reports
 * isH5White bypasses every check.
 */
package com.platform.account.support.help;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArraySet;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.account.base.debug.AcDebugAgent;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.preference.SPreferenceCommonHelper;
import com.platform.account.base.utils.security.UCXor8Util;
import com.platform.account.support.data.DomainEntity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * @describe 白名单管理
 */
public class JsDomainWhiteListManager {
    private static final String TAG = "JsDomainWhiteListManager";

    private static final String BRAND_GREEN = UCXor8Util.getBrandGreen();
    private static final String BRAND_ORANGE = UCXor8Util.getBrandOrange();

    private static final String KEY_RED_HOST = "." + UCXor8Util.getBrandRed() + "";
    private static final String KEY_MOBILE_HOST = "." + BRAND_GREEN + "mobile.com";

    private static final String KEY_NEARME_HOST = UCXor8Util.encrypt("");
    private static final String KEY_ORANGE_HOST = "." + BRAND_ORANGE + "mobile.com";

    private static final String KEY_GREEN_HOST = "." + BRAND_GREEN + "";
    private static final String KEY_GREEN_CN_HOST = "." + BRAND_GREEN + "";
    private static final String KEY_WANYOL_HOST = UCXor8Util.encrypt("");

    private static final String KEY_HEYTAPMOBI_HOST = UCXor8Util.encrypt("");
    private static final String KEY_HEYTAPCOM_HOST = UCXor8Util.encrypt("");
    private static final String KEY_HEYTAPCN_HOST = UCXor8Util.encrypt("");
    private static final String KEY_HEYTAPCOMCN_HOST = UCXor8Util.encrypt("");
    private static final String KEY_FINZFIN_HOST = UCXor8Util.encrypt("");

    private static final String KEY_DOMAIN_WHITE_LIST_JSON = "KEY_DOMAIN_WHITE_LIST_JSON";
    /**
     * Null means not yet loaded. It becomes a synchronized ArraySet once stored or fresh JSON has
     * been parsed without error, even if the resulting list is empty.
     */
    private Set<String> domainSet = null;

    /**
     * Returns an empty string when the URL cannot be parsed or contains a user-info part, so
     * callers get a string rather than null in those cases.
     */
    private String getHost(String url) {
        URL safePlusUrl = null;
        try {
            safePlusUrl = new URL(url);
        } catch (MalformedURLException | IllegalArgumentException e) {
            AccountLogUtil.e(TAG, "getHost, exception = " + e.getMessage());
        }
        if (safePlusUrl == null) return "";
        //Url带用户信息（密码），不允许
        if (safePlusUrl.getUserInfo() != null) {
            return "";
        } else {
            return safePlusUrl.getHost();
        }
    }


    public static JsDomainWhiteListManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private JsDomainWhiteListManager() {
    }

    private static final class SingletonHolder {
        private static final JsDomainWhiteListManager INSTANCE = new JsDomainWhiteListManager();
    }

    /**
     * 按域名后缀匹配默认白名单
     */
    private boolean isInDefaultWhiteList(String domain) {
        // Suffixes built with a leading dot, such as KEY_MOBILE_HOST, match only hosts ending in
        // that dot plus the name. A host that merely ends in the same letters without the dot does
        // not match.
        return domain.endsWith(KEY_NEARME_HOST)
                || domain.endsWith(KEY_RED_HOST)
                || domain.endsWith(KEY_MOBILE_HOST)
                || domain.endsWith(KEY_ORANGE_HOST)
                || domain.endsWith(KEY_WANYOL_HOST)
                || domain.endsWith(KEY_GREEN_HOST)
                || domain.endsWith(KEY_GREEN_CN_HOST)
                || domain.endsWith(KEY_HEYTAPMOBI_HOST)
                || domain.endsWith(KEY_HEYTAPCOM_HOST)
                || domain.endsWith(KEY_HEYTAPCN_HOST)
                || domain.endsWith(KEY_HEYTAPCOMCN_HOST)
                || domain.endsWith(KEY_FINZFIN_HOST);
    }

    /**
     * Adds each stored entry's url to the set without clearing it first. If the preference is
     * empty or missing, domainSet stays null, so the next isAvailableDomain call tries to load
     * again.
     */
    private void loadDomainList(Context context) {
        String domainWhiteListJson = SPreferenceCommonHelper.get(context, KEY_DOMAIN_WHITE_LIST_JSON, "");
        if (!TextUtils.isEmpty(domainWhiteListJson)) {
            try {
                List<DomainEntity> domainEntityList = new Gson().fromJson(domainWhiteListJson,
                        new TypeToken<List<DomainEntity>>() {}.getType());
                // The set is created only after fromJson succeeds, so a parse error also leaves
                // domainSet null.
                if (domainSet == null) {
                    domainSet = Collections.synchronizedSet(new ArraySet<>());
                }
                if (domainEntityList != null && !domainEntityList.isEmpty()) {
                    for (DomainEntity domainEntity : domainEntityList) {
                        domainSet.add(domainEntity.getUrl());
                    }
                }
            } catch (Exception e) {
                AccountLogUtil.e(TAG, "loadDomainList, exception = " + e.getMessage());
            }
        } else {
            AccountLogUtil.e(TAG, "loadDomainList, domainWhiteListJson is null or empty");
        }
    }

    /***
     * 1. 先匹配默认白名单,匹配则直接返回
     * 2. 默认白名单不匹配的，再匹配已保存的白名单
     */
    public boolean isAvailableDomain(Context context, String url) {
        // Debug override: when the agent exists and reports isH5White, every URL passes, including
        // ones that getHost would reject.
        if (AcDebugAgent.getInstance().getIAcDebugAgent() != null && AcDebugAgent.getInstance().getIAcDebugAgent().isH5White()) {
            return true;
        }

        String host = getHost(url);
        if (isInDefaultWhiteList(host)) {
            return true;
        } else {
            // Loading is attempted only while domainSet is null. Once the set exists, even if
            // empty, the stored JSON is not read again, and later changes come only through
            // setDomainWhiteList.
            if (domainSet == null) {
                loadDomainList(context);
                if (domainSet == null) {
                    return false;
                }
            }
            return domainSet.contains(host);
        }
    }

    /**
     * An empty input returns early and leaves both the preference and the set unchanged. Otherwise
     * the raw JSON is saved before parsing, so it is stored even if parsing then fails. The clear
     * call comes after fromJson, so a parse exception keeps the previous in-memory set. A
     * successful parse replaces the set's contents completely.
     */
    public void setDomainWhiteList(Context context, String domainWhiteListJson) {
        if (TextUtils.isEmpty(domainWhiteListJson)) {
            AccountLogUtil.e(TAG, "setDomainWhiteList, whiteListJson is empty");
            return;
        }
        AccountLogUtil.i(TAG, domainWhiteListJson);
        SPreferenceCommonHelper.put(context, KEY_DOMAIN_WHITE_LIST_JSON, domainWhiteListJson);
        try {
            List<DomainEntity> domainEntityList = new Gson().fromJson(domainWhiteListJson,
                    new TypeToken<List<DomainEntity>>() {}.getType());
            if (domainSet == null) {
                domainSet = Collections.synchronizedSet(new ArraySet<>());
            }
            domainSet.clear();
            if (domainEntityList != null && !domainEntityList.isEmpty()) {
                for (DomainEntity domainEntity : domainEntityList) {
                    domainSet.add(domainEntity.getUrl());
                }
            }
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "setDomainWhiteList, exception = " + e.getMessage());
        }
    }
}
