/*
 * Declares an abstract main-thread coroutine dispatcher that also implements Delay, which requires
 * opting in to the internal coroutines API.
 */
package com.jalrovik.coroutines

import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.Delay

@OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
abstract class DelayedDispatcher : MainCoroutineDispatcher(), Delay
