/*
 * Runs a wallet-based real-name verification for a calling package and reports each broadcast
 * outcome back to that package as JSON. On the first launch (init type 0), it checks the meta-data
 * key, the caller package and wallet support. It then asks the view model for a signed pre-verify
 * payload, hands an auth request to the wallet and closes. With init type 10 and the wallet's auth
 * response, it exchanges the auth code for a verification result. The isVerifyPending flag stops
 * touch events from starting a second registration while a request is running.
 */
package com.platform.usercenter.verify.ui

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.MotionEvent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jalrovik.appinfo.AppInfoUtil2
import com.jalrovik.json.JsonUtil
import com.jalrovik.log.Logger2
import com.jalrovik.resource.Resource
import com.jalrovik.sdk.android.JalroVikAuthApi
import com.jalrovik.sdk.android.bean.AuthRequest
import com.jalrovik.verify.VerifyCoreComponent
import com.jalrovik.verify.VerifyInject
import com.platform.usercenter.account.support.BroadcastHelper
import com.platform.usercenter.data.VerifyAuthResponse
import com.platform.usercenter.data.VerifyNameResult
import com.platform.usercenter.data.WalletStateBean
import com.platform.usercenter.provider.ComponentException
import com.platform.usercenter.tracker.inject.ActivityInjector
import com.platform.usercenter.verify.data.NameVerifyInfoBean
import com.platform.usercenter.verify.data.PreVerifyBean
import com.platform.usercenter.verify.utils.ThirdType
import com.platform.usercenter.verify.viewmodel.VerifyNameModel

/**
 * Injection in onCreate sets factory before super.onCreate runs, so the view-model delegate has a
 * factory to read by the time any request is made.
 */
internal class VerifyMainActivity : AppCompatActivity() {
    private lateinit var verifyCoreComponent: VerifyCoreComponent

    /**
     * The delegate resolves lazily on first access, which happens inside startWalletRegistration
     * or verifyWithAuthCode after injection. Because factory is lateinit, reading the delegate
     * before inject would throw.
     */
    private val verifyViewModel: VerifyNameModel by viewModels { getViewModelFactory() }

    /**
     * Read once on first access. A missing extra yields 0, which selects the wallet registration
     * path.
     */
    private val initType: Int by lazy { intent.getIntExtra(INTENT_EXTRA_KEY_INIT_TYPE, 0) }

    // 是否需要人脸
    private val needFaceVerify: Boolean by lazy { intent.getBooleanExtra(INTENT_EXTRA_VERIFY_NAME_NEED_FACE, false) }

    // 调用方包名
    private val fromPkg: String by lazy { intent.getStringExtra(INTENT_EXTRA_VERIFY_NAME_PACKAGE) ?: "" }
    /**
     * Filled by checkPrerequisites from the app meta-data key walletRealNameKey and then passed to
     * registerApp. An empty value ends the flow with code 4001.
     */
    private var walletRealName = ""
    /**
     * Set when a pre-verify or verify request starts. It is cleared only when registration throws
     * ComponentException, so onTouchEvent can retry only after such a failure.
     */
    private var isVerifyPending = false
    /**
     * Assigned by verifyCoreComponent.inject. getViewModelFactory hands it to the viewModels
     * delegate.
     */
    lateinit var factory: ViewModelProvider.Factory

    fun getViewModelFactory(): ViewModelProvider.Factory = factory

    companion object {
        private const val TAG = "VerifyMainActivity"
        /**
         * Broadcast action the caller receives. The codes below travel inside the JSON extra.
         */
        internal const val RESPONSE_VERIFY_NAME = "RESULT_FOR_START_WALLET_REAL_NAME"

        // 回调数据key
        internal const val BROADCAST_EXTRA_JSON = "WALLET_EXTRA_JSON"

        /**
         * Code 4001 is used both for a missing meta-data key and for an unsupported wallet; only
         * the message differs.
         */
        internal const val BROADCAST_CODE_KEY_EMPTY = "4001"
        internal const val BROADCAST_KEY_MSG = "\u2018key\u2019 is empty"
        internal const val BROADCAST_WALLET_NOT_SUPPORT = "wallet not Support"
        internal const val BROADCAST_CODE_CANCEL = "4002"
        internal const val BROADCAST_MSG_CANCEL = "cancel"
        internal const val BROADCAST_CODE_PACKAGE_ERROR = "4003"
        internal const val BROADCAST_PACKAGE_MSG = "intent parameter \u2018verify_name_package\u2019 is empty"
        internal const val BROADCAST_CODE_SIGN_ERROR = "4004"
        internal const val BROADCAST_MSG_SIGN_ERROR = "server sign is null"

        // 回调success
        internal const val BROADCAST_CODE_SUCCESS = "0"

        // 跳转数据key
        internal const val INTENT_EXTRA_KEY_INIT_TYPE = "INIT_TYPE"
        internal const val INTENT_EXTRA_AUTH_RESPONSE = "AuthResponse"

        // 调用方包名
        internal const val INTENT_EXTRA_VERIFY_NAME_PACKAGE = "verify_name_package"

        // 跳转数据是否需要人脸认证
        internal const val INTENT_EXTRA_VERIFY_NAME_NEED_FACE = "verify_name_need_face"
    }

