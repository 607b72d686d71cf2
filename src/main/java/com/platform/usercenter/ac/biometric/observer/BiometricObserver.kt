/*
 * Runs a BiometricPrompt check tied to a cipher from CryptographyManager and reports every outcome
 * through the dispatch LiveData. create either opens a plain device-credential prompt or asks
 * launch for an encrypt or decrypt cipher, which launch hands to launchReal to start the prompt or
 * post a failure. A successful authentication stores the unlocked cipher in the cipher field, and
 * encryptData and decryptData return null until that has happened. Subclasses supply the prompt
 * through getBiometricPrompt.
 */
package com.platform.usercenter.ac.biometric.observer

import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.biometric.BiometricPrompt
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.platform.usercenter.ac.biometric.BiometricChange
import com.platform.usercenter.ac.biometric.BiometricOtherError
import com.platform.usercenter.ac.biometric.BiometricSuccess
import com.platform.usercenter.ac.biometric.BiometricUtils
import com.platform.usercenter.ac.biometric.CryptoResult
import com.platform.usercenter.ac.biometric.CryptographyManager
import com.platform.usercenter.ac.biometric.data.BiometricEncryptData
import com.platform.usercenter.ac.biometric.data.BiometricVerification
import com.platform.usercenter.ac.biometric.data.BiometricVerificationFailed
import com.platform.usercenter.ac.biometric.data.BiometricVerificationSuccess
import com.platform.usercenter.ac.biometric.data.PromptInfo
import javax.crypto.Cipher

