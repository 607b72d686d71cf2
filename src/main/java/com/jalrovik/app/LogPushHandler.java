/*
 * Handles HLOG_UPLOAD pushes: the push entity's content is parsed as an AccountPushLogMsg, and
 * when its business is account (ignoring case), the inner content is serialized again and given to
 * AccountNearLog for an upload check. Parse and upload errors are caught and logged, and
 * handleMessage returns true on every path, so the push counts as handled even when nothing is
 * uploaded.
 */
package com.jalrovik.app;

import android.text.TextUtils;
import android.util.Log;

import com.platform.account.base.log.AccountNearLog;
import com.jalrovik.log.Logger2;
import com.jalrovik.push2.PushHandler;
import com.google.gson.Gson;
import com.platform.account.base.log.AccountPushLogMsg;
import com.platform.account.push.beans.AcAccountPushBody;
import com.platform.account.push.beans.AcPushEntity;

/**
 * 日志推送
 */
public final class LogPushHandler implements PushHandler {
    private static final String TAG = "AcHLogPushHandler";

    @Override
    public boolean handleMessage(AcAccountPushBody pushBody) {
        // Starts empty, so a missing entity or content still gives a non-null string to log and
        // parse.
        String content = "";
        AcPushEntity entity = pushBody.getOriginPushEntity();
        if (entity != null) {
            String jsonObject = entity.getContent();
            if (jsonObject != null) {
                content = jsonObject;
            }
        }
        Logger2.logInfo(TAG, "handleMessage " + content, false);
        Logger2.info(TAG, "handleMessage content size =" + (TextUtils.isEmpty(content) ? "empty" : content.length()));

        AccountPushLogMsg pushLogMsg;
        try {
            // Gson returns null for an empty string, so a push without content ends at the
            // business check below; malformed JSON is caught and also yields null.
            pushLogMsg = new Gson().fromJson(content, AccountPushLogMsg.class);
        } catch (Throwable e) {
            Logger2.error("AccountLogUtil", "stringToClass error: " + e);
            pushLogMsg = null;
        }
        Logger2.info("AccountLogUtil", "pushReport--> pushLogMsg not null=" + (pushLogMsg != null));

        // Messages without inner content, or for any other business, are dropped silently.
        if (pushLogMsg != null && pushLogMsg.getContent() != null
            && "account".equalsIgnoreCase(pushLogMsg.getContent().getBusiness())) {
            Logger2.info("AccountLogUtil", "pushReport--> start report");
            AccountNearLog nearLog = AccountNearLog.getInstance();
            String param = new Gson().toJson(pushLogMsg.getContent());
            Log.d("AccountNearLog", "checkOPushDataContent param\uff1a" + param);
            try {
                // Skips the upload itself (with a log line) while the file logger is not ready.
                nearLog.checkOPushDataContent(param);
            } catch (Throwable e) {
                Logger2.error("AccountNearLog", "checkOPushDataContent error: " + e);
            }
        }
        return true;
    }

    @Override
    public String getPushType() {
        return "HLOG_UPLOAD";
    }
}
