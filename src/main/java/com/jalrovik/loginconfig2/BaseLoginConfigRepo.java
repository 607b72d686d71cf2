/*
 * Builds the login/register configuration used to choose sign-in methods. It first requests it
 * from the server and falls back to a locally bundled JSON default. A request map is assembled
 * from every local config entry plus SIM IMSIs, then sent through the login or register endpoint
 * depending on isLogin(). The main type config goes through a chain of checks; any failure is
 * reported to StatisticsTracker with its own reason and returns the local default instead.
 * Subclasses supply the tag, default JSON and per-type local configs through the abstract methods.
 */
package com.jalrovik.loginconfig2;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.jalrovik.account.id.AccountStdIdUtil;
import com.jalrovik.account.id.AgeUtils;
import com.jalrovik.account.id.SimCardProvider;
import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.jalrovik.auth.AuthBridge;
import com.jalrovik.crash.AccountLogHelper;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.util.JsonUtils;
import com.jalrovik.statistics.StatisticsTracker;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.utils.os.TelEntity;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.config.bean.AcLoginRegisterConfigResponse;
import com.platform.account.sign.config.bean.AcLoginRegisterTitleInfo;
import com.platform.account.sign.config.bean.GetLoginRegisterConfigData;
import com.platform.account.sign.config.bean.GetLoginRegisterConfigResult;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LocalSupportValidTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Template for config repositories: the shared flow lives here, and each subclass decides which
 * type ids it supports locally and what the default JSON is.
 */
public abstract class BaseLoginConfigRepo implements LoginConfigSource {

    /**
     * Used as the tag for this class's own log lines; the request section logs under a fixed
     * "LoginConfigNetSource" tag instead.
     */
    public final String logTag;

    /**
     * getRepoTag() is called once, here, before any subclass field initializer has run, and its
     * value is kept for the object's lifetime.
     */
    public BaseLoginConfigRepo() {
        this.logTag = getRepoTag();
    }

