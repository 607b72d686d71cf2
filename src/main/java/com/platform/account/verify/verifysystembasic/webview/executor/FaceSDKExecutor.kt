/*
 * Serves the call_face_task JS API by starting a face verification through TeFaceVerifyWrapper and
 * relaying its results to the page. When DeviceUtil.isExp() is true the call fails at once.
 * Otherwise work happens only when AccountUtils.pendingUrl equals "TENCENT_YUN". Seven request
 * fields plus the current orientation fill a parameter object, which is validated before
 * verification starts. Each result emitted on the returned LiveData becomes one callback.
 */
package com.platform.account.verify.verifysystembasic.webview.executor

import android.content.Context
import android.content.res.Configuration
import androidx.annotation.Keep
import com.jalrovik.account4.AccountUtils
import com.platform.account.base.utils.os.DeviceUtil
import com.jalrovik.jsonutil.JsApiFragment as IUwsFragmentInterface
import com.heytap.webpro.annotation.JsApi
import com.jalrovik.jsonutil.JsonCallback
import com.jalrovik.jsonutil.JsonObjectWrapper
import com.jalrovik.log.Logger2
import com.jalrovik.logging.LogHelper
import com.platform.account.verify.verifysystembasic.tefaceverify.TeFaceVerifyWrapper
import com.platform.account.webview.executor.base.BaseJsApiExecutor
import org.json.JSONObject

@JsApi(method = "call_face_task", product = "verify_sys")
@Keep
class FaceSDKExecutor : BaseJsApiExecutor() {
    /**
     * Both values are strings, so the input-error code is sent as the text "9999" in the same
     * shape as real results.
     */
    private fun faceResultData(faceReqCode: String, plateResultCode: String): JSONObject {
        val resultJSON = JSONObject()
        resultJSON.put("code", faceReqCode)
        resultJSON.put("msg", plateResultCode)
        return resultJSON
    }

    /**
     * Any orientation other than portrait counts as landscape, undefined included, and the method
     * also returns true when reading the configuration throws.
     */
    fun isCurOriLand(context: Context): Boolean {
        try {
            val ori = context.resources.configuration.orientation
            if (ori == Configuration.ORIENTATION_PORTRAIT) {
                return false
            }
        } catch (e: Exception) {
            Logger2.error("FaceSDKExecutor", e)
        }
        return true
    }

    override fun handleJsApi(
        fragment: IUwsFragmentInterface,
        apiArguments: JsonObjectWrapper?,
        callback: JsonCallback?,
    ) {
        Logger2.info("FaceSDKExecutor", "FaceSDKExecutor done setResult")
        if (DeviceUtil.isExp()) {
            invokeFailed(callback, "DeviceUtil.isExp not support tencentFaceVerify")
            return
        }

        try {
            val requestData = apiArguments?.valueJson
            Logger2.debug("FaceSDKExecutor", "argumentJsonObject:$requestData")
            // Any other pendingUrl value, null included, ends the call here without a callback.
            if (AccountUtils.pendingUrl == "TENCENT_YUN") {
                TeFaceVerifyWrapper.TencentFaceVerifyParam().run {
                    // The request keys map to the fields: "orderNo" goes to agreementNo and
                    // "faceId" to faceId.
                    this.agreementNo = requestData?.optString("orderNo")
                    this.faceId = requestData?.optString("faceId")
                    this.openApiAppId = requestData?.optString("wbAppId")
                    this.openApiNonce = requestData?.optString("nonce")
                    this.openApiUserId = requestData?.optString("userId")
                    this.openApiSign = requestData?.optString("sdkSign")
                    this.keyLicence = requestData?.optString("keyLicence")
                    this.isLandscape = isCurOriLand(fragment.activity)
                    // optString returns an empty string for absent keys, so a missing field fails
                    // here as empty; a null value occurs only when the argument wrapper itself is
                    // null.
                    if (agreementNo.isNullOrEmpty() || faceId.isNullOrEmpty() || openApiAppId.isNullOrEmpty() || openApiNonce.isNullOrEmpty()
                        || openApiUserId.isNullOrEmpty() || openApiSign.isNullOrEmpty() || keyLicence.isNullOrEmpty()
                    ) {
                        // Bad input is reported through invokeSuccess, not invokeFailed, and
                        // verification never starts.
                        invokeSuccess(
                            callback, faceResultData(
                                "9999",
                                "INPUT_DATA_ERROR"
                            )
                        )

                    } else {
                        // The LiveData is observed with the activity as lifecycle owner, so
                        // emissions stop once it is destroyed, and each emission sends a separate
                        // callback; the observer runs after this method returns, outside the
                        // surrounding try.
                        TeFaceVerifyWrapper.startFaceVerify(
                            fragment.activity,
                            this
                        )
                            .observe(
                                fragment.activity
                            ) {
                                invokeSuccess(
                                    callback,
                                    faceResultData(
                                        it.code!!,
                                        it.msg!!
                                    )
                                )
                            }
                    }
                }
            }
        } catch (e: Exception) {
            // Only failures thrown during setup land here; they are logged, and the page gets no
            // callback.
            LogHelper.logWithPrefix("FaceSDKExecutor:", e.message, "FaceSDKExecutor")
        }
    }
}
