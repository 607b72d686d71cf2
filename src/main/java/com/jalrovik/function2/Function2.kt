package com.jalrovik.function2

import kotlin.Function as AnnotatedCallable

/**
 * A function that takes 2 arguments.
 */
public fun interface Function2<in P1, in P2, out R> : AnnotatedCallable<R> {
    /**
     * For given objects [p1] and [p2] of type [P1] and [P2] respectively, performs action that it encapsulates with side-effects, if any.
     *
     * @return the resultant value of type [R].
     */
    public operator fun invoke(p1: P1, p2: P2): R
}
