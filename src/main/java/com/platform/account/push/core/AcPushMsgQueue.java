/*
 * Keeps the latest push message of each type until a registered handler consumes it, so a message
 * that arrives while no page listens is delivered later. enqueue, addHandler and removeHandler
 * only post runnables to one shared single-thread executor, and every write to the two maps
 * happens inside those runnables. Delivery is tried both when a message arrives and when a handler
 * subscribes.
 */
package com.platform.account.push.core;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.data.CollectionUtils;
import com.platform.account.push.beans.AcAccountPushBody;
import com.platform.account.push.interfaces.IAcPushHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 消息队列，以消息类型为维度
 */
public class AcPushMsgQueue {

    private static final String TAG = "AcPushMsgQueue";
    /**
     * Holds one slot per push type. A newer message of a type replaces an undelivered older one,
     * and a slot is cleared only when a handler returns true.
     */
    private final Map<String, AcAccountPushBody> mMsgCache;
    /**
     * Handlers are kept in subscription order, and dispatch asks them in that order.
     */
    private final Map<String, List<IAcPushHandler>> mMsgHandlers;

    public AcPushMsgQueue() {
        mMsgCache = new HashMap<>();
        mMsgHandlers = new HashMap<>();
    }

    /**
     * 通知有消息到达，处理对应的内容
     *
     * @param pushType 消息类型
     */
    private void dispatchMsg(String pushType) {
        // Dispatch needs both a handler and a cached message. If either is missing, nothing is
        // removed, and the next subscribe or enqueue of this type tries again.
        List<IAcPushHandler> handlers = mMsgHandlers.get(pushType);
        if (handlers == null || handlers.isEmpty()) {
            AccountLogUtil.e(TAG, "dispatch msg failed! No handlers for type : " + pushType);
            return;
        }

        AcAccountPushBody msg = mMsgCache.get(pushType);
        if (msg == null) {
            AccountLogUtil.e(TAG, "dispatch msg failed! No msg for type: " + pushType);
            return;
        }
        AccountLogUtil.i(TAG, "dispatch msg : " + pushType + ", size: " + handlers.size());
        AccountLogUtil.s(TAG, "msg content: " + msg.getContent());

        // The first handler that returns true consumes the message and ends the loop. For example,
        // with handlers [A, B], if A returns false and B returns true, B consumes it and the slot
        // is cleared. If all handlers return false, the message stays cached.
        for (IAcPushHandler handler : handlers) {
            if (handler.handleMessage(msg)) {
                AccountLogUtil.i(TAG, "handler consume msg, " + handler);
                mMsgCache.remove(pushType);
                break;
            }
        }
    }

