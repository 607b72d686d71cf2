package com.heytap.nearx.cloudconfig.datasource.task

/**
 * Runs a [DatabaseHandleCloudTask] now or in the background.
 */
internal class DatabaseHandleCloudTaskLogic(task: DatabaseHandleCloudTask) : RealExecutor<SourceDownRet, Pair<Boolean, String>>(task)
