/*
 * Combines four backup sources behind one IDataSource. backUp writes to both ForS sources, and
 * only if both succeed does it delete the two non-ForS copies; otherwise it writes to both
 * non-ForS sources instead. restore reads the ForS .newbackup source first and falls back to the
 * non-ForS one, while clean empties all four. Each source is created lazily on first access.
 */
package com.platform.usercenter.account.storage.datahandle

import com.jalrovik.log.Logger

class ExternalDataSourceWrapper : IDataSource {
    private val mDataSourceForS by lazy { ExternalDataSourceForS() }
    private val mDataSource by lazy { ExternalDataSource() }
    private val mNewDataSourceForS by lazy { NewExternalDataSourceForS() }
    private val mNewDataSource by lazy { NewExternalDataSource() }

    override fun backUp(src: String): BackResult {
        // 先备份到 ForS 数据源，失败时再备份到外部存储数据源
        val backUpResult= mDataSourceForS.backUp(src)
        // Both ForS sources are always called, even when the first one fails, so one of them may
        // hold a fresh copy while the call still takes the fallback. On success, only the new
        // source's message is returned.
        val newBackUpResult= mNewDataSourceForS.backUp(src)
        return if (backUpResult.result&&newBackUpResult.result){
            mDataSource.clean()
            mNewDataSource.clean()
            newBackUpResult
        }else{
            Logger.warn(
                "ExternalDataSourceWrapper",
                "OS12 back false backUpResult->" + backUpResult.msg +" newBackUpResult->" + newBackUpResult.msg
            )
            val qBackResult= mDataSource.backUp(src)
            val qNewBackResult= mNewDataSource.backUp(src)
            // Success needs both fallback writes to succeed. On failure, the message joins both,
            // for example "qBackResult->x qNewBackResult->y".
            if (qBackResult.result&&qNewBackResult.result){
                qNewBackResult
            }else{
                BackResult(false,"qBackResult->" + qBackResult.msg +" qNewBackResult->" + qNewBackResult.msg)
            }
        }
    }

    override fun clean(): String {
        mDataSourceForS.clean()
        mDataSource.clean()
        mNewDataSourceForS.clean()
        mNewDataSource.clean()
        return "clean success"
    }

    /**
     * 若 ForS 与外部存储的旧备份文件都不存在，直接返回失败；
     * 否则优先解密 ForS 的 .newbackup，无数据时再尝试外部存储的 .newbackup
     */
    override fun restore(): RestoreResult {
        // The old backup files act as a gate. Without either the ForS or the external one,
        // nothing is restored.
        if (!mDataSourceForS.hasBackUpData() && !mDataSource.hasBackUpData()){
            return RestoreResult("restore mDataSourceForS old backup file not exist , maybe old version exit account")
        }

        // This is reached only when at least one old backup exists. A null transformData means the
        // ForS new source had nothing usable.
        var result = mNewDataSourceForS.restore()
        if (result.transformData == null ) {
            // 若指定加密文件存在，则优先使用 .newbackup解密
            if (mDataSource.hasBackUpData()) {
                result = mNewDataSource.restore()
            }else{
                return RestoreResult("restore mDataSource old backup file not exist , maybe old version exit account")
            }
        }else{
            return result
        }
        return result
    }

    override fun name(): String {
        return "ExternalDataSourceWrapper"
    }
}
