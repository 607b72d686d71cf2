/*
 * Bottom-sheet panel content that hides the panel's drag view and button bar and embeds a
 * TeenageWebViewFragment given this fragment's own arguments. Back-key releases are forwarded to
 * the web fragment's checkWebViewBack.
 */
package com.platform.account.verify.teenage.ui

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import androidx.core.view.isGone
import androidx.fragment.app.FragmentManager
import com.jalrovik.log.Logger2
import com.platform.account.verify.teenage.ui.TeenageWebViewFragment as WebViewFragment
import com.platform.account.base.dialog.BaseCOUIPanelFragment

class TeenagePanelWebViewFragment: BaseCOUIPanelFragment() {

    @SuppressLint("InflateParams")
    override fun initView(view: View) {
        super.initView(view)
        draggableLinearLayout?.dragView?.isGone = true
        draggableLinearLayout?.btnBarLayout?.isGone = true

        val webViewFragment = WebViewFragment().apply {
            // requireArguments throws if the panel was created without arguments, so the caller
            // must set them before initView runs.
            arguments = this@TeenagePanelWebViewFragment.requireArguments()
        }
        dialogOnKeyListener = DialogInterface.OnKeyListener { _: DialogInterface, keyCode: Int, event: KeyEvent? ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP) {
                webViewFragment.checkWebViewBack()
            }
            // Returning false leaves the key event unconsumed, so the dialog's default back
            // handling still runs.
            false
        }
        val fm: FragmentManager = childFragmentManager
        fm.beginTransaction().apply {
            try {
                replace(contentResId, webViewFragment, null)
                addToBackStack(null)
                setReorderingAllowed(true)
                // Committing with state loss allowed lets the embed go ahead after state has been
                // saved; any exception from the transaction is only logged.
                commitAllowingStateLoss()
            } catch (e: Exception) {
                Logger2.error(TAG, e.message)
            }
        }

    }

    companion object {
        private const val TAG = "TeenagePanelWebViewFragment"
    }

}
