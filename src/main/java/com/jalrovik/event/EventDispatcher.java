package com.jalrovik.event;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jeremyliao.liveeventbus.core.Observable;

/**
 * The app's event bus: each event key names a channel (a {@link LiveEventBus} observable) to
 * which events are posted and on which lifecycle owners observe them. {@code channel},
 * {@code with}, {@code getChannel}, {@code observable}, {@code get} and {@code getLiveData} all return the channel of
 * a key.
 *
 * <p>The one instance is {@code Holder.INSTANCE} (also {@code Holder.instance},
 * {@code DispatcherHolder.instance}, {@code DispatcherHolder.DISPATCHER}).
 */
public final class EventDispatcher {

    private EventDispatcher() {
    }

    /** The channel of {@code key}. */
    public Observable<Object> channel(String key) {
        return LiveEventBus.get(key);
    }

    public Observable<Object> with(String key) {
        return channel(key);
    }

    public Observable<Object> getChannel(String key) {
        return channel(key);
    }

    public Observable<Object> observable(String key) {
        return channel(key);
    }

    public Observable<Object> get(String key) {
        return channel(key);
    }

    public Observable<Object> getLiveData(String key) {
        return channel(key);
    }

    /** Posts an event that carries nothing but its key to the channel of {@code key}. */
    public void dispatch(String key) {
        channel(key).post(key);
    }

    public static final class Holder {
        public static final EventDispatcher INSTANCE = new EventDispatcher();
        public static final EventDispatcher instance = INSTANCE;
    }

    public static final class DispatcherHolder {
        public static final EventDispatcher instance = Holder.INSTANCE;
        public static final EventDispatcher DISPATCHER = Holder.INSTANCE;
    }
}
