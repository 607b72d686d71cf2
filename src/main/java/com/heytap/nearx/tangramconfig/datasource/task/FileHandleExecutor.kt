/*
 * Runs a FileHandleCloudTask through RealExecutor, yielding the configuration file's path.
 */
package com.heytap.nearx.tangramconfig.datasource.task

class FileHandleExecutor(task: FileHandleCloudTask): RealExecutor<SourceDownRet, String>(task)
