/*
 * Reads the caller source info that the hosting activity received as a JSON intent extra, falling
 * back to the app's default source info when it cannot be had.
 */
package com.platform.account.acwebview.util;

import android.app.Activity;

import com.jalrovik.jsonutil.JsApiFragment;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.data.JsonUtil;

/**
 * @Description: account webview activity executor helper
 */
public class AcExecutorHelper {

    private static final String TAG = "AcExecutorHelper";

    /**
     * get source info
     *
     * @param executorContext executor
     * @return AcSourceInfo
     */
    public static AcSourceInfo getSourceInfo(JsApiFragment executorContext) {
        // The default is fetched up front so both failure paths, no activity or an extra that does
        // not parse, return it.
        AcSourceInfo defaultSourceInfo = AppInfoUtil.getDefaultSourceInfo();
        Activity activity = executorContext.getActivity();
        if (activity == null) {
            AccountLogUtil.e(TAG, "getSourceInfo error: activity is null");
            return defaultSourceInfo;
        }
        String sourceInfoStr = activity.getIntent().getStringExtra("extra_source_info");
        AcSourceInfo acSourceInfo = JsonUtil.stringToClass(sourceInfoStr, AcSourceInfo.class);
        // Any null result from the parser, whatever the cause, falls back to the default.
        if (acSourceInfo == null) {
            AccountLogUtil.e(TAG, "getSourceInfo error: sourceInfo parse error");
            acSourceInfo = defaultSourceInfo;
        }
        return acSourceInfo;
    }

}