@RequiresApi(Build.VERSION_CODES.N)
abstract class BiometricObserver(private val context: Context, private val keyName: String) :
    LiveData<BiometricVerification>() {
    /**
     * Codes posted for failures found by this class; they are negative, so they stay apart from
     * the positive error codes BiometricPrompt passes to onAuthenticationError.
     */
    private val biometricChange = -1000
    private val biometricOtherError = -1001
    private val biometricIvError = -1002
    private val biometricAndroidN = -1003
    private val biometricAndroidR = -1004
    internal val biometricVerifyFail = -1005
    /**
     * Set only by onAuthenticationSucceeded, so it is null before the first success and again
     * after a device-credential success, which carries no CryptoObject.
     */
    var cipher: Cipher? = null

    private val cryptographyManager: CryptographyManager by lazy {
        CryptographyManager()
    }

    private val mBiometricUtils = BiometricUtils(context)

    /**
     * Built lazily, so the subclass's getBiometricPrompt runs on the first authenticate call
     * instead of during this constructor.
     */
    private val biometric: BiometricPrompt by lazy {
        getBiometricPrompt(object : BiometricPrompt.AuthenticationCallback() {
            /**
             * 错误情况
             */
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                dispatch.postValue(BiometricVerificationFailed(errorCode, errString))
            }

            /**
             * 指纹校验错误
             */
            override fun onAuthenticationFailed() {
                // Fires for a biometric that doesn't match while the prompt stays open, so it can
                // be posted several times in one session.
                dispatch.postValue(BiometricVerificationFailed(biometricVerifyFail, null))
            }

            /**
             *     校验成功，保存返回的cipher
             */
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                cipher = result.cryptoObject?.cipher
                dispatch.postValue(BiometricVerificationSuccess(result.authenticationType))
            }
        })
    }

    /**
     * Every result is posted here with postValue, so observers receive it later on the main
     * thread, not during create.
     */
    val dispatch = MutableLiveData<BiometricVerification>()

    /**
     * 是否支持指纹
     */
    fun supportBiometric(type: Int) = mBiometricUtils.supportBiometric(type)

    /**
     * 检查是否是用户的生物特征改变了
     */
    fun checkBiometricChange(keyName: String, type: Int) = mBiometricUtils.checkBiometricChange(keyName, type)

    /**
     * 判断是否已录入指纹
     *
     * @return true, 已录入
     */
    fun hasEnrolledFingerprints() = FingerprintManagerCompat.from(context.applicationContext)
        .hasEnrolledFingerprints()

    /**
     * 启动
     * @param isEncrypted 0: 加密 其他: 解密
     */
    private fun launch(
        isEncrypted: Int,
        info: PromptInfo,
        encryptedData: ByteArray? = null,
        biometricType: Int,
        callback: (PromptInfo, CryptoResult?) -> Unit
    ) {
        // A value of 0 builds an encryption cipher; any other value builds a decryption cipher
        // from encryptedData, and yields null if encryptedData is null, which launchReal reports
        // as biometricIvError.
        val cipher = when (isEncrypted) {
            0 -> cryptographyManager.getInitializedCipherForEncryption(keyName, biometricType)
            else -> {
                encryptedData?.run {
                    cryptographyManager.getInitializedCipherForDecryption(keyName, this, biometricType)
                }
            }
        }
        // From create the callback is launchReal, so a null cipher result still reaches the
        // failure branch there.
        callback(info, cipher)
    }

    /**
     * 直接启动系统的验证(密码锁屏/生物特征都有验证)
     */
    private fun launchDeviceResult(info: PromptInfo) {
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(info.title)
            .run {
                info.subtitle?.let { setSubtitle(it) }
                info.description?.let { setDescription(it) }
                setConfirmationRequired(info.confirmationRequired)

                // The prompt accepts the lock-screen credential, and authenticate below gets no
                // CryptoObject, so a success leaves cipher null.
                setDeviceCredentialAllowed(true)
                build()
            }
        biometric.authenticate(promptInfo)
    }

    /**
     * 真正启动
     */
    private fun launchReal(info: PromptInfo, cryptoResult: CryptoResult?) {
        cryptoResult?.run {
            when (this) {
                is BiometricSuccess -> {
                    BiometricPrompt.PromptInfo.Builder()
                        //标题
                        .setTitle(info.title).run {
                            info.subtitle?.let { setSubtitle(it) }
                            info.description?.let { setDescription(it) }
                            info.negativeButtonText?.let { setNegativeButtonText(it) }
                            setConfirmationRequired(info.confirmationRequired)

                            // For example, passing DEVICE_CREDENTIAL alone on API 30 reaches this
                            // point, because create sends only API 24 to 29 to launchDeviceResult.
                            val bioType = if (info.allowedAuthenticators == -1)
                                BIOMETRIC_STRONG
                            else
                                info.allowedAuthenticators
                            // An allowedAuthenticators value of -1 falls back to BIOMETRIC_STRONG;
                            // any other value, such as BIOMETRIC_STRONG or DEVICE_CREDENTIAL, is
                            // passed through unchanged.
                            setAllowedAuthenticators(bioType)
                            build()
                        }.run {
                            //发起认证
                            biometric.authenticate(
                                this,
                                BiometricPrompt.CryptoObject(cipher)
                            )
                        }
                }
                is BiometricChange -> {
                    // Cipher setup reported that the biometric key changed, so no prompt is shown
                    // and the error text is forwarded.
                    dispatch.postValue(BiometricVerificationFailed(biometricChange, errString))
                }
                is BiometricOtherError -> {
                    dispatch.postValue(BiometricVerificationFailed(biometricOtherError, errString))
                }
            }
        } ?: dispatch.postValue(
            /**
             * 当获取的initializationVector为null时,加密流程中不会有null的情况, 解密需注意,需要手动判空
             * 不具体显示报null的异常内容
             */
            BiometricVerificationFailed(biometricIvError, "initializationVector is null")
        )
    }

    /**
     * 初始化并启动验证
     */
    fun create(promptInfo: PromptInfo, encryptedData: ByteArray? = null, biometricType: Int): MutableLiveData<BiometricVerification> {
        // Posts a failure instead of prompting; the caller still gets dispatch back.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            dispatch.postValue(BiometricVerificationFailed(biometricAndroidN, "android sdk < N"))
        } else {
            // For example, a null encryptedData gives 0 and the encrypt path, while any byte array
            // gives 1 and the decrypt path.
            val isEncrypted = if (encryptedData == null) 0 else 1
            // Only API 24 to 29 takes this path.
            if (promptInfo.allowedAuthenticators == DEVICE_CREDENTIAL &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.R && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // For example, DEVICE_CREDENTIAL on API 28 opens the credential prompt and skips
                // cipher setup, so biometricType and encryptedData go unused.
                launchDeviceResult(promptInfo)
            } else {
                launch(isEncrypted, promptInfo, encryptedData, biometricType, ::launchReal)
            }
        }
        // The same instance is returned on every call, so earlier results stay visible to new
        // observers until another value is posted.
        return dispatch
    }

    /**
     * Must return a prompt that reports to the given callback, because every outcome is posted
     * from that callback.
     */
    abstract fun getBiometricPrompt(callback: BiometricPrompt.AuthenticationCallback)
            : BiometricPrompt

    /**
     * 解密数据
     */
    fun decryptData(encryptData: String, biometricType: Int): String? =
        cipher?.let {
            // Needs the cipher unlocked by a decrypt-path authentication; it returns null when no
            // cipher is stored.
            cryptographyManager.decryptData(encryptData, it, biometricType)
        }

    /**
     * 加密数据
     */
    fun encryptData(srcData: String, biometricType: Int): BiometricEncryptData? =
        cipher?.let {
            // Needs the cipher unlocked by an encrypt-path authentication; it returns null when no
            // cipher is stored.
            cryptographyManager.encryptData(srcData, it, biometricType)
        }

    /**
     * 删除密钥仓库
     */
    fun removeKey(keyName: String = "account_biometric") {
        // The default name does not depend on the constructor's keyName, so the key used by create
        // is removed only when that name is passed.
        cryptographyManager.removeKey(keyName)
    }
}
