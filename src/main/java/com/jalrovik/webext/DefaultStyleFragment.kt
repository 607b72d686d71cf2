/*
 * Default styled web fragment. It inflates a layout with a web view, a status layer and a toolbar,
 * gives the views to the ViewReceiver, wires the toolbar's navigation click to
 * DispatchClickListener, seeds the title from the arguments and sets the navigation icon and a
 * light status bar. WebExtRouter opens it when no fragment class is chosen and no default style is
 * registered.
 */
package com.jalrovik.webext

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.garberex.appcompat.toolbar.COUIToolbar
import com.jalrovik.family.DispatchClickListener
import com.heytap.webpro.core.ViewReceiver
import com.heytap.usercenter.R

@HostActivity
class DefaultStyleFragment : BaseStyleFragment() {
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reads the navigation icon from the theme again after a configuration change.
        updateNavigationIcon()
    }

    override fun onCreateView(
        parent: ViewGroup?,
        savedInstanceState: Bundle?,
        receiver: ViewReceiver
    ) {

        val container: View = LayoutInflater.from(activity).inflate(R.layout.fragment_default_style_layout, null)
        // The web view, status layer and toolbar ids must all exist in this layout, or the
        // matching !! throws.
        val webView: WebView = container.findViewById<WebView>(R.id.webext_webview)!!
        val statusLayer: ViewGroup = container.findViewById<ViewGroup>(R.id.default_status_Layer)!!
        receiver.contentView = container
        receiver.webView = webView
        receiver.statusLayer = statusLayer
        val toolbar: COUIToolbar = container.findViewById<COUIToolbar>(R.id.default_style_toolbar)!!
        toolbar.setNavigationOnClickListener(
            DispatchClickListener(
                5,
                this@DefaultStyleFragment
            )
        )
        val bundle = arguments
        // Shows the DefaultStyle.title argument, which is null when there are no arguments;
        // BaseStyleFragment lets page titles replace it only if this title is blank or missing.
        toolbar.title = bundle?.getString("DefaultStyle.title")
        // The inherited toolbar must be assigned before updateNavigationIcon runs, because that
        // method and onReceivedTitle do nothing while it is null.
        this.toolbar = toolbar
        updateNavigationIcon()
        setLightStatusBar()
    }
}
