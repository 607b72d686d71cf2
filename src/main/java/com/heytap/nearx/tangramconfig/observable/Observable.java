package com.heytap.nearx.tangramconfig.observable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * A small RxJava-like observable of the tangram config SDK. Values are pushed with
 * {@link #invoke(Object)} and go to every subscriber (through the scheduler chosen with
 * {@link #observeOn}); errors pushed with {@link #onError} go to the error handlers. A null value
 * is never delivered: a {@link #map} that returns null cancels that emission. When the last
 * subscriber leaves, the unsubscribe action runs.
 */
public class Observable<T> {
    private final OnSubscribe<T> onSubscribe;
    private final Function0<Unit> onUnsubscribe;
    private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();
    private volatile Scheduler observeScheduler;
    private volatile Scheduler subscribeScheduler;

    /** A live subscription; {@link #dispose()} ends it. */
    public interface Disposable {
        void dispose();
    }

    private final class Subscription implements Disposable {
        final Function1<? super T, Unit> onNext;
        final Function1<? super Throwable, Unit> onError;
        final boolean once;
        final AtomicBoolean disposed = new AtomicBoolean();

        Subscription(Function1<? super T, Unit> onNext, Function1<? super Throwable, Unit> onError, boolean once) {
            this.onNext = onNext;
            this.onError = onError;
            this.once = once;
        }

        void next(T value) {
            if (disposed.get()) {
                return;
            }
            if (once) {
                dispose();
            }
            onNext.invoke(value);
        }

        void error(Throwable throwable) {
            if (!disposed.get() && onError != null) {
                onError.invoke(throwable);
            }
        }

        @Override
        public void dispose() {
            if (disposed.compareAndSet(false, true)) {
                subscriptions.remove(this);
                if (subscriptions.isEmpty() && onUnsubscribe != null) {
                    onUnsubscribe.invoke();
                }
            }
        }
    }

    protected Observable(OnSubscribe<T> onSubscribe, Function0<Unit> onUnsubscribe) {
        this.onSubscribe = onSubscribe;
        this.onUnsubscribe = onUnsubscribe;
    }

    public static <R> Observable<R> create(OnSubscribe<R> onSubscribe, Function0<Unit> onUnsubscribe) {
        return new Observable<>(onSubscribe, onUnsubscribe);
    }

    public static <R> Observable<R> create(OnSubscribe<R> onSubscribe) {
        return new Observable<>(onSubscribe, null);
    }

    /** Pushes a value to every subscriber; returns whether anyone is subscribed. */
    @SuppressWarnings("unchecked")
    public boolean invoke(Object result) {
        if (result != null) {
            for (Subscription subscription : subscriptions) {
                deliver(subscription, (T) result);
            }
        }
        return !subscriptions.isEmpty();
    }

    /** Pushes an error to every subscriber's error handler. */
    public void onError(Throwable e) {
        for (Subscription subscription : subscriptions) {
            Scheduler scheduler = observeScheduler;
            if (scheduler == null) {
                subscription.error(e);
            } else {
                scheduler.getWorker().execute(() -> subscription.error(e));
            }
        }
    }

    private void deliver(Subscription subscription, T value) {
        if (value == null) {
            return;
        }
        Scheduler scheduler = observeScheduler;
        if (scheduler == null) {
            subscription.next(value);
        } else {
            scheduler.getWorker().execute(() -> subscription.next(value));
        }
    }

    /** Delivers values and errors on the given scheduler. */
    public Observable<T> observeOn(Scheduler scheduler) {
        observeScheduler = scheduler;
        return this;
    }

    /** Runs the subscribe action (and its first delivery) on the given scheduler. */
    public Observable<T> subscribeOn(Scheduler scheduler) {
        subscribeScheduler = scheduler;
        return this;
    }

    /**
     * An observable of the values transformed; a null result cancels that emission. Subscribing
     * to it subscribes to this one; errors pass through.
     */
    public <R> Observable<R> map(Function1<? super T, ? extends R> transformer) {
        final Observable<T> source = this;
        final Disposable[] upstream = new Disposable[1];
        final Observable<R>[] holder = new Observable[1];
        holder[0] = new Observable<R>(subscriber -> {
            if (upstream[0] == null) {
                upstream[0] = source.subscribe(value -> {
                    R mapped = transformer.invoke(value);
                    if (mapped != null) {
                        holder[0].invoke(mapped);
                    }
                    return Unit.INSTANCE;
                }, throwable -> {
                    holder[0].onError(throwable);
                    return Unit.INSTANCE;
                });
            }
        }, () -> {
            if (upstream[0] != null) {
                upstream[0].dispose();
                upstream[0] = null;
            }
            return Unit.INSTANCE;
        });
        return holder[0];
    }

    public Disposable subscribe(Function1<? super T, Unit> onNext) {
        return subscribe(onNext, null);
    }

    public Disposable subscribe(Function1<? super T, Unit> onNext, Function1<? super Throwable, Unit> onError) {
        return add(new Subscription(onNext, onError, false));
    }

    /** Subscribes for the next value only. */
    public Disposable subscribeOnce(Function1<? super T, Unit> onNext) {
        return add(new Subscription(onNext, null, true));
    }

    private Disposable add(Subscription subscription) {
        subscriptions.add(subscription);
        Runnable start = () -> {
            if (onSubscribe != null && !subscription.disposed.get()) {
                onSubscribe.call(value -> {
                    deliver(subscription, value);
                    return Unit.INSTANCE;
                });
            }
        };
        Scheduler scheduler = subscribeScheduler;
        if (scheduler == null) {
            start.run();
        } else {
            scheduler.getWorker().execute(start);
        }
        return subscription;
    }

    /** Ends every subscription and runs the unsubscribe action. */
    public void clear() {
        for (Subscription subscription : subscriptions) {
            subscription.dispose();
        }
    }
}
