package com.nearme.common.util;

/**
 * Lazily created single instance: the first {@link #getInstance} call creates it with
 * {@link #create}, later calls return the same object.
 *
 * @param <T> type of the instance
 * @param <P> argument passed to {@link #create}
 */
public abstract class Singleton<T, P> {

    private volatile T mInstance;

    protected abstract T create(P arg);

    public final T getInstance(P arg) {
        T instance = mInstance;
        if (instance == null) {
            synchronized (this) {
                instance = mInstance;
                if (instance == null) {
                    instance = create(arg);
                    mInstance = instance;
                }
            }
        }
        return instance;
    }
}
