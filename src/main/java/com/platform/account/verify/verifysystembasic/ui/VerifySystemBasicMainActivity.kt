/*
 * Translucent activity that hosts the verification screens. onCreate styles the theme and window
 * before calling super, then inflates its layout. It routes the shared session view model's
 * progressData to a ResultDispatcher, which is how progress posted by the fragment reaches this
 * activity.
 */
package com.platform.account.verify.verifysystembasic.ui

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import androidx.lifecycle.ViewModelProviders
import com.jalrovik.dispatch.ResultDispatcher
import com.heytap.nearx.uikit.utils.NearThemeOverlay
import com.jalrovik.ui2.NavigationBarUtils
import com.platform.account.verify.verifysystembasic.viewmodel.SessionViewModel as VerifyViewModel
import com.heytap.usercenter.R
import com.platform.account.base.ui.AcBaseActivity
import com.platform.account.verify.verifysystembasic.viewmodel.VerifySysBasicViewModel

class VerifySystemBasicMainActivity : AcBaseActivity() {
    companion object {
        val flags = 0
    }

    var viewModel: VerifyViewModel? = null
    override fun isSupportToolbar(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // setTheme and the window setup come before super.onCreate and setContentView, so the
        // translucent theme is in place when the layout is created.
        setTheme(R.style.AcThemeCommonTranslucent)
        window.apply {
            statusBarColor = Color.TRANSPARENT
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            navigationBarColor = resources.getColor(R.color.verify_sys_navigation_bar_color)
            // This replaces the transparent statusBarColor set at the top of the block, so the
            // status bar ends up with verify_sys_white.
            statusBarColor = resources.getColor(R.color.verify_sys_white)
            NavigationBarUtils.setBarIconTint(
                this@VerifySystemBasicMainActivity,
                NavigationBarUtils.shouldTintIcons(this@VerifySystemBasicMainActivity)
            )
            NavigationBarUtils.setLightStatusBar(this@VerifySystemBasicMainActivity, NavigationBarUtils.isLightMode(this@VerifySystemBasicMainActivity))
        }
        NearThemeOverlay.getInstance().applyThemeOverlays(this@VerifySystemBasicMainActivity)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_layout_activity_verify_sys_basic_main)
        // Obtained with the activity as owner, this is the same instance VerifySysMainFragment
        // gets through requireActivity().
        viewModel = ViewModelProviders.of(this, null)
            .get(VerifyViewModel::class.java)
        val sysBasicViewModel =
            ViewModelProviders.of(this@VerifySystemBasicMainActivity, null).get(VerifySysBasicViewModel::class.java)
        viewModel?.progressData?.observe(this, ResultDispatcher(0, this))
    }
}
