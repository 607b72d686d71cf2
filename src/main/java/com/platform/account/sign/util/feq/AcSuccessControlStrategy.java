package com.platform.account.sign.util.feq;

import android.content.Context;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.preference.SPreferenceCommonHelper;
import com.platform.account.support.net.bean.AcApiResponse;

import org.json.JSONObject;

/**
 * 请求成功频率控制策略: once an api has succeeded "successCount" times within "successFreq" ms
 * (counted from its first success), further requests are held back until that window has
 * passed. Defaults: 2 successes per 60000 ms. {@link AcFreqControlUtils#clearAuthSuccessCache}
 * clears the record of the auth apis after a sign-in.
 */
public class AcSuccessControlStrategy extends AcBaseControlStrategy {

    private static final String TAG = "AcSuccessControlStrategy";
    private static final int DEFAULT_MAX_SUCCESS_COUNT = 2;
    private static final long DEFAULT_CONTROL_FREQ = 60000L;

    private int mMaxSuccessCount;
    private long mControlFreq;

    public AcSuccessControlStrategy(JSONObject configObject, Context context) {
        super(configObject, context);
        try {
            // Both values fall back together when either key is missing.
            mMaxSuccessCount = configObject.getInt("successCount");
            mControlFreq = configObject.getLong("successFreq");
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "parse config failed! " + e);
            mMaxSuccessCount = DEFAULT_MAX_SUCCESS_COUNT;
            mControlFreq = DEFAULT_CONTROL_FREQ;
        }
        AccountLogUtil.i(TAG, "init maxSuccessCount: " + mMaxSuccessCount + ", controlFeq: " + mControlFreq);
    }

    @Override
    public boolean isInterrupted(String apiName) {
        int successCount = SPreferenceCommonHelper.get(mContext, AcFreqControlUtils.getSuccessCountSpKey(apiName), 0);
        if (successCount < mMaxSuccessCount) {
            return false;
        }
        long firstSuccessTime = SPreferenceCommonHelper.get(mContext, AcFreqControlUtils.getSuccessTimeSpKey(apiName), 0L);
        long elapsed = System.currentTimeMillis() - firstSuccessTime;
        // A clock set back (negative elapsed) does not keep the api blocked.
        if (elapsed >= 0 && elapsed < mControlFreq) {
            AccountLogUtil.i(TAG, apiName + " succeeded " + successCount + " times in " + elapsed + "ms");
            return true;
        }
        clear(apiName);
        return false;
    }

    @Override
    public void onApiRequest(String apiName) {
        long firstSuccessTime = SPreferenceCommonHelper.get(mContext, AcFreqControlUtils.getSuccessTimeSpKey(apiName), 0L);
        long elapsed = System.currentTimeMillis() - firstSuccessTime;
        // A success record older than the window no longer counts.
        if (firstSuccessTime > 0 && (elapsed < 0 || elapsed >= mControlFreq)) {
            clear(apiName);
        }
    }

    @Override
    public void onApiResponse(String apiName, AcApiResponse<?> acApiResponseEntity) {
        if (acApiResponseEntity == null || !acApiResponseEntity.isSuccess()) {
            return;
        }
        String countKey = AcFreqControlUtils.getSuccessCountSpKey(apiName);
        int successCount = SPreferenceCommonHelper.get(mContext, countKey, 0);
        if (successCount == 0) {
            SPreferenceCommonHelper.put(mContext, AcFreqControlUtils.getSuccessTimeSpKey(apiName), System.currentTimeMillis());
        }
        SPreferenceCommonHelper.put(mContext, countKey, successCount + 1);
        AccountLogUtil.i(TAG, apiName + " success count: " + (successCount + 1));
    }

    private void clear(String apiName) {
        SPreferenceCommonHelper.remove(mContext, AcFreqControlUtils.getSuccessCountSpKey(apiName));
        SPreferenceCommonHelper.remove(mContext, AcFreqControlUtils.getSuccessTimeSpKey(apiName));
    }
}
