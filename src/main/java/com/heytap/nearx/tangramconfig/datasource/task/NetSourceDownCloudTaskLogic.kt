package com.heytap.nearx.tangramconfig.datasource.task

import com.heytap.nearx.tangramconfig.bean.UpdateConfigItem

/**
 * @description:  异步加同步
 */
internal class NetSourceDownCloudTaskLogic(task: NetSourceDownCloudTask) :
    RealExecutor<UpdateConfigItem, SourceDownRet>(task)
