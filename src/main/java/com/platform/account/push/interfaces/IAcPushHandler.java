package com.platform.account.push.interfaces;

import androidx.annotation.WorkerThread;

import com.platform.account.push.beans.AcAccountPushBody;

/**
 * Description: 推送消息处理,涉及UI，所以后台有消息时，需要缓存起来，等页面起来的时候才做处理
 */
public interface IAcPushHandler {
    /**
     * 消息类型
     *
     * @return 消息格式
     */
    String getPushType();

    /**
     * 处理消息
     *
     * @param accountPushBody 消息内容
     * @return 处理结果
     */
    @WorkerThread
    boolean handleMessage(AcAccountPushBody accountPushBody);
}
