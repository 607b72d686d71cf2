package com.jalrovik.observable

/**
 * Subscriber built from two blocks: [onNext] for each result and, if given, [onErrorBlock] for
 * errors (without it, errors are dropped). It can keep its subscription's Disposable, so the
 * subscription can be ended through the subscriber ([dispose]).
 */
class LambdaSubscriber<T>(
    private val onNext: (T) -> Unit,
    private val onErrorBlock: ((Throwable) -> Unit)?
) : Subscriber<T> {

    @Volatile
    private var disposable: Disposable? = null

    fun setDisposable(disposable: Disposable) {
        this.disposable = disposable
    }

    /** Ends the kept subscription, if any. */
    fun dispose() {
        disposable?.dispose()
        disposable = null
    }

    override fun invoke(result: T) {
        onNext(result)
    }

    override fun onError(e: Throwable) {
        onErrorBlock?.invoke(e)
    }
}
