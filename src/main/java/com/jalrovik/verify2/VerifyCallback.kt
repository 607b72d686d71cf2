/*
 * Callback through which a verification process of a given type is started.
 */
package com.jalrovik.verify2

interface VerifyCallback {
    /**
     * 开始过程
     */
    fun onProcessStart(processType: String)
}
