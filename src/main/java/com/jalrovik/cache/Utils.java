/*
 * Declares an empty final class with no fields or methods.
 */
package com.jalrovik.cache;

public final class Utils {}