    @Override
    public GetLoginRegisterConfigData getLoginRegisterConfig(Application context, LoginRegisterSourceInfo sourceInfo) {
        // availableThirdApps always starts as an empty list; local configs may then add or
        // overwrite keys in the same map.
        HashMap<String, Object> params = new HashMap<>();
        params.put("availableThirdApps", new ArrayList<>());
        // The runtime map is a LinkedHashMap, so local configs fill parameters in the subclass's
        // insertion order, and a later config can overwrite a key set by an earlier one.
        HashMap<String, ILoginRegisterLocalConfig> localConfig = getLocalConfigMap();
        for (Map.Entry<String,  ILoginRegisterLocalConfig> entry : localConfig.entrySet()) {
            entry.getValue().fillRequestParam(context, sourceInfo, params);
        }
        ArrayList<String> imsis = new ArrayList<>();
        // IMSIs are only collected when AgeUtils.isExp() is false; null entries and entries with
        // empty imsi are skipped.
        if (!AgeUtils.isExp()) {
            ArrayList<TelEntity> simCardBeans = SimCardProvider.getTelEntities(context);
            if (!simCardBeans.isEmpty()) {
                for (TelEntity  simService : simCardBeans) {
                    if (simService != null && !TextUtils.isEmpty(simService.imsi)) {
                        imsis.add(simService.imsi);
                    }
                }
            }
        }

        // startTime is taken after the SIM scan, so costTime measures the request plus result
        // handling but not parameter gathering.
        long startTime = System.currentTimeMillis();
        boolean isLogin = isLogin();
        GetLoginRegisterConfigResult loginRegisterConfigResult;
        AcSourceInfo acSourceInfo = sourceInfo.getSourceInfo();
        // The map is logged before "imsis" is added below, so the IMSI values never appear in this
        // log line.
        Logger2.info("LoginConfigNetSource", "getLoginRegisterConfig isLogin:" + isLogin + ", requestParams:" + params);
        // The "imsis" key is omitted entirely when no SIM yielded one, rather than sent as an
        // empty list.
        if (!imsis.isEmpty()) {
            params.put("imsis", imsis);
        }
        long requestStartTime = System.currentTimeMillis();
        Logger2.info("LoginConfigNetSource", "getLoginRegisterConfig start");
        AcNetResponse acNetResponse;
        // A logged-in user hits loginConfig with an X-Sys-DUID header; otherwise registerConfig is
        // called with the body only.
        if (isLogin) {
            HashMap<String, String> varargs = new HashMap<>();
            varargs.put("X-Sys-DUID", AccountStdIdUtil.getDuid(context));
            acNetResponse = AcNetClient.Holder.INSTANCE.execute(AcNetClient.Holder.INSTANCE.create(LoginRegisterNetService.class).loginConfig(varargs, params), acSourceInfo);
        } else {
            acNetResponse = AcNetClient.Holder.INSTANCE.execute(AcNetClient.Holder.INSTANCE.create(LoginRegisterNetService.class).registerConfig(params), acSourceInfo);
        }

        if (!acNetResponse.isSuccess()) {
            // Failure text combines the login flag, the response code and, when present, the error
            // message, e.g. "getLoginRegisterConfig fail isLogin true, 500, timeout".
            String failMsg = "getLoginRegisterConfig fail isLogin " + isLogin + ", " + acNetResponse.getCode();
            if (acNetResponse.getError() != null) {
                failMsg = AuthBridge.concatToBuilder(failMsg, ", ").append(acNetResponse.getError().getMessage()).toString();
            }
            Logger2.error("LoginConfigNetSource", failMsg);
            LoginRegisterChainError loginRegisterChainError = LoginRegisterChainError.format(LoginRegisterErrors.configLoadFail, failMsg);
            // The server code is kept on the chain error so the statistics event below can report
            // it.
            loginRegisterChainError.setServerErrorCode(acNetResponse.getCode());
            loginRegisterConfigResult = new GetLoginRegisterConfigResult(loginRegisterChainError);
        } else {
            long requestCostTime = System.currentTimeMillis() - requestStartTime;
            // A successful response may still carry null data, which is mapped to
            // configResponseNull rather than success.
            AcLoginRegisterConfigResponse getLoginRegisterConfigResponse = (AcLoginRegisterConfigResponse) acNetResponse.getData();
            if (getLoginRegisterConfigResponse == null) {
                Logger2.error("LoginConfigNetSource", "getLoginRegisterConfig getLoginRegisterConfigResult is null isLogin:" + isLogin + ", cost:" + requestCostTime);
                loginRegisterConfigResult = new GetLoginRegisterConfigResult(LoginRegisterErrors.configResponseNull);
            } else {
                Logger2.info("LoginConfigNetSource", "getLoginRegisterConfig success cost:" + requestCostTime + ", isLogin:" + isLogin);
                loginRegisterConfigResult = new GetLoginRegisterConfigResult(LoginRegisterErrors.success, new GetLoginRegisterConfigData(getLoginRegisterConfigResponse));
            }
        }

        long costTime = System.currentTimeMillis() - startTime;
        Logger2.info(logTag, "requestCostTime = " + costTime);
        LoginRegisterChainError loginRegisterChainError = loginRegisterConfigResult.getLoginRegisterChainError();
        // Every non-success outcome, whether a network failure or null data, is reported as
        // "request_fail" and answered with the local default built from the same params.
        if (!loginRegisterChainError.isSuccess()) {
            Logger2.error(logTag, "loadLoginConfig getLoginConfigResult is null, or timeout ");
            StatisticsTracker.Holder.INSTANCE.report(sourceInfo.getSourceInfo(), null, AccountLogHelper.buildLoadConfigResultEvent("fail", "false",
                    "request_fail", String.valueOf(loginRegisterChainError.getServerErrorCode()), loginRegisterChainError.getInnerErrorMsg(), String.valueOf(costTime)));
            return getLocalDefaultLoginConfig(context, params, sourceInfo);
        } else {
            GetLoginRegisterConfigData loginRegisterConfigData = loginRegisterConfigResult.getGetLoginRegisterConfigData();
            // Each check below rejects the whole server config with a distinct reason string; only
            // the main type decides whether server data is used at all.
            if (loginRegisterConfigData.getMainLoginTypeConfig() == null) {
                Logger2.error(logTag, "loadLoginConfig getLoginConfigResult.getMainLoginTypeConfig() is null");
                StatisticsTracker.Holder.INSTANCE.report(sourceInfo.getSourceInfo(), null, AccountLogHelper.buildLoadConfigResultEvent("fail", "false",
                        "main_null", "", "", String.valueOf(costTime)));
                return getLocalDefaultLoginConfig(context, params, sourceInfo);
            }
            LoginRegisterTypeConfig mainLoginRegisterTypeConfig = loginRegisterConfigData.getMainLoginTypeConfig();
            // The main config is filled before the checks, so its valid types are already cut to
            // at most two when isValidTypesSupported examines them.
            fillLoginTypeConfig(context, mainLoginRegisterTypeConfig);
            if (!isLocalSupported(context, mainLoginRegisterTypeConfig.getId())) {
                Logger2.error(logTag, "loadLoginConfig mainLoginRegisterTypeConfig not support " + mainLoginRegisterTypeConfig.getId());
                StatisticsTracker.Holder.INSTANCE.report(sourceInfo.getSourceInfo(), null, AccountLogHelper.buildLoadConfigResultEvent("fail", "false",
                        "main_local_not_support", "", "", String.valueOf(costTime)));
                return getLocalDefaultLoginConfig(context, params, sourceInfo);
            }

            // Passing the local support check is not enough: the server must also mark the type as
            // usable as the main method.
            if (!mainLoginRegisterTypeConfig.isSupportMain()) {
                Logger2.error(logTag, "loadLoginConfig mainLoginRegisterTypeConfig.isSupportMain not support " + mainLoginRegisterTypeConfig.getId());
                StatisticsTracker.Holder.INSTANCE.report(sourceInfo.getSourceInfo(), null, AccountLogHelper.buildLoadConfigResultEvent("fail", "false",
                        "main_supportmain_false", "", "", String.valueOf(costTime)));
                return getLocalDefaultLoginConfig(context, params, sourceInfo);
            }

            if (!isValidTypesSupported(mainLoginRegisterTypeConfig)) {
                Logger2.error(logTag, "loadLoginConfig mainLoginRegisterTypeConfig ValidTypes not support " + mainLoginRegisterTypeConfig.getValidTypes());
                StatisticsTracker.Holder.INSTANCE.report(sourceInfo.getSourceInfo(), null, AccountLogHelper.buildLoadConfigResultEvent("fail", "false",
                        "main_validate_not_support", "", "", String.valueOf(costTime)));
                return getLocalDefaultLoginConfig(context, params, sourceInfo);
            } else {
                // Success is reported before secondary types are filtered, so dropping some or all
                // of them does not change this event.
                StatisticsTracker.Holder.INSTANCE.report(sourceInfo.getSourceInfo(), null, AccountLogHelper.buildLoadConfigResultEvent("success", "false",
                        "", "", "", String.valueOf(costTime)));
                fillTitleInfo(context, loginRegisterConfigData.getLoginTitleInfo());
                // Secondary types are kept only if supported locally, with a usable valid type and
                // marked for secondary use. Rejected ones are silently dropped and order is
                // preserved. For example, [a, b, c] with b unsupported becomes [a, c].
                List<LoginRegisterTypeConfig> supportedSecondTypeConfigs = new ArrayList<>();
                List<LoginRegisterTypeConfig> secondLoginTypeConfigs = loginRegisterConfigData.getSecondLoginTypeConfigs();
                for (LoginRegisterTypeConfig typeConfig : secondLoginTypeConfigs) {
                    fillLoginTypeConfig(context, typeConfig);
                    if (isLocalSupported(context, typeConfig.getId()) && isValidTypesSupported(typeConfig) && typeConfig.isSupportSecond()) {
                        supportedSecondTypeConfigs.add(typeConfig);
                    }
                }
                loginRegisterConfigData.setSecondLoginTypeConfigs(supportedSecondTypeConfigs);
                return loginRegisterConfigData;
            }
        }
    }

