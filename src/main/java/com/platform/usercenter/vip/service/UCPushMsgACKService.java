package com.platform.usercenter.vip.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.msp.push.HeytapPushManager;
import com.jalrovik.json.JsonUtil;
import com.jalrovik.log.Logger2;
import com.jalrovik.po.VersionUtil;
import com.platform.account.base.notifacation.NotificationHelper;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.vip.net.entity.push.MessageEntity;

/**
 * Answers a user's operation on a member-centre push message: for a click it reports the click of
 * the message to the push service (unless the message is marked "DONTSTAT") and opens the link that
 * the message's rule describes. Started as a foreground service from Android O on, so it shows the
 * running notification while it works.
 */
public class UCPushMsgACKService extends Service {

    private static final String TAG = "UCPushMsgACKService";
    public static final String EXTRA_MESSAGE_ENTITY = "extra_push_message_entity";
    public static final String EXTRA_USER_OP_TYPE = "extra_push_user_op_type";
    public static final int OP_TYPE_CLICK = 12;
    private static final String NO_STATISTICS = "DONTSTAT";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (VersionUtil.isOreoOrLater()) {
            NotificationHelper.startForeGroundInternal(this);
        }
        try {
            handle(intent);
        } catch (Exception e) {
            Logger2.error(TAG, e);
        }
        if (VersionUtil.isOreoOrLater()) {
            stopForeground(true);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private void handle(Intent intent) {
        if (intent == null) {
            return;
        }
        MessageEntity entity = intent.getParcelableExtra(EXTRA_MESSAGE_ENTITY);
        int opType = intent.getIntExtra(EXTRA_USER_OP_TYPE, -1);
        if (entity == null || opType != OP_TYPE_CLICK) {
            Logger2.info(TAG, "no click to answer, op type " + opType);
            return;
        }
        if (!NO_STATISTICS.equals(entity.getGlobalId())) {
            HeytapPushManager.statisticEvent(this, "push_click", entity);
        }
        LinkInfo linkInfo = JsonUtil.fromJson(entity.getRule(), LinkInfo.class);
        if (linkInfo != null) {
            linkInfo.open(this);
        }
    }
}
