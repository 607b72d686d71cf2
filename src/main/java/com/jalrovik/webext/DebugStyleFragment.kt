/*
 * Debug variant of the styled web fragment. It inflates a layout holding a web view, a status
 * layer, a URL field and a confirm button, hands the views to the ViewReceiver, turns on a light
 * status bar and routes confirm clicks to BackClickListener. It never assigns toolbar, so the
 * inherited title and navigation-icon updates have no effect here.
 */
package com.jalrovik.webext

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import com.garberex.appcompat.button.COUIButton
import com.jalrovik.usercenter2.BackClickListener
import com.heytap.webpro.core.ViewReceiver
import com.heytap.usercenter.R

@HostActivity
class DebugStyleFragment : BaseStyleFragment() {
    private var urlInput: EditText? = null
    private var confirmButton: COUIButton? = null

    override fun onCreateView(
        parent: ViewGroup?,
        savedInstanceState: Bundle?,
        receiver: ViewReceiver
    ) {
        // The layout is inflated with a null root, so the layout parameters on its root element
        // are not applied here.
        val container: View = LayoutInflater.from(activity).inflate(R.layout.fragment_debug_style_layout, null)
        // The web view and status layer must exist in the layout, or the !! throws; the URL field
        // and the button may be absent.
        val webView: WebView = container.findViewById<WebView>(R.id.webext_webview)!!
        val statusLayer: ViewGroup = container.findViewById<ViewGroup>(R.id.debug_status_Layer)!!
        urlInput = container.findViewById(R.id.debug_style_url_input)
        confirmButton = container.findViewById(R.id.debug_style_confirm)
        receiver.contentView = container
        receiver.webView = webView
        receiver.statusLayer = statusLayer
        setLightStatusBar()
        // The safe call means a layout without the button simply gets no listener; the listener is
        // built with the value 5 and this fragment.
        confirmButton?.setOnClickListener(
            BackClickListener(
                5,
                this@DebugStyleFragment
            )
        )
    }
}
