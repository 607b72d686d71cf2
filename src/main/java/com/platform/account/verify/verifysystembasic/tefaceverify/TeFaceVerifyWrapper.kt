/*
 * Turns a parameter object into the input bundle of the face verification SDK, starts that SDK's
 * initialisation and returns a LiveData holder to the caller. startFaceVerify copies the parameter
 * fields into WbCloudFaceVerifySdk.InputData and adds the landscape flag and a fixed custom colour
 * mode. It then swaps an Activity for its application context and calls initSdk with a
 * FaceVerifyLoginListener. TencentFaceVerifyParam is the input, and TencentVerifyResult is the
 * value type of the returned LiveData.
 */
package com.platform.account.verify.verifysystembasic.tefaceverify

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.annotation.Keep
import com.jalrovik.log.Logger2
import androidx.lifecycle.MutableLiveData
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus

@Keep
object TeFaceVerifyWrapper {
    private const val TAG = "TencentFaceVerifyWrapper"

    private const val TENCENT_CLOUD_VERSION = "1.0.0"
    private const val FACE_VERIFY_SUCCESS_CODE = "1000"
    private const val FACE_VERIFY_SUCCESS_MSG = "success"


    fun startFaceVerify(
        context: Context,
        tencentFaceVerifyParam: TencentFaceVerifyParam
    ): MutableLiveData<TencentVerifyResult> {
        val bundle = Bundle()

        // InputData takes its arguments by position, so this order must match its constructor. The
        // version always comes from TENCENT_CLOUD_VERSION and the mode is always GRADE, so the
        // param's openApiAppVersion and verifyMode are never passed on.
        val inputData = WbCloudFaceVerifySdk.InputData(
            tencentFaceVerifyParam.faceId,
            tencentFaceVerifyParam.agreementNo,
            tencentFaceVerifyParam.openApiAppId,
            TENCENT_CLOUD_VERSION,
            tencentFaceVerifyParam.openApiNonce,
            tencentFaceVerifyParam.openApiUserId,
            tencentFaceVerifyParam.openApiSign,
            FaceVerifyStatus.Mode.GRADE,
            tencentFaceVerifyParam.keyLicence
        )

        bundle.putSerializable("inputData", inputData)
        bundle.putBoolean("isLandscape", tencentFaceVerifyParam.isLandscape)
        bundle.putString("colorMode", "custom")

        // An Activity is replaced by its application context before it reaches initSdk; any other
        // Context is passed unchanged.
        var context : Context = context
        if(context is Activity) {
            context = context.applicationContext
        }
        Logger2.log(TAG, "WbCloudFaceVerifySdk initSdk")
        val liveDataHolder = MutableLiveData<TencentVerifyResult>()
        WbCloudFaceVerifySdk.getInstance().initSdk(context, bundle, FaceVerifyLoginListener())
        return liveDataHolder
    }

    class FaceVerifyLoginListener: WbCloudFaceVerifyLoginListener{
        override fun onLoginSuccess() {
        }

        override fun onLoginFailed(wbFaceError: WbFaceError?) {
        }
    }

    /**
     * Every field is nullable with a null default, and startFaceVerify passes the values through
     * without checking them.
     */
    data class TencentFaceVerifyParam(
        var faceId: String? = null,
        var agreementNo: String? = null,
        var openApiAppId: String? = null,
        val openApiAppVersion: String? = null,
        var openApiNonce: String? = null,
        var openApiUserId: String? = null,
        var openApiSign: String? = null,
        val verifyMode: FaceVerifyStatus.Mode? = null,
        var keyLicence: String? = null,
        val useMsgBox: String? = null,
        var isLandscape: Boolean = false
    )



    data class TencentVerifyResult(
        val code: String? = null,
        val msg: String? = null
    )

}
