/*
 * Handles "HLOG_UPLOAD" push messages by passing the original push entity's raw content to the log
 * utility's push report, using the context given at construction.
 */
package com.platform.account.init;

import android.content.Context;
import android.text.TextUtils;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.data.StringUtil;
import com.platform.account.push.beans.AcAccountPushBody;
import com.platform.account.push.beans.AcPushEntity;
import com.platform.account.push.interfaces.IAcPushHandler;

/**
 * 功能描述:接收推送消息上传log
 *
 */
public class AcHLogPushHandler implements IAcPushHandler {

    private static final String TAG = "AcHLogPushHandler";

    private final Context context;

    public AcHLogPushHandler(Context context) {
        this.context = context;
    }

    @Override
    public boolean handleMessage(AcAccountPushBody pushBody) {
        AcPushEntity pushEntity = pushBody.getOriginPushEntity();
        // A missing entity or null content becomes an empty string, so neither the logs nor the
        // report receive null.
        String content = pushEntity != null ? StringUtil.nonNullString(pushEntity.getContent()) : "";
        AccountLogUtil.s(TAG, "handleMessage " + content);
        // The info log carries only the length, or "empty"; the full content goes only to
        // AccountLogUtil.s above.
        AccountLogUtil.i(TAG, "handleMessage content size =" + (TextUtils.isEmpty(content) ? "empty" : content.length()));
        AccountLogUtil.pushReport(context, content);
        // Always reports the message as handled, even when the content is empty.
        return true;
    }

    @Override
    public String getPushType() {
        return "HLOG_UPLOAD";
    }

}
