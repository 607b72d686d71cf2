package com.heytap.nearx.track

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.heytap.nearx.track.internal.db.ExceptionEntity
import com.heytap.nearx.visulization_assist.TrackField
import com.heytap.nearx.visulization_assist.TrackSerializable
import org.json.JSONObject
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap

/**
 * Collects the uncaught exceptions of one module. A module sets an [IExceptionProcess]; when an
 * uncaught exception passes its filter, an [ExceptionEntity] is written to a small store before
 * the previous handler runs (the process is about to die). Stored exceptions are handed to the
 * [ExceptionAdapter] when the module sets its process again (normally on the next start); only
 * the ones the adapter takes are removed. [recordException] reports an entity right away, or
 * stores it while no adapter is set.
 */
class TrackExceptionCollector private constructor(context: Context, val moduleId: Long) {

    /** The process a module set, with the module it belongs to. */
    class ExceptionInterceptor(val moduleId: Long, val exceptionProcess: IExceptionProcess)

    private val appContext: Context = context.applicationContext ?: context

    @Volatile
    private var interceptor: ExceptionInterceptor? = null

    fun setExceptionProcess(process: IExceptionProcess) {
        interceptor = ExceptionInterceptor(moduleId, process)
        installHandler()
        flushStored()
    }

    fun removeExceptionProcess() {
        interceptor = null
    }

    fun getExceptionInterceptor(): ExceptionInterceptor? = interceptor

    /** Reports the entity through the adapter; kept in the store when there is none or it fails. */
    fun recordException(entity: ExceptionEntity) {
        val adapter = ExceptionAdapter.getExceptionAdapter()
        val taken = try {
            adapter?.recordException(entity) ?: false
        } catch (e: Exception) {
            Log.w(TAG, "recordException failed for module $moduleId", e)
            false
        }
        if (!taken) {
            store(appContext, entity)
        }
    }

    /** Hands this module's stored exceptions to the adapter; removes each one it takes. */
    private fun flushStored() {
        val adapter = ExceptionAdapter.getExceptionAdapter() ?: return
        val prefs = prefs(appContext)
        val prefix = "${moduleId}_"
        prefs.all.keys.filter { it.startsWith(prefix) }.forEach { key ->
            val entity = prefs.getString(key, null)?.let { fromJson(it) } ?: run {
                prefs.edit().remove(key).apply()
                return@forEach
            }
            val taken = try {
                adapter.recordException(entity)
            } catch (e: Exception) {
                Log.w(TAG, "report stored exception failed for module $moduleId", e)
                false
            }
            if (taken) {
                prefs.edit().remove(key).apply()
            }
        }
    }

    /** Builds the entity for an uncaught exception if this module's filter takes it. */
    private fun capture(thread: Thread, throwable: Throwable): ExceptionEntity? {
        val process = interceptor?.exceptionProcess ?: return null
        val accepted = try {
            process.filter(thread, throwable)
        } catch (e: Throwable) {
            false
        }
        if (!accepted) return null
        val stack = Log.getStackTraceString(throwable)
        return ExceptionEntity().apply {
            moduleId = this@TrackExceptionCollector.moduleId
            moduleVersion = try {
                process.moduleVersion
            } catch (e: Throwable) {
                ""
            }
            exception = stack
            md5 = md5Hex(stack)
            count = 1
            eventTime = System.currentTimeMillis()
            kvProperties = try {
                process.kvProperties?.let { toJson(it).toString() }
            } catch (e: Throwable) {
                null
            }
        }
    }

    companion object {
        private const val TAG = "TrackExceptionCollector"
        private const val PREF_NAME = "track_exception_cache"

        private val collectors = ConcurrentHashMap<Long, TrackExceptionCollector>()

        @Volatile
        private var handlerInstalled = false

        /** The collector of a module; one per module id. */
        @JvmStatic
        fun get(context: Context, moduleId: Long): TrackExceptionCollector =
            collectors[moduleId] ?: synchronized(collectors) {
                collectors.getOrPut(moduleId) { TrackExceptionCollector(context, moduleId) }
            }

        @Synchronized
        private fun installHandler() {
            if (handlerInstalled) return
            handlerInstalled = true
            val previous = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
                try {
                    collectors.values.forEach { collector ->
                        collector.capture(thread, throwable)?.let { store(collector.appContext, it) }
                    }
                } catch (e: Throwable) {
                    Log.w(TAG, "collect uncaught exception failed", e)
                }
                previous?.uncaughtException(thread, throwable)
            }
        }

        private fun prefs(context: Context): SharedPreferences =
            context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

        /**
         * Keeps the entity under "moduleId_md5"; a repeat of a stored exception raises its count
         * and time. Written with commit() because the process may end right after.
         */
        @Synchronized
        private fun store(context: Context, entity: ExceptionEntity) {
            val key = "${entity.moduleId}_${entity.md5 ?: md5Hex(entity.exception ?: "")}"
            val prefs = prefs(context)
            val old = prefs.getString(key, null)?.let { fromJson(it) }
            if (old != null) {
                entity.count += old.count
            }
            prefs.edit().putString(key, toStoreJson(entity).toString()).commit()
        }

        private fun toStoreJson(entity: ExceptionEntity): JSONObject = JSONObject().apply {
            put("moduleId", entity.moduleId)
            put("moduleVersion", entity.moduleVersion ?: "")
            put("exception", entity.exception ?: "")
            put("md5", entity.md5 ?: "")
            put("count", entity.count)
            put("eventTime", entity.eventTime)
            entity.kvProperties?.let { put("kvProperties", it) }
        }

        private fun fromJson(text: String): ExceptionEntity? = try {
            val json = JSONObject(text)
            ExceptionEntity().apply {
                moduleId = json.optLong("moduleId")
                moduleVersion = json.optString("moduleVersion")
                exception = json.optString("exception")
                md5 = json.optString("md5")
                count = json.optInt("count", 1)
                eventTime = json.optLong("eventTime")
                kvProperties = if (json.has("kvProperties")) json.optString("kvProperties") else null
            }
        } catch (e: Exception) {
            null
        }

        /** The [TrackField] fields of a property object (superclasses included) as JSON. */
        private fun toJson(properties: TrackSerializable): JSONObject {
            val json = JSONObject()
            var cls: Class<*>? = properties.javaClass
            while (cls != null && cls != Any::class.java) {
                cls.declaredFields.forEach { field ->
                    field.getAnnotation(TrackField::class.java)?.let { annotation ->
                        field.isAccessible = true
                        json.put(annotation.value.ifEmpty { field.name }, field.get(properties))
                    }
                }
                cls = cls.superclass
            }
            return json
        }

        private fun md5Hex(text: String): String {
            if (text.isEmpty()) return ""
            val bytes = MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
            return bytes.joinToString("") { "%02x".format(it.toInt() and 0xff) }
        }
    }
}
