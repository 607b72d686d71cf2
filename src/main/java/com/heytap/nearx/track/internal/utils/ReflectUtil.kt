package com.heytap.nearx.track.internal.utils

import com.heytap.nearx.track.internal.extension.getStackMsg
import com.heytap.nearx.track.internal.extension.logger

/**
 * Reflection helpers for filling beans from JSON (TrackParseUtil).
 */
internal object ReflectUtil {

    private const val TAG = "ReflectUtil"

    /**
     * A new instance made through the class's no-argument constructor (made accessible if
     * needed), or null when the class has none or it fails.
     */
    fun <T : Any> newInstance(clazz: Class<T>): T? = try {
        val constructor = clazz.getDeclaredConstructor()
        constructor.isAccessible = true
        constructor.newInstance()
    } catch (e: Exception) {
        logger.e(TAG, "newInstance of ${clazz.name} error=[${e.getStackMsg()}]")
        null
    }

    /**
     * Sets the field [fieldName] declared by [clazz] (or one of its superclasses) on [target].
     */
    @Throws(NoSuchFieldException::class, ClassNotFoundException::class, IllegalAccessException::class)
    fun setFieldValue(clazz: Class<*>, fieldName: String, target: Any, value: Any?) {
        var type: Class<*>? = clazz
        while (type != null) {
            try {
                val field = type.getDeclaredField(fieldName)
                field.isAccessible = true
                field.set(target, value)
                return
            } catch (e: NoSuchFieldException) {
                type = type.superclass
            }
        }
        throw NoSuchFieldException("${clazz.name}.$fieldName")
    }
}
