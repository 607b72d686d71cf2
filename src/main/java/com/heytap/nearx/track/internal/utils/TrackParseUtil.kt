/*
 * Moves data between objects and JSON by reflection and builds the common report header.
 * convertToClassInstanceByField creates an instance, then fills each declared field from a
 * JsonContainer key of the same name, using the private type mapper. The two convertToJson methods
 * go the other way: they write only fields that carry a DbFiled or TrackField annotation into a
 * JSONObject. packCommonHead chains two asynchronous lookups, the module config and then the time,
 * before it hands a finished header to the caller.
 */
package com.heytap.nearx.track.internal.utils

import android.text.TextUtils
import com.heytap.baselib.database.annotation.DbFiled
import com.heytap.nearx.track.internal.common.JsonContainer
import com.heytap.nearx.track.internal.common.content.ContextManager
import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper
import com.heytap.nearx.track.internal.common.ntp.NtpHelper
import com.heytap.nearx.track.internal.extension.getStackMsg
import com.heytap.nearx.track.internal.extension.logger
import com.heytap.nearx.visulization_assist.TrackField
import org.json.JSONException
import org.json.JSONObject

object TrackParseUtil {


    private const val TAG = "TrackParseUtil"

    /**
     * 从 JsonContainer 中获取数据，转为指定Class中字段类型
     */
    private fun JsonContainer.getValueFromJsonContainer(fieldName: String, fieldType: Class<*>) = try {
        // Picks the read by the field's declared Java type. Booleans are stored as ints, so only 1
        // becomes true. Any type not listed gives null, which leaves that field as it is.
        when (fieldType) {
            Int::class.java, Int::class.javaPrimitiveType -> getInt(fieldName)
            Long::class.java, Long::class.javaPrimitiveType -> getLong(fieldName)
            Double::class.java, Double::class.javaPrimitiveType -> getDouble(fieldName)
            Float::class.java, Float::class.javaPrimitiveType -> getFloat(fieldName)
            String::class.java -> getString(fieldName)
            Boolean::class.java, Boolean::class.javaPrimitiveType -> getInt(fieldName) == 1
            List::class.java -> {
                val value = getString(fieldName)
                if (!TextUtils.isEmpty(value)) {
                    // Splits on semicolons and drops only trailing empty pieces, so "a;b;" gives
                    // [a, b] while "a;;b" keeps its empty middle entry.
                    listOf(*value!!.split(Regex(";")).dropLastWhile { it.isEmpty() }.toTypedArray())
                } else {
                    null
                }
            }
            else -> {
                null
            }
        }
    } catch (e: Exception) {
        // Any exception during the read is logged and becomes null, so the caller skips that field
        // instead of stopping the whole conversion.
        logger.w(TAG, "getValueFromCursor error=$e")
        null
    }

    /**
     * JSON 字符串按字段名转对象
     */
    fun <T : Any> convertToClassInstanceByField(src: String, convertType: Class<T>): T? {
        // The result is null only if the class can't be instantiated. If parsing fails, the new
        // instance is still returned with its fields unset from JSON.
        val instance: T? = ReflectUtil.newInstance(convertType)
        if (instance != null) {
            var jsonContainer: JsonContainer? = null
            try {
                jsonContainer = JsonContainer.create(src)
            } catch (e: JSONException) {
                logger.e(TAG, "convertToClassInstanceByField error=[${e.getStackMsg()}]")
            }
            jsonContainer?.let {
                // Only fields declared directly on convertType are filled, not inherited ones.
                // Each field reads the JSON key equal to its own name.
                convertType.declaredFields.forEach { field ->
                    it.getValueFromJsonContainer(field.name, field.type)?.let { value ->
                        try {
                            // Errors are caught for each field, so one failed setter does not stop
                            // the remaining fields from being set.
                            ReflectUtil.setFieldValue(convertType, field.name, instance, value)
                        } catch (e: NoSuchFieldException) {
                            logger.e(TAG, "convertToClassInstanceByField NoSuchFieldException error=[${e.getStackMsg()}]")
                        } catch (e: ClassNotFoundException) {
                            logger.e(TAG, "convertToClassInstanceByField ClassNotFoundException error=[${e.getStackMsg()}]")
                        } catch (e: IllegalAccessException) {
                            logger.e(TAG, "convertToClassInstanceByField IllegalAccessException error=[${e.getStackMsg()}]")
                        }

                    }
                }
            }
        }
        return instance
    }

