/*
 * Decodes a push message and, when its type is LOGCOLLECT, starts a log upload through the
 * supplied IUpLoad. The message nests JSON inside strings: the top level carries pushType,
 * minApkVersion and pushContent; pushContent holds a JSON string with content; and content holds
 * startTime and endTime. A complete start-and-end window triggers a dated upload; otherwise the
 * default upload runs.
 */
package com.platform.usercenter.newcommon.log_collect.impl;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.jalrovik.log.Logger2;
import com.platform.usercenter.newcommon.log_collect.IPush;
import com.platform.usercenter.newcommon.log_collect.IUpLoad;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 推送服务实现类
 */
public class PushServiceImpl implements IPush {

    private static final String TAG = "PushServiceImpl";

    private static final String PUSH_TYPE = "LOGCOLLECT";

    /**
     * Kept so its fields survive code shrinking; it is filled by hand from the JSON rather than by
     * a mapper.
     */
    @Keep
    private class PushData {
        protected String pushType;
        protected int minApkVersion;
        protected String startTime;
        protected String endTime;
    }

    @Override
    public void onRecvPushMsg(String message, @NonNull IUpLoad upLoadImpl) {
        PushData pushData = null;
        try {
            // Fields go into a local object that is copied to pushData only after every level
            // parses. A JSONException at any depth therefore leaves pushData null, and the method
            // returns without uploading.
            PushData parsedData = new PushData();
            JSONObject jsonObject = new JSONObject(message);
            parsedData.pushType = jsonObject.optString("pushType");
            parsedData.minApkVersion = jsonObject.optInt("minApkVersion");

            String pushContent = jsonObject.optString("pushContent");
            // A missing pushContent or content field gives an empty string, which fails to parse
            // as an object and ends the handling here.
            JSONObject jsonObjectPushContent = new JSONObject(pushContent);
            String content = jsonObjectPushContent.optString("content");
            JSONObject jsonObjectContent = new JSONObject(content);
            parsedData.startTime = jsonObjectContent.optString("startTime");
            parsedData.endTime = jsonObjectContent.optString("endTime");
            pushData = parsedData;
        } catch (JSONException e) {
            Logger2.info(e.getLocalizedMessage());
        }

        if (pushData == null) {
            return;
        }

        if (TextUtils.isEmpty(pushData.pushType)) {
            return;
        }

        // Type matching ignores case; any other type is dropped without logging.
        if (pushData.pushType.equalsIgnoreCase(PUSH_TYPE)) {
            // Both bounds must be non-empty; if only one is present, the default upload runs.
            if (!TextUtils.isEmpty(pushData.startTime) && !TextUtils.isEmpty(pushData.endTime)) {
                Logger2.debug(TAG, "start upload log by condition");
                upLoadImpl.upload(pushData.startTime, pushData.endTime);
            } else {
                Logger2.debug(TAG, "start upload log by default");
                upLoadImpl.upload();
            }
        }

    }
}
