package com.jalrovik.function2

import kotlin.Function as AnnotatedCallable

/**
 * A function that takes 8 arguments.
 */
public interface Function8<in P1, in P2, in P3, in P4, in P5, in P6, in P7, in P8, out R> : AnnotatedCallable<R>
