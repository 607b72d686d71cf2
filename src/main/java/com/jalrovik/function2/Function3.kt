package com.jalrovik.function2

import kotlin.Function as AnnotatedCallable

/**
 * A function that takes 3 arguments.
 */
public fun interface Function3<in P1, in P2, in P3, out R> : AnnotatedCallable<R> {
    /**
     * For given objects [p1], [p2] and [p3] of type [P1], [P2] and [P3] respectively, performs action that it encapsulates with side-effects, if any.
     *
     * @return the resultant value of type [R].
     */
    public operator fun invoke(p1: P1, p2: P2, p3: P3): R
}
