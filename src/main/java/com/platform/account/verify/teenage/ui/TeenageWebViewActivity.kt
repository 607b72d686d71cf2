/*
 * Hosts the teenage web flow as a BaseWebViewActivity that supplies TeenageWebViewFragment and a
 * themed window background. showPanelFragment places TeenagePanelWebViewFragment inside a COUI
 * bottom sheet that cannot be dismissed by touching outside or by cancelling. Before that, it
 * locks narrow screens to portrait.
 */
package com.platform.account.verify.teenage.ui

import android.content.pm.ActivityInfo
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment
import com.jalrovik.theme.ThemeColorUtils
import com.jalrovik.ui3.LifecycleFlagObserver
import com.jalrovik.theme.ThemeHelper
import com.platform.account.verify.teenage.ui.TeenageWebViewFragment as WebViewFragment
import com.heytap.usercenter.R
import com.platform.account.webview.activity.BaseWebViewActivity
import com.platform.account.webview.fragment.BaseWebViewFragment

class TeenageWebViewActivity : BaseWebViewActivity<BaseWebViewFragment>() {
    override fun getWebViewFragment(): BaseWebViewFragment {
        return WebViewFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawable(
            ColorDrawable(
                ThemeColorUtils.getThemeColor(this, R.attr.couiColorBackgroundWithCard, DEFAULT_CODE)
            )
        )
    }

    override fun showPanelFragment(fragmentManager: FragmentManager, args: Bundle?) {
        val displayMetrics = resources.displayMetrics
        // 获取dp值 （像素值/密度=dp值 ）
        val dp = (displayMetrics.widthPixels / displayMetrics.density).toInt()
        // For example, 1080 px at density 3.0 gives 360 dp, which is under 480 and forces
        // portrait; wider screens keep their orientation.
        if (dp < 480) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        val panelWebviewFragment = TeenagePanelWebViewFragment()
        // args are handed on unchanged and become the web fragment's arguments inside the panel.
        panelWebviewFragment.arguments = args
        COUIBottomSheetDialogFragment().apply {
            setIsCanceledOnTouchOutSide(false)
            dialog?.setCancelable(false)
            isCancelable = false
            setMainPanelFragment(panelWebviewFragment)
            show(fragmentManager!!, "bottom_sheet")
            lifecycle.addObserver(LifecycleFlagObserver(2, this))
        }
    }

    override fun finish() {
        super.finish()
        // The transition is set after super.finish and gives an enter animation with no exit
        // animation.
        overridePendingTransition(R.anim.coui_zoom_fade_enter, 0)
    }

    override fun applyThemeOverlays() {
        ThemeHelper.getInstance().apply(this)
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
