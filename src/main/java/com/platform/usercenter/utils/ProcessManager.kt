/*
 * Keeps per-caller tracing data in one process-wide instance. generateUserTraceId makes an id,
 * stores it under a key and makes that key current. generateBusinessType attaches the current
 * key's id to the built data and stores the data under the same key. getBusinessData serializes
 * the current key's entry. clazzKey is shared by every caller, so the latest generateUserTraceId
 * decides which entry the other methods read.
 */
package com.platform.usercenter.utils

import androidx.annotation.MainThread
import androidx.annotation.NonNull
import com.jalrovik.json.JsonUtils
import com.jalrovik.session.SessionFactory
import com.jalrovik.session.SessionFactoryImpl
import com.jalrovik.session.SessionRequest
import com.platform.usercenter.data.BusinessTypeData
import java.util.concurrent.ConcurrentHashMap

/**
 * 数据收集工具类
 */
class ProcessManager private constructor() {

    private val mSessionFactory: SessionFactory = SessionFactoryImpl()

    @Volatile
    private var mBusinessTypeData: BusinessTypeData? = null
    private var mUserTraceId: String? = null

    //  业务/埋点数据 {className : BusinessTypeData}
    private val businessTypeDataMap = ConcurrentHashMap<String, BusinessTypeData>(2)

    //  用于区别调用方  {className : userTraceId值}
    private val mUserTraceIdMap = ConcurrentHashMap<String, String>(2)

    /**
     * The current key. It starts as "" and only generateUserTraceId replaces it.
     */
    private var clazzKey: String = ""

    @MainThread
    fun generateBusinessType(@NonNull businessTypeData: BusinessTypeData.Builder) {
        // A trace id is attached only if generateUserTraceId has already run for the current key.
        if (mUserTraceIdMap.containsKey(clazzKey)) {
            businessTypeData.setUserTraceId(mUserTraceIdMap[clazzKey])
        }
        mBusinessTypeData = businessTypeData.create()
        if (businessTypeDataMap.containsKey(clazzKey)) {
            businessTypeDataMap.remove(clazzKey)
        }

        businessTypeDataMap[clazzKey] = mBusinessTypeData!!
    }

    fun generateUserTraceId(clazzKey: String = "") {
        val session = mSessionFactory.create(SessionRequest())
        // A null session or a null unique value becomes "".
        mUserTraceId = session?.unique() ?: ""

        this.clazzKey = clazzKey

        if (mUserTraceIdMap.contains(clazzKey)) {
            mUserTraceIdMap.remove(clazzKey)
        }
        // ConcurrentHashMap rejects null values, hence the empty-string fallback. The assignment
        // replaces any earlier id for this key.
        mUserTraceIdMap[clazzKey] = mUserTraceId ?: ""
    }

    /**
     * Any exception thrown during serialization is caught, and "" is returned instead.
     */
    fun getBusinessData(): String {
        var data = ""
        synchronized(ProcessManager::class.java) {
            try {
                data = JsonUtils.toJson(businessTypeDataMap[clazzKey])
            } catch (e: Exception) {
            }
        }
        return data
    }

    /**
     * 清除ClassName/Activity对应的数据
     */
    fun provideClearUserTraceIdAndBusinessData(clazzKey: String = "") {
        // Only the maps are cleared; clazzKey and mUserTraceId stay as they were. So after the
        // current key is cleared, provideUserTraceId falls back to mUserTraceId.
        if (businessTypeDataMap.containsKey(clazzKey)) {
            businessTypeDataMap.remove(clazzKey)
        }
        if (mUserTraceIdMap.containsKey(clazzKey)) {
            mUserTraceIdMap.remove(clazzKey)
        }
    }

    /**
     * 若有clazzKey取当前页面的customUserTraceId，若无则取默认mUserTraceId
     */
    fun provideUserTraceId(): String? {
        return if (!mUserTraceIdMap.containsKey(clazzKey)) {
            mUserTraceId
        } else {
            mUserTraceIdMap[clazzKey]
        }
    }

    companion object {
        @Volatile
        private var instance: ProcessManager? = null

        /**
         * Double-checked locking on the volatile instance: the lock is taken only while instance
         * is null, and the second check inside it stops two threads from each creating an
         * instance.
         */
        fun get(): ProcessManager {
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
