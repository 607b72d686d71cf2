/*
 * Handles a trace push. onPushMsg reads the JSON message's content field, maps it to a
 * UserTraceConfigDto and hands it to upload. upload attaches a listener that only logs to the
 * given Logger, then asks the Logger to upload the trace's time window under the usercenter
 * business name. Parse or mapping failures are logged and nothing is uploaded.
 */
package com.platform.usercenter.newcommon.log_collect.impl;

import com.jalrovik.json.JsonUtils;
import com.jalrovik.log.Logger2;
import com.oplus.log.Logger;
import com.oplus.log.uploader.UploadManager;
import com.usertrace.cdo.usertrace.domain.dto.UserTraceConfigDto;

import org.json.JSONObject;

/**
 * @Description 日志推送服务
 */
public class HLogPushServiceImpl {

    private static final String TAG = "HLogPushServiceImpl";

    private static final String BUSINESS = "usercenter";

    private void upload(UserTraceConfigDto mUserTraceConfigDto, Logger logger) {
        if (mUserTraceConfigDto != null) {
            logger.setUploaderListener(new UploadManager.UploaderListener() {
                @Override
                public void onUploaderFailed(String s) {
                    Logger2.debug(TAG, "onUploaderFailed:" + s);
                }

                @Override
                public void onUploaderSuccess() {
                    Logger2.debug(TAG, "onUploaderSuccess");
                }
            });
            boolean force;
            // Only a force value of exactly 1 forces the upload; any other number counts as not
            // forced.
            if (mUserTraceConfigDto.getForce() == 1) {
                force = true;
            } else {
                force = false;
            }
            // The trace id is turned into a string by concatenating it with an empty string.
            logger.upload(BUSINESS, "" + mUserTraceConfigDto.getTraceId(), mUserTraceConfigDto.getBeginTime(), mUserTraceConfigDto.getEndTime(), force, "");
        } else {
            Logger2.debug(TAG, "mUserTraceConfigDto is null");
        }
    }

    public void onPushMsg(Logger logger, String msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg);
            // A missing content field gives an empty string rather than an exception.
            String content = jsonObject.optString("content");
            UserTraceConfigDto mUserTraceConfigDto = JsonUtils.fromJson(content, UserTraceConfigDto.class);
            upload(mUserTraceConfigDto, logger);
        } catch (Exception e) {
            Logger2.logTaggedException(TAG, e);
        }
    }
}
