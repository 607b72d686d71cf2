package com.heytap.nearx.tangramconfig.impl

import com.jalrovik.text.HexUtil
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.anotation.FieldIndex
import com.heytap.nearx.tangramconfig.api.EntityConverter
import com.heytap.nearx.tangramconfig.api.QueryConverter
import com.heytap.nearx.tangramconfig.bean.CoreEntity
import com.heytap.nearx.tangramconfig.util.LogUtils
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap

/**
 * desc: 根据实体类型进行转换
 */
internal class EntityConverterImpl<T>(
    val type: Type,
    val annotations: Array<out Annotation>,
    val retrofit: TangramConfigCtrl
) : EntityConverter<CoreEntity, T>, QueryConverter {

    /**
     * Maps the raw string onto the field's type. Any type not listed yields null, so the caller
     * leaves that field unset.
     */
    private fun convertToBase(s: String?, type: Type): Any? {
        return if (type == String::class.java){
            s
        } else {
            when (type) {
                Short::class.java             -> HexUtil.parseShort(s)
                Int::class.java               -> HexUtil.parseInt(s)
                Long::class.java              -> HexUtil.parseLong(s)
                Float::class.java             -> HexUtil.parseFloat(s)
                Double::class.java            -> HexUtil.parseDouble(s)
                Boolean::class.java           -> s.toBoolean()

                else                          -> null
            }
        }
    }

    private fun convertToObj(entity: CoreEntity): T? {
        return try {
            // The target type must be a concrete Class with a no-argument constructor. If it is
            // not, the exception is caught below and the whole conversion returns null.
            val cls = type as Class<T>
            val instant = cls.newInstance() ?: return null
            cls.declaredFields.forEach { field ->
                val anFieldIndex = field.getAnnotation(FieldIndex::class.java)
                anFieldIndex?.let {
                    // FieldIndex values 1 to 19 select data1 to data19. Any other index gives null
                    // and the field keeps its constructed value.
                    val result = when (it.index) {
                        1 -> convertToBase(entity.data1, field.type)
                        2 -> convertToBase(entity.data2, field.type)
                        3 -> convertToBase(entity.data3, field.type)
                        4 -> convertToBase(entity.data4, field.type)
                        5 -> convertToBase(entity.data5, field.type)
                        6 -> convertToBase(entity.data6, field.type)
                        7 -> convertToBase(entity.data7, field.type)
                        8 -> convertToBase(entity.data8, field.type)
                        9 -> convertToBase(entity.data9, field.type)
                        10 -> convertToBase(entity.data10, field.type)
                        11 -> convertToBase(entity.data11, field.type)
                        12 -> convertToBase(entity.data12, field.type)
                        13 -> convertToBase(entity.data13, field.type)
                        14 -> convertToBase(entity.data14, field.type)
                        15 -> convertToBase(entity.data15, field.type)
                        16 -> convertToBase(entity.data16, field.type)
                        17 -> convertToBase(entity.data17, field.type)
                        18 -> convertToBase(entity.data18, field.type)
                        19 -> convertToBase(entity.data19, field.type)
                        else -> null
                    }
                    // A null value is never written, so the field keeps its constructed default
                    // rather than being cleared.
                    result?.let {
                        field.isAccessible = true
                        field.set(instant, result)
                    }
                }
            }
            instant
        } catch (e: Exception) {
            // Any reflection or parse failure is logged and turns the result into null instead of
            // propagating.
            LogUtils.w("EntityConverterImpl", e.message ?: "convertToObjError", e)
            null
        }
    }

    override fun convertQuery(value: Any?): Any? {
        return convertQuery(value as Map<String,String>)
    }

    /**
     * Plain value types read only data1. Every other type is filled field by field from the
     * FieldIndex annotations.
     */
    override fun convert(value: CoreEntity): T? {
        return when {
            /// Base Type
            type == String::class.java -> {
                value.data1 as T
            }
            type == Short::class.java -> {
                HexUtil.parseShort(value.data1) as T
            }
            type == Int::class.java -> {
                HexUtil.parseInt(value.data1) as T
            }
            type == Long::class.java -> {
                HexUtil.parseLong(value.data1) as T
            }
            type == Float::class.java -> {
                HexUtil.parseFloat(value.data1) as T
            }
            type == Double::class.java -> {
                HexUtil.parseDouble(value.data1) as T
            }
            type == Boolean::class.java-> {
                value.data1.toBoolean() as T
            }
            else -> convertToObj(value)
        }
    }

    fun convertQuery(value: Map<String,String>): Map<String,String>? {
        try {
            val cls = type as Class<*>
            // For String targets the query keys are already the stored column names, so the map
            // passes through unchanged.
            if (!Any::class.java.isAssignableFrom(cls) || cls == String::class.java)
                return value

            // 将带 FieldIndex 的字段名映射为 dataN 查询键
            val re = ConcurrentHashMap<String, String>()
            val fields = cls.declaredFields
            // Only keys that match a declared field name carrying FieldIndex survive. For example,
            // {"name":"a"} with name annotated index 3 becomes {"data3":"a"}, and unmatched keys
            // are dropped.
            fields.filter { field -> value.containsKey(field.name)}.forEach{
                val anFieldIndex = it.getAnnotation(FieldIndex::class.java)
                anFieldIndex?.let { annotation ->
                    re["data${annotation.index}"] = "${value[it.name]}"
                }
            }
            return re
        }catch (e: Exception) {
            LogUtils.w("EntityConverterImpl", e.message ?: "convertQueryError", e)
        }
        // On failure the caller gets the original map back, not null.
        return value
    }

    companion object {

        val DEFAULT = object : EntityConverter.Factory {
            override fun <T> entityConverter(type: Type, annotations: Array<out Annotation>, retrofit: TangramConfigCtrl): EntityConverter<CoreEntity, T> {
                return EntityConverterImpl(type, annotations, retrofit)
            }
        }

        val coreEntityFactory = object : EntityConverter.ConverterFactory {
            override fun <In, Out> createConverter(retrofit: TangramConfigCtrl, inType: Type, outType: Type): EntityConverter<In, Out>? {
                // This factory handles only CoreEntity input. Other input types fall back to the
                // interface's default lookup.
                if (inType == CoreEntity::class.java) {
                    return EntityConverterImpl<Out>(outType, arrayOf(), retrofit) as EntityConverter<In, Out>
                }
                return super.createConverter<In,Out>(retrofit, inType, outType)
            }
        }
    }
}
