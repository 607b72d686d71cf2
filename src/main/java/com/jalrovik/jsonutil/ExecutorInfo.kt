/*
 * Pairs a JsExecutor with a uiThread flag; the data class gives value equality.
 */
package com.jalrovik.jsonutil

import com.jalrovik.jsonutil.JsExecutor as ExecutorType

internal data class ExecutorInfo(val executor: ExecutorType, val uiThread: Boolean)
