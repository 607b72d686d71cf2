/*
 * Runs a real-name verification through a wallet SDK and reports the outcome as JSON (code,
 * message, optional nextProcessToken) to every AcUserInfoRefresher listener before finishing.
 * onCreate checks in order the wallet key from meta-data, the caller package and wallet support,
 * finishing with a 400x code at the first failure. INIT_TYPE 0 fetches a signed pre-verify from
 * the server and hands it to the wallet app. INIT_TYPE 10 takes an AcVerifyAuthResponse carrying
 * an auth code and checks the name with the server. walletAuthPending stops touches from starting
 * a second flow while a request is in progress.
 */
package com.platform.account.wallet.ui

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.MotionEvent
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProviders
import com.jalrovik.account4.AccountUtils
import com.jalrovik.acutil.AppInfoUtil2
import com.jalrovik.activitystack.ActivityStackManager
import com.jalrovik.account.id.AcProviderBundleReader
import com.jalrovik.dialog.CallbackHelper
import com.jalrovik.log.Logger2
import com.jalrovik.sdk.android.JalroVikAuthApi
import com.jalrovik.sdk.android.bean.AuthRequest
import com.jalrovik.statistics.StatisticsTracker
import com.jalrovik.userinfo.AcUserInfoRefresher
import com.jalrovik.util.JsonUtils
import com.jalrovik.wallet.NameVerifyTask
import com.jalrovik.wallet.RealNameTask
import com.jalrovik.wallet.WalletRepository
import com.platform.account.base.data.AcSourceInfo
import com.platform.account.base.exception.ComponentException
import com.platform.account.support.newnet.bean.AcNetResponse
import com.platform.account.wallet.api.bean.AcNameVerifyInfoResponse
import com.platform.account.wallet.api.bean.AcPerVerifyResponse
import com.platform.account.wallet.api.bean.AcVerifyAuthResponse
import com.platform.account.wallet.api.bean.AcVerifyNameResult

/**
 * 用于实现实名认证的Activity
 */
class VerifyMainActivity : AppCompatActivity() {

    companion object {
        /**
         * Used as the INIT_TYPE default, so an intent without that extra takes the wallet-auth
         * path.
         */
        const val DEFAULT_VALUE = 0
    }

    /* 是否需要人脸识别，为true时失败结果中会带上nextProcessToken */
    private val needFaceVerify by lazy {
        // Read lazily from the intent on first use; a missing extra means no face step, so
        // failures carry no token.
        intent.getBooleanExtra(
            "verify_name_need_face", false
        )
    }

    /**
     * 实名认证初始化的类型：0为发起钱包认证，10为处理authcode
     */
    private val initType by lazy {
        intent.getIntExtra(
            "INIT_TYPE", DEFAULT_VALUE
        )
    }

    /**
     * 调用方包名
     */
    private val fromPackage by lazy {
        // A missing extra becomes "", which onCreate rejects with code 4003.
        intent.getStringExtra(
            "verify_name_package"
        ) ?: ""
    }

    private val sourceInfo by lazy {
        val stringExtra = intent.getStringExtra("verify_name_source") ?: ""
        // May yield null, which is why getSourceInfo returns a nullable type and callers fall back
        // to "".
        return@lazy JsonUtils.parseObject(AcSourceInfo::class.java, stringExtra)
    }

