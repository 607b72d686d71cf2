package com.jalrovik.function2

import kotlin.Function as AnnotatedCallable

/**
 * A function that takes 0 arguments.
 */
public fun interface Function0<out R> : AnnotatedCallable<R> {
    /**
     * Performs the action that it encapsulates.
     *
     * @return the resultant value of type [R].
     */
    public operator fun invoke(): R
}
