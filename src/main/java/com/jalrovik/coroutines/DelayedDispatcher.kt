package com.jalrovik.coroutines

import com.jalrovik.coroutinescore.MainCoroutineDispatcher
import kotlinx.coroutines.g

abstract class DelayedDispatcher : MainCoroutineDispatcher(), g
