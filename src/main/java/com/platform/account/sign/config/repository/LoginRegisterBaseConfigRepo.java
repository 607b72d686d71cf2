/*
 * Shared loading logic for the login and register config repositories. loadLoginConfig lets every
 * locally supported type add to the request params and asks the server through
 * LoginRegisterConfigNetSource. It then checks the main type for local support, main-slot support
 * and valid types, and falls back to a config built from the subclass JSON when the request or any
 * main check fails. Second types that fail a check are dropped without triggering the fallback.
 * Subclasses provide the tag, the flow flag, the title texts, the fallback JSON and the local
 * support lookups, and a trace event is uploaded for each outcome.
 */
package com.platform.account.sign.config.repository;

import android.app.Application;
import android.content.Context;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.sign.LoginRegisterCoreTrace;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.config.bean.GetLoginRegisterConfigData;
import com.platform.account.sign.config.bean.GetLoginRegisterConfigResult;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LocalSupportValidTypeConfig;
import com.platform.account.sign.config.bean.AcLoginRegisterTitleInfo;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.support.trace.AcTraceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

abstract class LoginRegisterBaseConfigRepo implements ILoginRegisterConfigRepo {

    /**
     * Set by calling getTag during construction, before subclass fields are initialised, so an
     * override must return a value that needs no instance state.
     */
    private final String TAG = getTag();

    protected abstract String getTag();

    public abstract boolean isLogin();

    /**
     * Builds a config from the subclass JSON instead of server data. The main and second types are
     * only filled with local data and are not run through the support checks used for server
     * configs. Returns null, after a log and a trace upload, when the JSON cannot be parsed.
     */
    private GetLoginRegisterConfigData getLocalDefaultLoginConfig(Application application, Map<String, Object> requestParams, LoginRegisterSourceInfo sourceInfo) {
        // 解析本地默认
        GetLoginRegisterConfigData getLoginRegisterConfigData = JsonUtil.stringToClass(getLocalDefaultConfigJson(requestParams, sourceInfo), GetLoginRegisterConfigData.class);
        if (getLoginRegisterConfigData == null) {
            AccountLogUtil.e(TAG, "getLocalDefaultLoginConfig JsonUtil.stringToClass null");
            AcTraceManager.getInstance().upload(sourceInfo.getSourceInfo(), LoginRegisterCoreTrace.defaultConfigError());
            return null;
        }
        // A new title info is created here and filled with the subclass's local texts.
        AcLoginRegisterTitleInfo loginRegisterTitleInfo = new AcLoginRegisterTitleInfo();
        setLocalTitleDescText(loginRegisterTitleInfo);
        getLoginRegisterConfigData.setLoginTitleInfo(loginRegisterTitleInfo);

        // mainLoginTypeConfig
        LoginRegisterTypeConfig mainLoginTypeConfig = getLoginRegisterConfigData.getMainLoginTypeConfig();
        fillLoginTypeConfig(application, mainLoginTypeConfig);
        getLoginRegisterConfigData.setMainLoginTypeConfig(mainLoginTypeConfig);

        // secondLoginTypeConfig
        List<LoginRegisterTypeConfig> secondLoginTypeConfigs = getLoginRegisterConfigData.getSecondLoginTypeConfigs();
        for (LoginRegisterTypeConfig loginTypeConfig : secondLoginTypeConfigs) {
            fillLoginTypeConfig(application, loginTypeConfig);
        }
        getLoginRegisterConfigData.setSecondLoginTypeConfigs(secondLoginTypeConfigs);

        return getLoginRegisterConfigData;
    }

