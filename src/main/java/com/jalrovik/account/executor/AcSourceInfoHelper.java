/*
 * Resolves the AcSourceInfo for a JsApiFragment by parsing the JSON string extra
 * "extra_source_info" from the host activity's intent. It falls back to AppInfoUtil2's default
 * when the activity is gone or parsing yields null.
 */
package com.jalrovik.account.executor;

import android.app.Activity;

import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.jsonutil.JsApiFragment;
import com.jalrovik.log.Logger2;
import com.jalrovik.util.JsonUtils;
import com.platform.account.base.data.AcSourceInfo;

public final class AcSourceInfoHelper {

    public static AcSourceInfo getSourceInfo(JsApiFragment host) {
        // The default is fetched up front so that both failure paths can return it.
        AcSourceInfo defaultInfo = AppInfoUtil2.getSourceInfo();
        Activity activity = host.getActivity();
        if (activity == null) {
            Logger2.error("AcExecutorHelper", "getSourceInfo error: activity is null");
            return defaultInfo;
        }
        AcSourceInfo acSourceInfo = (AcSourceInfo) JsonUtils.parseObject(AcSourceInfo.class, activity.getIntent().getStringExtra("extra_source_info"));
        if (acSourceInfo == null) {
            Logger2.error("AcExecutorHelper", "getSourceInfo error: sourceInfo parse error");
            return defaultInfo;
        }
        return acSourceInfo;
    }
}