    /**
     * 根据 DbFiled 转 JSONObject
     */
    @Throws(IllegalAccessException::class, JSONException::class)
    fun convertToJsonByDbFiled(target: Any, prefix: String = "\$") =
        JSONObject().also { json ->
            target::class.java.declaredFields.forEach { field ->
                field.getAnnotation(DbFiled::class.java)?.run {

                    // An empty dbColumnName falls back to the prefix plus the field name, so with
                    // the default prefix a field named id is written as $id.
                    val columnName = if (dbColumnName.isEmpty()) prefix + field.name else dbColumnName
                    // Needed so private fields can be read. Access errors still propagate, as the
                    // Throws declaration states.
                    field.isAccessible = true
                    json.put(columnName, field.get(target))

                }
            }
        }

    /**
     * 根据 TrackField 转 JSONObject
     */
    fun convertToJsonByTrackField(o: Any?, container: JSONObject) {
        // A null object leaves the container unchanged.
        var c: Class<*> = o?.javaClass ?: return
        do {
            c.declaredFields.forEach { f ->
                f.getAnnotation(TrackField::class.java)?.run {
                    // An empty annotation value means the field's own name becomes the key.
                    val fieldName = if (value.isEmpty()) f.name else value
                    f.isAccessible = true
                    container.put(fieldName, f.get(o))
                }
            }
            // Walks up through the superclasses so annotated inherited fields are included, and
            // stops before Object. A superclass field with the same key overwrites the value the
            // subclass wrote earlier.
            c = c.superclass as Class<*>
        } while (c != Any::class.java)
    }

    /**
     * 打包公共上报头
     */
    fun packCommonHead(moduleId: Long, callBack: (head: JSONObject) -> Unit) {

        // Nothing is returned directly. The callback runs only after the config lookup and then
        // the time lookup have each called back.
        ContextManager.instance.getTrackContextConfig(moduleId) { trackContextConfig ->
            NtpHelper.getTimeAsync { postTime ->

                callBack(JSONObject().also { json ->
                    val context = GlobalConfigHelper.application

                    json.put("\$appVersion", PhoneMsgUtil.versionName)
                    json.put("\$appPackage", context.packageName)
                    json.put("\$moduleId", moduleId.toString())
                    json.put("\$clientId", PhoneMsgUtil.clientId)
                    json.put("\$localId", PhoneMsgUtil.localId)
                    json.put("\$ssoid", PhoneMsgUtil.SSOID)
                    json.put("\$appUuid", PhoneMsgUtil.appUuid)
                    json.put("\$access", NetworkUtil.getNetworkType(context))
                    json.put("\$multiUserId", PhoneMsgUtil.multiDeviceSn)
                    json.put("\$guid", PhoneMsgUtil.GUID)
                    json.put("\$duid", PhoneMsgUtil.DUID)
                    json.put("\$ouid", PhoneMsgUtil.OUID)
                    json.put("\$brand", PhoneMsgUtil.phoneBrand)
                    json.put("\$model", PhoneMsgUtil.model)
                    json.put("\$platform", PhoneMsgUtil.platForm)
                    json.put("\$osVersion", PhoneMsgUtil.osVersion)
                    json.put("\$romVersion", PhoneMsgUtil.romVersion)
                    json.put("\$sdkPackageName", "com.heytap.nearx.track")
                    json.put("\$sdkVersion", 10103)
                    // trackContextConfig may be null. With org.json, putting a null value removes
                    // the key, so channel and headExtField are then absent from the header.
                    json.put("\$channel", trackContextConfig?.channel)
                    json.put("\$androidVersion", PhoneMsgUtil.androidVersion)
                    json.put("\$carrier", PhoneMsgUtil.getOperatorId(context))
                    // postTime is the value delivered by the NtpHelper callback; it is not read
                    // from the clock here.
                    json.put("\$postTime", postTime)
                    json.put("\$region", PhoneMsgUtil.region)
                    json.put("\$appName", PhoneMsgUtil.appName)
                    json.put("\$headExtField", trackContextConfig?.headProperty)

                    // The extraInfo key is added only when the manager reports that it is needed.
                    if (ExtraInformationManager.isNeedAddExtraInfo()) {
                        json.put("\$extraInfo", ExtraInformationManager.getExtraInfo())
                    }
                })
            }
        }
    }
}
