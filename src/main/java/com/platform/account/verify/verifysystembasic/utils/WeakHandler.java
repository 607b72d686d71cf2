package com.platform.account.verify.verifysystembasic.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * A handler wrapper that keeps the messages and runnables it posts from holding their owner.
 * The Handler it hands out (getHandler) holds the callback only weakly, and posted runnables
 * are queued as weak wrappers; this WeakHandler keeps the strong references, so everything
 * posted lives exactly as long as the WeakHandler's owner keeps it.
 */
public class WeakHandler {
    /** Kept here so that the handler's weak reference to it stays valid. */
    private final Handler.Callback mCallback;
    private final ExecHandler mExec;
    private final Set<Holder> mPending = Collections.synchronizedSet(new HashSet<>());

    /** Runs on the looper of the calling thread (the main looper when it has none). */
    public WeakHandler() {
        this(currentLooper(), null);
    }

    /** Messages go to callback, on the looper of the calling thread (the main looper when it has none). */
    public WeakHandler(Handler.Callback callback) {
        this(currentLooper(), callback);
    }

    public WeakHandler(Looper looper) {
        this(looper, null);
    }

    public WeakHandler(Looper looper, Handler.Callback callback) {
        mCallback = callback;
        mExec = new ExecHandler(looper, callback == null ? null : new WeakReference<>(callback));
    }

    /** The handler to give to code that sends messages back; messages go to the callback. */
    public Handler getHandler() {
        return mExec;
    }

    public final boolean post(Runnable r) {
        return mExec.post(wrap(r));
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return mExec.postDelayed(wrap(r), delayMillis);
    }

    public final void removeCallbacks(Runnable r) {
        synchronized (mPending) {
            Iterator<Holder> it = mPending.iterator();
            while (it.hasNext()) {
                Holder holder = it.next();
                if (holder.target == r) {
                    mExec.removeCallbacks(holder.wrapper);
                    it.remove();
                }
            }
        }
    }

    /** Removes pending messages and runnables with token obj; null removes all of them. */
    public final void removeCallbacksAndMessages(Object token) {
        mExec.removeCallbacksAndMessages(token);
        if (token == null) {
            mPending.clear();
        }
    }

    public final boolean sendEmptyMessage(int what) {
        return mExec.sendEmptyMessage(what);
    }

    public final boolean sendMessage(Message msg) {
        return mExec.sendMessage(msg);
    }

    public final boolean sendMessageDelayed(Message msg, long delayMillis) {
        return mExec.sendMessageDelayed(msg, delayMillis);
    }

    public final void removeMessages(int what) {
        mExec.removeMessages(what);
    }

    public final boolean hasMessages(int what) {
        return mExec.hasMessages(what);
    }

    private static Looper currentLooper() {
        Looper looper = Looper.myLooper();
        return looper != null ? looper : Looper.getMainLooper();
    }

    private Runnable wrap(Runnable r) {
        if (r == null) {
            throw new NullPointerException("Runnable can't be null");
        }
        Holder holder = new Holder(r, new WeakReference<>(mPending));
        mPending.add(holder);
        return holder.wrapper;
    }

    /** Strong link from this WeakHandler to a posted runnable. */
    private static final class Holder {
        final Runnable target;
        final WeakRunnable wrapper;

        Holder(Runnable target, WeakReference<Set<Holder>> pendingRef) {
            this.target = target;
            this.wrapper = new WeakRunnable(this, pendingRef);
        }
    }

    /** What the message queue holds: weak links to the holder and to the pending set. */
    private static final class WeakRunnable implements Runnable {
        private final WeakReference<Holder> mHolder;
        private final WeakReference<Set<Holder>> mPendingRef;

        WeakRunnable(Holder holder, WeakReference<Set<Holder>> pendingRef) {
            mHolder = new WeakReference<>(holder);
            mPendingRef = pendingRef;
        }

        @Override
        public void run() {
            Holder holder = mHolder.get();
            if (holder == null) {
                return;
            }
            Set<Holder> pending = mPendingRef.get();
            if (pending != null) {
                pending.remove(holder);
            }
            holder.target.run();
        }
    }

    /** Handler that dispatches to a callback it holds weakly. */
    private static final class ExecHandler extends Handler {
        private final WeakReference<Handler.Callback> mCallbackRef;

        ExecHandler(Looper looper, WeakReference<Handler.Callback> callbackRef) {
            super(looper);
            mCallbackRef = callbackRef;
        }

        @Override
        public void handleMessage(Message msg) {
            Handler.Callback callback = mCallbackRef == null ? null : mCallbackRef.get();
            if (callback != null) {
                callback.handleMessage(msg);
            }
        }
    }
}
