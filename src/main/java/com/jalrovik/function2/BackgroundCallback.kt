package com.jalrovik.function2

import kotlin.Function as AnnotatedCallable

/**
 * A function that takes 1 argument.
 */
fun interface BackgroundCallback<in T, out R> : AnnotatedCallable<R> {
    /**
     * Single abstract method, so a lambda can stand in for it.
     */
    operator fun invoke(t: T): R
}
