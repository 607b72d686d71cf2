/*
 * Runs a ContentHandleCloudTask through RealExecutor, mapping UpdateConfigItem input to
 * SourceDownRet.
 */
package com.heytap.nearx.tangramconfig.datasource.task

import com.heytap.nearx.tangramconfig.bean.UpdateConfigItem

class ContentHandleExecutor(task: ContentHandleCloudTask): RealExecutor<UpdateConfigItem, SourceDownRet>(task)