    /**
     * Trims the valid types and attaches the subclass's local config for the type id; both changes
     * are made in place on the passed config.
     */
    public void fillLoginTypeConfig(Application context, LoginRegisterTypeConfig loginRegisterTypeConfig) {
        List<String> validTypes = loginRegisterTypeConfig.getValidTypes();
        // keep at most the first two valid types
        if (validTypes.size() > 2) {
            List<String> newValidTypes = new ArrayList<>();
            newValidTypes.add(validTypes.get(0));
            newValidTypes.add(validTypes.get(1));
            loginRegisterTypeConfig.setLoginValidTypes(newValidTypes);
        }

        ILoginRegisterLocalConfig localSupportTypeConfig = getLocalConfig(loginRegisterTypeConfig.getId());
        // With no local config for this id, the type keeps whatever local config it already had
        // and only an error is logged.
        if (localSupportTypeConfig == null) {
            Logger2.error(logTag, "fillLoginTypeConfig localSupportTypeConfig == null, loginTypeConfig:" + loginRegisterTypeConfig.getId());
            return;
        }
        loginRegisterTypeConfig.setLocalConfig(localSupportTypeConfig);
    }

    /**
     * Fallback path used whenever server config is rejected; it receives the same params map sent
     * to the server so the subclass can tailor the default JSON.
     */
    public final GetLoginRegisterConfigData getLocalDefaultLoginConfig(Application context, HashMap<String, Object> params, LoginRegisterSourceInfo sourceInfo) {

        String configJson = getDefaultConfigJson(params, sourceInfo);

        GetLoginRegisterConfigData loginRegisterConfigResult = JsonUtils.parseObject(GetLoginRegisterConfigData.class, configJson);
        // If the default JSON cannot be parsed, a "default_config_error" event is sent and null is
        // returned. getLoginRegisterConfig then passes that null on to its caller.
        if (loginRegisterConfigResult == null) {
            Logger2.error(logTag, "getLocalDefaultLoginConfig JsonUtil.stringToClass null");
            HashMap<String, String> eventMap = CallbackHelper.createMap("log_tag", "account_login_register", 3, "event_id", "default_config_error");
            eventMap.put("type", "error");
            StatisticsTracker.Holder.INSTANCE.report(sourceInfo.getSourceInfo(), null, Collections.unmodifiableMap(eventMap));
            return null;
        }
        // The default never carries server titles, so a fresh title object is filled locally.
        AcLoginRegisterTitleInfo loginRegisterTitleInfo = new AcLoginRegisterTitleInfo();
        fillTitleInfo(context, loginRegisterTitleInfo);
        loginRegisterConfigResult.setLoginTitleInfo(loginRegisterTitleInfo);
        LoginRegisterTypeConfig mainLoginRegisterTypeConfig = loginRegisterConfigResult.getMainLoginTypeConfig();
        fillLoginTypeConfig(context, mainLoginRegisterTypeConfig);
        loginRegisterConfigResult.setMainLoginTypeConfig(mainLoginRegisterTypeConfig);

        // Unlike the server path, secondary types here are only filled, not filtered by local
        // support or valid types.
        List<LoginRegisterTypeConfig> secondLoginTypeConfigs = loginRegisterConfigResult.getSecondLoginTypeConfigs();
        for (LoginRegisterTypeConfig typeConfig : secondLoginTypeConfigs) {
            fillLoginTypeConfig(context, typeConfig);
        }
        loginRegisterConfigResult.setSecondLoginTypeConfigs(secondLoginTypeConfigs);
        return loginRegisterConfigResult;
    }

