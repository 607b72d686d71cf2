/*
 * Converts tracking data between forms: objects to and from JSON tagged with their class name,
 * track configuration to and from ContentValues, storage records to and from ContentValues, and
 * bracketed number lists to sets. The JSON pair works together: coverITrackMetaBean2Json stores
 * the runtime class name under "ClassName", and json2ITrackMetaBean reads that key back to pick
 * the target class. Each transform method writes the same key names that its matching parse or
 * value2 method reads, so a key renamed on one side must be renamed on the other.
 */
package com.heytap.nearx.track.internal.utils

import android.content.ContentValues
import android.text.TextUtils

import com.heytap.nearx.track.NearxTrackHelper
import com.heytap.nearx.track.internal.common.TrackEnv
import com.heytap.nearx.track.internal.storage.data.ModuleConfig
import com.heytap.nearx.track.internal.storage.data.ModuleIdData
import com.heytap.nearx.track.internal.storage.data.TrackAccountData
import com.heytap.nearx.track.internal.storage.data.TrackCoreAllNetBean
import com.heytap.nearx.track.uploadTriggerStrategy

import com.heytap.nearx.track.internal.utils.ApkBuildInfoExtKt.logLevel
import com.heytap.nearx.track.internal.utils.ApkBuildInfoExtKt.toApkBuildInfo
import com.heytap.nearx.track.internal.utils.ApkBuildInfoExtKt.toStringInfo
import org.json.JSONObject

internal object DataTransformUtil {

  @Throws(IllegalAccessException::class)
  private fun convertITrackMetaBean2Json(data: Any): JSONObject {
    val jsonObject = JSONObject()
    // declaredFields holds only the fields declared on the object's own class, so inherited fields
    // do not reach the JSON.
    val itemFields = data::class.java.declaredFields
    itemFields.forEach {
      val itemFieldKey = it.name
      // Without this, reading a private field throws IllegalAccessException, which the method
      // declares.
      it.isAccessible = true
      jsonObject.put(itemFieldKey, it.get(data))
    }
    return jsonObject
  }

  fun coverITrackMetaBean2Json(data: Any): String {
    val dataClassName = data::class.java.name
    val jsonObject = convertITrackMetaBean2Json(data)
    // Written after the fields, so a field that is itself named "ClassName" is overwritten by the
    // class name.
    jsonObject.put("ClassName", dataClassName)
    return jsonObject.toString()
  }

  @Suppress("UNCHECKED_CAST")
  @JvmName("json2ITrackMetaBeanOf")
  fun <T : Any> String.json2ITrackMetaBean(): T? = json2ITrackMetaBean(this)

  fun <T : Any> json2ITrackMetaBean(data: String): T? {
    val jsonObject = JSONObject(data)
    // Used when the "ClassName" key is absent or names a class that Class.forName cannot load.
    var t: Class<T> = TrackCoreAllNetBean::class.java as Class<T>
    try {
      val className = jsonObject.getString("ClassName")
      t = Class.forName(className) as Class<T>
    } catch (e: Exception) {
      // fall back to TrackCoreAllNetBean
    }
    jsonObject.remove("ClassName")
    return TrackParseUtil.convertToClassInstanceByField(data, t)
  }

  fun parseApkBuildInfo(contentValues: ContentValues): NearxTrackHelper.TrackConfig {
    // Reads the keys written by transformTrackConfig; "isRelease" true maps to RELEASE, anything
    // else to TEST.
    val builder = NearxTrackHelper.TrackConfig.Builder()
      .setEnv(if (contentValues.getAsBoolean("isRelease")) TrackEnv.RELEASE else TrackEnv.TEST)
      .setLogLevel(logLevel(contentValues.getAsInteger("logLevel")))
      .setBackgroundTime(contentValues.getAsInteger("timeout"))
    // transformTrackConfig writes "intervalTime" and "intervalCount" only when a trigger strategy
    // exists, so without them the builder keeps its default strategy.
    if (contentValues.containsKey("intervalTime")) {
      builder.setUploadTriggerStrategy(
        uploadTriggerStrategy(
          contentValues.getAsLong("intervalTime"),
          contentValues.getAsInteger("intervalCount")
        )
      )
    }
    return builder.build(toApkBuildInfo(contentValues.getAsString("buildInfo")))
  }

