/*
 * Declares a Callable base type whose tasks return a flag paired with a string.
 */
package com.jalrovik.config7

import java.util.concurrent.Callable

internal abstract class PairCallable : Callable<Pair<Boolean, String>>
