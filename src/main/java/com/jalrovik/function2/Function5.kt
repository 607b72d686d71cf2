package com.jalrovik.function2

import kotlin.Function as AnnotatedCallable

/**
 * A function that takes 5 arguments.
 */
public fun interface Function5<in P1, in P2, in P3, in P4, in P5, out R> : AnnotatedCallable<R> {
    /**
     * For given objects [p1], [p2], [p3], [p4] and [p5] of type [P1], [P2], [P3], [P4] and [P5] respectively, performs action that it encapsulates with side-effects, if any.
     *
     * @return the resultant value of type [R].
     */
    public operator fun invoke(p1: P1, p2: P2, p3: P3, p4: P4, p5: P5): R
}
