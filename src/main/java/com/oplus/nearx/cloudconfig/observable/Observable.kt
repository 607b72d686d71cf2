/*
 * A lightweight push observable: values passed to emit go to every registered subscriber, and the
 * operators return derived observables chained onto this source. Each operator builds its result
 * with create, whose onSubscribe subscribes to this source and forwards values. It keeps those
 * upstream Disposables so its onUnsubscribe can dispose them. Errors move downstream only to
 * subscribers that implement ErrorObserver. subscribeOn records a scheduler on this instance,
 * which map and observeOn then copy onto the observables they return.
 */
package com.oplus.nearx.cloudconfig.observable

import com.jalrovik.observable.Disposable
import com.jalrovik.observable.ErrorObserver
import com.jalrovik.observable.LambdaSubscriber
import com.jalrovik.observable.OnSubscribe
import com.jalrovik.observable.Subscriber
import java.util.concurrent.CopyOnWriteArrayList

/**
 *
 * @description:轻量化类RxJava被观察者抽象实现
 *
 **/
internal class Observable<T> private constructor(
    private val onSubscribe: OnSubscribe<T>,
    private val onUnsubscribe: (() -> Unit)?
) {

    /**
     * Copy-on-write, so emit and dispatchError iterate a snapshot even when a subscriber disposes
     * during delivery.
     */
    private val subscribers: MutableList<Subscriber<T>> = CopyOnWriteArrayList()

    /**
     * Set only by subscribeOn; once set, another subscribeOn on this instance throws.
     */
    private var scheduler: Scheduler? = null

    /**
     * 清楚所有的订阅者
     */
    fun clear() {
        subscribers.clear()
        // Runs the hook even if the list was already empty; for a derived observable this disposes
        // its upstream subscriptions.
        onUnsubscribe?.invoke()

    }

    /**
     * 数据发射
     */
    fun emit(result: Any): Boolean {
        subscribers.forEach {
            deliver(it, result as T)
        }
        // True if any subscriber was registered when checked, so callers can tell whether the
        // value reached anyone.
        return subscribers.isNotEmpty()
    }

    /**
     * 数据转换
     */
    fun <R> map(transformer: (T) -> R): Observable<R> {
        // Each subscription to the derived observable adds one more subscriber to this source.
        // When the derived observable loses its last subscriber, it removes only its own
        // subscribers here.
        val upstream = CopyOnWriteArrayList<Disposable>()
        val observable = create<R>(
            onSubscribe = object : OnSubscribe<R> {
                override fun call(subscriber: (R) -> Unit) {
                    // The handle is kept for onUnsubscribe; transformer runs on the emitting
                    // thread, and a null result is not delivered.
                    upstream += subscribeWithError({ result ->
                        deliver(subscriber, transformer(result))
                    }, { throwable ->
                        if (subscriber is ErrorObserver<*>) {
                            // A downstream that is not an ErrorObserver never sees upstream
                            // errors.
                            subscriber.onError(throwable)
                        }
                    })
                }
            },
            onUnsubscribe = {
                upstream.forEach { upstream.remove(it); it.dispose() }
            }
        )
        // The observable returned here is discarded; the call only records this source's scheduler
        // on the derived one.
        scheduler?.let {
            observable.subscribeOn(it)
        }
        return observable
    }

    /**
     * 指定业务回调执行的线程队列
     */
    fun observeOn(scheduler: Scheduler): Observable<T> {
        val upstream = CopyOnWriteArrayList<Disposable>()
        val observable = create<T>(onSubscribe = object : OnSubscribe<T> {
            override fun call(subscriber: (T) -> Unit) {
                upstream += subscribeWithError({ result ->
                    scheduler.getWorker().execute {
                        // Each value is handed to a worker of the given scheduler, so downstream
                        // callbacks run there, not on the emitting thread.
                        deliver(subscriber, result)
                    }
                }, { throwable ->
                    if (subscriber is ErrorObserver<*>) {
                        subscriber.onError(throwable)
                    }
                })
            }

        }, onUnsubscribe = {
            upstream.forEach { upstream.remove(it); it.dispose() }
        })
        this.scheduler?.let { observable.subscribeOn(it) }
        return observable
    }

    /**
     * Reaches every current subscriber; subscribe calls it when onSubscribe.call throws.
     */
    fun dispatchError(e: Throwable) {
        subscribers.iterator().run {
            while (hasNext()) {
                next().onError(e)
            }
        }
    }

    /**
     * 订阅者订阅被观察者,当订阅需要中断时使用[dispose]
     * @param subscriber [Subscriber]
     * @param dispose 为true时将中断句柄交给订阅者,无法交给时立即中断
     * [Disposable]
     * [Subscriber]
     */
    fun subscribe(
        subscriber: Subscriber<T>,
        dispose: Boolean = false
    ): Disposable {
        // A duplicate is not added again, but onSubscribe.call still runs for it.
        if (!subscribers.contains(subscriber)){
            subscribers.add(subscriber)
        }
        try {
            onSubscribe.call(subscriber)
        } catch (e: Exception) {
            dispatchError(e)
        }
        val subscription = object : Disposable {
            override fun dispose() {
                //加上同步锁移除订阅者
                synchronized(subscribers) {
                    val index = subscribers.indexOf(subscriber)
                    if (index >= 0) {
                        // Removing an absent subscriber does nothing, yet the empty check below
                        // still runs, so each dispose that finds the list empty invokes
                        // onUnsubscribe again.
                        subscribers.remove(subscriber)
                    }
                }
                if (subscribers.isEmpty()) {
                    onUnsubscribe?.invoke()
                }
            }
        }
        // With dispose true, a LambdaSubscriber receives the handle; any other subscriber is
        // removed at once, after onSubscribe already ran.
        if (dispose) {
            if (subscriber is LambdaSubscriber<*>) {
                subscriber.setDisposable(subscription)
            } else {
                subscription.dispose()
            }
        }
        return subscription
    }


    /**
     * 订阅者,仅仅处理[onNext]方法
     * @param subscriber  响应的业务回调
     */
    fun subscribeNext(subscriber: (T) -> Unit): Disposable {
        return subscribe(LambdaSubscriber(subscriber, null))
    }

    /**
     *订阅者,处理[onNext],[onError]
     * @param subscriber 响应的业务回调
     * @param errorBlock 异常的回调
     * @return [Disposable]
     */
    fun subscribeWithError(
        subscriber: (T) -> Unit,
        errorBlock: ((Throwable) -> Unit)?
    ): Disposable {
        return subscribe(LambdaSubscriber(subscriber, errorBlock))
    }

    /**
     * 设置订阅方法运行的线程队列
     */
    fun subscribeOn(scheduler: Scheduler): Observable<T> {
        // The scheduler is stored on this source, not on the returned observable, so a second call
        // here throws.
        if (this.scheduler != null) {
            throw IllegalArgumentException("you already had set target scheduler for subscriber!!")
        }
        this.scheduler = scheduler
        val upstream = CopyOnWriteArrayList<Disposable>()
        return create<T>(onSubscribe = object : OnSubscribe<T> {
            override fun call(subscriber: (T) -> Unit) {
                upstream += subscribeWithError({ result ->
                    this@Observable.scheduler?.getWorker()?.execute {
                        deliver(subscriber, result)
                    }
                }, { throwable ->
                    if (subscriber is ErrorObserver<*>) {
                        subscriber.onError(throwable)
                    }
                })
            }

        }, onUnsubscribe = {
            upstream.forEach { upstream.remove(it); it.dispose() }
        })
    }


    companion object Factory {
        private fun <T> deliver(subscriber: ((T) -> Unit)?, result: T?) {
            // Null values and callbacks are dropped silently, e.g. a map transformer returning
            // null emits nothing downstream.
            if (result == null || subscriber == null) return
            subscriber(result)
        }

        /**
         * The only way to build an instance, since the constructor is private; onUnsubscribe may
         * be null.
         */
        fun <R> create(
            onSubscribe: OnSubscribe<R>,
            onUnsubscribe: (() -> Unit)?
        ): Observable<R> {
            return Observable(onSubscribe, onUnsubscribe)
        }

    }
}
