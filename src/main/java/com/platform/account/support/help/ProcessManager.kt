/*
 * Keeps per-key trace state for the process in a lazily created singleton. generateUserTraceId
 * makes a random id, stores it under a key and makes that key current. generateBusinessType then
 * builds BusinessTypeData under the current key and adds the stored trace id to it.
 * getBusinessData serializes the current key's entry to JSON.
 * provideClearUserTraceIdAndBusinessData drops both entries for a given key. Call order matters
 * because generateBusinessType and getBusinessData take no key and use whichever one the latest
 * generateUserTraceId set.
 */
package com.platform.account.support.help

import androidx.annotation.MainThread
import androidx.annotation.NonNull
import com.platform.account.base.utils.data.JsonUtil
import com.platform.usercenter.data.BusinessTypeData
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class ProcessManager private constructor() {
    @Volatile
    private var mBusinessTypeData: BusinessTypeData? = null

    private var mUserTraceId: String? = null

    private val businessTypeDataMap: ConcurrentHashMap<String, BusinessTypeData> = ConcurrentHashMap(2)
    private val mUserTraceIdMap: ConcurrentHashMap<String, String> = ConcurrentHashMap(2)
    /**
     * The current key is empty until generateUserTraceId sets it.
     */
    private var clazzKey = ""

    //生成BusinessTypeData
    @MainThread
    fun generateBusinessType(@NonNull businessTypeData: BusinessTypeData.Builder) {
        // The builder gets a trace id only if one was made for the current key.
        if (mUserTraceIdMap.containsKey(clazzKey)) {
            businessTypeData.setUserTraceId(mUserTraceIdMap[clazzKey])
        }
        mBusinessTypeData = businessTypeData.create()
        if (businessTypeDataMap.containsKey(clazzKey)) {
            businessTypeDataMap.remove(clazzKey)
        }
        businessTypeDataMap[clazzKey] = mBusinessTypeData!!
    }

    //生成userTraceId
    fun generateUserTraceId(clazzKey: String = "") {
        // A UUID string loses its four dashes, which leaves "account_" followed by 32 lowercase
        // hex characters.
        mUserTraceId = "account_" + UUID.randomUUID().toString().replace("-", "").lowercase(Locale.getDefault())
        this.clazzKey = clazzKey
        if (mUserTraceIdMap.contains(clazzKey)) {
            mUserTraceIdMap.remove(clazzKey)
        }
        mUserTraceIdMap[clazzKey] = mUserTraceId ?: ""
    }

    fun getBusinessData(): String {
        var res = ""
        synchronized(ProcessManager::class.java) {
            try {
                // Any exception during serialization leaves res as the empty string.
                res = JsonUtil.toJson(businessTypeDataMap[clazzKey])
            } catch (e: Exception) {}
        }
        return res
    }

    /**
     * Leaves clazzKey and mBusinessTypeData untouched, so later getBusinessData calls still read
     * the current key's slot.
     */
    fun provideClearUserTraceIdAndBusinessData(clazzKey: String = "") {
        if (businessTypeDataMap.containsKey(clazzKey)) {
            businessTypeDataMap.remove(clazzKey)
        }
        if (mUserTraceIdMap.containsKey(clazzKey)) {
            mUserTraceIdMap.remove(clazzKey)
        }
    }

    companion object {

        @Volatile
        private var instance: ProcessManager? = null

        @JvmStatic
        fun get(): ProcessManager {
            // 双重校验锁式（Double CheckLock）
            if (instance == null) {
                synchronized(ProcessManager::class.java) {
                    if (instance == null) {
                        instance = ProcessManager()
                    }
                }
            }
            return instance!!
        }
    }
}
