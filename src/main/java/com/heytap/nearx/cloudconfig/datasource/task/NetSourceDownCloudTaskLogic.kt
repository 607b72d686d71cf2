package com.heytap.nearx.cloudconfig.datasource.task

/**
 * Runs a [NetSourceDownCloudTask] now or in the background.
 */
internal class NetSourceDownCloudTaskLogic(task: NetSourceDownCloudTask) : RealExecutor<com.heytap.nearx.cloudconfig.bean.UpdateConfigItem, SourceDownRet>(task)