    /**
     * Filled from the app's meta-data in onCreate and passed to registerApp; the activity never
     * gets past onCreate without it.
     */
    private var walletRealName = ""
    private var walletViewModel: WalletRepository? = null
    /**
     * Set when a pre-verify request or name check starts. Only a ComponentException in
     * startWalletAuth clears it, so after a successful start, touches do nothing.
     */
    private var walletAuthPending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // 获取闪付实名的key，可能是空的，下方会有isEmpty判断
            walletRealName = AcProviderBundleReader.getMetaBundle(this, packageName)
                .getString("walletRealNameKey", "")
            // A missing meta-data entry also ends here because getString falls back to "".
            if (walletRealName.isEmpty()) {
                finishWithResult("4001", "‘key’ is empty", null)
                return
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // Thrown when the meta-data of this app's own package cannot be read; it gets the same
            // code 4001 as an empty key.
            finishWithResult("4001", "‘key’ is empty", null)
            return
        }
        if (fromPackage.isEmpty()) {
            Logger2.info("VerifyMainActivity", "verify_name_package is empty")
            finishWithResult("4003","intent parameter ‘verify_name_package’ is empty",null)
            return
        }
        /*
        * 检查闪付是否支持
        */
        if(!JalroVikAuthApi.isSupport(this)){
            Logger2.info("VerifyMainActivity", "wallet isSupport false")
            finishWithResult("4001", "wallet not Support", null)
            return
        }
        // The repository comes from this activity's ViewModelStore, so it survives configuration
        // changes.
        walletViewModel =
            ViewModelProviders.of(this, null).get(WalletRepository::class.java);

