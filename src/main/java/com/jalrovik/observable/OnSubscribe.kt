package com.jalrovik.observable

/** Run for each new subscriber of an Observable; it passes results to [subscriber]. */
interface OnSubscribe<T> {
    fun call(subscriber: (T) -> Unit)
}
