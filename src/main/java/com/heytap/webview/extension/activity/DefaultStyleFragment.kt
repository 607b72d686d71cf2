/*
 * Shows a web page under a toolbar whose title comes from the "DefaultStyle.title" argument and
 * whose navigation click pops this fragment off the host FragmentStack. onCreateView inflates the
 * layout, hands the views to the builder, then initView configures the toolbar and registers it
 * with the base class so later page titles and the back icon reach it.
 */
package com.heytap.webview.extension.activity

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import com.garberex.appcompat.toolbar.COUIToolbar
import com.heytap.webview.extension.R
import com.heytap.webpro.core.ViewReceiver

@WebStyle
class DefaultStyleFragment : BaseStyleFragment() {
    private fun initView(root: View) {
        val toolbar =
            root.findViewById<COUIToolbar>(R.id.default_style_toolbar)!!
        toolbar.setNavigationOnClickListener { v -> onNavigationBack(v) }
        val title = arguments?.getString("DefaultStyle.title")
        toolbar.title = title
        // The toolbar must be registered first, since setBackButtonVisible only acts on the stored
        // toolbar.
        setToolbar(toolbar)
        setBackButtonVisible(true)
    }

    private fun onNavigationBack(v: View) {
        getFragmentHost().pop(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The back icon is looked up again from the theme attribute so it matches the resources of
        // the new configuration.
        setBackButtonVisible(true)
    }

    override fun onCreateView(parent: ViewGroup?, savedInstanceState: Bundle?, builder: ViewReceiver) {
        val root =
            LayoutInflater.from(activity).inflate(R.layout.fragment_default_style_layout, null)
        val webView = root.findViewById<WebView>(R.id.webext_webview)
        val statusLayer = root.findViewById<ViewGroup>(R.id.default_status_Layer)
        builder.receiveRoot(root)
            .receiveWebView(webView)
            .receiveStatusLayer(statusLayer)
        initView(root)
        setStatusBarModel(true)
    }
}
