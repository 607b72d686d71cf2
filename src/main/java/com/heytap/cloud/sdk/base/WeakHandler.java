package com.heytap.cloud.sdk.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler 持有弱引用
 *
 * @param <T> ref
 */
public abstract class WeakHandler<T> extends Handler {
    private final WeakReference<T> mRef;

    /** 构造函数.
     *
     * @param looper Looper
     * @param ref object
     */
    public WeakHandler(Looper looper, T ref) {
        super(looper);
        // Only a weak reference is kept, so pending messages do not keep the referenced object
        // from being collected.
        mRef = new WeakReference<>(ref);
    }

    /** 构造函数.
     *
     * @param ref object
     */
    public WeakHandler(T ref) {
        // Without a looper argument, Handler binds to the looper of the calling thread, which must
        // already have one.
        mRef = new WeakReference<>(ref);
    }


    /** 抽象方法
     *
     * @param msg 消息
     * @param ref 引用的对象
     */
    protected abstract void handleMessage(Message msg, T ref);

    /** 派发事件，引用的对象已被回收时忽略
     *
     * @param msg 消息
     */
    @Override
    public final void handleMessage(Message msg) {
        T ref = mRef.get();
        // Messages that arrive after the referenced object was collected are dropped silently.
        if (ref == null) {
            return;
        }
        handleMessage(msg, ref);
    }

}