    /**
     * A back press reports cancel (4002) to the caller rather than closing without a result.
     */
    override fun onBackPressed() {
        finishWithResult(BROADCAST_CODE_CANCEL, BROADCAST_MSG_CANCEL)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInjector.injectOnCreate("Account", "Verify", "VerifyMainActivity", intent.extras)

        // Runs before super.onCreate so factory is assigned before anything in this activity reads
        // the view model.
        verifyCoreComponent = VerifyInject.getInstance().verifyCoreComponentFactory().create()
        verifyCoreComponent.inject(this)
        super.onCreate(savedInstanceState)

        // On failure, checkPrerequisites has already broadcast an error and called finish, so
        // returning here is enough.
        if (!checkPrerequisites()) {
            return
        }

        Logger2.info(TAG, "initType==$initType")
        // 根据intent参数，标记InitType
        when (initType) {
            // 拉起钱包授权
            0 -> startWalletRegistration()
            // 钱包授权结果返回
            10 -> {
                val authResponse = intent.getSerializableExtra(INTENT_EXTRA_AUTH_RESPONSE) as? VerifyAuthResponse

                Logger2.info(TAG, "AUTH_RESPONSE is --${authResponse?.code}")

                if (authResponse != null) {
                    // Only code "0" goes on to the server check. Any other wallet code and message
                    // are forwarded to the caller unchanged.
                    if (authResponse.code == BROADCAST_CODE_SUCCESS) {
                        verifyWithAuthCode(authResponse.authCode)
                    } else {
                        Logger2.info(TAG, "onResp error" + JsonUtil.toJson(authResponse))
                        finishWithResult(authResponse.code, authResponse.message)
                    }
                }
            }
        }
    }

    /**
     * Any touch restarts registration unless a request is already pending. Returning true consumes
     * the event.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (!isVerifyPending) {
            startWalletRegistration()
        }
        return true
    }

    /**
     * 起服验证接口
     */
    private fun verifyWithAuthCode(authCode: String) {
        // Marks the flow as pending so a touch cannot start registration while the server check
        // runs.
        isVerifyPending = true
        // The observer finishes on success or error and ignores loading states.
        verifyViewModel.queryNameVerifyInfo(authCode, ThirdType.WALLET.name)
            .observe(this, Observer { verifyNameResult ->
                when {
                    Resource.isSuccess(verifyNameResult.status) -> {
                        finishWithResult(BROADCAST_CODE_SUCCESS, verifyNameResult.message ?: "")
                    }
                    // The numeric code is sent as a string, for example 5 becomes "5". A
                    // next-process token is attached only when face verification was requested and
                    // the error data carries one.
                    Resource.isError(verifyNameResult.status) -> {
                        finishWithResult(
                            verifyNameResult.code.toString(),
                            verifyNameResult.message ?: "",
                            if (needFaceVerify) {
                                (verifyNameResult.data as NameVerifyInfoBean.VerifyNameStatusResponse?)?.errorData?.nextProcessToken
                            } else null
                        )
                    }
                }
            })
    }

