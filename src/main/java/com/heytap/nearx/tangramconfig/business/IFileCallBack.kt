/*
 * Callback contract that delivers a single ConfigResult through onFile.
 */
package com.heytap.nearx.tangramconfig.business

interface IFileCallBack {
    fun onFile(configResult: ConfigResult)
}
