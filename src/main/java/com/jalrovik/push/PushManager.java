package com.jalrovik.push;

import android.content.Context;
import android.text.TextUtils;

import com.jalrovik.executor.AcExecutors;
import com.jalrovik.log.Logger2;
import com.jalrovik.push2.PushHandler;
import com.jalrovik.pushqueue.PushMsgQueue;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.base.utils.security.UCXor8Util;
import com.platform.account.push.beans.AcAccountPushBody;
import com.platform.account.push.beans.AcPushEntity;
import com.platform.account.push.interfaces.IAcPushHelper;

import java.util.Map;

/**
 * The account push hub of the process: keeps the handlers by push type in its message queue, the
 * brand flags of the device and the helper that reports push statistics. Subscribing and
 * dispatching run one after another on the queue executor of {@link AcExecutors}.
 */
public final class PushManager {
    private static final String TAG = "AcPushManager";

    public static final String BRAND_RED = UCXor8Util.getBrandRed();
    public static final String BRAND_ORANGE = UCXor8Util.getBrandOrange();
    /** The brand of devices that are neither red nor orange. */
    public static final String BRAND_DEFAULT = UCXor8Util.getBrandGreenUppercase();

    private static final String KEY_STAT_ERROR = "STAT_ERROR_KEY";
    private static final String KEY_STAT_PUSH_TYPE = "STAT_PUST_TYPE";
    private static final String KEY_STAT_PUSH_CONTENT = "STAT_PUSH_CONTENT";
    private static final String HLOG_ACTION_KEY = "action";
    private static final String HLOG_ACTION_VAL = "enable_log_upload";

    public final PushMsgQueue msgQueue = new PushMsgQueue();

    /** Reports statistics and push events; null until push is set up. */
    public IAcPushHelper pushHelper;

    public boolean isRed;
    public boolean isOrange;

    public static final class Holder {
        public static final PushManager INSTANCE = new PushManager();
    }

    private PushManager() {
    }

    public static PushManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Subscribes the handler to its push type; a message of that type that is already waiting is
     * handed to it.
     */
    public void registerHandler(PushHandler handler) {
        Logger2.info(TAG, "subscribe msg " + handler.getPushType());
        AcExecutors.Holder.INSTANCE.queueExecutor.execute(msgQueue.new SubscribeRunnable(handler.getPushType(), handler));
    }

    /**
     * Parses a raw push message into its body; on failure returns null and puts the reason in tags.
     */
    public static AcAccountPushBody parseMsg(String msg, Map<String, String> tags) {
        AcPushEntity entity = JsonUtil.stringToClass(msg, AcPushEntity.class);
        if (entity == null || TextUtils.isEmpty(entity.getContent())) {
            Logger2.warn(TAG, "parseMsg failed! parse to AcPushEntity error");
            tags.put(KEY_STAT_ERROR, "parse to AcPushEntity error");
            return null;
        }
        AcAccountPushBody body = JsonUtil.stringToClass(entity.getContent(), AcAccountPushBody.class);
        // A log-upload request comes as an action, not as a push type of its own.
        if (HLOG_ACTION_VAL.equals(JsonUtil.getJsonFieldString(entity.getContent(), HLOG_ACTION_KEY))) {
            body = new AcAccountPushBody("");
            body.pushType = "HLOG_UPLOAD";
        }
        if (body == null) {
            Logger2.warn(TAG, "parseMsg failed! json parse error");
            tags.put(KEY_STAT_ERROR, "json parse error");
            return null;
        }
        if (body.getContent() == null) {
            Logger2.warn(TAG, "parseMsg failed! push content is null");
            tags.put(KEY_STAT_ERROR, "push content is null");
            return null;
        }
        if (TextUtils.isEmpty(body.pushType)) {
            Logger2.warn(TAG, "parseMsg failed! push type is empty");
            tags.put(KEY_STAT_ERROR, "push type is empty");
            return null;
        }
        tags.put(KEY_STAT_PUSH_CONTENT, body.getContent());
        tags.put(KEY_STAT_PUSH_TYPE, body.pushType);
        body.originPushEntity = entity;
        return body;
    }

    /** Reports how a push message was handled, through the push helper once it is set. */
    public void uploadStatistics(Map<String, String> tags) {
        if (pushHelper != null) {
            pushHelper.uploadStatistics("106", "10607100001", tags);
        }
    }

    /** Reports the click on a push notification; message is the notification's data message as JSON. */
    public void onNotificationClicked(Context context, String message) {
        if (pushHelper == null) {
            Logger2.warn(TAG, "onNotificationClicked, not init");
            return;
        }
        pushHelper.uploadPushEvent(context, "push_click", message);
    }
}
