/*
 * Hosts the verification web page, either as a full-screen page or inside a bottom panel,
 * depending on the panel flag read from the fragment arguments in dealParam. Arguments supply the
 * URL and flags; onCreateView, getContentView and onViewCreated then shape the layout for panel
 * mode and start loading. A JS "open" call pushes a new instance of this same fragment that
 * inherits the panel mode, and in panel mode these pages stack on the parent fragment's child back
 * stack. Back presses and the toolbar home button go through checkWebBack, while onJsFinish stores
 * the page's result on the activity intent and then pops, finishes, reveals the window or loads a
 * callback URL.
 */
package com.platform.usercenter.sdk.verifysystembasic.ui.webview

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction

import com.jalrovik.json.JsonHelper
import com.jalrovik.log.Logger2
import com.jalrovik.util.DimenUtil
import com.heytap.nearx.uikit.widget.panel.NearPanelMultiWindowUtils
import com.heytap.webpro.annotation.JsApi
import com.heytap.webpro.annotation.Style
import com.heytap.webpro.core.ViewReceiver
import com.jalrovik.ui.UserAgentBuilder
import com.heytap.webpro.jsapi.IJsApiCallback
import com.heytap.webpro.jsapi.JsApiObject
import com.heytap.webpro.jsapi.JsApiResponse
import com.platform.usercenter.sdk.verifysystembasic.R
import com.platform.usercenter.sdk.verifysystembasic.data.InnerVerifyResultData
import com.platform.usercenter.sdk.verifysystembasic.open.OpenSdkClient
import com.platform.usercenter.sdk.verifysystembasic.ui.base.BaseVerifySysWebExtFragment
import com.platform.usercenter.sdk.verifysystembasic.utils.ApkInfoUtil
import com.platform.usercenter.sdk.verifysystembasic.utils.DisplayUtils
import com.platform.usercenter.sdk.verifysystembasic.utils.JsonUtils
import com.platform.usercenter.sdk.verifysystembasic.utils.WebViewHelper
import com.platform.usercenter.sdk.verifysystembasic.widget.NearxPanelWebView

import org.json.JSONException
import org.json.JSONObject

@Style(activity = VerifySysWebExtActivity::class, name = "verify_sys")
class VerifySysBasicWebExtFragment : BaseVerifySysWebExtFragment() {

    /**
     * Filled from key_open_sdk in dealParam.
     */
    private var mOpenSdk: Boolean = false
    private var mBrand: String? = null
    /**
     * Chooses panel or full-screen behaviour for the content view, the user agent, fragment
     * transactions and back handling.
     */
    private var mPanel: Boolean = false
    /**
     * Updated from window insets in onViewCreated; stays 0 until the first insets dispatch reaches
     * the listener.
     */
    private var panelMaxHeight = 0

    /**
     * Set in dealParam; reading it before dealParam has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mUrl: String

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is enabled from the start and tied to this fragment's lifecycle; the
        // dispatcher calls the most recently added enabled callback first, so when pages are
        // stacked the newest one handles back.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    checkWebBack()
                }
            })
    }


    /**
     * Extends the helper's user agent with isPanel and isMagicWindow set to "1" or "0" and the
     * business tag "account"; the safe-call chain yields null if the helper returns null.
     */
    override fun customUaString(userAgent: String?): String? {
        return WebViewHelper.getUaBuilder(
            userAgent,
            requireActivity(),
            OpenSdkClient.get().isOpen,
            OpenSdkClient.get().curBrand,
            OpenSdkClient.get().isExp
        )
            ?.append("isPanel", if (mPanel) "1" else "0")
            ?.append(
                "isMagicWindow", if (DisplayUtils.isMagicWindowsForOS13(
                        requireContext()
                    )
                ) "1" else "0"
            )
            ?.appendBusiness("account")?.buildString()
    }


    override fun getProductId(): String {
        return ApkInfoUtil.getProductStr(requireContext())
    }

