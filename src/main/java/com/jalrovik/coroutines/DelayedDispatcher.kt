package com.jalrovik.coroutines

import com.jalrovik.coroutinescore.MainCoroutineDispatcher
import kotlinx.coroutines.Delay

@OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
abstract class DelayedDispatcher : MainCoroutineDispatcher(), Delay
