package com.heytap.nearx.cloudconfig.datasource.task

/**
 * Runs a [LocalSourceCloudTask] now or in the background.
 */
internal class LocalSourceCloudTaskLogic(task: LocalSourceCloudTask) : RealExecutor<java.io.InputStream, SourceDownRet>(task)