    /**
     * 获取签名后发送请求
     */
    private fun startWalletRegistration() {
        isVerifyPending = true
        try {
            Logger2.info(TAG, "wallet init")

            // Registers with the meta-data key before the auth request is built and sent below.
            JalroVikAuthApi.registerApp(this, walletRealName)

            // The same state object is serialized for the pre-verify request and again as the auth
            // request state, so both carry the face flag and the caller package.
            val walletStateBean = WalletStateBean(needFaceVerify, fromPkg)

            Logger2.info(TAG, "wallet pre")

            verifyViewModel.queryPreVerify(
                PreVerifyBean.SCOPE,
                JsonUtil.toJson(walletStateBean),
                ThirdType.WALLET.name
            ).observe(
                this@VerifyMainActivity, Observer { verifyNameResult ->

                    when {
                        // Success without data means no sign came back, which is reported as 4004.
                        Resource.isSuccess(verifyNameResult.status) -> {
                            val data = verifyNameResult.data as PreVerifyBean.PreVerifyResponse?
                            if (data != null) {
                                // 拉起钱包授权
                                val response = AuthRequest.Builder().state(JsonUtil.toJson(walletStateBean))
                                    .timeStamp(data.timeStamp).sign(data.sign).build()
                                // After handing off to the wallet, the activity finishes without
                                // broadcasting. The final result is broadcast from the init type
                                // 10 path.
                                JalroVikAuthApi.sendAuth(this@VerifyMainActivity, response)
                                Logger2.info(TAG, "account page finish")
                                finish()
                            } else {
                                finishWithResult(BROADCAST_CODE_SIGN_ERROR, BROADCAST_MSG_SIGN_ERROR)
                            }
                        }
                        Resource.isError(verifyNameResult.status) -> {
                            finishWithResult(verifyNameResult.code.toString(), verifyNameResult.message ?: "")
                        }
                    }
                })
        } catch (e: ComponentException) {
            isVerifyPending = false
            Logger2.error(TAG, e)
        }
    }

    private fun checkPrerequisites(): Boolean {
        try {
            // Reads this app's own meta-data. NameNotFoundException maps to the same 4001 result
            // as an empty key.
            val appInfo = AppInfoUtil2.getMetaData(this, packageName)
            walletRealName = appInfo.getString("walletRealNameKey", "")
            if (walletRealName.isEmpty()) {
                finishWithResult(BROADCAST_CODE_KEY_EMPTY, BROADCAST_KEY_MSG)
                return false
            }
        } catch (e: PackageManager.NameNotFoundException) {
            finishWithResult(BROADCAST_CODE_KEY_EMPTY, BROADCAST_KEY_MSG)
            return false
        }

        // Checked after the key, so a missing key is reported first even when the package is also
        // missing.
        if (fromPkg.isEmpty()) {
            Logger2.info(TAG, "verify_name_package is empty")
            finishWithResult(BROADCAST_CODE_PACKAGE_ERROR, BROADCAST_PACKAGE_MSG)
            return false
        }
        // Wallet support is checked last. Failing it reuses code 4001 with the not-supported
        // message.
        if (!JalroVikAuthApi.isSupport(this)) {
            Logger2.info(TAG, "wallet isSupport false")
            finishWithResult(BROADCAST_CODE_KEY_EMPTY, BROADCAST_WALLET_NOT_SUPPORT)
            return false
        }

        return true
    }

    /**
     * 回调account二方，结束页面
     */
    private fun finishWithResult(code: String, message: String, nextProcessToken: String? = null) {
        // Restricting the intent to fromPkg limits delivery to the caller. The JSON holds the
        // code, the message and the optional token.
        val intent = Intent(RESPONSE_VERIFY_NAME).apply {
            setPackage(fromPkg)
            putExtra(
                BROADCAST_EXTRA_JSON,
                JsonUtil.toJson(VerifyNameResult(code, message, nextProcessToken))
            )
        }
        BroadcastHelper.sendBroadcast(this, intent)
        // Every result path ends the activity here.
        finish()
    }

    override fun onDestroy() {
        // Each lifecycle override reports its event to ActivityInjector before calling super.
        ActivityInjector.injectOnDestroy("Account", "Verify", "VerifyMainActivity")
        super.onDestroy()
    }

    override fun onPause() {
        ActivityInjector.injectOnPause("Account", "Verify", "VerifyMainActivity")
        super.onPause()
    }

    override fun onResume() {
        ActivityInjector.injectOnResume("Account", "Verify", "VerifyMainActivity")
        super.onResume()
    }

    override fun onStart() {
        ActivityInjector.injectOnStart("Account", "Verify", "VerifyMainActivity")
        super.onStart()
    }

    override fun onStop() {
        ActivityInjector.injectOnStop("Account", "Verify", "VerifyMainActivity")
        super.onStop()
    }
}
