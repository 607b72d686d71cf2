/*
 * Declares a Callable base type for tasks that produce a single String.
 */
package com.jalrovik.config7

import java.util.concurrent.Callable

internal abstract class StringCallable : Callable<String>
