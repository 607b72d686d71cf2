/*
 * Applies a list of rate-limit strategies to requests keyed by user id. ApiControlBuilder loads a
 * per-API JSON config and adds FailControlStrategy or SuccessControlStrategy instances tuned from
 * it. ApiControl asks each strategy whether to block a request and reports each request's outcome
 * back to all of them. Callers should call isRequestAllowed before a request and notifyResult
 * after it, so the strategies see both sides.
 */
package com.jalrovik.freqcontrol;

import android.content.Context;
import android.text.TextUtils;

import com.jalrovik.config.DefaultConfigReader;
import com.jalrovik.logging.LogHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.module.AccountModule;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @description: 多规则频控
 **/
public final class ApiControl {

    /**
     * Must be non-null before either method is called; list order decides which blocking strategy
     * is consulted first and named in the log.
     */
    public List<FreqStrategy> strategies;

    /**
     * Returns false at the first strategy whose shouldBlock is true, so later strategies are not
     * consulted; an empty list allows every request.
     */
    public boolean isRequestAllowed(String userId) {
        for (final FreqStrategy strategy : strategies) {
            if (strategy.shouldBlock(userId)) {
                Logger2.infoWithTag("AcFreqController", userId + " request is interrupted by " + strategy.getClass().getCanonicalName());
                return false;
            }
        }
        return true;
    }

    /**
     * Every strategy gets every outcome, including strategies that did not block, so each keeps
     * its own counts regardless of which rule fired.
     */
    public void notifyResult(String userId, boolean isSuccess) {
        for (FreqStrategy strategy : strategies) {
            strategy.recordResult(userId, isSuccess);
        }
    }

    public static final class ApiControlBuilder {
        public final Context context;
        public JSONObject config;
        public final ArrayList<FreqStrategy> strategies;

        /**
         * The stored "AppReqFeqControl" value is used first and the bundled default only when it
         * is empty. The JSON must hold an object under apiName. If parsing fails or that key is
         * missing, the exception is logged and config ends up as an empty object, so every later
         * addStrategy call falls back to its default limits.
         */
        public ApiControlBuilder(final Context context, final String apiName) {
            this.context = context;
            try {
                // 从配置文件中读取配置参数
                String configJson = (String) AccountModule.Holder.INSTANCE.getValue(String.class, "", "AppReqFeqControl");
                if (TextUtils.isEmpty(configJson)) {
                    Logger2.infoWithTag("AcFreqController", "read default json");
                    configJson = DefaultConfigReader.readDefault(context);
                }
                if (!TextUtils.isEmpty(configJson)) {
                    Logger2.infoWithTag("AcFreqController", "parse config json");
                    JSONObject json = new JSONObject(configJson);
                    config = json.getJSONObject(apiName);
                }
            } catch (Exception e) {
                LogHelper.logWithPrefix("parse config error! ", e.getMessage(), "AcFreqController");
            }
            // Guarantees addStrategy never sees a null config.
            if (config == null) {
                config = new JSONObject();
            }
            strategies = new ArrayList<>();
        }

        /**
         * An unknown type string only logs an error and adds nothing; adding the same type twice
         * adds two independent strategies.
         */
        public void addStrategy(String strategyType) {
            Context mContext = this.context;
            JSONObject mFreqConfig = this.config;
            ArrayList<FreqStrategy> strategyList = strategies;
            switch (strategyType) {
                case "STRATEGY_ERROR":
                    FailControlStrategy failControlStrategy = new FailControlStrategy(mContext);
                    // Both fields are reset together in the catch, so if errorCount parses but
                    // errorFreq is missing, the parsed count is discarded and the strategy uses 5
                    // and 60000.
                    try {
                        failControlStrategy.maxFailCount = mFreqConfig.getInt("errorCount");
                        failControlStrategy.controlFreq = mFreqConfig.getLong("errorFreq");
                    } catch (Exception e) {
                        LogHelper.logWithPrefix("parse config failed! ", e.getMessage(), "AcFailControlStrategy");
                        failControlStrategy.maxFailCount = 5;
                        failControlStrategy.controlFreq = 60000L;
                    }

                    Logger2.infoWithTag("AcFailControlStrategy", "init maxFailCount: " + failControlStrategy.maxFailCount + ", controlFeq: " + failControlStrategy.controlFreq);
                    strategyList.add(failControlStrategy);
                    break;
                case "STRATEGY_SUCCESS":
                    SuccessControlStrategy successStrategy = new SuccessControlStrategy(mContext);
                    // Same all-or-nothing fallback as the error case, here with defaults of 2 and
                    // 60000.
                    try {
                        successStrategy.maxSuccessCount = mFreqConfig.getInt("successCount");
                        successStrategy.controlFreq = mFreqConfig.getLong("successFreq");
                    } catch (Exception e) {
                        LogHelper.logWithPrefix("parse config failed! ", e.getMessage(), "AcSuccessControlStrategy");
                        successStrategy.maxSuccessCount = 2;
                        successStrategy.controlFreq = 60000L;
                    }
                    Logger2.infoWithTag("AcSuccessControlStrategy", "init maxSuccessCount: " + successStrategy.maxSuccessCount + ", controlFeq: " + successStrategy.controlFreq);
                    strategyList.add(successStrategy);
                    break;
                default:
                    Logger2.errorTagged("AcFreqController", "addStrategy error! no strategy: " + strategyType);
                    break;
            }
        }
    }
}
