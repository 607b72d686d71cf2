/*
 * Generic counterpart of ActionWrapper that passes each observed value of type T to the callback.
 * Two wrappers are equal whenever they hold the same callback, whatever their kind.
 */
package com.jalrovik.function

import com.jalrovik.callback.BackgroundCallback
import androidx.lifecycle.Observer
import com.jalrovik.runtime.FunctionAdapter

class ListenerWrapper<T>(val kind: Int, private val function: BackgroundCallback<T>) : Observer<T>,
    FunctionAdapter {

    override fun getFunction(): BackgroundCallback<*> = function

    override fun invoke(p1: T) {
        function.invoke(p1)
    }

    override fun equals(other: Any?) =
        other is Observer<*> && other is FunctionAdapter && function == other.getFunction()

    override fun hashCode() = function.hashCode()
}
