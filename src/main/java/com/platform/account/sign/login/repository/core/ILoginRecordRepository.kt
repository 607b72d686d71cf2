/*
 * Declares the login-record operations that callers use, and its companion's create() returns a
 * LoginRecordRepository, so callers never build the implementation themselves.
 */
package com.platform.account.sign.login.repository.core

import com.platform.account.sign.common.bean.SelectAcBean

interface ILoginRecordRepository {

    fun deleteAllLoginRecord()

    fun deleteLoginRecordByAc(account: String)

    fun insertOrUpdateLoginRecord(selectAcBean: SelectAcBean)

    fun queryBiometricLoginRecord(): List<SelectAcBean>

    fun queryLoginRecord(): List<SelectAcBean>

    companion object {
        fun create(): ILoginRecordRepository = LoginRecordRepository()
    }
}
