/*
 * Drives biometric login: it loads the remote biometric bindings on the network thread, exposes
 * the chosen binding, and turns a local binding record plus a Cipher into the validation content
 * used for login. The binding list is shared state, written by the background query and read by
 * the selection and getter methods. hasChangeList fires after each query so observers know to
 * re-read the list. createValidateContent returns a fresh LiveData per call that receives exactly
 * one success or failure result. needRemoveEntry maps the final chain error to whether the
 * biometric entry should be dropped.
 */
package com.platform.account.sign.login.biometric.viewmodel;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.db.biometric.tables.AcBiometricBindData;
import com.platform.account.sign.BiometricLoginTrace;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.sign.common.livedata.UnPeekLiveData;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.common.trace.AcLoginRegisterCommonTrace;
import com.platform.account.sign.common.viewmodel.LoginRegisterCommViewModel;
import com.platform.account.sign.login.biometric.bean.AcBiometricValidateContent;
import com.platform.account.sign.login.biometric.bean.AcBiometricValidateContentResult;
import com.platform.account.sign.login.biometric.bean.AcBiometricValidateEncryptInfo;
import com.platform.account.sign.login.biometric.bean.AcRemoteBiometricBindInfo;
import com.platform.account.sign.login.biometric.repository.AcBiometricRepo;
import com.platform.account.sign.login.biometric.validate.AcBiometricValidateHelper;
import com.platform.account.support.trace.AcTraceManager;

import java.util.List;

import javax.crypto.Cipher;

public class BiometricLoginViewModel extends LoginRegisterCommViewModel {
    private static final String TAG = "BiometricLoginViewModel";
    /**
     * 生物识别绑定列表信息
     */
    private List<AcRemoteBiometricBindInfo> mBiometricBindInfoList;
    private MutableLiveData<AcRemoteBiometricBindInfo> mSelectBiometricLiveData = new MutableLiveData<>();
    /**
     * Posted true after every query, including ones that returned nothing. It carries no data, so
     * observers should read getBiometricBindInfoList when it fires.
     */
    private UnPeekLiveData<Boolean> hasChangeList = new UnPeekLiveData<>();

    /**
     * Instantiates a new Biometric login view model.
     *
     * @param application the application
     */
    public BiometricLoginViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 查询生物识别绑定列表
     *
     * @param sourceInfo 传递上报等相关信息 {@link LoginRegisterSourceInfo LoginRegisterSourceInfo}
     */
    public void queryBiometricBindInfoList(LoginRegisterSourceInfo sourceInfo) {
        AcTraceManager.getInstance().upload(sourceInfo.getSourceInfo(), BiometricLoginTrace.bioRecordListRequest());
        AccountAppExecutors.get().networkThread().execute(() -> {
            // The list is assigned before hasChangeList is posted, so an observer reacting to the
            // signal sees the new list.
            mBiometricBindInfoList = AcBiometricRepo.get().queryBiometricBindList(sourceInfo);
            AcLGLogger.i(TAG, sourceInfo, "queryBiometricBindInfoList finish");
            if (mBiometricBindInfoList == null || mBiometricBindInfoList.isEmpty() || mBiometricBindInfoList.get(0) == null) {
                AcLGLogger.e(TAG, sourceInfo, "queryBiometricBindInfoList error, empty list");
            }
            // Posted for a filled list and an empty one alike; what an empty list means is left to
            // the observer.
            hasChangeList.postValue(true);
        });
    }

    public LiveData<Boolean> getHasChangeList() {
        return hasChangeList;
    }

    /**
     * 获取选中的生物识别绑定信息
     *
     * @return AcRemoteBiometricBindInfo select biometric live data
     */
    public MutableLiveData<AcRemoteBiometricBindInfo> getSelectBiometricLiveData() {
        return mSelectBiometricLiveData;
    }

    /**
     * 设置选中的生物识别绑定信息
     *
     * @param biometricBindInfo biometricBindInfo
     */
    public void setSelectBiometric(@NonNull AcRemoteBiometricBindInfo biometricBindInfo) {
        // postValue lets this be called off the main thread. Observers receive the value later on
        // the main thread, and quick repeated calls may deliver only the latest value.
        mSelectBiometricLiveData.postValue(biometricBindInfo);
    }
    /**
     * 设置选中的生物识别绑定信息
     *
     * @param ssoid ssoid
     */
    public void setSelectBiometric(@NonNull String ssoid) {
        // Expects a finished query. It picks the first entry whose ssoid matches and posts nothing
        // when none matches, for example for an ssoid that the last refresh no longer returned.
        for (AcRemoteBiometricBindInfo info : mBiometricBindInfoList) {
            if (ssoid.equals(info.getSsoid())) {
                setSelectBiometric(info);
                break;
            }
        }
    }


    /**
     * 获取生物识别绑定列表
     *
     * @return biometric bind info list
     */
    public List<AcRemoteBiometricBindInfo> getBiometricBindInfoList() {
        return mBiometricBindInfoList;
    }

