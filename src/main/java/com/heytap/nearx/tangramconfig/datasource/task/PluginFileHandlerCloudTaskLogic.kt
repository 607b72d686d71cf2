package com.heytap.nearx.tangramconfig.datasource.task

import com.heytap.nearx.tangramconfig.bean.TapManifest

/**
 * @description:  异步加同步
 */
internal class PluginFileHandlerCloudTaskLogic(task: PluginFileHandlerCloudTask) :
    RealExecutor<SourceDownRet, TapManifest>(task)