  /**
   * Parses a list such as "[3, 5,x,3]" into {3, 5}: brackets are stripped, entries split on commas
   * and trimmed, non-numbers dropped and duplicates merged. Returns null for an empty string,
   * "unknown", or input with no number in it.
   */
  fun string2Set(value: String): HashSet<Long>? {
    if (TextUtils.isEmpty(value) || value == "unknown") {
      return null
    }
    val list = value.replace("[", "").replace("]", "").split(",").mapNotNull {
      try {
        return@mapNotNull it.trim().toLong()
      } catch (e: Exception) {
        return@mapNotNull null
      }
    }
    return if (list.isEmpty()) null else hashSetOf(*list.toTypedArray())
  }

  /**
   * Keys here must match those read by value2ModuleConfig.
   */
  fun transformModuleConfig(data: ModuleConfig): ContentValues {
    val contentValue = ContentValues()
    contentValue.put("_id", data._id)
    contentValue.put("moduleId", data.moduleId)
    contentValue.put("url", data.url)
    contentValue.put("channel", data.channel)
    contentValue.put("headProperty", data.headProperty)
    contentValue.put("eventProperty", data.eventProperty)
    return contentValue
  }

  /**
   * Keys here must match those read by value2ModuleIdData.
   */
  fun transformModuleData(data: ModuleIdData): ContentValues {
    val contentValue = ContentValues()
    contentValue.put("_id", data._id)
    contentValue.put("moduleId", data.moduleId)
    contentValue.put("createTime", data.createTime)
    contentValue.put("updateTime", data.updateTime)
    return contentValue
  }

  /**
   * Keys here must match those read by value2TrackAccountData.
   */
  fun transformTrackAccountData(data: TrackAccountData): ContentValues {
    val contentValue = ContentValues()
    contentValue.put("_id", data._id)
    contentValue.put("endTime", data.endTime)
    contentValue.put("startTime", data.startTime)
    contentValue.put("postCount", data.postCount)
    contentValue.put("successRequestCount", data.successRequestCount)
    contentValue.put("failRequestCount", data.failRequestCount)
    contentValue.put("failRequestReason", data.failRequestReason)
    return contentValue
  }

  fun transformTrackConfig(trackConfig: NearxTrackHelper.TrackConfig): ContentValues {
    val values = ContentValues()
    values.put("buildInfo", toStringInfo(trackConfig.apkBuildInfo))
    values.put("isRelease", trackConfig.env == TrackEnv.RELEASE)
    // The log level is stored as its enum ordinal and turned back by logLevel() in
    // parseApkBuildInfo, so reordering the enum changes what stored rows mean.
    values.put("logLevel", trackConfig.logLevel.ordinal)
    values.put("timeout", trackConfig.time)
    trackConfig.triggerStrategy?.let {
      values.put("intervalTime", it.intervalTime)
      values.put("intervalCount", it.intervalCount)
    }
    return values
  }

  fun value2ModuleConfig(value: ContentValues): ModuleConfig {
    return ModuleConfig(
      value.getAsLong("_id"),
      value.getAsLong("moduleId"),
      value.getAsString("url"),
      value.getAsString("channel"),
      value.getAsString("headProperty"),
      value.getAsString("eventProperty")
    )
  }

  fun value2ModuleIdData(value: ContentValues): ModuleIdData {
    return ModuleIdData(
      value.getAsLong("_id"),
      value.getAsLong("moduleId"),
      value.getAsLong("createTime"),
      value.getAsLong("updateTime")
    )
  }

  fun value2TrackAccountData(value: ContentValues): TrackAccountData {
    // The arguments are positional, so their order must follow TrackAccountData's constructor;
    // start time comes before end time here even though transformTrackAccountData writes them in
    // the other order.
    return TrackAccountData(
      value.getAsLong("_id"),
      value.getAsLong("startTime"),
      value.getAsLong("endTime"),
      value.getAsLong("postCount"),
      value.getAsLong("successRequestCount"),
      value.getAsLong("failRequestCount"),
      value.getAsString("failRequestReason")
    )
  }
}
