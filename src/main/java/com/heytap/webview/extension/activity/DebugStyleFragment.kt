/*
 * Shows a web page with a URL field and a confirm button that loads whatever is typed.
 * onCreateView inflates the layout, hands the root, WebView and status layer to the builder, and
 * only then wires the button. A click reads the field and calls loadUrl on the WebView returned by
 * getWebView.
 */
package com.heytap.webview.extension.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText

import com.garberex.appcompat.button.COUIButton
import com.heytap.webview.extension.R
import com.heytap.webpro.core.ViewReceiver

@WebStyle
class DebugStyleFragment : BaseStyleFragment() {
    private var urlInput: EditText? = null
    private var confirmButton: COUIButton? = null

    private fun bindConfirmClick() {
        confirmButton?.setOnClickListener { v -> onConfirmClicked(v) }
    }

    private fun onConfirmClicked(v: View) {
        val text = urlInput?.text.toString()
        // Empty input is ignored, so a click on an empty field does nothing.
        if (TextUtils.isEmpty(text)) {
            return
        }
        val webView = getWebView(WebView::class.java)
        webView?.loadUrl(text)
    }

    override fun onCreateView(parent: ViewGroup?, savedInstanceState: Bundle?, builder: ViewReceiver) {
        val root =
            LayoutInflater.from(activity).inflate(R.layout.fragment_debug_style_layout, null)
        val webView = root.findViewById<WebView>(R.id.webext_webview)
        val statusLayer = root.findViewById<ViewGroup>(R.id.debug_status_Layer)
        urlInput = root.findViewById(R.id.debug_style_url_input)
        confirmButton = root.findViewById(R.id.debug_style_confirm)
        builder.receiveRoot(root)
            .receiveWebView(webView)
            .receiveStatusLayer(statusLayer)
        setStatusBarModel(true)
        // bindConfirmClick does nothing while confirmButton is null, so it runs after the views
        // are looked up.
        bindConfirmClick()
    }
}