    /**
     * 创建加密数据
     *
     * @param startParam       ILoginRegisterStartParam
     * @param biometricBindData AcBiometricBindData
     * @param cipher            Cipher
     * @return LiveData
     */
    public LiveData<AcBiometricValidateContentResult> createValidateContent(ILoginRegisterStartParam startParam, AcBiometricBindData biometricBindData, Cipher cipher) {
        // A new LiveData per call, so each validation attempt observes only its own result.
        MutableLiveData<AcBiometricValidateContentResult> validateContentLiveData = new MutableLiveData<>();
        AccountAppExecutors.get().backgroundThread().execute(() -> {
            AcLoginRegisterCommonTrace.chainEventUpload(startParam, BiometricLoginTrace.bioDecryptKey());
            String encryptData = biometricBindData.getEncryptData();
            // Decrypts the stored encrypted data with the caller's Cipher, and the plaintext
            // becomes the license input for the encryption step below. An empty result, for any
            // reason, ends the attempt with BIOMETRIC_DECRYPT_SERVER_KEY_FAIL.
            String result = AcBiometricRepo.get().decryptData(cipher, encryptData, 15);
            if (TextUtils.isEmpty(result)) {
                AcLGLogger.e(TAG, startParam.getSourceInfo(), "createValidateContent error: decrypt failed");
                AcLoginRegisterCommonTrace.chainEventUpload(startParam, BiometricLoginTrace.bioDecryptKeyError());
                validateContentLiveData.postValue(AcBiometricValidateContentResult.fail(LoginRegisterErrorConstants.BIOMETRIC_DECRYPT_SERVER_KEY_FAIL));
                return;
            }

            AcLoginRegisterCommonTrace.chainEventUpload(startParam, BiometricLoginTrace.bioEncryptParam());
            // The binding's initialization vector serves as the AES IV for the license, and the
            // same bytes go into the content as ivBase64Str below. A null from the helper ends the
            // attempt with BIOMETRIC_ENCRYPT_VALIDATE_KEY_FAIL.
            AcBiometricValidateEncryptInfo validateEncryptInfo = AcBiometricValidateHelper.createValidateEncryptInfo(startParam.getSourceInfo().getSourceInfo(), biometricBindData.getInitializationVector(), result);
            if (validateEncryptInfo == null) {
                AcLGLogger.e(TAG, startParam.getSourceInfo(), "createValidateContent error: encrypt failed");
                validateContentLiveData.postValue(AcBiometricValidateContentResult.fail(LoginRegisterErrorConstants.BIOMETRIC_ENCRYPT_VALIDATE_KEY_FAIL));
                return;
            }

            // Base64.DEFAULT wraps long output and ends it with a newline, so the IV string in the
            // content has that form rather than a single-line NO_WRAP encoding.
            String ivBase64Str = Base64.encodeToString(biometricBindData.getInitializationVector(), Base64.DEFAULT);
            AcBiometricValidateContent acBiometricValidateContent = new AcBiometricValidateContent(ivBase64Str,
                    validateEncryptInfo.getEncryptLicense(), validateEncryptInfo.getEncryptKey(), biometricBindData.getSsoid());
            AcLoginRegisterCommonTrace.chainEventUpload(startParam, BiometricLoginTrace.bioEncryptParamWithData(ivBase64Str,
                    validateEncryptInfo.getEncryptKey(), validateEncryptInfo.getEncryptLicense(), encryptData, ""));
            // Success is posted only after both crypto steps succeed, and the trace event is
            // uploaded before it.
            validateContentLiveData.postValue(AcBiometricValidateContentResult.success(acBiometricValidateContent));
        });
        return validateContentLiveData;
    }

    /**
     * 删除所有的绑定数据
     * @param context Context {@link Context Context}
     * @param sourceInfo 传递上报等相关信息 {@link AcSourceInfo AcSourceInfo}
     */
    public void removeAllBindData(Context context, AcSourceInfo sourceInfo) {
        // Runs off the main thread and returns at once; the caller gets no signal when removal
        // completes.
        AccountAppExecutors.get().backgroundThread().execute(() -> AcBiometricRepo.get().removeAllBiometricBindData(context,true, sourceInfo));
    }

    /**
     * 某些错误情况下不能保留生物登录入口
     * @param finishResult LoginRegisterChainError 最终结果
     * @return true 不保留 false 保留
     */
    public boolean needRemoveEntry(LoginRegisterChainError finishResult) {
        // A result that is not a failure never removes the entry.
        if (!finishResult.isFail()) {
            return false;
        }

        // Only the inner error code is compared. Both failure codes that createValidateContent
        // posts are in this set, so a decrypt or encrypt failure there removes the entry, while
        // any code not listed keeps it.
        int errorCode = finishResult.getInnerErrorCode();
        // 这几种错误都不保留生物登录入口
        return errorCode == LoginRegisterErrorConstants.BIOMETRIC_CHANGE_FAIL.getInnerErrorCode()
                || errorCode == LoginRegisterErrorConstants.BIOMETRIC_CIPHER_OTHER_ERROR.getInnerErrorCode()
                || errorCode == LoginRegisterErrorConstants.BIOMETRIC_ANDROID_VERSION_NOT_SUPPORT.getInnerErrorCode()
                || errorCode == LoginRegisterErrorConstants.BIOMETRIC_CIPHER_IS_NULL.getInnerErrorCode()
                || errorCode == LoginRegisterErrorConstants.BIOMETRIC_DECRYPT_SERVER_KEY_FAIL.getInnerErrorCode()
                || errorCode == LoginRegisterErrorConstants.BIOMETRIC_ENCRYPT_VALIDATE_KEY_FAIL.getInnerErrorCode();
    }
}
