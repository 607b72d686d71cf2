/*
 * A WebView fragment for account pages. It reads its URL and display flags from its arguments,
 * loads the page while hidden, shows it once loading finishes, and reports back to the host
 * activity through a JSON result extra. The system back press and the toolbar home button both go
 * through checkWebBack. That method either lets the page handle leaving via a JS call or writes a
 * cancel result, while the page's finish call writes a done result instead. In panel mode it swaps
 * in a NearxPanelWebView, sizes it from window insets and the toolbar height, and leaves through
 * the parent fragment's back stack rather than the activity's.
 */
package com.platform.usercenter.webview.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import com.jalrovik.display.DimenUtil
import com.jalrovik.json.JsonUtil
import com.jalrovik.log.Logger2
import com.jalrovik.ua.WebProUaHelper
import com.heytap.nearx.uikit.widget.panel.NearPanelMultiWindowUtils
import com.heytap.webpro.core.ViewReceiver
import com.heytap.webpro.jsapi.IJsApiCallback
import com.heytap.webpro.jsapi.JsApiObject
import com.heytap.webpro.jsapi.JsApiResponse
import com.platform.usercenter.account.base.R
import com.platform.usercenter.utils.AcScreenUtils
import com.platform.usercenter.webview.data.WebViewResultData
import com.platform.usercenter.webview.ui.base.BaseAcWebExtFragment
import com.platform.usercenter.webview.util.NearxPanelWebView
import org.json.JSONObject

/**
 * 展示网页逻辑，用于用户帐号业务的网页
 *
 */
class AcWebViewWebExtFragment : BaseAcWebExtFragment() {
    /**
     * These fields are assigned only in dealParam from the arguments. Because mUrl is lateinit,
     * reading it before dealParam has run throws UninitializedPropertyAccessException.
     */
    private var brand: String? = null
    private lateinit var mUrl: String
    private var openSdk = false
    private var exp = false
    private var panel = false

