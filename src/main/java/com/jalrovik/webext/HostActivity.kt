package com.jalrovik.webext

import androidx.fragment.app.FragmentActivity
import com.heytap.webview.extension.activity.WebExtActivity
import kotlin.reflect.KClass

/**
 * Names the activity that hosts a style fragment when [WebExtRouter] opens it without an explicit
 * activity class; unannotated fragments and the default value open in [WebExtActivity].
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class HostActivity(val activity: KClass<out FragmentActivity> = WebExtActivity::class)
