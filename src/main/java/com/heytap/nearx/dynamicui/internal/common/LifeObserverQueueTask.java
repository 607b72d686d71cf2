/*
 * Runs posted actions one at a time in posting order, each on the UI thread or a pool thread as
 * the action asks, and drops pending actions once the activity resolved from the context is
 * finishing or destroyed. post appends an action and starts it only when nothing is running and
 * the queue was empty before. The next action starts only after the running one calls endTask,
 * which a normal return from run does not do. An action that throws is logged and ended
 * automatically. The queue and the running flag are shared between callers and are changed under
 * the instance lock.
 */
package com.heytap.nearx.dynamicui.internal.common;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;

import com.heytap.nearx.dynamicui.internal.assist.utils.HandlerUtils;
import com.heytap.nearx.dynamicui.internal.assist.utils.RapidThreadPool;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class LifeObserverQueueTask {
    private static final String TAG = "LifeObserverQueueTask";
    /**
     * Stays null when the context resolves to no activity, in which case isAlive always reports
     * true.
     */
    private WeakReference<Activity> mActivityRef = null;
    /**
     * Set when an action is dispatched and cleared by endTask, so post does not start a second
     * action while one is in flight.
     */
    private volatile boolean mIsTaskRun = false;
    private final LinkedList<LifeTaskAction> mTaskQueue = new LinkedList<>();

    public LifeObserverQueueTask(Context context) {
        Activity activity = getActivityFromContext(context);
        if (activity != null) {
            mActivityRef = new WeakReference<>(activity);
        }
    }

    public abstract static class LifeTaskAction implements Runnable {

        private boolean mIsRunOnUI = false;
        private LifeObserverQueueTask mQueueTask = null;

        public LifeTaskAction() {

        }

        public LifeTaskAction(boolean isRunOnUI) {
            mIsRunOnUI = isRunOnUI;
        }

        /**
         * Set by post so that endTask and isAlive reach the owning queue.
         */
        void attach(LifeObserverQueueTask queueTask) {
            mQueueTask = queueTask;
        }

        protected void endTask() {
            if (mQueueTask != null) {
                mQueueTask.endTask();
            }
        }

        protected boolean isAlive() {
            return mQueueTask.isAlive();
        }
    }

    public synchronized void clearAllTask() {
        mTaskQueue.clear();
    }

    public synchronized void post(LifeTaskAction action) {
        action.attach(this);
        boolean isFirst = mTaskQueue.isEmpty();
        mTaskQueue.addLast(action);
        // Example: while an action runs, the queue is empty after its poll, so a new post sees
        // isFirst true but mIsTaskRun true and only waits in the queue.
        if (mIsTaskRun || !isFirst) {
            return;
        }
        nextTask();

    }

    private synchronized void endTask() {
        mIsTaskRun = false;
        nextTask();
    }

    private void nextTask() {
        // Once the activity is gone, the queue is cleared, so pollFirst returns null and nothing
        // further runs.
        if (!isAlive()) {
            clearAllTask();
        }
        final LifeTaskAction lifeTaskAction = mTaskQueue.pollFirst();
        if (lifeTaskAction == null) {
            return;
        }
        mIsTaskRun = true;
        if (lifeTaskAction.mIsRunOnUI) {
            HandlerUtils.postToUIThread(new Runnable() {
                @Override
                public void run() {
                    runTask(lifeTaskAction);
                }
            });
        } else {
            RapidThreadPool.get().execute(new Runnable() {
                @Override
                public void run() {
                    runTask(lifeTaskAction);
                }
            });
        }
    }

    /**
     * Only the throwing path ends the action here; after a normal return the queue waits for the
     * action's own endTask call.
     */
    private void runTask(LifeTaskAction action) {
        try {
            action.run();
        } catch (Throwable e) {
            XLog.e(TAG, "nextTask Throwable", e);
            action.endTask();
        }
    }


    private boolean isAlive() {
        if (mActivityRef != null) {
            Activity activity = mActivityRef.get();
            return !(activity == null || activity.isFinishing() || activity.isDestroyed());
        }
        return true;
    }

    private Activity getActivityFromContext(Context context) {
        if (context == null) {
            return null;
        }

        if (context instanceof Activity) {
            return (Activity) context;
        }

        // These contexts never wrap an activity, so the unwrap loop is skipped for them.
        if (context instanceof Application || context instanceof Service) {
            return null;
        }

        // Unwraps nested wrappers until an activity is found or a base context that is not a
        // wrapper is reached.
        while (context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
            if (context instanceof Activity) {
                return (Activity) context;
            }
        }

        return null;
    }
}
