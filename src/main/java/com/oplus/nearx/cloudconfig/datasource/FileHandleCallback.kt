/*
 * Runs when FileHandleCloudTask completes. It gets the download result from the parent's logic,
 * records it in the shared success reference, then forwards it to the parent's callback.
 */
package com.oplus.nearx.cloudconfig.datasource

internal class FileHandleCallback(private val parent: ConfigsUpdateLogicDownloadConfigClosure) :
    Function0<Unit> {
    override fun invoke(){
        parent.success.set(
            parent.logic.handleDownloadResult(
                parent.taskStat,
                parent.config,
                parent.context,
                parent.tag
            )
        )
        parent.callback(parent.success.get()!!)
    }
}
