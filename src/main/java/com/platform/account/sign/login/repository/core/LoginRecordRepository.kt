/*
 * Implements ILoginRecordRepository by forwarding every call to a LocalLoginRecordDataSource,
 * which is either the default one or one passed to the constructor. deleteLoginRecordByAc maps to
 * the source's deleteLoginRecordById.
 */
package com.platform.account.sign.login.repository.core

import com.platform.account.sign.common.bean.SelectAcBean

class LoginRecordRepository(private val local: LocalLoginRecordDataSource = LocalLoginRecordDataSource()) :
    ILoginRecordRepository {

    override fun deleteAllLoginRecord() {
        local.deleteAllLoginRecord()
    }

    override fun deleteLoginRecordByAc(account: String) {
        local.deleteLoginRecordById(account)
    }

    /**
     * Returns once the source has queued its background work.
     */
    override fun insertOrUpdateLoginRecord(bean: SelectAcBean) {
        local.insertOrUpdateLoginRecord(bean)
    }

    override fun queryBiometricLoginRecord(): List<SelectAcBean> =
        local.queryBiometricLoginRecord()

    override fun queryLoginRecord(): List<SelectAcBean> =
        local.queryLoginRecord()
}
