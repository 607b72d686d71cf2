/*
 * Opens a URI in a named style, either as a fragment pushed onto the current activity or through a
 * new activity. The style resolves to a fragment class, with the default class as a fallback, and
 * that class resolves to an activity class. The pushed fragment and the started activity receive
 * the same URI and bundle.
 */
package com.heytap.webview.extension.activity

import android.net.Uri
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.heytap.webview.extension.fragment.WebExtFragment
import com.jalrovik.jsonutil.JsonObjectWrapper as JsApiObject

import style.StyleHelper

internal class BaseStyleFragmentOpenClosure1x1(private val apiObject: JsApiObject, private val fragment: BaseStyleFragment, private val context: FragmentActivity) :
    kotlin.Function3<Uri, String, Bundle, Unit> {
    override fun invoke(uri: Uri, style: String, bundle: Bundle) {
        val styleId = StyleHelper.findFragmentClass(style) ?: StyleHelper.defaultFragmentClass()
        // When no activity class is found, clazz is null, which matches any activity, so the page
        // is pushed in place unless "main" is true.
        val clazz = StyleHelper.findActivityClass(styleId)
        // Stay in the current activity's fragment stack when it already hosts this style.
        if (!apiObject.valueJson.optBoolean("main", false)
            && fragment.matchesActivityClass(
                clazz,
                context
            )
        ) {
            val webExtFragment =
                WebExtFragment.Builder().setBundle(bundle).setUri(uri)
                            .build(context, styleId)
            fragment.getFragmentHost().push(webExtFragment)
        } else {
            // This branch runs when "main" is true or the activity differs, and it falls back to
            // WebExtActivity when no activity class is registered.
            WebExtRouter()
                .setUri(uri)
                .setBundle(bundle)
                            .setClasses(styleId, clazz ?: WebExtActivity::class.java)
                            .start(context)
        }
    }
}
