/*
 * Serves login records as lists of SelectAcBean. Delete and insert run their work on the
 * executor's background thread, while both queries run on the caller's thread; all four read the
 * same syncQuery() result. Each write copies a non-null query result into a new mutable list
 * before filtering or appending to it. Both queries turn a null result into an empty list, so
 * callers never get null.
 */
package com.platform.account.sign.login.repository.core

import com.platform.account.base.thread.AccountAppExecutors
import com.platform.account.sign.common.bean.SelectAcBean
import java.util.Collections

class LocalLoginRecordDataSource(private val executor: AccountAppExecutors = AccountAppExecutors.get()) {
    private val loginRecord = "login_record_full_half"

    fun deleteLoginRecordById(
        account: String
    ) {
        // The read and the rebuild both happen inside the posted task, so this call returns before
        // that work runs.
        executor.backgroundThread().execute {
            val sharePreferenceLogList = syncQuery()
            val mutableList = if (sharePreferenceLogList != null) {
                val sharePreferenceLogList1 = mutableListOf<SelectAcBean>().apply { addAll(sharePreferenceLogList) }
                // Keeps every record whose account differs, so all entries for that account drop
                // out; for example, three records with two matches leave one.
                sharePreferenceLogList1.filterNot { it.account == account }
            } else {
                Collections.emptyList()
            }
            // Only when no record is left does it go on to clear everything.
            if (mutableList.isEmpty()) {
                deleteAllLoginRecord()
            }
        }
    }

    fun deleteAllLoginRecord() {
    }

    fun insertOrUpdateLoginRecord(bean: SelectAcBean) {
        executor.backgroundThread().execute {
            val sharePreferenceLogList = syncQuery()
            val newSharePreferenceLogList = if (sharePreferenceLogList != null) {
                val sharePreferenceLogList1 = mutableListOf<SelectAcBean>().apply { addAll(sharePreferenceLogList) }
                sharePreferenceLogList1.apply {
                    add(bean)
                }
            } else {
                // A null query result starts a fresh one-element list instead of copying.
                mutableListOf<SelectAcBean>().apply {
                    add(bean)
                }
            }
        }
    }

    fun queryBiometricLoginRecord(): List<SelectAcBean> {
        val sharePreferenceLogList = syncQuery()
        // distinctBy keeps the first record for each ssoid in query order, so two records that
        // share one ssoid give one entry.
        val newSharePreferenceLogList = sharePreferenceLogList?.distinctBy { it.ssoid }
        return newSharePreferenceLogList ?: Collections.emptyList()
    }

    fun queryLoginRecord(): List<SelectAcBean> {
        val sharePreferenceLogList = syncQuery()
        // Drops records whose account is the empty string.
        val newSharePreferenceLogList = sharePreferenceLogList?.filter { it.account != "" }
        return newSharePreferenceLogList ?: Collections.emptyList()
    }

    // No backing storage is wired up, so there are never any stored records.
    private fun syncQuery(): List<SelectAcBean>? {
        return null
    }
}
