package com.jalrovik.observable

/** Receives an Observable's results (invoke) and errors (onError). */
interface Subscriber<T> : (T) -> Unit, ErrorObserver<T>
