/*
 * Declares a single-method supplier whose get returns a nullable Int.
 */
package com.jalrovik.w1

/**
 * 提供者
 */
interface IntegerSupplier<T> {
    fun get(): Int?
}
