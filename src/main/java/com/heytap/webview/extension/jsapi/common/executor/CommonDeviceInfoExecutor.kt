package com.heytap.webview.extension.jsapi.common.executor

import android.os.Build
import com.jalrovik.jsonutil.JsApiFragment as FragmentInterface
import com.jalrovik.jsonutil.JsExecutor
import com.heytap.webpro.annotation.JsApi as JsMethod
import com.jalrovik.jsonutil.JsonCallback
import com.jalrovik.jsonutil.JsonObjectWrapper
import org.json.JSONObject
import java.util.Locale

/**
 * Answers the page with the device: brand, model, Android version and API level, screen size in
 * pixels and density, and the user's language.
 */
@JsMethod(method = "device_info")
class CommonDeviceInfoExecutor : JsExecutor {
    override fun execute(fragment: FragmentInterface, params: JsonObjectWrapper, callback: JsonCallback) {
        val metrics = fragment.activity.resources.displayMetrics
        val json = JSONObject()
            .put("brand", Build.BRAND)
            .put("model", Build.MODEL)
            .put("os_version", Build.VERSION.RELEASE)
            .put("sdk_int", Build.VERSION.SDK_INT)
            .put("screen_width", metrics.widthPixels)
            .put("screen_height", metrics.heightPixels)
            .put("density", metrics.density.toDouble())
            .put("language", Locale.getDefault().toLanguageTag())
        callback.onJson(json)
    }
}
