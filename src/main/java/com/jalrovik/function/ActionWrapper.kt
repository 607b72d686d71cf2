/*
 * Wraps a BackgroundCallback as a LiveData Observer that forwards each value to it. Equality and
 * hash code follow only the wrapped callback, not kind, so wrappers around the same callback
 * match.
 */
package com.jalrovik.function

import com.jalrovik.callback.BackgroundCallback
import androidx.lifecycle.Observer
import com.jalrovik.runtime.FunctionAdapter

class ActionWrapper(val kind: Int, private val function: BackgroundCallback<Any?>) : Observer<Any?>,
    FunctionAdapter {

    override fun getFunction(): BackgroundCallback<*> = function

    override fun invoke(result: Any?) {
        function.invoke(result)
    }

    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && function == other.getFunction()

    override fun hashCode() = function.hashCode()
}