    /**
     * 判断服务端下发的配置，在客户端是否支持
     */
    private boolean isValidTypesSupport(LoginRegisterTypeConfig loginTypeConfig) {
        // Returns true when the client skips the check, and otherwise only when at least one
        // server valid type appears in the local supported list. Example: server [password,
        // verificationCode] with local [verificationCode] gives supportSize 1, so true; with no
        // local types it gives 0, so false. When the check is skipped, the login valid types are
        // replaced with an empty list, which overrides any trim fillLoginTypeConfig made earlier.
        LocalSupportValidTypeConfig localSupportValidTypeConfig = loginTypeConfig.getLocalSupportValidTypeConfig();
        // 如果端无需判断，则全放行
        if (!localSupportValidTypeConfig.isCheckLocalValidType()) {
            // 端无需判定validateTypes
            loginTypeConfig.setLoginValidTypes(new ArrayList<String>());
            return true;
        }

        // validateTypes不能为空
        List<String> serverValidTypes = loginTypeConfig.getValidTypes();
        if (serverValidTypes == null || serverValidTypes.isEmpty()) {
            AccountLogUtil.e(TAG, "isValidTypesSupport serverValidTypes is null or empty serverValidTypes:" + serverValidTypes);
            return false;
        }

        // 端判断是否支持
        String[] supportValidTypes = localSupportValidTypeConfig.getSupportValidTypes();
        int supportSize = 0;
        for (String serverValidType : serverValidTypes) {
            for (String supportValidType : supportValidTypes) {
                if (supportValidType.equals(serverValidType)) {
                    supportSize++;
                }
            }
        }

        if (supportSize == 0) {
            AccountLogUtil.e(TAG, "isValidTypesSupport supportSize == 0 validTypes:" + serverValidTypes);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Called on each type before any support check, so types that are later dropped are still
     * modified. With more than two valid types only the first two become the login valid types,
     * e.g. [password, verificationCode, x] gives [password, verificationCode]; with two or fewer
     * they are left as they were. A type with no local support gets no local config and is only
     * logged.
     */
    protected void fillLoginTypeConfig(Application application, LoginRegisterTypeConfig loginTypeConfig) {

        // 只取前两个
        List<String> validTypes = loginTypeConfig.getValidTypes();
        if (validTypes.size() > 2) {
            List<String> loginValidTypes = new ArrayList<>();
            loginValidTypes.add(validTypes.get(0));
            loginValidTypes.add(validTypes.get(1));
            loginTypeConfig.setLoginValidTypes(loginValidTypes);
        }

        ILoginRegisterLocalConfig localSupportTypeConfig = getLocalSupport(loginTypeConfig.getId());
        if (localSupportTypeConfig == null) {
            AccountLogUtil.e(TAG, "fillLoginTypeConfig localSupportTypeConfig == null, loginTypeConfig:" + loginTypeConfig.getId());
            return;
        }

        // 注册端侧配置
        loginTypeConfig.setLocalConfig(localSupportTypeConfig);
    }

    /**
     * 加载登录配置
     *
     * @return GetLoginRegisterConfigData
     */
    public GetLoginRegisterConfigData loadLoginConfig(Application application, LoginRegisterSourceInfo sourceInfo) {
        // loadLoginConfig
        Map<String, Object> requestParams = new HashMap<>();
        // availableThirdApps默认为空列表
        requestParams.put("availableThirdApps", new ArrayList<>());
        // Each locally supported type may add or overwrite entries in the shared request map,
        // which starts with availableThirdApps as an empty list; the same map is later passed to
        // the fallback builder.
        HashMap<String, ILoginRegisterLocalConfig> localSupportTypes = getLocalSupportLoginRegisterTypes();
        for (Map.Entry<String, ILoginRegisterLocalConfig> localSupportTypeEntry : localSupportTypes.entrySet()) {
            ILoginRegisterLocalConfig localSupportTypeConfig = localSupportTypeEntry.getValue();
            localSupportTypeConfig.fillRequestParam(application, sourceInfo, requestParams);
        }

        long startTime = System.currentTimeMillis();
        // isLogin selects the login or register endpoint. The result is used right away, so the
        // call has finished before the method goes on, and the measured cost includes it.
        GetLoginRegisterConfigResult getLoginConfigResult = LoginRegisterConfigNetSource.getLoginRegisterConfig(application, isLogin(), requestParams, sourceInfo.getSourceInfo());
        long requestCostTime = System.currentTimeMillis() - startTime;
        AccountLogUtil.i(TAG, "requestCostTime = " + requestCostTime);
        // Any failed result, including one with no data, goes straight to the local fallback, with
        // the server error code and inner message in the trace.
        if (!getLoginConfigResult.getLoginRegisterChainError().isSuccess()) {
            AccountLogUtil.e(TAG, "loadLoginConfig getLoginConfigResult is null, or timeout ");
            // 加载配置失败，直接走本地兜底配置
            AcTraceManager.getInstance().upload(sourceInfo.getSourceInfo(), LoginRegisterCoreTrace.loadConfigResult("fail",
                    "false", "request_fail", String.valueOf(getLoginConfigResult.getLoginRegisterChainError().getServerErrorCode()),
                    getLoginConfigResult.getLoginRegisterChainError().getInnerErrorMsg(), String.valueOf(requestCostTime)));
            return getLocalDefaultLoginConfig(application, requestParams, sourceInfo);
        }

        // The net source builds a success result only when it has created data.
        GetLoginRegisterConfigData getLoginRegisterConfigData = getLoginConfigResult.getGetLoginRegisterConfigData();
        // 确保主配置存在
        if (getLoginRegisterConfigData.getMainLoginTypeConfig() == null) {
            AccountLogUtil.e(TAG, "loadLoginConfig getLoginConfigResult.getMainLoginTypeConfig() is null");
            AcTraceManager.getInstance().upload(sourceInfo.getSourceInfo(), LoginRegisterCoreTrace.loadConfigResult("fail",
                    "false", "main_null", "", "", String.valueOf(requestCostTime)));
            return getLocalDefaultLoginConfig(application, requestParams, sourceInfo);
        }

        // Main checks run in order (fill, local support, the supportMain flag, valid types); the
        // first that fails uploads its reason code and returns the local fallback.
        LoginRegisterTypeConfig mainLoginRegisterTypeConfig = getLoginRegisterConfigData.getMainLoginTypeConfig();
        // 检查mainLoginTypeConfig
        // 客户端是否支持相应类型，不支持则使用默认
        fillLoginTypeConfig(application, mainLoginRegisterTypeConfig);
        // 是否本地支持
        if (!isLocalSupport(application, mainLoginRegisterTypeConfig.getId())) {
            AccountLogUtil.e(TAG, "loadLoginConfig mainLoginRegisterTypeConfig not support " + mainLoginRegisterTypeConfig.getId());
            AcTraceManager.getInstance().upload(sourceInfo.getSourceInfo(), LoginRegisterCoreTrace.loadConfigResult("fail",
                    "false", "main_local_not_support", "", "", String.valueOf(requestCostTime)));
            return getLocalDefaultLoginConfig(application, requestParams, sourceInfo);
        }
        // 是否支持mainLogin
        if (!mainLoginRegisterTypeConfig.isSupportMain()) {
            AccountLogUtil.e(TAG, "loadLoginConfig mainLoginRegisterTypeConfig.isSupportMain not support " + mainLoginRegisterTypeConfig.getId());
            AcTraceManager.getInstance().upload(sourceInfo.getSourceInfo(), LoginRegisterCoreTrace.loadConfigResult("fail",
                    "false", "main_supportmain_false", "", "", String.valueOf(requestCostTime)));
            return getLocalDefaultLoginConfig(application, requestParams, sourceInfo);
        }
        // 相应validTypes是否支持
        if (!isValidTypesSupport(mainLoginRegisterTypeConfig)) {
            AccountLogUtil.e(TAG, "loadLoginConfig mainLoginRegisterTypeConfig ValidTypes not support " + mainLoginRegisterTypeConfig.getValidTypes());
            AcTraceManager.getInstance().upload(sourceInfo.getSourceInfo(), LoginRegisterCoreTrace.loadConfigResult("fail",
                    "false", "main_validate_not_support", "", "", String.valueOf(requestCostTime)));
            return getLocalDefaultLoginConfig(application, requestParams, sourceInfo);
        }

        // Success is traced once the main type passes, before the second types are filtered.
        AcTraceManager.getInstance().upload(sourceInfo.getSourceInfo(), LoginRegisterCoreTrace.loadConfigResult("success",
                "false", "", "", "", String.valueOf(requestCostTime)));

        // Local title texts overwrite the brand and description in the title info from the server.
        setLocalTitleDescText(getLoginRegisterConfigData.getLoginTitleInfo());

        // 端本地补充字段
        List<LoginRegisterTypeConfig> filteredSecondLoginRegisterTypeConfigs = new ArrayList<>();
        List<LoginRegisterTypeConfig> secondLoginRegisterTypeConfigs = getLoginRegisterConfigData.getSecondLoginTypeConfigs();
        // A second type is kept only if it is locally supported, has a supported valid type and
        // allows the second slot. Failures are skipped silently, so the kept list can be empty
        // while the load still succeeds.
        for (LoginRegisterTypeConfig loginRegisterTypeConfig : secondLoginRegisterTypeConfigs) {
            // 注册端侧配置
            fillLoginTypeConfig(application, loginRegisterTypeConfig);
            // 是否本地支持
            if (!isLocalSupport(application, loginRegisterTypeConfig.getId())) {
                continue;
            }
            // 相应是否支持
            if (!isValidTypesSupport(loginRegisterTypeConfig)) {
                continue;
            }
            // 服务端是否支持secondLogin
            if (!loginRegisterTypeConfig.isSupportSecond()) {
                continue;
            }

            filteredSecondLoginRegisterTypeConfigs.add(loginRegisterTypeConfig);
        }
        getLoginRegisterConfigData.setSecondLoginTypeConfigs(filteredSecondLoginRegisterTypeConfigs);

        return getLoginRegisterConfigData;
    }

    /**
     * Returns the fallback JSON; the login repo uses the request params and source info to choose
     * it.
     */
    protected abstract String getLocalDefaultConfigJson(Map<String, Object> requestParams, LoginRegisterSourceInfo sourceInfo);

    public abstract HashMap<String, ILoginRegisterLocalConfig> getLocalSupportLoginRegisterTypes();

    public abstract ILoginRegisterLocalConfig getLocalSupport(String loginTypeId);

    public abstract boolean isLocalSupport(Context context, String loginTypeId);

}
