package com.jalrovik.function2

import kotlin.Function as AnnotatedCallable

/**
 * A function that takes 4 arguments.
 */
public fun interface Function4<in P1, in P2, in P3, in P4, out R> : AnnotatedCallable<R> {
    /**
     * For given objects [p1], [p2], [p3] and [p4] of type [P1], [P2], [P3] and [P4] respectively, performs action that it encapsulates with side-effects, if any.
     *
     * @return the resultant value of type [R].
     */
    public operator fun invoke(p1: P1, p2: P2, p3: P3, p4: P4): R
}
