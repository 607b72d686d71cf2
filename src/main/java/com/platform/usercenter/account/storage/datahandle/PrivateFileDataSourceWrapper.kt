/*
 * Presents the older private-file store and NewPrivateFileDataSource as one IDataSource: backups
 * and cleans go to both, while restore first checks that the older store holds data and then reads
 * through the newer one.
 */
package com.platform.usercenter.account.storage.datahandle

class PrivateFileDataSourceWrapper: IDataSource {

    private val mDataSource: PrivateFileDataSource by lazy {
        PrivateFileDataSource()
    }

    private val mNewDataSource: NewPrivateFileDataSource by lazy {
        NewPrivateFileDataSource()
    }

    override fun backUp(src: String): BackResult {
        //在新旧备份路径中都备份数据
        val oldBackResult = mDataSource.backUp(src)
        val newBackResult = mNewDataSource.backUp(src)
        // Success needs both writes to report true; otherwise the two messages are joined so each
        // side's reason is visible.
        return if(oldBackResult.result && newBackResult.result) {
            newBackResult
        } else {
            BackResult(false, "oldBackResult->${oldBackResult.msg} newBackResult->${newBackResult.msg}")
        }
    }

    override fun restore(): RestoreResult {
        //旧版本的数据
        if(!mDataSource.hasBackUpData()) {
            return RestoreResult("restore old backup file not exist , maybe old version exit account")
        }
        val newRestoreResult = mNewDataSource.restore()
        // A null transformData counts as a failed restore and is retried once; the second result
        // is returned whatever it holds.
        if(newRestoreResult.transformData == null) {
            //恢复失败，再次尝试
            return mNewDataSource.restore()
        }
        return newRestoreResult
    }

    override fun clean(): String {
        // Both cleans' messages are discarded, and the fixed string is returned in every case.
        mDataSource.clean()
        mNewDataSource.clean()
        return "clean success"
    }

    override fun name(): String {
        return "PrivateFileDataSourceWrapper"
    }
}
