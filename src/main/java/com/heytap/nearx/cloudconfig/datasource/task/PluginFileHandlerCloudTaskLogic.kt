package com.heytap.nearx.cloudconfig.datasource.task

/**
 * Runs a [PluginFileHandlerCloudTask] now or in the background.
 */
internal class PluginFileHandlerCloudTaskLogic(task: PluginFileHandlerCloudTask) : RealExecutor<SourceDownRet, com.heytap.nearx.cloudconfig.bean.TapManifest>(task)
