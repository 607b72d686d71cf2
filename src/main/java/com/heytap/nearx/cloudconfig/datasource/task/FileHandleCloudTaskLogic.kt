package com.heytap.nearx.cloudconfig.datasource.task

/**
 * Runs a [FileHandleCloudTask] now or in the background.
 */
internal class FileHandleCloudTaskLogic(task: FileHandleCloudTask) : RealExecutor<SourceDownRet, String>(task)