        // Back always finishes with "4002"/"cancel", even while a request is pending.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finishWithResult("4002", "cancel", null)
            }
        })

        try {
            // Entrance tracking runs only when the referrer differs from this package, ignoring
            // case, that is, when another app launched the activity.
            if (!ActivityStackManager.getReferrerPackage(this).equals(
                    packageName, true
                )
            ) {
                // This local value hides the lazy sourceInfo property and is used only for
                // tracking, with "0" as the version when the caller's version can't be read.
                val sourceInfo = AcSourceInfo(
                    fromPackage,
                    AppInfoUtil2.getVersionName(this, fromPackage, "0"),
                    "",
                    "",
                    ""
                )
                sourceInfo.appTraceId = ""
                // 进行三方入口打点
                StatisticsTracker.TrackerHolder.instance.track(
                    sourceInfo, null,
                    AccountUtils.buildEntranceStatParams(
                        "VerifyMainActivity",
                        intent.action ?: ""
                    ) as Map<String, *>
                )
            }
        } catch (e: Exception) {
            // A tracking failure is only logged, so verification still goes on.
            Logger2.warn("VerifyMainActivity", "entrance trace failed")
        }
        Logger2.info("VerifyMainActivity", "initType==${initType}")
        // Any other initType does nothing here; the activity stays open until back is pressed or a
        // touch starts wallet auth.
        when (initType) {
            0 -> startWalletAuth()
            10 -> {
                val authResponse = intent.getSerializableExtra("AuthResponse")
                // The safe cast gives null for a missing or wrong-typed extra; then no result is
                // sent and walletAuthPending stays false.
                val loginResult = authResponse as? AcVerifyAuthResponse
                CallbackHelper.logWithTag(
                    "AUTH_RESPONSE is --",
                    loginResult?.authCode,
                    "VerifyMainActivity"
                )
                if (loginResult != null) {
                    // "0" is the success code for the returned auth response; any other code is
                    // passed on unchanged.
                    if ("0" == loginResult.code) {
                        val authCode = loginResult.authCode
                        walletViewModel?.let {
                            // A touch while the name check runs must not start a new wallet auth.
                            walletAuthPending = true
                            val sourceInfo = getSourceInfo()
                            /**
                             * 发起实名信息校验Server访问
                             * @param authCode 授权码
                             * @param sourceInfo 打点信息
                             * @return LiveData实名信息校验Server访问结果
                             */
                            val liveData = NameVerifyTask(
                                it,
                                authCode,
                                sourceInfo
                            ).getLiveData() as LiveData<AcNetResponse<AcNameVerifyInfoResponse,
                                    AcNameVerifyInfoResponse.VerifyNameStatusErrorData>>?
                            liveData?.observe(
                                this
                            )
                            { authResponse: AcNetResponse<AcNameVerifyInfoResponse,
                                    AcNameVerifyInfoResponse.VerifyNameStatusErrorData> ->
                                if (authResponse.isSuccess) {
                                    // 实名成功
                                    finishWithResult("0", authResponse.errorMessage ?: "", null)
                                } else {
                                    var token: String? = null
                                    // The token is passed on only when the caller asked for face
                                    // verification; otherwise the failure result carries null.
                                    if (needFaceVerify) {
                                        token = authResponse.error?.errorData?.nextProcessToken
                                    }
                                    // The numeric response code is turned into a string, for
                                    // example 500 becomes "500", with "" when there is no error
                                    // message.
                                    finishWithResult(authResponse.code.toString(), authResponse.error?.message ?: "",token)
                                }
                            }
                        }
                    } else {
                        // 发送失败的报错信息
                        CallbackHelper.logWithTag(
                            "onResp error",
                            JsonUtils.toJson(loginResult),
                            "VerifyMainActivity"
                        )
                        // The wallet's own code and message are passed on as they are.
                        finishWithResult(loginResult.code, loginResult.message, null)
                    }
                }
            }
        }
    }

    @JvmName("readSourceInfo")
    private fun getSourceInfo(): AcSourceInfo? = sourceInfo

    /**
     *  拉起闪付实名认证
     */
    private fun startWalletAuth() {
        // Stops a second pre-verify while one is pending or after the type-10 check has started.
        if (walletAuthPending) return
        walletAuthPending = true
        try {
            Logger2.info("VerifyMainActivity", "wallet init")
            JalroVikAuthApi.registerApp(this, walletRealName)
            // The same bean is serialized both as the server request state and as the state sent
            // to the wallet in sendAuth.
            val walletStateBean = AcVerifyAuthResponse.WalletStateBean(
                needFaceVerify,
                fromPackage,
                getSourceInfo()?.packageName ?: ""
            )
            Logger2.info("VerifyMainActivity", "wallet pre")
            walletViewModel?.let {
                val walletState = JsonUtils.toJson(walletStateBean)
                val sourceInfo = getSourceInfo()
                /**
                 * 发起预授权Server访问，获取闪付实名认证接口必要参数
                 * @param walletState 授权流程状态
                 * @param sourceInfo 打点信息
                 * @return LiveData预授权Server访问结果
                 */
                val liveData = RealNameTask(
                    it,
                    walletState,
                    sourceInfo
                ).getLiveData() as LiveData<AcNetResponse<AcPerVerifyResponse, Any>>?
                liveData?.observe(
                    this
                )
                { authResponse: AcNetResponse<AcPerVerifyResponse, Any> ->
                    if (authResponse.isSuccess) {
                        val response = authResponse.data
                        // A successful response without data ends with "4004"; this path does not
                        // call sendAuth.
                        if (response != null) {
                            /**
                             * 发起实名认证接口调用
                             */
                            JalroVikAuthApi.sendAuth(
                                this,
                                AuthRequest.Builder().state(JsonUtils.toJson(walletStateBean))
                                    .timeStamp(response.timeStamp)
                                    .sign(response.sign).build()
                            )
                            Logger2.info("VerifyMainActivity", "account page finish")
                            // Finishes without finishWithResult, so on this path no listener is
                            // notified by this activity.
                            finish()
                        } else {
                            finishWithResult("4004", "server sign is null", null, )
                        }

                    } else {
                        finishWithResult(authResponse.code.toString(), authResponse.errorMessage ?: "", null)
                    }
                }
            }
        } catch (e: ComponentException) {
            // Clearing the flag lets a later touch retry. Only a ComponentException is caught;
            // other exceptions propagate out of the call.
            walletAuthPending = false
            Logger2.error("VerifyMainActivity", e)
        }
    }

    /**
     * A touch starts startWalletAuth again, unless a pre-verify request or the type-10 name check
     * is already pending.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // 触摸时重新发起钱包认证流程
        startWalletAuth()
        // Returning true consumes every touch that reaches the activity, whether or not a flow
        // started.
        return true
    }

    /**
     * Every listener gets the same JSON. For example, back gives code "4002", message "cancel" and
     * a null token, and then the activity finishes.
     */
    private fun finishWithResult(code: String, message: String, nextProcessToken:String?) {
        val loginResult =
            AcVerifyNameResult(code, message, nextProcessToken)
        val toJson = JsonUtils.toJson(loginResult)
        for (listener in AcUserInfoRefresher.listeners) {
            listener.onRealNameVerify(this, fromPackage, toJson)
        }
        finish()
    }
}
