package com.jalrovik.module;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.jalrovik.agreement.AgreementHolder;
import com.jalrovik.identify.AccountSession;
import com.jalrovik.identify.BizConfigSession;
import com.jalrovik.identify.DomainConfigSession;
import com.jalrovik.log.Logger2;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.configcenter.UcConfigManager;
import com.platform.account.configcenter.api.bean.AcAgreementUrlRequest;

import java.util.HashSet;

/**
 * The account module's access to the config centre ({@link UcConfigManager}): business H5 URLs
 * by type ("messageCenterUrl", "securityCenterLoginUrl", "onlineDevices", "child.account.url",
 * ...), agreement URLs, and the cloud config values of the app key map and the domain lists.
 *
 * <p>The one instance is reachable as {@code Holder.INSTANCE}, {@code SingletonHolder.INSTANCE},
 * {@code Singleton.INSTANCE}, {@code ModuleHolder.INSTANCE}, {@code PassiveUnbindApi.INSTANCE} and
 * {@code AccountModuleHolder.INSTANCE} (also {@code instance}, {@code PassiveUnbindApi},
 * {@code passiveUnbindApi}, {@code passiveUnbindService}), as the callers name it. Several
 * methods are the same lookup under the names the callers use.
 */
public final class AccountModule {

    private static final String TAG = "AccountModule";

    /** Scene ids and verification URLs of the identity checks; one per process. */
    private final AccountSession session = new AccountSession();

    /** Listeners of the business config and of the domain config of the config centre. */
    private final BizConfigSession bizSession = new BizConfigSession();
    private final DomainConfigSession domainSession = new DomainConfigSession();

    /** Agreement requests; created on first use by the caller and kept here. */
    public AgreementHolder agreementHolder;

    /** Steps registered for a login and for a logout of the account. */
    private final StartupCallbacks loginCallbacks = new StartupCallbacks();
    private final StartupCallbacks logoutCallbacks = new StartupCallbacks();

    public StartupCallbacks getLoginCallbacks() {
        return loginCallbacks;
    }

    public StartupCallbacks getLogoutCallbacks() {
        return logoutCallbacks;
    }

    private AccountModule() {
    }

    public AccountSession getSession() {
        return session;
    }

    public AccountSession getAccountSession() {
        return session;
    }

    public BizConfigSession getBizSession() {
        return bizSession;
    }

    public DomainConfigSession getDomainSession() {
        return domainSession;
    }

    /** The session whose {@code urlCache} answers URL lookups synchronously; same as {@link #getSession()}. */
    public AccountSession getUrlProvider() {
        return session;
    }

    public static AccountModule getInstance() {
        return Holder.INSTANCE;
    }

    public static final class Holder {
        public static final AccountModule INSTANCE = new AccountModule();
    }

    public static final class SingletonHolder {
        public static final AccountModule INSTANCE = Holder.INSTANCE;
    }

    public static final class ModuleHolder {
        public static final AccountModule INSTANCE = Holder.INSTANCE;
    }

    public static final class Singleton {
        public static final AccountModule INSTANCE = Holder.INSTANCE;
    }

    public static final class PassiveUnbindApi {
        public static final AccountModule INSTANCE = Holder.INSTANCE;
    }

    public static final class AccountModuleHolder {
        public static final AccountModule INSTANCE = Holder.INSTANCE;
        public static final AccountModule instance = INSTANCE;
        public static final AccountModule PassiveUnbindApi = INSTANCE;
        public static final AccountModule passiveUnbindApi = INSTANCE;
        public static final AccountModule passiveUnbindService = INSTANCE;
    }

    /**
     * The H5 URL configured for {@code type}; fetched off the main thread. The LiveData receives
     * the URL, or null when the config centre has none (the failure is logged).
     */
    public LiveData<String> queryUrl(AcSourceInfo sourceInfo, String type) {
        return Transformations.map(UcConfigManager.getInstance().getUrl(type, sourceInfo), resource -> {
            if (resource == null || !Resource.isSuccessed(resource.status)) {
                Logger2.warn(TAG, "queryUrl fail type=" + type
                        + (resource == null ? "" : ", code=" + resource.code + ", message=" + resource.message));
                return null;
            }
            return resource.data;
        });
    }

    /** Same as {@link #queryUrl(AcSourceInfo, String)}. */
    public LiveData<String> getConfigUrl(AcSourceInfo sourceInfo, String type) {
        return queryUrl(sourceInfo, type);
    }

    /** Same as {@link #queryUrl(AcSourceInfo, String)}. */
    public LiveData<String> requestUrl(AcSourceInfo sourceInfo, String type) {
        return queryUrl(sourceInfo, type);
    }

    /** Same as {@link #queryUrl(AcSourceInfo, String)}. */
    public LiveData<String> fetchUrl(AcSourceInfo sourceInfo, String type) {
        return queryUrl(sourceInfo, type);
    }

    /** Same as {@link #queryUrl(AcSourceInfo, String)}. */
    public LiveData<String> request(AcSourceInfo sourceInfo, String type) {
        return queryUrl(sourceInfo, type);
    }

    /** The URL of the page to navigate to for {@code type}; same as {@link #queryUrl}. */
    public LiveData<String> navigate(AcSourceInfo sourceInfo, String type) {
        return queryUrl(sourceInfo, type);
    }

    /** The URL of the agreement the request names (type and scene), fetched off the main thread. */
    public LiveData<Resource<String>> getAgreementUrl(AcAgreementUrlRequest request, AcSourceInfo sourceInfo) {
        return UcConfigManager.getInstance().getAgreementUrl(request.getType(), request.getScene(), sourceInfo);
    }

    /**
     * The cloud config value of {@code key} read as {@code clz}; {@code defaultValue} when it is
     * absent or cannot be parsed.
     */
    public <T> T getConfig(Class<T> clz, T defaultValue, String key) {
        return UcConfigManager.getInstance().getKeyValue(key, defaultValue, clz);
    }

    /** Same as {@link #getConfig(Class, Object, String)}. */
    public <T> T getValue(Class<T> clz, T defaultValue, String key) {
        return getConfig(clz, defaultValue, key);
    }

    /** Same as {@link #getConfig(Class, Object, String)}. */
    public <T> T get(Class<T> clz, T defaultValue, String key) {
        return getConfig(clz, defaultValue, key);
    }

    /** Same as {@link #getConfig(Class, Object, String)}. */
    public <T> T getConfigValue(Class<T> clz, T defaultValue, String key) {
        return getConfig(clz, defaultValue, key);
    }

    /** A feature switch of the cloud config; same as {@link #getConfig(Class, Object, String)}. */
    public <T> T switchesTo(Class<T> clz, T defaultValue, String key) {
        return getConfig(clz, defaultValue, key);
    }

    /** The domain list configured under {@code key} (for example "key_url_whitelist"); may be null. */
    public HashSet<String> getStringSet(String key) {
        return UcConfigManager.getInstance().getDomainUrlSet(key, null);
    }
}
