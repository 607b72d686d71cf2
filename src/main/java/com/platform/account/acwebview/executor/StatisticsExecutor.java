/*
 * Validates the JS arguments and fails the callback when they are missing or lack a tag or event
 * id. It then flattens logMap into a string map, adds the tag and id, logs them and uploads the
 * map before reporting success.
 */
package com.platform.account.acwebview.executor;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.jalrovik.jsonutil.JsApiFragment;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.support.trace.AccountTrace;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * JS API vip.statisticsDCS: the page reports a statistics event. The arguments carry the log
 * tag ("logTag"), the event id ("eventID" or "eventId") and the event fields ("logMap"); the
 * event goes to the account statistics upload.
 */
@Keep
public class StatisticsExecutor extends BaseJsApiExecutor {
    private static final String TAG = "StatisticsExecutor";

    @Override
    protected void handleJsApi(JsApiFragment fragment, JsonObjectWrapper apiArguments, JsonCallback callback) {
        JSONObject param = apiArguments == null ? null : apiArguments.getValueJson();
        if (param == null) {
            invokeFailed(callback, "param is null");
            return;
        }
        String logTag = param.optString("logTag", "");
        // The "eventID" key wins; "eventId" is read only when the first is absent or empty, e.g.
        // {"eventID":"","eventId":"e1"} yields e1.
        String eventId = param.optString("eventID", "");
        if (TextUtils.isEmpty(eventId)) {
            eventId = param.optString("eventId", "");
        }
        if (TextUtils.isEmpty(logTag) || TextUtils.isEmpty(eventId)) {
            invokeFailed(callback, "logTag or eventId is empty");
            return;
        }
        Map<String, String> event = new HashMap<>();
        JSONObject logMap = param.optJSONObject("logMap");
        if (logMap != null) {
            Iterator<String> keys = logMap.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns each value into a string, so a number 3 is stored as "3".
                event.put(key, logMap.optString(key, ""));
            }
        }
        // Written after the logMap loop so that a logMap entry with the same key is overwritten by
        // the checked tag and id.
        event.put(AccountTrace.LOG_TAG, logTag);
        event.put(AccountTrace.EVENT_ID, eventId);
        AccountLogUtil.i(TAG, "statisticsDCS logTag=" + logTag + ", eventId=" + eventId);
        AccountTrace.INSTANCE.upload(event);
        invokeSuccess(callback);
    }
}