    /**
     * 跟随LifecycleOwner生命周期，添加/移除某一处理消息类型的handler。页面在/前台生效
     *
     * @param owner    页面
     * @param pushType 消息类型
     * @param handler  消息处理器
     */
    public void addHandler(LifecycleOwner owner, String pushType, @NonNull IAcPushHandler handler) {
        // The handler is removed on every onPause and re-added on every onResume, so it receives
        // messages only while the owner is resumed. The contains check in SubscribeRunnable keeps
        // the registration below and the first resume from adding it twice.
        owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onPause(@NonNull LifecycleOwner owner) {
                AccountLogUtil.i(TAG, "LifecycleOwner onPause, remove : " + handler);
                removeHandler(pushType, handler);
            }

            @Override
            public void onResume(@NonNull LifecycleOwner owner) {
                AccountLogUtil.i(TAG, "LifecycleOwner onPause, remove : " + handler);
                addHandler(pushType, handler);
            }
        });
        addHandler(pushType, handler);
    }

    /**
     * 处理消息
     *
     * @param msg 云控推送携带的内容
     */
    public void enqueue(@NonNull AcAccountPushBody msg) {
        AccountLogUtil.i(TAG, "enqueue msg for type: " + msg.pushType);
        AccountLogUtil.s(TAG, "msg content: " + msg.getContent());
        // The runnable is queued behind any pending add or remove, so a handler removed before it
        // runs never sees this message.
        AccountAppExecutors.get().singleThread().execute(new PushRunnable(msg));
    }

    /**
     * Reads the handler map on the calling thread rather than through the executor, so an add or
     * remove that is still queued is not yet reflected.
     */
    public boolean hasHandler(String pushType) {
        List<IAcPushHandler> handlers = mMsgHandlers.get(pushType);
        if (handlers == null || handlers.isEmpty()) {
            AccountLogUtil.e(TAG, "No handlers for type : " + pushType);
            return false;
        }
        return true;
    }

    /**
     * 移除关注的消息的处理
     *
     * @param pushType 消息类型
     * @param handler  消息处理器
     */
    public void removeHandler(String pushType, @NonNull IAcPushHandler handler) {
        AccountLogUtil.i(TAG, "removeHandler, handler: " + handler);
        AccountAppExecutors.get().singleThread().execute(new RemoveHandlerRunnable(pushType, handler));
    }

    /**
     * 增加关注的消息的处理
     *
     * @param pushType 消息类型
     * @param handler  消息处理器
     */
    public void addHandler(String pushType, @NonNull IAcPushHandler handler) {
        AccountLogUtil.i(TAG, "addHandler, handler: " + handler);
        AccountAppExecutors.get().singleThread().execute(new SubscribeRunnable(pushType, handler));
    }

    /**
     * 消息缓存、及有消息进来，需要在线程中执行
     */
    private class PushRunnable implements Runnable {

        private final AcAccountPushBody pushMsg;

        public PushRunnable(AcAccountPushBody pushMsg) {
            this.pushMsg = pushMsg;
        }

        @Override
        public void run() {
            AccountLogUtil.i(TAG, "PushRunnable run for type: " + pushMsg.pushType);
            // The message is cached before dispatch, so an unconsumed message survives for a later
            // subscriber.
            mMsgCache.put(pushMsg.pushType, pushMsg);
            dispatchMsg(pushMsg.pushType);
        }
    }

    private class SubscribeRunnable implements Runnable {

        private final String pushType;
        private final IAcPushHandler handler;

        public SubscribeRunnable(String pushType, IAcPushHandler handler) {
            this.pushType = pushType;
            this.handler = handler;
        }

        @Override
        public void run() {
            List<IAcPushHandler> handlers = mMsgHandlers.get(pushType);
            if (handlers == null) {
                handlers = new ArrayList<>();
                mMsgHandlers.put(pushType, handlers);
            }
            // A handler subscribed twice keeps one entry, but dispatch still runs. Re-registering
            // on resume therefore re-offers any cached message of this type.
            if (!handlers.contains(handler)) {
                handlers.add(handler);
                AccountLogUtil.i(TAG, "subscribe msg for type: " + pushType
                        + ", handler: " + handler + ", size: " + handlers.size());
            }
            dispatchMsg(pushType);
        }
    }

    /**
     * 删除关注
     */
    private class RemoveHandlerRunnable implements Runnable {

        private final String pushType;
        private final IAcPushHandler handler;

        public RemoveHandlerRunnable(String pushType, IAcPushHandler handler) {
            this.pushType = pushType;
            this.handler = handler;
        }

        @Override
        public void run() {
            List<IAcPushHandler> handlers = mMsgHandlers.get(pushType);
            if (CollectionUtils.isNullOrEmpty(handlers)) {
                AccountLogUtil.e(TAG, "remove handler failed, list is empty");
                return;
            }
            // The emptied list stays in the map. Dispatch and hasHandler treat an empty list like
            // a missing one.
            handlers.remove(handler);
            AccountLogUtil.i(TAG, "remove handler: " + handler + ", size: " + handlers.size());
        }
    }

}
