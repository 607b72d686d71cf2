/*
 * Gates API requests through an ordered list of frequency-control strategies configured from JSON.
 * The Builder loads the "AppReqFeqControl" value from the config center, falls back to the bundled
 * asset file, and hands the section named by configName to each strategy it creates.
 * isAllowRequest either blocks a request or records it in every strategy. apiResponse forwards a
 * result to every strategy.
 */
package com.platform.account.sign.util.feq;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.os.FileUtil;
import com.platform.account.configcenter.UcConfigManager;
import com.platform.account.support.net.bean.AcApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 请求频率控制
 *
 */
public class AcFreqController {

    private static final String TAG = "AcFreqController";
    public static final String STRATEGY_FAIL = "STRATEGY_ERROR";
    public static final String STRATEGY_SUCCESS = "STRATEGY_SUCCESS";

    private Context mContext;
    private List<IAcFreqControlStrategy> mStrategies;

    private AcFreqController(Context context, List<IAcFreqControlStrategy> strategies) {
        mContext = context;
        mStrategies = strategies;
    }

    public static class Builder {

        private Context mContext;
        private JSONObject mConfigObject;
        private List<IAcFreqControlStrategy> mStrategies;

        public Builder(Context context, String configName) {
            mContext = context;
            try {
                String json = UcConfigManager.getInstance().getKeyValue("AppReqFeqControl", "", String.class);
                if (TextUtils.isEmpty(json)) {
                    AccountLogUtil.i(TAG, "read default json");
                    json = FileUtil.readStringFromAssert(context, "app_req_feq_config.json");
                }
                if (!TextUtils.isEmpty(json)) {
                    AccountLogUtil.i(TAG, "parse config json");
                    // getJSONObject throws if the section is missing; that lands in the catch and
                    // leaves mConfigObject null for the fallback below.
                    mConfigObject = new JSONObject(json).getJSONObject(configName);
                }
            } catch (Exception e) {
                AccountLogUtil.e(TAG, "parse config error! " + e);
            }
            // An empty object replaces a missing, unreadable or unparsable config, so strategies
            // always receive a non-null config.
            if (mConfigObject == null) {
                mConfigObject = new JSONObject();
            }
            mStrategies = new ArrayList<>();
        }

        public Builder addStrategy(String strategyName) {
            switch (strategyName) {
                case STRATEGY_FAIL:
                    mStrategies.add(new AcFailControlStrategy(mConfigObject, mContext));
                    break;
                case STRATEGY_SUCCESS:
                    mStrategies.add(new AcSuccessControlStrategy(mConfigObject, mContext));
                    break;
                // Unknown names are logged and skipped; the same name given twice adds two
                // strategy instances.
                default:
                    AccountLogUtil.e(TAG, "addStrategy error! no strategy: " + strategyName);
            }
            return this;
        }

        @NonNull
        public AcFreqController build() {
            return new AcFreqController(mContext, mStrategies);
        }
    }

    /**
     * 请求控制拦截判断
     *
     * @param apiName 请求接口
     * @return boolean true:请求正常发起，false:请求被拦截不发起请求
     */
    public boolean isAllowRequest(String apiName) {
        // All strategies are checked before any of them records the request, so a blocked request
        // is never counted. The first interrupting strategy in add order decides and is logged.
        // With no strategies, every request is allowed.
        for (IAcFreqControlStrategy freqControlStrategy : mStrategies) {
            if (freqControlStrategy.isInterrupted(apiName)) {
                AccountLogUtil.i(TAG, apiName + " request is interrupted by " + freqControlStrategy.getClass().getCanonicalName());
                return false;
            }
        }

        for (IAcFreqControlStrategy freqControlStrategy : mStrategies) {
            freqControlStrategy.onApiRequest(apiName);
        }
        return true;
    }

    /**
     * api请求结果回调
     *
     * @param apiName             请求接口
     * @param acApiResponseEntity 请求结果实体
     */
    public void apiResponse(String apiName, AcApiResponse<?> acApiResponseEntity) {
        // Runs for every strategy in add order, whether or not isAllowRequest allowed this API.
        for (IAcFreqControlStrategy freqControlStrategy : mStrategies) {
            freqControlStrategy.onApiResponse(apiName, acApiResponseEntity);
        }
    }
}
