/*
 * Opens AccountWebExtActivity from an activity or a fragment and turns the Intent it returns into
 * a LiveEvent, which is posted on LiveEventBus under the name of the requested class. Both start
 * methods copy the WebViewConfig values into a WebViewData. They then go through
 * initActivityCallBackResult, which registers a contract on the host activity's
 * ActivityResultRegistry, and launch it. On return, parseResult decodes the JSON stored under
 * "key_web_view_result" into the requested class, or builds a cancel result when that extra is
 * missing or empty. The result callback posts it and may finish the host activity. The lifecycle
 * overrides only log or defer to the defaults.
 */
package com.platform.usercenter.webview.observer

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jalrovik.json.JsonUtil
import com.jalrovik.log.Logger2
import com.jalrovik.tag.LogTag
import com.platform.usercenter.basic.annotation.Keep
import com.platform.usercenter.data.DefaultResultData
import com.platform.usercenter.liveeventbus.core.LiveEvent
import com.platform.usercenter.webview.data.WebViewConfig
import com.platform.usercenter.webview.ui.AccountWebExtActivity

/**
 * Holds no state of its own, and its hashCode is the registry key, so every launcher registered
 * through one instance shares that key.
 */
@Keep
class AccountWebViewObserver : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        Logger2.debug(LogTag.tag(), "onCreate")
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    fun <ResultType : LiveEvent> startWebViewActivity(
        clazz: Class<ResultType>,
        activity: FragmentActivity,
        webViewConfig: WebViewConfig,
    ) {
        Logger2.info(LogTag.tag(), "startWebViewActivity")
        // The activity serves as the Intent's source, the registry owner and the LifecycleOwner,
        // so the registered callback follows the activity's lifecycle.
        val activityResult = initActivityCallBackResult(
            activity,
            activity.activityResultRegistry,
            activity,
            clazz,
            webViewConfig.finish(),
        )

        activityResult?.launch(
            WebViewData(
                webViewConfig.getUrl(),
                webViewConfig.isOpenSDK(),
                webViewConfig.getCurrentBrand(),
                webViewConfig.isExp(),
                webViewConfig.isPanel(),
            ),
        )
    }

    fun <ResultType : LiveEvent> startWebViewFragment(
        clazz: Class<ResultType>,
        fragment: Fragment,
        webViewConfig: WebViewConfig,
    ) {
        Logger2.info(LogTag.tag(), "startWebViewFragment")
        // fragment.activity is null while the fragment is detached. The registry is then null, no
        // launcher comes back and launch is skipped without any error. The fragment is the
        // LifecycleOwner, but the activity's registry holds the callback.
        val activityResult = initActivityCallBackResult(
            fragment.activity,
            fragment.activity?.activityResultRegistry,
            fragment,
            clazz,
            webViewConfig.finish(),
        )

        activityResult?.launch(
            WebViewData(
                webViewConfig.getUrl(),
                webViewConfig.isOpenSDK(),
                webViewConfig.getCurrentBrand(),
                webViewConfig.isExp(),
                webViewConfig.isPanel(),
            ),
        )
    }

    /**
     * Builds a launcher that opens AccountWebExtActivity and, on return, posts the parsed result
     * to LiveEventBus for clazz. Returns null when registry is null, so callers must use a safe call
     * on launch.
     */
    private fun <ResultType: LiveEvent> initActivityCallBackResult(
        activity: FragmentActivity?,
        registry: ActivityResultRegistry?,
        owner: LifecycleOwner,
        clazz: Class<ResultType>,
        needFinish: Boolean = false,
    ): ActivityResultLauncher<WebViewData>? {
        // AndroidX only accepts a register call with a LifecycleOwner before that owner reaches
        // STARTED, so the start methods must be called early in the host's lifecycle. The key is
        // this observer's hashCode, so repeated registrations through the same observer reuse one
        // key.
        return registry?.register(
            hashCode().toString(),
            owner,
            object : ActivityResultContract<WebViewData, LiveEvent>() {
                override fun createIntent(
                    context: Context,
                    input: WebViewData,
                ): Intent {
                    Logger2.info(LogTag.tag(), "activity  createIntent")
                    // The Intent is built from the captured activity, not from the context
                    // argument. The extra keys match those AcWebViewWebExtFragment.dealParam reads
                    // from its arguments. FLAG_ACTIVITY_CLEAR_TOP closes activities above an
                    // instance already in the task, instead of stacking another one.
                    val intent = Intent(
                        activity,
                        AccountWebExtActivity::class.java,
                    ).apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        putExtra(
                            "url",
                            input.url,
                        )
                        putExtra(
                            "key_open_sdk",
                            input.isOpenSDK,
                        )
                        putExtra("key_brand", input.currentBrand)
                        putExtra("key_exp", input.isExp)
                        putExtra("is_panel", input.isPanel)
                    }
                    return intent
                }

                override fun parseResult(
                    resultCode: Int,
                    intent: Intent?,
                ): LiveEvent {
                    return parseLiveEvent(resultCode, intent)
                }

                private fun parseLiveEvent(
                    resultCode: Int,
                    data: Intent?,
                ): LiveEvent {
                    // resultCode is ignored, and only this extra decides the outcome.
                    // AcWebViewWebExtFragment writes it as WebViewResultData JSON both on done and
                    // on back, and either way that JSON is decoded into clazz. The cancel default
                    // is used only when the Intent is null or lacks the extra.
                    val result =
                        if (data != null && data.hasExtra("key_web_view_result")) {
                            data.extras?.getString("key_web_view_result") as String
                        } else {
                            ""
                        }
                    return if (result.isNotEmpty()) {
                        // The JSON is decoded into clazz, the same type that is used as the
                        // LiveEventBus channel below.
                        JsonUtil.fromJson(result, clazz)
                    } else {
                        // Code 2 and "cancel" are the same values that backAction in
                        // AcWebViewWebExtFragment writes, although here the object posted is a
                        // DefaultResultData rather than clazz.
                        DefaultResultData().apply {
                            code = 2
                            message = "cancel"
                        }
                    }
                }
            },
        ) { resultMsg ->
            Logger2.info(LogTag.tag(), "send msg to target")
            // The result is posted on the LiveEventBus channel for clazz, not returned to the caller;
            // listeners must subscribe to that type.
            LiveEventBus.get<Any>(clazz.name).post(resultMsg)
            // needFinish comes from webViewConfig.finish(). The finish happens after the post, on
            // the activity captured when the launcher was registered, which is the fragment's
            // activity in the fragment path.
            if (needFinish && activity != null) {
                activity.finish()
            }
        } as ActivityResultLauncher<WebViewData>
    }

    /**
     * Launch input for the contract, holding the five WebViewConfig values that createIntent
     * copies into extras.
     */
    private data class WebViewData(
        val url: String?,
        val isOpenSDK: Boolean,
        val currentBrand: String?,
        val isExp: Boolean,
        val isPanel: Boolean,
    )
}
