package com.heytap.webview.extension.activity

/**
 * WebView 拓展 Activity
 */
open class WebExtActivity : AbstractWebExtActivity()