    /**
     * Latest panel max height in pixels, set by the insets listener in onViewCreated; it stays 0
     * until insets are first delivered.
     */
    private var panelHeight = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * The callback is registered with this fragment as owner and enabled from the start. While the
     * fragment is at least STARTED, every back press therefore reaches checkWebBack instead of the
     * default pop or finish.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // 强制限制WebView返回逻辑
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    checkWebBack()
                }
            },
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The WebView stays GONE until onPageFinished makes it visible, so a partly loaded page is
        // not shown.
        mWebView?.run {
            visibility = View.GONE
            loadUrl(mUrl)
        }

        if (panel) {
            // Panel max height depends on window insets, so it is recomputed each time insets are
            // delivered; it is skipped once the fragment is detached. Insets are passed on to the
            // decor view's own handling.
            requireActivity().window.decorView.setOnApplyWindowInsetsListener { v, insets ->
                if (isAdded) {
                    // This local shadows the field, and the next line copies it into the field
                    // that the posted block below reads.
                    val panelHeight = requireContext().let { NearPanelMultiWindowUtils.getPanelMaxHeight(it, null, insets) }
                    this.panelHeight = panelHeight
                }
                v.onApplyWindowInsets(insets)
            }
            // 根据工具栏高度调整面板内 WebView 的高度
            mWebView.post {
                if (isAdded) {
                    val actionBarHeight = mToolbar.measuredHeight
                    val height = if (AcScreenUtils.isLargeScreenheight(requireContext()) && AcScreenUtils.isMiddleAndLargeScreen(requireContext())) {
                        (DimenUtil.getScreenHeightPx(context) - requireContext().resources.getDimension(R.dimen.uc_40_dp) * 2 * 6) - actionBarHeight
                    } else {
                        panelHeight - actionBarHeight
                    }
                    (mWebView as NearxPanelWebView).setFixHeight(height.toInt())
                }
            }
        } else {
            // Outside panel mode the app bar gets the global background, while panel mode sets its
            // own colour in onCreateView.
            mColorAppBarLayout.setBackgroundColor(resources.getColor(R.color.ac_color_global_bg))
        }
    }

    // 强制限制WebView返回逻辑
    fun checkWebBack() {
        Logger2.log("checkBackPress: $checkBackPress")
        if (checkBackPress) {
            callJsFunction("prevExit", null)
        } else {
            backAction()
        }
    }

    /**
     * Missing keys fall back to an empty URL, false flags and the helper's default brand. These
     * are the same keys that the observer's createIntent writes as extras.
     */
    override fun dealParam() {
        super.dealParam()
        requireArguments().let {
            mUrl = it.getString("url", "") as String
            openSdk = it.getBoolean("key_open_sdk", false)
            brand = it.getString("key_brand", WebProUaHelper.instance.getDefaultBrand())
            exp = it.getBoolean("key_exp", false)
            panel = it.getBoolean("is_panel", false)
        }
    }

    /**
     * panel must already be set by dealParam when this runs, or the plain view is built and the
     * NearxPanelWebView cast in onViewCreated would not match it.
     */
    override fun getContentView(): View {
        return if (panel) {
            NearxPanelWebView(requireActivity()).apply {
                id = com.platform.usercenter.account.base.R.id.wv_web
            }
        } else {
            super.getContentView()
        }
    }

    override fun onCreateView(container: ViewGroup?, savedInstanceState: Bundle?, receiver: ViewReceiver) {
        super.onCreateView(container, savedInstanceState, receiver)
        // 面板模式下设置错误页和标题栏的背景色
        if (panel) {
            mErrorView.setBackgroundColor(resources.getColor(com.platform.usercenter.account.base.R.color.ac_panel_global_bg))
            mColorAppBarLayout.setBackgroundColor(resources.getColor(com.platform.usercenter.account.base.R.color.ac_panel_global_bg))
        }
    }

    override fun onPageFinished() {
        mWebView?.visibility = View.VISIBLE
        super.onPageFinished()
    }

    /**
     * The JS arguments are turned into a string (empty when absent) and used as the payload of a
     * WebViewResultData with RESULT_OK and "done". That object is stored as JSON under
     * key_web_view_result. The activity result code is 1, not RESULT_OK, but the observer's
     * contract reads only the extra.
     */
    override fun onJsFinish(jsObject: JsApiObject?, callback: IJsApiCallback?): Boolean {
        val args = jsObject?.asObject()

        Logger2.log("onJsFinish done setResult")
        val result = args?.toString() ?: ""
        activity?.let {
            val data = WebViewResultData(
                Activity.RESULT_OK,
                "done",
                result,
            )
            it.intent?.putExtra("key_web_view_result", JsonUtil.toJson(data))
            it.setResult(1, it.intent)
            backStack(it)
        }
        return true
    }

    override fun onOpenWebView(jsObject: JsApiObject?, callback: IJsApiCallback?): Boolean {
        openNewWebView(jsObject, callback)
        return true
    }

    /**
     * In panel mode the parent's child back stack is popped when it holds more than one entry:
     * with 2 entries the page returns to the first one, and with 1 entry the activity finishes.
     * With no parent fragment nothing happens. Outside panel mode the base class decides.
     */
    override fun backStack(activity: FragmentActivity) {
        if (panel) {
            val parent = parentFragment
            val manager = parent?.childFragmentManager
            manager?.let {
                val backStackCount = it.backStackEntryCount
                if (backStackCount > 1) {
                    it.popBackStack()
                } else {
                    activity.finish()
                }
            }
        } else {
            super.backStack(activity)
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Writes code 2, "cancel" and an empty payload. The JSON string itself is not empty, so the
     * observer decodes it into the requested class instead of falling back to its own
     * DefaultResultData.
     */
    private fun backAction() {
        Logger2.debug(TAG, "backAction")
        activity?.let {
            val data = WebViewResultData(
                2,
                "cancel",
                "",
            )
            it.intent?.putExtra("key_web_view_result", JsonUtil.toJson(data))
            it.setResult(2, it.intent)
            backStack(it)
        }
    }

    /**
     * 打开新页面
     * @param jsObject jsObject
     * @param callback callback
     *
     */
    private fun openNewWebView(jsObject: JsApiObject?, callback: IJsApiCallback?) {
        val args = jsObject?.asObject()?.takeIf { it.has("content") }
        // The JS callback gets success when the arguments carry "content"; otherwise it gets a
        // failure and no new page is opened.
        args?.run {
            JsApiResponse.invokeSuccess(callback, JSONObject())
        } ?: run {
            JsApiResponse.invokeFailed(callback, "argumentJsonObject is null ")
            return
        }
        Logger2.info(TAG, "onOpenWebViewExecutor done setResult ")
        // The callback has already been told success before the activity starts. The new page gets
        // only url and is_panel, with no brand, SDK or exp flags and no FLAG_ACTIVITY_CLEAR_TOP.
        // It is started with startActivity rather than for a result.
        activity?.let {
            val url = args?.getString("content") ?: ""
            val intent = Intent(it, AccountWebExtActivity::class.java).apply {
                putExtra("url", url)
                putExtra("is_panel", panel)
            }
            it.startActivity(intent)
        }
    }

    /**
     * Loads only when a URL was given; with an empty URL the WebView is left as it is.
     */
    override fun startLoad() {
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView?.loadUrl(mUrl)
        }
    }

    override fun getProductId(): String {
        return "account"
    }

    /**
     * Adds an isPanel value of 1 or 0 and the account business tag to the UA the helper builds
     * from the original one. Returns null when the helper gives no builder.
     */
    override fun customUaString(origUa: String?): String? {
        //webview构建UA
        val webProUaBuilder = WebProUaHelper.instance.buildUa(origUa, requireActivity(), openSdk, brand, exp)
        return webProUaBuilder?.append("isPanel", if (panel) "1" else "0")?.appendBusiness("account")?.buildString()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar home button follows the same path as the system back press.
            android.R.id.home -> {
                checkWebBack()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val TAG = "AcWebViewWebExtFragment"
    }
}