    override fun dealParam() {
        super.dealParam()
        requireArguments().apply {
            // Missing keys fall back to the text "null" for the URL, false for both flags and null
            // for the brand.
            mUrl = getString("key_web_url", "null")
            mOpenSdk = getBoolean("key_open_sdk", false)
            mBrand = getString("key_brand", null)
            mPanel = getBoolean("key_is_panel", false)
        }
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun showNewFragment(
        activity: FragmentActivity,
        fragment: Fragment?,
        containerId: Int,
        bundle: Bundle?,
        withAnimation: Boolean,
    ) {
        // A null fragment is ignored; the bundle replaces the fragment's arguments only when it is
        // non-null.
        if (fragment == null) return
        bundle?.let {
            fragment.arguments = bundle
        }
        if (mPanel) {
            // Panel pages are stacked on the parent fragment's child manager; if there is no
            // parent, the !! throws here, before the try block.
            val fragmentManager = parentFragment?.childFragmentManager
            val transaction: FragmentTransaction = fragmentManager!!.beginTransaction()
            try {
                // Only the enter and pop-exit animations are set, so the page underneath does not
                // animate.
                if (withAnimation) {
                    // Going back animates the popped fragment out (slideOutRight)
                    transaction.setCustomAnimations(
                        R.anim.verify_sys_slide_in_left,
                        0,
                        0,
                        R.anim.verify_sys_slide_out_right
                    )
                }
                // add keeps the previous page alive underneath, and addToBackStack lets backStack
                // pop this page to reveal it.
                transaction.add(
                    containerId,
                    fragment
                ).addToBackStack(null)
                // Allows the commit even after the activity has saved its state, at the cost of
                // losing the transaction on restore.
                transaction.commitAllowingStateLoss()
            } catch (e: Exception) {
                Logger2.error("VerifySysBasicWebExtFragment", e)
            }
        } else {
            super.showNewFragment(activity, fragment, containerId, bundle, withAnimation)
        }
    }

    override fun getContentView(): View {

        if (mPanel) {
            // Panel mode swaps in a NearxPanelWebView carrying the wv_web id, whose height is
            // fixed later in onViewCreated.
            return NearxPanelWebView(requireActivity()).apply {
                id = R.id.wv_web
            }
        } else {
            return super.getContentView()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The web view starts hidden (GONE) while the URL loads.
        mWebView?.apply {
            visibility = View.GONE
            loadUrl(mUrl)
        }
        if (mPanel) {
            val fragment = this
            // The decor view holds a single listener, so each panel page replaces the previous
            // page's one; the height is recomputed on every insets dispatch while this fragment is
            // added, and the insets are then passed on to the view's default handling.
            requireActivity().window.decorView.setOnApplyWindowInsetsListener { v, insets ->
                if (fragment.isAdded) {
                    fragment.panelMaxHeight =
                        NearPanelMultiWindowUtils.getPanelMaxHeight(requireContext(), null, insets)
                }
                v.onApplyWindowInsets(insets)
            }
            // Posting waits until layout has measured the app bar, whose height is taken off the
            // panel height.
            mWebView.post {
                val colorAppBarLayoutHeight = fragment.mColorAppBarLayout.measuredHeight
                if (fragment.isAdded) {
                    if (DisplayUtils.isLargeScreenheight(requireContext()) && DisplayUtils.isMiddleAndLargeScreen(
                            requireContext()
                        )
                    ) {
                        // Large-screen height is screen height minus twelve times verify_sys_40dp,
                        // minus the app bar; for example 2400 px minus 12 × 120 px minus 150 px
                        // gives 810 px.
                        val dimen = DimenUtil.getScreenHeight(fragment.context)
                        val maxHeight =
                            dimen - fragment.requireContext().resources.getDimension(R.dimen.verify_sys_40dp) * 2 * 6
                        (mWebView as NearxPanelWebView).setFixHeight((maxHeight - colorAppBarLayoutHeight).toInt())
                    } else {
                        (mWebView as NearxPanelWebView).setFixHeight(fragment.panelMaxHeight - colorAppBarLayoutHeight)
                    }
                }
            }
        }
    }

    override fun startLoad() {
        // Loads again only when the URL is non-empty.
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView?.loadUrl(mUrl)
        }
    }

    override fun onCreateView(
        container: ViewGroup?,
        savedInstanceState: Bundle?,
        rootView: ViewReceiver,
    ) {

        super.onCreateView(
            container,
            savedInstanceState,
            rootView
        )
        if (mPanel) {
            // The negative top padding of verify_sys_20dp pulls the content up inside the panel,
            // and the app bar takes the panel background colour.
            mRootView.setPadding(
                0,
                -(resources.getDimension(
                    R.dimen.verify_sys_20dp
                )).toInt(),
                0,
                0
            )
            mColorAppBarLayout.setBackgroundColor(resources.getColor(R.color.ac_panel_global_bg))
        }

    }

    /**
     * JS "open" for product verify_sys; it and onOpenWebView both go through openNewWebView.
     */
    @Throws(JSONException::class)
    @JsApi(method = "open", product = "verify_sys")
    fun onOpenWebViewEx(jsObjectArgument: JsApiObject?, callback: IJsApiCallback?) {
        openNewWebView(jsObjectArgument, callback)
    }

    @Throws(JSONException::class)
    override fun onOpenWebView(jsApiObject: JsApiObject?, callback: IJsApiCallback?): Boolean {
        openNewWebView(jsApiObject, callback)
        // true reports the call as handled.
        return true
    }

    @Throws(JSONException::class)
    private fun openNewWebView(jsApiObject: JsApiObject?, callback: IJsApiCallback?) {
        val argumentJsonObject = jsApiObject?.asObject()
        // The JS callback gets success before the new page is created, and only when the argument
        // has "content"; otherwise it gets a failure and nothing opens.
        if (argumentJsonObject != null && argumentJsonObject.has("content")) {
            JsApiResponse.invokeSuccess(callback, JSONObject())
        } else {
            JsApiResponse.invokeFailed(callback, "argumentJsonObject is null ")
            return
        }
        Logger2.info("VerifySysBasicWebExtFragment", "onOpenWebViewExecutor done setResult ")
        // With no activity attached, the callback has already received success but no page opens.
        activity?.let {
            val currentUrl = argumentJsonObject.getString("content")
            val extras = Bundle()
            extras.putString("key_web_url", currentUrl)
            // Open-SDK state and brand come from OpenSdkClient, not from this fragment's fields,
            // while the panel flag is copied so the child matches this page's mode.
            extras.putBoolean("key_open_sdk", OpenSdkClient.get().isOpen)
            extras.putString("key_brand", OpenSdkClient.get().curBrand)
            extras.putBoolean("key_is_panel", mPanel)
            // Panel pages go into panel_container; full-screen pages go into
            // fragment_container_view.
            if (mPanel) {
                showNewFragment(
                    it,
                    VerifySysBasicWebExtFragment(),
                    R.id.panel_container,
                    extras,
                    true
                )
            } else {
                showNewFragment(
                    it,
                    VerifySysBasicWebExtFragment(),
                    R.id.fragment_container_view,
                    extras,
                    true
                )
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button takes the same path as the system back press.
        if (android.R.id.home == item.itemId) {
            checkWebBack()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun backStack(activity: FragmentActivity) {
        // In panel mode, more than one entry means an opened page sits on top and is popped;
        // otherwise the root page finishes the activity. If there is no parent fragment, nothing
        // happens.
        if (mPanel) {
            val childFragmentManager = parentFragment?.childFragmentManager
            childFragmentManager?.let {
                if (childFragmentManager.backStackEntryCount > 1) {
                    childFragmentManager.popBackStack()
                } else {
                    activity.finish()
                }
            }
        } else {
            super.backStack(activity)
        }
    }

    fun checkWebBack() {
        Logger2.debug("checkBackPress: $checkBackPress")
        // When checkBackPress is set, the page receives the JS back event and decides what to do;
        // otherwise the page is cancelled locally.
        if (checkBackPress) {
            runJSMethod(getKEY_JS_BACK_PRESS())
        } else {
            backAction()
        }
    }

    private fun backAction() {
        // Builds a cancel result, stores it as JSON on the activity intent under key_verifyResult
        // with result code 145, then steps back.
        val innerVerifyResultData = InnerVerifyResultData(
            "VERIFY_RESULT_CODE_CANCEL",
            "VERIFY_RESULT_CODE_CANCEL",
            InnerVerifyResultData.Data(null, true)
        )

        val verifyResult = JsonUtils.toJson(innerVerifyResultData)
        activity?.let {
            it.intent?.putExtra("key_verifyResult", verifyResult)
            it.setResult(145, it.intent)
            backStack(it)
        }

    }

    override fun onJsFinish(jsApiObject: JsApiObject?, jsApiCallback: IJsApiCallback?): Boolean {
        val argumentJsonObject = jsApiObject?.asObject()
        Logger2.debug("onJsFinish done setResult")
        // The whole JS argument becomes the stored result; with no argument it stays empty,
        // JSONObject("") throws, the error is caught and ticket stays empty.
        var verifyResult = ""
        argumentJsonObject?.let {
            verifyResult = argumentJsonObject.toString()
        }
        activity?.also {
            var ticket = ""
            var callbackUrl = ""
            try {
                JSONObject(verifyResult).apply {
                    ticket = JsonHelper.getjsonString(optJSONObject("data"), "ticket")
                    try {
                        // A failure here keeps any ticket already read.
                        callbackUrl = JsonHelper.getjsonString(optJSONObject("data"), "callbackUrl")
                        // 包含callbackUrl 则webview 直接跳转到callbackUrl中
                    } catch (e: Exception) {
                        Logger2.error("VerifySysBasicWebExtFragment", e)

                    }
                }
            } catch (e: Exception) {
                Logger2.error("VerifySysBasicWebExtFragment", e)
            }
            // The result is set before any branch runs, so every outcome below returns it.
            it.intent?.putExtra("key_verifyResult", verifyResult)
            it.setResult(145, it.intent)

            // An empty ticket steps back, "isFinish" makes the window visible and keeps the page,
            // a ticket without callbackUrl finishes the activity, and otherwise this web view
            // loads callbackUrl.
            if (TextUtils.isEmpty(ticket)) {
                backStack(it)
            } else {
                if (ticket == "isFinish") {
                    it.window.decorView.visibility = View.VISIBLE
                } else if (callbackUrl.isEmpty()) {
                    it.finish()
                } else {
                    mWebView?.loadUrl(callbackUrl)
                }
            }
        }
        // true is returned on every path, including when no activity is attached.
        return true
    }
}