    /**
     * Returns true when local checking is off, in which case the type's valid types are cleared.
     * Otherwise it returns true when at least one server valid type matches a locally supported
     * one.
     */
    public final boolean isValidTypesSupported(LoginRegisterTypeConfig loginTypeConfig) {
        LocalSupportValidTypeConfig localSupportValidTypeConfig = loginTypeConfig.getLocalSupportValidTypeConfig();
        if (!localSupportValidTypeConfig.isCheckLocalValidType()) {
            loginTypeConfig.setLoginValidTypes(new ArrayList<>());
            return true;
        }
        List<String> serverValidTypes = loginTypeConfig.getValidTypes();
        // A null or empty server list fails the check when local checking is on.
        if (serverValidTypes == null || serverValidTypes.isEmpty()) {
            Logger2.error(logTag, "isValidTypesSupport serverValidTypes is null or empty serverValidTypes:" + serverValidTypes);
            return false;
        } else {
            String[] validTypes = localSupportValidTypeConfig.getSupportValidTypes();
            int supportSize = 0;
            // Counts matching pairs rather than stopping at the first hit; only whether the count
            // is zero matters. For example, server ["a", "b"] against local ["b", "c"] gives 1, so
            // the type is accepted.
            for (int i = 0; i < serverValidTypes.size(); i++) {
                for (int j = 0; j < validTypes.length; j++) {
                    if (validTypes[j].equals(serverValidTypes.get(i))) {
                        supportSize++;
                    }
                }
            }
            if (supportSize == 0) {
                Logger2.error(logTag, "isValidTypesSupport supportSize == 0 validTypes:" + serverValidTypes);
                return false;
            }
            return true;
        }
    }

    /**
     * Read once by the constructor to set logTag.
     */
    public abstract String getRepoTag();
    /**
     * Must return JSON that parses into GetLoginRegisterConfigData, or the fallback yields null.
     */
    public abstract String getDefaultConfigJson(HashMap<String, Object> params, LoginRegisterSourceInfo sourceInfo);
    /**
     * Decides, per type id, whether a server-offered method may be shown on this device.
     */
    public abstract boolean isLocalSupported(Context context, String loginRegisterTypeId);
    /**
     * May return null; fillLoginTypeConfig then leaves the type without a new local config.
     */
    public abstract ILoginRegisterLocalConfig getLocalConfig(String loginRegisterTypeId);
    /**
     * Every entry contributes request parameters, in map order, before each config request.
     */
    public abstract LinkedHashMap<String, ILoginRegisterLocalConfig> getLocalConfigMap();
}
