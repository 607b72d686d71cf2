/*
 * Bridges WebView page events to the hosting WebExtFragment and to in-app dialogs. JavaScript
 * alert, confirm, beforeunload and prompt requests each build an AlertDialogBuilder dialog whose
 * buttons settle the JsResult, and showWithCancelOnDestroy ties each pending result to the
 * fragment lifecycle. Progress, icon and title updates are forwarded straight to the fragment, and
 * console messages go to ConsoleLogManager. Page file selection becomes a chooser Intent started
 * through the fragment with request code 65505 and a callback object that is handed the WebView
 * value callback and the host activity.
 */
package com.heytap.webview.extension.fragment

import android.annotation.TargetApi
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.annotation.Keep
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.garberex.appcompat.edittext.COUIEditText
import com.jalrovik.account5.AccountNetUtils
import com.jalrovik.webext.CaptureIntents as AuthPresenter
import com.jalrovik.blur.AlertDialogBuilder
import com.jalrovik.common.AppUtils
import com.jalrovik.console.ConsoleLogManager
import androidx.lifecycle.LifecycleObserver as LifecycleListener
import com.jalrovik.webext.OpenFileChooserCallback
import com.jalrovik.webext.ShowFileChooserCallback
import com.heytap.webview.extension.fragment.WebExtFragment
import com.heytap.usercenter.R

/**
 * 默认的 WebChromeClient
 */
open class WebChromeClient(@JvmField val fragment: WebExtFragment) : android.webkit.WebChromeClient() {
    companion object {

        const val MODE_OPEN = 0
    }

    /**
     * 展示对话框，并且在 fragment onDestroy 时输入 CANCEL 事件
     */
    fun showWithCancelOnDestroy(alertDialog: AlertDialog, result: JsResult) {
        // The observer keeps a pending JsResult from being left unanswered: if the fragment
        // reaches ON_DESTROY while the dialog is still up, the page receives a cancel.
        val observer = object : LifecycleListener {

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                result.cancel()
            }
        }

        // The observer is registered before show() so that a destroy arriving at any time during
        // display is caught.
        fragment.addLifecycleObserver(observer)
        // Dismissal happens after any button or cancel listener has already settled the result, so
        // the observer is removed then. This keeps a later fragment destroy from cancelling a
        // result that is already confirmed.
        alertDialog.setOnDismissListener {
            fragment.removeLifecycleObserver(observer)
        }

