package com.platform.account.sign.util.feq;

import android.content.Context;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.preference.SPreferenceCommonHelper;
import com.platform.account.support.net.bean.AcApiResponse;

import org.json.JSONObject;

/**
 * 请求失败频率控制策略: once an api has failed "errorCount" times within "errorFreq" ms (counted
 * from its first failure), further requests are held back until that window has passed. A
 * successful response clears the failure record. Defaults: 5 failures per 60000 ms.
 */
public class AcFailControlStrategy extends AcBaseControlStrategy {

    private static final String TAG = "AcFailControlStrategy";
    private static final int DEFAULT_MAX_FAIL_COUNT = 5;
    private static final long DEFAULT_CONTROL_FREQ = 60000L;

    private int mMaxFailCount;
    private long mControlFreq;

    public AcFailControlStrategy(JSONObject configObject, Context context) {
        super(configObject, context);
        try {
            // Both values fall back together when either key is missing.
            mMaxFailCount = configObject.getInt("errorCount");
            mControlFreq = configObject.getLong("errorFreq");
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "parse config failed! " + e);
            mMaxFailCount = DEFAULT_MAX_FAIL_COUNT;
            mControlFreq = DEFAULT_CONTROL_FREQ;
        }
        AccountLogUtil.i(TAG, "init maxFailCount: " + mMaxFailCount + ", controlFeq: " + mControlFreq);
    }

    @Override
    public boolean isInterrupted(String apiName) {
        int failCount = SPreferenceCommonHelper.get(mContext, AcFreqControlUtils.getFailCountSpKey(apiName), 0);
        if (failCount < mMaxFailCount) {
            return false;
        }
        long firstFailTime = SPreferenceCommonHelper.get(mContext, AcFreqControlUtils.getFailTimeSpKey(apiName), 0L);
        long elapsed = System.currentTimeMillis() - firstFailTime;
        // A clock set back (negative elapsed) does not keep the api blocked.
        if (elapsed >= 0 && elapsed < mControlFreq) {
            AccountLogUtil.i(TAG, apiName + " failed " + failCount + " times in " + elapsed + "ms");
            return true;
        }
        clear(apiName);
        return false;
    }

    @Override
    public void onApiRequest(String apiName) {
        long firstFailTime = SPreferenceCommonHelper.get(mContext, AcFreqControlUtils.getFailTimeSpKey(apiName), 0L);
        long elapsed = System.currentTimeMillis() - firstFailTime;
        // A failure record older than the window no longer counts.
        if (firstFailTime > 0 && (elapsed < 0 || elapsed >= mControlFreq)) {
            clear(apiName);
        }
    }

    @Override
    public void onApiResponse(String apiName, AcApiResponse<?> acApiResponseEntity) {
        if (acApiResponseEntity != null && acApiResponseEntity.isSuccess()) {
            clear(apiName);
            return;
        }
        String countKey = AcFreqControlUtils.getFailCountSpKey(apiName);
        int failCount = SPreferenceCommonHelper.get(mContext, countKey, 0);
        if (failCount == 0) {
            SPreferenceCommonHelper.put(mContext, AcFreqControlUtils.getFailTimeSpKey(apiName), System.currentTimeMillis());
        }
        SPreferenceCommonHelper.put(mContext, countKey, failCount + 1);
        AccountLogUtil.i(TAG, apiName + " fail count: " + (failCount + 1));
    }

    private void clear(String apiName) {
        SPreferenceCommonHelper.remove(mContext, AcFreqControlUtils.getFailCountSpKey(apiName));
        SPreferenceCommonHelper.remove(mContext, AcFreqControlUtils.getFailTimeSpKey(apiName));
    }
}
