/*
 * Tracks route calls in a running queue and a waiting queue and runs them on a shared executor,
 * which EponaCore supplies at construction.
 */
package com.jalrovik.epona;

import com.jalrovik.call.RouteCall;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;

public final class TaskDispatcher {
    public ExecutorService executor;

    public ArrayDeque<RouteCall.AsyncCall> waitingQueue;

    public ArrayDeque<RouteCall.AsyncCall> runningQueue;

    /**
     * Removes the finished call from the running queue and, when it did not complete, appends it
     * to the waiting queue. Waiting calls are then started in queue order until 64 are running.
     * For example, with 63 running and 3 waiting, one call starts and two keep waiting.
     */
    public final void finish(RouteCall.AsyncCall call, boolean completed) {
        synchronized (this) {
            runningQueue.remove(call);
            if (!completed) {
                waitingQueue.add(call);
            }
        }
        synchronized (this) {
            // Promote waiting calls while fewer than 64 are running
            if (runningQueue.size() >= 64 || waitingQueue.isEmpty()) return;
            Iterator iterator = waitingQueue.iterator();
            RouteCall.AsyncCall next;
            do {
                if (!iterator.hasNext()) {
                    return;
                }
                next = (RouteCall.AsyncCall) iterator.next();
                runningQueue.add(next);
                executor.execute(next);
                waitingQueue.remove(next);
            } while (runningQueue.size() < 64);
        }

    }
}
