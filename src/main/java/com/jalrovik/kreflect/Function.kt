package com.jalrovik.kreflect

import kotlin.Function as AnnotatedCallable
import kotlin.reflect.KCallable as CallableBase

/**
 * Represents a function.
 */
interface Function<R> : CallableBase<R>, AnnotatedCallable<R> {
    /**
     * True if this function represents a suspend function.
     */
    override val isSuspend: Boolean
    /**
     * True if this function represents a function which is declared as `inline`.
     */
    val isInline: Boolean

    /**
     * True if this function represents a function which is declared as `infix`.
     */
    val isInfix: Boolean

    /**
     * True if this function represents a function which is declared as `external`.
     */
    val isExternal: Boolean

    /**
     * True if this function represents a function which is declared as `operator`.
     */
    val isOperator: Boolean
}
