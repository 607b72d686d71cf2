/*
 * Serves IPC requests that arrive through a Binder stub. Each request's basic info is parsed from
 * JSON and checked against the calling uid's packages, and then an executor chosen by request type
 * runs it. Failures at each stage go back through the ResultReceiver as a ResponseEnum code and
 * remark. A statistics report is scheduled after dispatch.
 */
package com.platform.account.sign.ipc.binder

import android.content.Context
import android.os.Binder
import android.os.ResultReceiver
import android.util.Log
import com.platform.usercenter.account.ams.ipc.ResultHelper
import com.jalrovik.log.Logger2
import com.jalrovik.manager.AcIpcExecuteManager
import com.jalrovik.statistics.DcsReporter
import com.jalrovik.util.JsonUtils
import com.platform.usercenter.account.ams.ipc.AcBasicInfoBean
import com.platform.usercenter.account.ams.ipc.IAmsBinder
import com.platform.usercenter.account.ams.ipc.IpcRequest
import com.platform.usercenter.account.ams.ipc.ResponseEnum

class AmsBinder(
    private val context: Context
) : IAmsBinder.Stub() {

    override fun execute(request: IpcRequest, callback: ResultReceiver) {
        // Any exception thrown while checking or dispatching, including one from the executor, is
        // logged with its stack trace and answered with REMOTE_UNKNOWN_ERROR.
        try {
            // check callParams
            checkAndExecute(request, callback) { basicInfo ->
                val executor =
                    AcIpcExecuteManager.instance.createExecutor(request.type)

                // A null executor means the request type has no match, and the caller gets
                // REMOTE_REQ_TYPE_ILLEGAL.
                if (executor != null) {
                    executor.execute(
                        context,
                        basicInfo,
                        request.extra,
                        request.data,
                        callback
                    )
                } else {
                    Logger2.error("AmsBinder", "execute request ${request.type} error: request type illegal")
                    val response = ResponseEnum.REMOTE_REQ_TYPE_ILLEGAL
                    ResultHelper.sendFailResult(callback, response.code, response.remark)
                }
                // Runs only once the package check passes, whether or not an executor was found.
                DcsReporter.SingletonHolder.instance.scheduleStatistics()
            }
        } catch (e: Exception) {
            val errorInfo: String = android.util.Log.getStackTraceString(e)
            Logger2.error("AmsBinder", "execute request ${request.type} error: $errorInfo")
            val response = ResponseEnum.REMOTE_UNKNOWN_ERROR
            ResultHelper.sendFailResult(callback, response.code, response.remark)
        }
    }

    /**
     * Calls execute only when basic info parses and its pkgName belongs to Binder.getCallingUid();
     * otherwise it sends a failure code and returns. It must run on the thread serving the binder
     * call, because that is where the calling uid is read.
     */
    fun checkAndExecute(
        request: IpcRequest,
        callback: ResultReceiver,
        execute: (basicInfo: AcBasicInfoBean) -> Unit,
    ) {
        // A null result here, such as for missing or unparseable JSON, leads to
        // REMOTE_CALLED_INFO_NONE.
        val basicInfo =
            JsonUtils.parseObject(AcBasicInfoBean::class.java, request.basicInfo)
        if (basicInfo != null) {
            // the caller's uid must own the package it claims to be
            val isPkgNameValid: Boolean =
                context.packageManager.getPackagesForUid(Binder.getCallingUid())
                    ?.find { it == basicInfo.pkgName } != null
            // If getPackagesForUid returns null, the ?. chain yields null and the check fails.
            if (isPkgNameValid) {
                Logger2.info(
                    "AmsBinder",
                    "execute request ${request.type} on ${Thread.currentThread().id} , basicInfo: $basicInfo"
                )
                execute(basicInfo)
            } else {
                Logger2.error(
                    "AmsBinder",
                    "execute request ${request.type} error: package ${basicInfo.pkgName} not valid!"
                )
                val response = ResponseEnum.REMOTE_CALLED_APP_ILLEGAL
                ResultHelper.sendFailResult(callback, response.code, response.remark)
            }
        } else {
            Logger2.error(
                "AmsBinder",
                "execute request ${request.type} error: get request basicInfo failed, basicInfo: ${request.basicInfo}"
            )
            val response = ResponseEnum.REMOTE_CALLED_INFO_NONE
            ResultHelper.sendFailResult(callback, response.code, response.remark)
        }
    }

}
