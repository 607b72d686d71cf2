/*
 * Runs delayed Runnables through an Android Handler while keeping each pending task in a doubly
 * linked list guarded by a lock. postDelayed links a new node right after the sentinel head and
 * then posts that node's remover. When the delay ends, the remover unlinks the node and runs the
 * task. The list holds nodes and tasks strongly, while the posted remover holds them only weakly,
 * so the list keeps each task alive until its remover runs. The static helper builds handlers that
 * reach their callback or target through weak references.
 */
package com.jalrovik.util.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 延时任务管理器：{@link #DelayedTaskHandler(Handler.Callback)}和
 * {@link #DelayedTaskHandler(Looper)}是与{@link android.os.Handler}的构造方法{@link Handler#Handler(Handler.Callback)}
 * 和{@link Handler#Handler(Looper)}对应的。
 * <p>
 * 工作原理：
 * <p>
 * 使用双向链表存储任务，每个任务被拆成3个关联对象：任务本身，任务节点，任务移除器。
 * <p>
 * 任务节点在链表中表示任务存在，任务移除器在执行任务前先把对应的任务节点从链表中移除。
 * <p>
 * 关注点：
 * <p>
 * 1.任务在执行之前一直被链表强引用，任务本身如果持有了外界的强引用，外界会存在内存泄漏风险。
 * <p>
 * 2.通过{@link #newCallbackHandler(Object, MessageListener)}生成的
 * {@link WeakTargetHandler}只持有目标对象的弱引用。
 */
public final class DelayedTaskHandler {
    /**
     * Receives the posted removers; its kind depends on which constructor ran.
     */
    public final WeakCallbackHandler handler;

    /**
     * A sentinel node with no task; it is never unlinked, and new nodes always go in right after
     * it.
     */
    public final TaskNode head;
    /**
     * Shared by every node, so that all list changes in postDelayed and TaskRemover.run happen one
     * at a time.
     */
    public final ReentrantLock lock = new ReentrantLock();

    /**
     * The callback reaches the handler only weakly and receives only plain messages, because
     * Handler runs posted Runnables directly.
     */
    public DelayedTaskHandler(@Nullable Handler.Callback callback) {
        handler = new CallbackMessageHandler(new WeakReference<>(callback));
        head = new TaskNode(lock, null);
    }

    /**
     * Posts go to the given Looper; this handler has neither a callback nor a target, so only
     * posted Runnables have any effect.
     */
    public DelayedTaskHandler(@NonNull Looper looper) {
        handler = new LooperMessageHandler(looper);
        head = new TaskNode(lock, null);
    }

    /**
     * 延时执行任务，任务执行前会从链表中移除对应的任务节点
     */
    public void postDelayed(long delayMillis, Runnable what) {
        TaskNode node = new TaskNode(lock, what);
        TaskNode next;
        // Push-front under the lock: a list head→A becomes head→node→A, with A.prev set to node.
        lock.lock();
        try {
            next = head.next;
            if (next != null) {
                next.prev = node;
            }
            node.next = next;
            node.prev = head;
            head.next = node;
        } finally {
            lock.unlock();
        }
        // Posting comes after linking so the remover cannot run before its node is in the list,
        // which would leave a node that nothing removes.
        handler.postDelayed(node.remover, delayMillis);
    }

    /**
     * 注意如果listener持有外界某个对象的强引用，将会导致内存泄露
     */
    public static WeakTargetHandler newCallbackHandler(@Nullable Object target,
                                                       @Nullable MessageListener listener) {
        // The target is held weakly but the listener strongly, and the handler binds to the
        // calling thread's Looper.
        WeakTargetHandler handler = new WeakTargetHandler(target);
        handler.listener = listener;
        return handler;
    }

    /**
     * 任务节点： 1. 组织任务前后引用关系 2. 帮助管理清理任务
     */
    public final class TaskNode {
        /**
         * 后指针,注意带强引用
         */
        public TaskNode next;
        /**
         * 前指针,注意带强引用
         */
        public TaskNode prev;
        /**
         * 真正的任务本身
         */
        public final Runnable task;
        /**
         * The owner's lock, which the remover takes while unlinking.
         */
        public final Lock lock;
        /**
         * 任务移除器
         */
        public final TaskRemover remover;

        public TaskNode(Lock lock, Runnable task) {
            this.task = task;
            this.lock = lock;
            // The remover sees the task and the node only through weak references, so the message
            // queue by itself does not keep them alive.
            remover = new TaskRemover(new WeakReference<>(task), new WeakReference<>(this));
        }
    }

    /**
     * 作用：
     * 可在构造时传入弱引用的Callback、Looper或弱引用的消息处理对象的{@link Handler}
     */
    public static abstract class WeakCallbackHandler<T> extends Handler {
        /**
         * 弱联接消息处理
         */
        public final WeakReference<Callback> mCallbackRef;
        /**
         * 弱联接消息处理对象
         */
        public final WeakReference<T> mTargetRef;

        /**
         * Uses the Handler constructor that takes no Looper, so the calling thread must have a
         * Looper.
         */
        public WeakCallbackHandler(WeakReference<Callback> callback) {
            mCallbackRef = callback;
            mTargetRef = null;
        }

        public WeakCallbackHandler(@NonNull Looper looper) {
            super(looper);
            mCallbackRef = null;
            mTargetRef = null;
        }

        /**
         * Follows the same Looper rule; messages reach onMessage only while the target can still
         * be reached.
         */
        public WeakCallbackHandler(@NonNull T target) {
            mCallbackRef = null;
            mTargetRef = new WeakReference<>(target);
        }

        @Override
        public final void handleMessage(@NonNull Message msg) {
            // When both a callback and a target are set, both get the message; a cleared reference
            // is skipped quietly.
            if (mCallbackRef != null) {
                Callback callback = mCallbackRef.get();
                if (callback != null) {
                    callback.handleMessage(msg);
                }
            }
            if (mTargetRef != null) {
                T target = mTargetRef.get();
                if (target != null) {
                    onMessage(msg, target);
                }
            }
        }

        /**
         * 执行中需要注意这个target的使用方式，是一个弱联接。
         */
        public abstract void onMessage(@NonNull Message msg, @NonNull T target);
    }

    /**
     * 弱联接方式持有目标对象，消息交给{@link MessageListener}处理
     *
     * @param <T> 消息的目标对象
     */
    public static final class WeakTargetHandler<T> extends WeakCallbackHandler<T> {
        /**
         * 消息的真正处理角色
         */
        public MessageListener<T> listener;

        public WeakTargetHandler(@NonNull T target) {
            super(target);
        }

        /**
         * Messages are dropped while no listener is set.
         */
        @Override
        public void onMessage(@NonNull Message msg, @NonNull T target) {
            if (listener != null) {
                listener.onMessage(msg, target);
            }
        }
    }

    public interface MessageListener<T> {

        /**
         * 消息处理<br>
         * 目标对象只被弱引用持有，使用时需防止内存泄露
         *
         * @param msg    消息
         * @param target 消息携带的目标
         */
        void onMessage(@NonNull Message msg, @NonNull T target);
    }

    /**
     * 作用：
     * 1. 任务执行前，移除对应的任务节点，释放对任务的引用
     * <br>
     * 2. 执行被管理任务
     */
    public final class TaskRemover implements Runnable {
        public final WeakReference<Runnable> taskRef;
        public final WeakReference<TaskNode> nodeRef;

        /**
         * @param task     待执行的任务
         * @param taskNode 任务对应的任务节点
         * @see #postDelayed(long, Runnable)
         */
        public TaskRemover(final WeakReference<Runnable> task, final WeakReference<TaskNode> taskNode) {
            taskRef = task;
            nodeRef = taskNode;
        }

        @Override
        public final void run() {
            // The task is read into a strong local before unlinking, because unlinking removes the
            // list's strong path to it and it could otherwise be collected before it runs.
            Runnable runnable = taskRef.get();
            TaskNode node = nodeRef.get();
            if (node != null) {
                Lock lock = node.lock;
                lock.lock();
                try {
                    TaskNode prev = node.prev;
                    // prev is null only for a node that was already unlinked, so a second run
                    // leaves the list untouched.
                    if (prev != null) {
                        prev.next = node.next;
                    }
                    TaskNode next = node.next;
                    if (next != null) {
                        next.prev = prev;
                    }
                    // Clearing both pointers detaches the node completely, so it no longer holds
                    // its neighbours.
                    node.prev = null;
                    node.next = null;
                } finally {
                    lock.unlock();
                }
            }
            // A collected task is skipped; the task still runs even when its node reference was
            // cleared.
            if (runnable != null) {
                runnable.run();
            }
        }
    }
}