        // The dialog is shown without blocking; the JsResult stays pending until a listener or the
        // destroy observer settles it.
        alertDialog.show()
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        ConsoleLogManager.logger.logConsoleMessage(consoleMessage)
        // Returning false lets WebView also apply its default handling after the message has been
        // logged.
        return false
    }

    override fun onJsAlert(
        webView: WebView,
        url: String,
        message: String,
        result: JsResult
    ): Boolean {
        val context = webView.context

        val alertBuilder = AlertDialogBuilder(context)
        alertBuilder.setTitle(R.string.on_js_dialog_alert_title)
        alertBuilder.setMessage(message)

        // An alert has only an OK button, so back or outside-touch cancel is the only other way
        // out, and it maps to result.cancel().
        alertBuilder.setPositiveButton(R.string.alert_dialog_ok) { _, _ ->
            result.confirm()
        }
            .setOnCancelListener { result.cancel() }

        val alertDialog = alertBuilder.create()
        showWithCancelOnDestroy(alertDialog, result)
        // Returning true tells WebView this client owns the dialog, and the page stays blocked
        // until the result is settled.
        return true
    }

    /**
     * The method is final, so subclasses cannot change leave-page handling. OK confirms, which
     * lets navigation continue, while Cancel, back or destroy cancels it.
     */
    final override fun onJsBeforeUnload(
        webView: WebView,
        url: String,
        message: String,
        result: JsResult
    ): Boolean {
        val context = webView.context

        val alertBuilder = AlertDialogBuilder(context)
        alertBuilder.setTitle(R.string.on_js_dialog_before_js_unload_title)
        alertBuilder.setMessage(message)

        alertBuilder.setPositiveButton(R.string.alert_dialog_ok) { _, _ ->
            result.confirm()
        }
        alertBuilder.setNegativeButton(R.string.alert_dialog_cancel) { _, _ ->
            result.cancel()
        }
            .setOnCancelListener { result.cancel() }

        val alertDialog = alertBuilder.create()
        showWithCancelOnDestroy(alertDialog, result)

        return true
    }

    /**
     * The method is left open for subclasses. OK maps to true in the page's confirm() call and
     * every other exit maps to false.
     */
    override fun onJsConfirm(
        webView: WebView,
        url: String,
        message: String,
        result: JsResult
    ): Boolean {

        val context = webView.context

        val alertBuilder = AlertDialogBuilder(context)
        alertBuilder.setTitle(R.string.on_js_dialog_confirm_title)
        alertBuilder.setMessage(message)

        alertBuilder.setPositiveButton(R.string.alert_dialog_ok) { _, _ ->
            result.confirm()
        }
        alertBuilder.setNegativeButton(R.string.alert_dialog_cancel) { _, _ ->
            result.cancel()
        }
            .setOnCancelListener { result.cancel() }

        val alertDialog = alertBuilder.create()
        showWithCancelOnDestroy(alertDialog, result)

        return true
    }

    final override fun onJsPrompt(
        webView: WebView,
        url: String,
        message: String,
        defaultValue: String,
        result: JsPromptResult
    ): Boolean {
        val context = webView.context

        val view =
            View.inflate(context, R.layout.dialog_edit_js_prompt_layout, null)
        // The non-null assertion throws if the inflated layout lacks js_prompt_edit_text.
        val editText = view.findViewById<COUIEditText>(R.id.js_prompt_edit_text)!!
        // The default value is shown only as a hint, not as prefilled text, so the field starts
        // empty.
        editText.setHint(defaultValue)

        val alertBuilder = AlertDialogBuilder(context)
        alertBuilder.setTitle(R.string.on_js_dialog_prompt_title)
        alertBuilder.setMessage(message)
        alertBuilder.setView(view)

        alertBuilder.setPositiveButton(R.string.alert_dialog_ok) { _, _ ->
            // 未输入内容时使用默认值
            val input = editText.text?.toString().orEmpty()
            // For example, with defaultValue "abc", an untouched field confirms "abc" and typed
            // "xy" confirms "xy". Cancel makes the page's prompt() return null.
            result.confirm(if (input.isEmpty()) defaultValue else input)
        }
        alertBuilder.setNegativeButton(R.string.alert_dialog_cancel) { _, _ ->
            result.cancel()
        }
            .setOnCancelListener { result.cancel() }

        val alertDialog = alertBuilder.create()
        showWithCancelOnDestroy(alertDialog, result)

        return true
    }

    /**
     * Progress, icon and title each go straight to the fragment. Only the title callback stays
     * overridable.
     */
    final override fun onProgressChanged(webView: WebView, progress: Int) {
        fragment.onProgressChanged(progress)
    }

    final override fun onReceivedIcon(view: WebView, icon: Bitmap?) {
        fragment.onReceivedIcon(icon)
    }

    override fun onReceivedTitle(view: WebView, title: String?) {
        fragment.onReceivedTitle(title)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams
    ): Boolean {
        val fragment = fragment
        val activity: FragmentActivity? = fragment.activity

        // When the fragment is detached, no chooser is started and false is returned, so WebView
        // treats the request as cancelled.
        if (activity != null) {
            // createIntent builds the content-picking intent from the page's input attributes.
            val intent = fileChooserParams.createIntent()

            // Multiple selection is allowed only when the page requested MODE_OPEN_MULTIPLE.
            intent.putExtra(
                Intent.EXTRA_ALLOW_MULTIPLE,
                fileChooserParams.mode == FileChooserParams.MODE_OPEN_MULTIPLE
            )

            val chooserIntent = Intent(Intent.ACTION_CHOOSER)
            chooserIntent.putExtra(Intent.EXTRA_INTENT, intent)

            // Only the first accept type decides which capture intents are offered, and any later
            // types are ignored.
            val acceptTypes = fileChooserParams.acceptTypes

            val capture = fileChooserParams.isCaptureEnabled

            // If either the accept list is empty or capture is disabled, no capture intents and no
            // output URI are prepared. The non-short-circuit `or` still evaluates both operands.
            val authArtifact = if (acceptTypes.isEmpty() or !capture) {
                AuthPresenter(arrayOf(), null)
            } else {
                val acceptType = acceptTypes[0]
                var uri: Uri? = null
                val extraIntentList = mutableListOf<Intent>()

                // When AppUtils reports a match here, image, video and sound capture are all
                // offered. An IllegalArgumentException from the match check is treated as no
                // match.
                if (try {
                        AppUtils.isMimeTypeMatch(
                            "*/*",
                            acceptType
                        )
                    } catch (e: IllegalArgumentException) {
                        false
                    }
                ) {

                    // A temporary URI is made so that the camera writes the full-size photo there
                    // via EXTRA_OUTPUT. The read and write grant flags let the camera app access
                    // it.
                    uri =
                        AccountNetUtils.createTempImageUri(
                            activity
                        )
                    val imageIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    imageIntent.addFlags(
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                            or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    )
                    imageIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)

                    extraIntentList.add(imageIntent)

                    val videoIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                    extraIntentList.add(videoIntent)

                    val soundIntent = Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION)
                    extraIntentList.add(soundIntent)
                } else if (try {
                        AppUtils.isMimeTypeMatch(
                            acceptType,
                            "image/*"
                        )
                    } catch (e: IllegalArgumentException) {
                        false
                    }
                ) {

                    uri =
                        AccountNetUtils.createTempImageUri(
                            activity
                        )

                    val imageIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    imageIntent.addFlags(
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                            or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    )
                    imageIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                    extraIntentList.add(imageIntent)
                } else if (AppUtils.isMimeTypeMatch(
                        acceptType,
                        "video/*"
                    )
                ) {
                    val videoIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                    extraIntentList.add(videoIntent)
                } else if (AppUtils.isMimeTypeMatch(
                        acceptType,
                        "audio/*"
                    )
                ) {
                    val soundIntent = Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION)
                    extraIntentList.add(soundIntent)
                }

                // The capture intents and the photo URI, which is null unless an image branch ran,
                // are kept together so that ShowFileChooserCallback receives both.
                AuthPresenter(extraIntentList.toTypedArray(), uri)
            }

            // The capture intents appear as extra entries beside the picker apps in the chooser.
            chooserIntent.putExtra(
                Intent.EXTRA_INITIAL_INTENTS,
                authArtifact.intents
            )

            fragment.startActivityForResult(
                chooserIntent,
                65505,
                ShowFileChooserCallback(
                    authArtifact,
                    filePathCallback,
                    activity
                )
            )
        }

        // True only when a chooser was started, which matches the branch above.
        return activity != null
    }

    @Keep
    override fun openFileChooser(
        uploadFile: ValueCallback<Uri>,
        acceptType: String,
        capture: String
    ) {
        val fragment = fragment
        val activity: FragmentActivity? = fragment.activity

        if (activity != null) {
            // GET_CONTENT with CATEGORY_OPENABLE limits results to content that can be opened as a
            // stream, filtered by the page's accept type. Unlike onShowFileChooser, no capture
            // intents or multi-select are offered.
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = acceptType
            intent.addCategory(Intent.CATEGORY_OPENABLE)

            val chooserIntent = Intent.createChooser(
                intent, fragment.getString(R.string.js_file_chooser_title)
            )

            // This path uses the same request code as onShowFileChooser. When the fragment is
            // detached nothing is started, and uploadFile is not called here.
            fragment.startActivityForResult(
                chooserIntent,
                65505,
                OpenFileChooserCallback(
                    activity,
                    uploadFile
                )
            )
        }
    }
}
