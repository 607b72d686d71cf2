package com.heytap.webpro.core

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebView

import com.heytap.webpro.jsapi.IWaitForResultObserver
import com.heytap.webpro.utils.ChooserIntentUtil
import com.heytap.webpro.utils.Utils

open class WebChromeClient(var fragment: WebProFragment) : android.webkit.WebChromeClient() {

    companion object {
        private const val FILE_CHOOSER = 65505
    }

    override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>?>, fileChooserParams: FileChooserParams): Boolean {
        val activity = fragment.activity
        if (activity != null) {
            val fileintent = fileChooserParams.createIntent()
            // Multiple selection is requested only for MODE_OPEN_MULTIPLE; the result then arrives
            // in clipData.
            fileintent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, fileChooserParams.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE)
            val chooserIntent = Intent(Intent.ACTION_CHOOSER)
            chooserIntent.putExtra(Intent.EXTRA_INTENT, fileintent)
            val chooserIntentData = ChooserIntentUtil.createCaptureIntent(activity, fileChooserParams.acceptTypes, fileChooserParams.isCaptureEnabled)
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, chooserIntentData.intents)
            fragment.startActivityForResult(chooserIntent, FILE_CHOOSER, object : IWaitForResultObserver {
                override fun onResult(resultCode: Int, intent: Intent?) {
                    if (resultCode == Activity.RESULT_OK) {
                        var result = intent?.data?.run {
                            // Files from the app's private directory are refused, both single and
                            // multiple picks, so a page cannot read app-internal files.
                            if (Utils.isInPrivateDir(activity, this)) {
                                filePathCallback.onReceiveValue(null)
                            } else {
                                filePathCallback.onReceiveValue(arrayOf(this))
                            }
                            return@run this
                        } ?: intent?.clipData?.run {
                            val array = kotlin.collections.mutableListOf<Uri>()
                            val itemcount = this.itemCount
                            for (index in 0 until itemcount) {
                                if (!Utils.isInPrivateDir(activity, this.getItemAt(index).uri)) {
                                    array.add(this.getItemAt(index).uri)
                                }
                            }
                            // Every clipData item may be private, so this can send an empty array
                            // rather than null.
                            filePathCallback.onReceiveValue(array.toTypedArray())
                            return@run this
                        }
                        // A camera capture returns no data or clipData, so the prepared imageUri
                        // is used if it holds a valid image.
                        if (result == null && chooserIntentData.imageUri != null) {
                            if (ChooserIntentUtil.isImageUriValid(activity, chooserIntentData.imageUri!!)) {
                                if (Utils.isInPrivateDir(activity, chooserIntentData.imageUri!!)) {
                                    filePathCallback.onReceiveValue(null)
                                } else {
                                    filePathCallback.onReceiveValue(arrayOf(chooserIntentData.imageUri!!))
                                }
                            } else {
                                filePathCallback.onReceiveValue(null)
                            }
                            result = chooserIntentData.imageUri
                        }
                        // Reached only when neither data, clipData nor imageUri exist, so the
                        // callback is still answered once.
                        if (result == null) {
                            filePathCallback.onReceiveValue(null)
                        }
                    } else {
                        // On cancel, the empty capture entry created for the camera is removed
                        // before answering null.
                        chooserIntentData.imageUri?.let { activity.contentResolver.delete(it, null, null) }
                        filePathCallback.onReceiveValue(null)
                    }
                }
            })
        }
        // With no activity false is returned, so WebView treats the request as cancelled.
        return activity != null

    }


}
