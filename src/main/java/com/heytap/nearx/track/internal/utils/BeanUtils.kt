package com.heytap.nearx.track.internal.utils

import com.heytap.nearx.track.internal.extension.getStackMsg
import com.heytap.nearx.track.internal.extension.logger
import java.lang.reflect.Modifier

/**
 * Fills a bean from string key/value pairs: each key names a field of the bean class, and the
 * text is converted to the field's type (numbers, booleans, strings). Keys without a field and
 * values that do not convert are skipped, so those fields keep their defaults.
 */
internal object BeanUtils {

    private const val TAG = "BeanUtils"

    /** A new instance of [clazz] (no-argument constructor) with the fields from [map] set. */
    fun hashMapToJavaBean(map: Map<String, String>, clazz: Class<*>): Any? {
        val bean = ReflectUtil.newInstance(clazz) ?: return null
        for (field in clazz.declaredFields) {
            if (Modifier.isStatic(field.modifiers)) continue
            val text = map[field.name] ?: continue
            val value = convert(text, field.type) ?: continue
            try {
                field.isAccessible = true
                field.set(bean, value)
            } catch (e: Exception) {
                logger.e(TAG, "set ${field.name} error=[${e.getStackMsg()}]")
            }
        }
        return bean
    }

    private fun convert(text: String, type: Class<*>): Any? = when (type) {
        String::class.java -> text
        Int::class.javaPrimitiveType, Int::class.javaObjectType -> text.trim().toIntOrNull()
        Long::class.javaPrimitiveType, Long::class.javaObjectType -> text.trim().toLongOrNull()
        Double::class.javaPrimitiveType, Double::class.javaObjectType -> text.trim().toDoubleOrNull()
        Float::class.javaPrimitiveType, Float::class.javaObjectType -> text.trim().toFloatOrNull()
        Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> when (text.trim().lowercase()) {
            "true", "1" -> true
            "false", "0" -> false
            else -> null
        }
        else -> null
    }
}
