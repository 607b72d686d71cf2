/*
 * Static helpers that upload login and register statistics events through StatisticsTracker.
 * reportChainEvent and reportChainException copy the caller's map, add the start param's process
 * id as trigger_id and send it with the start param's source extra. When any link of that chain is
 * null, they fall back to the app-wide source info. The click and start-error tracers turn the
 * main config's valid types and the ids of all configs into ";"-terminated strings with
 * joinValidTypes and joinConfigIds before uploading.
 */
package com.jalrovik.loginregistertrace;

import android.util.Log;

import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.collection.MapUtils;
import com.jalrovik.log.Logger2;
import com.platform.account.sign.LoginRegisterCoreTrace;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LoginRegisterTrace {
    /**
     * Copies eventMap before adding "trigger_id", so the caller's map is never modified. Like
     * reportChainEvent, a missing source info, login extra or source extra falls back to the
     * app-wide source info.
     */
    public static void reportChainException(ILoginRegisterStartParam param,
                                            Exception throwable,
                                            Map<String, String> eventMap) {
        // new HashMap throws NullPointerException on a null eventMap, so callers must pass a map,
        // even an empty one.
        Map<String, String> finalEventMap = new HashMap<>(eventMap);
        finalEventMap.put("trigger_id", String.valueOf(param.getSingleProcessId()));
        // Any null among source info, login extra or source extra selects the app-wide source
        // info.
        if (param.getSourceInfo() == null || param.getSourceInfo().getLoginExtra() == null
            || param.getSourceInfo().getLoginExtra().getSourceExtra() == null) {
            // The exception is uploaded with the event in both branches.
            com.jalrovik.statistics.StatisticsTracker.Holder.INSTANCE.upload(AppInfoUtil2.getSourceInfo(), throwable, finalEventMap);
            return;
        }
        com.jalrovik.statistics.StatisticsTracker.Holder.INSTANCE.upload(param.getSourceInfo().getLoginExtra().getSourceExtra(), throwable,
                finalEventMap);
    }

    public static void reportChainEvent(ILoginRegisterStartParam param,
                                        Map<String, String> eventMap) {
        Map<String, String> finalEventMap = new HashMap<>(eventMap);
        // Same copy and trigger_id step as reportChainException, for events without an exception.
        finalEventMap.put("trigger_id", String.valueOf(param.getSingleProcessId()));
        if (param.getSourceInfo() == null || param.getSourceInfo().getLoginExtra() == null
            || param.getSourceInfo().getLoginExtra().getSourceExtra() == null) {
            // The fallback is also logged, and stack_msg records the current call stack so the
            // event shows where the incomplete start param came from.
            Logger2.error("AcLoginRegisterCommonTrace", "chainEventUpload but startParam.getSourceInfo() = " + param.getSourceInfo());
            finalEventMap.put("stack_msg", Log.getStackTraceString(new Throwable()));
            com.jalrovik.statistics.StatisticsTracker.Holder.INSTANCE.upload(AppInfoUtil2.getSourceInfo(), null, finalEventMap);
        } else {
            com.jalrovik.statistics.StatisticsTracker.Holder.INSTANCE.upload(param.getSourceInfo().getLoginExtra().getSourceExtra(), null,
                    finalEventMap);
        }
    }

    public static void traceSendValidCodeClick(AcSourceInfo acSourceInfo, LoginRegisterTypeConfig mainConfig,
                                               List<LoginRegisterTypeConfig> allConfig, String validCodeType,
                                               boolean isSuccess, String errorMsg) {
        LoginRegisterTypeConfig config = mainConfig;
        // A null main config logs an error and uploads nothing.
        if (config == null) {
            Logger2.error("AcLoginRegisterCommonTrace", "clickSendValidCodeBtn mainConfig is null");
            return;
        }
        String mainType = config.getId();
        // verify_type holds the main config's valid types and other_type every config's id, each
        // ";"-terminated.
        String verifyType = joinValidTypes(config);
        String otherType = joinConfigIds(allConfig);
        Logger2.info("AcLoginRegisterCommonTrace", "clickSendValidCodeBtn " + config.getId() + ", validCodeType:"
                + validCodeType + ", isSuccess:" + isSuccess + ", errorMsg:" + errorMsg);
        com.jalrovik.statistics.StatisticsTracker tracer = com.jalrovik.statistics.StatisticsTracker.Holder.INSTANCE;
        String resultId = successOrFailName(isSuccess);
        HashMap<String, String> eventMap = MapUtils.createMap("log_tag", "account_login_register", 9, "event_id",
                "receive_code");
        eventMap.put("type", "click");
        eventMap.put("main_type", mainType);
        eventMap.put("verify_type", verifyType);
        eventMap.put("other_type", otherType);
        eventMap.put("validcode_type", validCodeType);
        eventMap.put("result_id", resultId);
        eventMap.put("error_msg", errorMsg);
        // The map is uploaded as an unmodifiable view, so the tracker cannot change it through
        // that view.
        tracer.upload(acSourceInfo, null, Collections.unmodifiableMap(eventMap));
    }

    public static String loginOrRegisterName(boolean isLogin) {
        return isLogin ? "login" : "register";
    }

    public static String successOrFailName(boolean isSuccess) {
        return isSuccess ? "success" : "fail";
    }

    /**
     * Appends each config id followed by ";", so ids a and b give "a;b;"; a null or empty list
     * gives an empty string.
     */
    public static String joinConfigIds(List<LoginRegisterTypeConfig> allConfig) {
        StringBuilder otherTypeBuilder = new StringBuilder();
        if (allConfig != null) {
            for (LoginRegisterTypeConfig item : allConfig) {
                otherTypeBuilder.append(item.getId());
                otherTypeBuilder.append(";");
            }
        }
        return otherTypeBuilder.toString();
    }

    /**
     * Works like joinConfigIds over the config's valid types; a null config is logged, and a null
     * type list gives an empty string.
     */
    public static String joinValidTypes(LoginRegisterTypeConfig config) {
        if (config == null) {
            Logger2.error("AcLoginRegisterCommonTrace", "getValidTypes error: config is null");
            return "";
        }
        StringBuilder validTypeBuilder = new StringBuilder();
        List<String> validTypes = config.getValidTypes();
        if (validTypes != null) {
            for (String item : validTypes) {
                validTypeBuilder.append(item);
                validTypeBuilder.append(";");
            }
        }
        return validTypeBuilder.toString();
    }

    public static void traceChainStartError(AcSourceInfo acSourceInfo, LoginRegisterTypeConfig mainConfig,
                                            List<LoginRegisterTypeConfig> allConfig, String errorMsg) {
        // As in traceSendValidCodeClick, a null main config ends the trace with only a log line.
        if (mainConfig == null) {
            Logger2.info("AcLoginRegisterCommonTrace", "loginRegisterChainStartError  mainConfig == null");
            return;
        }
        String loginRegisterTypeId = mainConfig.getId();
        String validTypes = joinValidTypes(mainConfig);
        String configType = joinConfigIds(allConfig);
        Logger2.info("AcLoginRegisterCommonTrace", "loginRegisterChainStartError loginRegisterTypeId:"
                + mainConfig.getId() + ", validTypes:" + validTypes + ", errorMsg:" + errorMsg);
        // The event is built by LoginRegisterCoreTrace.chainStartError, with a fixed code string
        // as its last argument.
        com.jalrovik.statistics.StatisticsTracker.Holder.INSTANCE.upload(acSourceInfo, null,
                LoginRegisterCoreTrace.chainStartError(loginRegisterTypeId, validTypes, configType, errorMsg, "-318076"));
    }

    /**
     * Unlike the other tracers, a null main config still uploads the click, with empty types,
     * result "fail" and an error message.
     */
    public static void traceNewRegisterClick(AcSourceInfo sourceInfo, LoginRegisterTypeConfig mainConfig,
                                             List<LoginRegisterTypeConfig> allConfig) {
        String mainType;
        String verifyType;
        String otherType;
        // The defaults describe a successful click; only the null branch below changes them.
        boolean isSuccess = true;
        String errorMsg = "";
        if (mainConfig == null) {
            Logger2.error("AcLoginRegisterCommonTrace", "newRegisterBtn mainType == null");
            errorMsg = "newRegisterBtn mainType == null";
            isSuccess = false;
            mainType = "";
            verifyType = "";
            otherType = "";
        } else {
            mainType = mainConfig.getId();
            verifyType = joinValidTypes(mainConfig);
            otherType = joinConfigIds(allConfig);
        }
        com.jalrovik.statistics.StatisticsTracker.Holder.INSTANCE.upload(sourceInfo, null,
                LoginRegisterCoreTrace.newRegisterBtn(mainType, verifyType, otherType,
                        successOrFailName(isSuccess), errorMsg));
    }
}
