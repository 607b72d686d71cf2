/*
 * Keeps login records as one JSON list in shared preferences, read and rewritten whole on every
 * change. Inserts and single-account deletes run on the executor's single thread: each reads the
 * stored list, edits a copy and writes it back. Queries and deleteAllLoginRecord run on the
 * caller's thread, so a query made right after an insert may not see it yet.
 */
package com.platform.account.sign.login.repository.core

import com.platform.account.base.BizAgent
import com.platform.account.base.thread.AccountAppExecutors
import com.platform.account.base.utils.data.JsonUtil
import com.platform.account.base.utils.preference.SPreferenceCommonHelper
import com.platform.account.sign.common.bean.SelectAcBean
import java.util.Collections

class LocalLoginRecordDataSource(private val executor: AccountAppExecutors = AccountAppExecutors.get()) {
    private val loginRecord = "login_record_full_half"

    fun deleteLoginRecordById(
        account: String
    ) {
        // Runs on the single thread with the inserts, so the caller returns before the filtering happens.
        executor.singleThread().execute {
            val sharePreferenceLogList = syncQuery()
            val mutableList = if (sharePreferenceLogList != null) {
                val sharePreferenceLogList1 = mutableListOf<SelectAcBean>().apply { addAll(sharePreferenceLogList) }
                // filterNot drops every record with that account, including duplicates.
                sharePreferenceLogList1.filterNot { it.account == account }
            } else {
                Collections.emptyList()
            }
            // When no records are left, the key is removed instead of storing an empty JSON list,
            // so later queries read it as nothing stored.
            if (mutableList.isEmpty()) {
                deleteAllLoginRecord()
            } else {
                save(mutableList)
            }
        }
    }

    fun deleteAllLoginRecord() {
        SPreferenceCommonHelper.remove(BizAgent.getInstance().appContext, loginRecord)
    }

    fun insertOrUpdateLoginRecord(bean: SelectAcBean) {
        // The merged list is built and stored on the single thread, so inserts are stored one after another.
        executor.singleThread().execute {
            val sharePreferenceLogList = syncQuery()
            val newSharePreferenceLogList = if (sharePreferenceLogList != null) {
                val sharePreferenceLogList1 = mutableListOf<SelectAcBean>().apply { addAll(sharePreferenceLogList) }
                sharePreferenceLogList1.apply {
                    // Removing before adding keeps one record per account and moves the updated
                    // one to the end, so inserting a new A into [A, B] gives [B, A].
                    removeAll { it.account == bean.account }
                    add(bean)
                }
            } else {
                mutableListOf<SelectAcBean>().apply {
                    add(bean)
                }
            }
            save(newSharePreferenceLogList)
        }
    }

    fun queryBiometricLoginRecord(): List<SelectAcBean> {
        val sharePreferenceLogList = syncQuery()
        // distinctBy keeps only the first record for each ssoid, so a later account sharing that
        // ssoid is left out.
        val newSharePreferenceLogList = sharePreferenceLogList?.distinctBy { it.ssoid }
        return newSharePreferenceLogList ?: Collections.emptyList()
    }

    fun queryLoginRecord(): List<SelectAcBean> {
        val sharePreferenceLogList = syncQuery()
        // Records with an empty account stay stored but are left out of this result.
        val newSharePreferenceLogList = sharePreferenceLogList?.filter { it.account != "" }
        return newSharePreferenceLogList ?: Collections.emptyList()
    }

    // The records are kept as JSON under loginRecord in the account preferences; null while none are stored.
    private fun syncQuery(): List<SelectAcBean>? {
        val json = SPreferenceCommonHelper.get(BizAgent.getInstance().appContext, loginRecord, "")
        return if (json.isEmpty()) null else JsonUtil.jsonToList(json, SelectAcBean::class.java)
    }

    private fun save(list: List<SelectAcBean>) {
        SPreferenceCommonHelper.put(BizAgent.getInstance().appContext, loginRecord, JsonUtil.toJson(list))
    }
}
