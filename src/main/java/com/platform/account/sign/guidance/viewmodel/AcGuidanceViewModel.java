/*
 * Runs the guidance screen's background work. Biometric binding steps go to the shared
 * AcBiometricRepo, and the guide and page-config requests go through AcGuidanceRepository. Methods
 * that return data hand back LiveData from ComputableLiveData, whose compute runs off the main
 * thread once the LiveData is observed. Write-only steps go to the app's background executor.
 * Page-config results are instead posted to one long-lived LiveData.
 */
package com.platform.account.sign.guidance.viewmodel;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.platform.account.base.BizAgent;
import com.platform.account.base.data.AcSourceInfo;
import androidx.lifecycle.ComputableLiveData;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.os.AccountStdIdUtil;
import com.platform.account.db.biometric.tables.AcBiometricBindData;
import com.platform.account.sign.AccountGuidanceTrace;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.guidance.data.AcGuidanceParam;
import com.platform.account.sign.guidance.data.AcInformationParam;
import com.platform.account.sign.guidance.data.net.AcBiometricCheckBindResponse;
import com.platform.account.sign.guidance.data.net.AcInformationResponse;
import com.platform.account.sign.guidance.repository.AcGuidanceRepository;
import com.platform.account.sign.login.biometric.repository.AcBiometricRepo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.trace.AcTraceManager;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

public class AcGuidanceViewModel extends ViewModel {
    private static final String TAG = "AcGuidanceViewModel";

    private AcGuidanceRepository mRepository;
    /**
     * Plain holder filled by setParam. Nothing in this class sets it, so getParam returns null
     * until a caller does.
     */
    private AcGuidanceParam mParam;

    /**
     * Single stream for page-config results: each getPageConfig call posts here instead of
     * returning a new LiveData.
     */
    private MutableLiveData<AcNetResponse<AcInformationResponse, Object>> mInformationResultLiveData = new MutableLiveData<>();


    public AcGuidanceViewModel() {
        mRepository = new AcGuidanceRepository();
    }

    /**
     * Returns at once and writes the record on the background thread. The parameters are reordered
     * into the constructor's order: ssoid, keyData, ivArr, fpToken.
     */
    public void insertOrUpdateBiometricBind(String ssoid, byte[] ivArr, String fpToken, String keyData) {
        AccountAppExecutors.get().backgroundThread().submit(() -> {
            AcBiometricRepo.get().insertBiometricBindData(new AcBiometricBindData(ssoid, keyData, ivArr, fpToken));
        });
    }

    public LiveData<AcNetResponse> biometricBind(AcSourceInfo sourceInfo, String accessToken, String bioToken, byte[] ivArr) {
        return new ComputableLiveData<AcNetResponse>() {
            @Override
            protected AcNetResponse compute() {
                // Base64.DEFAULT wraps lines and ends the text with a line break, so a 12-byte IV
                // becomes 16 characters plus a newline.
                String ivString = Base64.encodeToString(ivArr, Base64.DEFAULT);
                return AcBiometricRepo.get().bindBiometric(sourceInfo, accessToken, bioToken, ivString);
            }
        }.getLiveData();
    }

    public LiveData<Boolean> checkBiometricChange(Context context, AcSourceInfo sourceInfo, @NonNull String ssoid) {
        // The start trace is uploaded on the calling thread when the LiveData is created, before
        // the check itself runs.
        AcTraceManager.getInstance().upload(sourceInfo, AccountGuidanceTrace.bioCheckChangeStart(ssoid));
        return new ComputableLiveData<Boolean>() {

            @Override
            protected Boolean compute() {
                return AcBiometricRepo.get().isBiometricChange(context, ssoid, BiometricManager.Authenticators.BIOMETRIC_STRONG);
            }
        }.getLiveData();
    }

    public LiveData<AcBiometricCheckBindResponse> checkRemoteBindStatus(AcSourceInfo sourceInfo, @NonNull String ssoid) {
        AcTraceManager.getInstance().upload(sourceInfo, AccountGuidanceTrace.bioCheckRemoteStart(ssoid));
        return new ComputableLiveData<AcBiometricCheckBindResponse>() {
            @Override
            protected AcBiometricCheckBindResponse compute() {
                return AcBiometricRepo.get().checkBindStatus(sourceInfo, ssoid);
            }
        }.getLiveData();
    }


