package com.heytap.webview.extension.activity

/**
 * Marks a fragment class as a web page style that the web view manager registers with
 * [StyleRegister] under its style name; kept so the registration survives shrinking.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class WebStyle
