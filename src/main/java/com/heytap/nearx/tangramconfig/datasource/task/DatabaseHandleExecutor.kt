/*
 * Runs a DatabaseHandleCloudTask through RealExecutor, yielding a validity flag and database path.
 */
package com.heytap.nearx.tangramconfig.datasource.task

class DatabaseHandleExecutor(task: DatabaseHandleCloudTask): RealExecutor<SourceDownRet, kotlin.Pair<Boolean, String>>(task)