    /**
     * Removes the data for one ssoid on the background thread. The overload below takes no ssoid
     * and calls the repository's broader removal, and both overloads pass false.
     */
    public void removeAllBiometricBindData(Context context, AcSourceInfo sourceInfo, String ssoid) {
        AccountAppExecutors.get().backgroundThread().execute(() -> {
            AcLGLogger.i(TAG, "removeAllBiometricBindData");
            AcBiometricRepo.get().removeAllBiometricBindData(context, false, sourceInfo, ssoid);
        });
    }

    public void updateBindTime(AcSourceInfo sourceInfo, @NonNull String ssoid) {
        AccountAppExecutors.get().backgroundThread().execute(() -> {
            AcBiometricBindData bindData = AcBiometricRepo.get().getBiometricInfoById(ssoid);
            // With no stored bind record there is nothing to update, so it only uploads an error
            // trace and logs.
            if (bindData == null) {
                AcTraceManager.getInstance().upload(sourceInfo, AccountGuidanceTrace.bioUpdateBindTimeError(ssoid));
                AcLGLogger.e(TAG, "updateBindTime error: no bind data for this id");
                return;
            }
            AcBiometricRepo.get().updateBindTime(sourceInfo, bindData);
        });
    }

    public void removeAllBiometricBindData(Context context, AcSourceInfo sourceInfo) {
        AccountAppExecutors.get().backgroundThread().execute(() -> {
            AcLGLogger.i(TAG, "removeAllBiometricBindData");
            AcBiometricRepo.get().removeAllBiometricBindData(context, false, sourceInfo);
        });
    }

    /**
     * Unlike the other biometric steps, this runs on the calling thread, after uploading the
     * encrypt trace.
     */
    public String encryptData(AcSourceInfo sourceInfo, Cipher cipher, String uid) {
        AcTraceManager.getInstance().upload(sourceInfo, AccountGuidanceTrace.bioEncryptKey());
        AcLGLogger.i(TAG, "encryptData");
        return AcBiometricRepo.get().encryptData(cipher, uid);
    }

    public AcGuidanceParam getParam() {
        return mParam;
    }

    /**
     * Each call builds a new LiveData, so every call leads to its own request. The X-Sys-DUID
     * header carries the value from getOUID.
     */
    public LiveData<AcNetResponse<String, Object>> getCloudGuideConfig(AcSourceInfo sourceInfo) {
        return new ComputableLiveData<AcNetResponse<String, Object>>() {
            @Override
            protected AcNetResponse<String, Object> compute() {
                Map<String, String> header = new HashMap<>();
                header.put("X-Sys-DUID", AccountStdIdUtil.getOUID(BizAgent.getInstance().getAppContext()));
                return mRepository.getCloudGuideConfig(sourceInfo, header);
            }
        }.getLiveData();
    }

    /**
     * Runs on the network executor and returns nothing; callers must observe
     * getInformationResultLiveData for the result.
     */
    public void getPageConfig(AcSourceInfo sourceInfo, boolean isLogin) {
        AccountAppExecutors.get().networkThread().execute(() -> {
            // true sends "login" as the page type, false sends "register".
            AcInformationParam param = new AcInformationParam(isLogin ? "login" : "register");
            AcTraceManager.getInstance().upload(sourceInfo, AccountGuidanceTrace.informationStartReq());
            Map<String, String> header = new HashMap<>();
            header.put("X-Sys-DUID", AccountStdIdUtil.getDUID((BizAgent.getInstance().getAppContext())));
            AcNetResponse<AcInformationResponse, Object> netResponse = mRepository.getPageConfig(sourceInfo, header, param);
            // The response is reduced to "success" or "fail" for the response trace, which follows
            // the start trace above.
            String status=netResponse.isSuccess()?"success":"fail";
            AcTraceManager.getInstance().upload(sourceInfo, AccountGuidanceTrace.informationStartResp(status));
            // postValue is needed off the main thread. If two results post before dispatch,
            // observers receive only the later one.
            mInformationResultLiveData.postValue(netResponse);
        });
    }

    /**
     * Returns the mutable instance itself, so screen code can also set values on it.
     */
    public MutableLiveData<AcNetResponse<AcInformationResponse, Object>> getInformationResultLiveData() {
        return mInformationResultLiveData;
    }

    public void setParam(AcGuidanceParam param) {
        this.mParam = param;
    }
}
