/*
 * Holds at most one pending push message per push type and a list of handlers per type, and
 * delivers each message once a handler consumes it. PushRunnable stores an incoming message,
 * replacing any unconsumed one of the same type, and dispatches it. SubscribeRunnable adds a
 * handler and also dispatches, so a message that arrived before any handler existed is delivered
 * at subscribe time. UnsubscribeRunnable only removes a handler. No locking is done here; the two
 * maps are read and changed only by dispatch and these runnables.
 */
package com.jalrovik.pushqueue;

import com.jalrovik.log.Logger2;
import com.jalrovik.logging.LoginLogger;
import com.jalrovik.push2.PushHandler;
import com.jalrovik.push3.AcTokenInvalidPushHandler;
import com.jalrovik.text.StringUtils2;
import com.platform.account.push.beans.AcAccountPushBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class PushMsgQueue {

    /**
     * Push type to the single pending AcAccountPushBody for that type. A new push of the same type
     * overwrites one that has not been consumed.
     */
    public final HashMap messagesByType = new HashMap();
    /**
     * Push type to the List of PushHandler for that type, created on the first subscribe for that
     * type.
     */
    public final HashMap handlersByType = new HashMap();

    /**
     * Hands the pending message of the given type to its handlers; the first handler that
     * consumes it removes the message from the queue.
     */
    public static void dispatch(PushMsgQueue pushMsgQueue, String str) {
        List list = (List) pushMsgQueue.handlersByType.get(str);
        // With no handlers the message stays in messagesByType, so a later subscribe for the type
        // can still deliver it.
        if (list == null || list.isEmpty()) {
            StringUtils2.logConcat(
                "dispatch msg failed! No handlers for type : ",
                str,
                "AcPushMsgQueue"
            );
            return;
        }
        HashMap map = pushMsgQueue.messagesByType;
        AcAccountPushBody acAccountPushBody = (AcAccountPushBody) map.get(str);
        if (acAccountPushBody == null) {
            StringUtils2.logConcat("dispatch msg failed! No msg for type: ", str, "AcPushMsgQueue");
            return;
        }
        StringBuilder builder = StringUtils2.builderOf("dispatch msg : ", str, ", size: ");
        builder.append(list.size());
        Logger2.info("AcPushMsgQueue", builder.toString());
        Logger2.log("AcPushMsgQueue", "msg content: " + acAccountPushBody.getContent(), false);
        Iterator it = list.iterator();
        // Handlers are tried in subscription order. Example: with [A, B], if A returns false and B
        // true, the message is removed after B. If none returns true, the message stays queued and
        // is offered again on the next subscribe or push of that type.
        while (true) {
            if (!it.hasNext()) {
                return;
            }
            PushHandler pushHandler = (PushHandler) it.next();
            if (pushHandler.handleMessage(acAccountPushBody)) {
                Logger2.info("AcPushMsgQueue", "handler consume msg, " + pushHandler);
                map.remove(str);
                return;
            }
        }
    }

    public final class PushRunnable implements Runnable {

        public final AcAccountPushBody body;

        public PushRunnable(AcAccountPushBody body) {
            this.body = body;
        }

        @Override
        public final void run() {
            AcAccountPushBody pushBody = body;
            Logger2.info("AcPushMsgQueue", "PushRunnable run for type: " + pushBody.pushType);
            PushMsgQueue queue = PushMsgQueue.this;
            // The message is put into the map before dispatch because dispatch reads it from there
            // by type, not from this runnable.
            queue.messagesByType.put(pushBody.pushType, pushBody);
            PushMsgQueue.dispatch(queue, pushBody.pushType);
        }
    }

    public final class SubscribeRunnable implements Runnable {

        public final String type;
        public final PushHandler handler;

        public SubscribeRunnable(String type, PushHandler handler) {
            this.type = type;
            this.handler = handler;
        }

        @Override
        public final void run() {
            String pushType = type;
            PushMsgQueue queue = PushMsgQueue.this;
            HashMap map = queue.handlersByType;
            List list = (List) map.get(pushType);
            if (list == null) {
                list = new ArrayList();
                queue.handlersByType.put(pushType, list);
            }
            // contains uses equals, so an equal handler is not added twice. Dispatch still runs
            // even when nothing was added.
            if (!list.contains(handler)) {
                list.add(handler);
                Logger2.info(
                    "AcPushMsgQueue",
                    "subscribe msg for type: " + pushType + ", handler: " + handler + ", size: " + list.size()
                );
            }
            // Dispatching on subscribe delivers any message that was queued while this type had no
            // handler able to consume it.
            PushMsgQueue.dispatch(queue, pushType);
        }
    }

    public final class UnsubscribeRunnable implements Runnable {

        public final String type;
        public final PushHandler handler;

        public UnsubscribeRunnable(String str, AcTokenInvalidPushHandler pushHandler) {
            this.type = str;
            this.handler = pushHandler;
        }

        @Override
        public final void run() {
            PushMsgQueue pushMsgQueue = PushMsgQueue.this;
            List list = (List) pushMsgQueue.handlersByType.get(type);
            // If the check reports no handlers for the type, nothing is removed and only a warning
            // is logged.
            if (LoginLogger.isEmpty(list)) {
                Logger2.warn("AcPushMsgQueue", "remove handler failed, list is empty");
                return;
            }
            // List.remove(Object) drops the first equal handler and does nothing if there is none.
            // An emptied list stays in handlersByType, so dispatch then reports that there are no
            // handlers.
            list.remove(handler);
            Logger2.info(
                "AcPushMsgQueue",
                "remove handler: " + handler + ", size: " + list.size()
            );
        }
    }
}
