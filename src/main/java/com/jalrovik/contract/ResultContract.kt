/*
 * Contract pairing Intent creation from an input with parsing a returned Intent and result code
 * into an output.
 */
package com.jalrovik.contract

import android.content.Context
import android.content.Intent
import java.io.Serializable

abstract class ResultContract<I, O> {

    abstract fun createIntent(context: Context, input: I): Intent

    open fun getSynchronousResult(context: Context, input: I): ContractResult<O>? {
        return null
    }

    abstract fun parseResult(intent: Intent?, resultCode: Int): O

    class ContractResult<T>(value: Serializable) {
        val value: T = value as T
    }
}
