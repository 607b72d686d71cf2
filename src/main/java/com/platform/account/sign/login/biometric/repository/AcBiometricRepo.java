/*
 * Keeps biometric login bindings consistent across the local "biometrics" records, the device
 * biometric API and the server. A single shared instance reads local bind records, asks the server
 * which of their SSOIDs are still bound and merges the two into AcRemoteBiometricBindInfo items.
 * It also inserts, re-times and removes local records, removing the matching keys through the
 * biometric API at the same time. Network calls go through retrofitCallSync and most methods are
 * marked @WorkerThread, so callers must run them off the main thread. Traces are uploaded with the
 * caller's source info as each step completes.
 */
package com.platform.account.sign.login.biometric.repository;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.db.biometric.AcBiometricDbManager;
import com.platform.account.db.biometric.tables.AcBiometricBindData;
import com.platform.account.sign.AccountGuidanceTrace;
import com.platform.account.sign.BiometricLoginTrace;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.guidance.data.net.AcBiometricCheckBindResponse;
import com.platform.account.sign.login.biometric.bean.AcBindBiometricRequest;
import com.platform.account.sign.login.biometric.bean.AcBindingStatusRequest;
import com.platform.account.sign.login.biometric.bean.AcBindingStatusResponse;
import com.platform.account.sign.login.biometric.bean.AcRemoteBiometricBindInfo;
import com.platform.account.sign.login.biometric.trace.AcBiometricTraceHelper;
import com.platform.account.sign.login.biometric.validate.AcBiometricValidateHelper;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.trace.AcTraceManager;
import com.platform.account.third.api.ThirdOauthManager;
import com.platform.account.third.api.interfaces.IBiometricApi;
import com.platform.account.third.biometric.utils.BiometricUtil;

import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;

import retrofit2.Call;

/**
 * Description: 指纹相关数据存储仓库
 */
public class AcBiometricRepo {

    private static final String TAG = "AcBiometricRepo";

    /**
     * Holder idiom: INSTANCE is built the first time get() touches SingleHolder, and class
     * initialization makes that creation thread safe without locking.
     */
    private static class SingleHolder {
        private static final AcBiometricRepo INSTANCE = new AcBiometricRepo();
    }

    private AcBiometricRepo() {

    }

    /**
     * 获取单例
     */
    public static AcBiometricRepo get() {
        return SingleHolder.INSTANCE;
    }

    /**
     * Returns the newest record's SSOID only when all four checks pass: support is reported for
     * type 15, a record exists, the API exists and checkBiometricChange returns -1007. Every other
     * case returns an empty string.
     */
    public String getLastBiometricLoginSSOID(Context context) {
        final boolean isSupportBiometric = AcBiometricValidateHelper.isSupportBiometric(context, 15);
        if (!isSupportBiometric) {
            AccountLogUtil.w(TAG, "getLastBiometricLoginSSOID isSupportBiometric false");
            return "";
        }
        AcBiometricBindData data = AcBiometricDbManager.getLastBindRecord("biometrics");
        if (data == null) {
            AccountLogUtil.w(TAG, "getLastBiometricLoginSSOID getLastBindRecord null");
            return "";
        }
        IBiometricApi biometricApi = ThirdOauthManager.getInstance(context).getBiometricApi();
        // A missing API gives an empty string here, just like a change result other than -1007.
        if (biometricApi != null) {
            int bindStatus = biometricApi.checkBiometricChange(data.getSsoid(), 15);
            if (bindStatus == -1007) {
                return data.getSsoid();
            }
        }
        return "";
    }

    /**
     * 读取本地指纹绑定的SSOID列表，向云端查询其绑定状态，
     * 并与本地指纹数据匹配后返回
     *
     * @return SSOID指纹列表
     */
    @WorkerThread
    public List<AcRemoteBiometricBindInfo> queryBiometricBindList(LoginRegisterSourceInfo sourceInfo) {
        // Returns null only when there is no usable local record; every other path returns a list
        // with at least one item, using fallbacks when the server cannot confirm a binding.
        AcSourceInfo acSourceInfo = sourceInfo.getSourceInfo();
        AcTraceManager.getInstance().upload(acSourceInfo, BiometricLoginTrace.bioLocalRecordRequest());
        List<AcBiometricBindData> bindDataList = AcBiometricDbManager.getBiometricBindList("biometrics");
        // Returns null if the list is empty or if its first element is null, even when later
        // elements exist.
        if (bindDataList.isEmpty() || bindDataList.get(0) == null) {
            AcTraceManager.getInstance().upload(acSourceInfo, BiometricLoginTrace.bioLocalRecordError());
            AccountLogUtil.e(TAG, "queryRemoteBiometricBindInfo, list is empty");
            return null;
        }
        // SSOIDs are sent in local record order, and duplicates are kept as they are.
        List<String> ssoids = new ArrayList<>();
        for (AcBiometricBindData bindData : bindDataList) {
            ssoids.add(bindData.getSsoid());
        }
        AcBindingStatusRequest bindingStatusRequest = new AcBindingStatusRequest(ssoids);
        AcTraceManager.getInstance().upload(acSourceInfo, BiometricLoginTrace.bioRemoteRecordRequest());
        Call<AcNetResponse<AcBindingStatusResponse, Object>> request =
                AcAppNetManager.getInstance().getAcNetRequestService(LoginRegisterNetService.class)
                        .queryBiometricBindInfoList(bindingStatusRequest);
        AcNetResponse<AcBindingStatusResponse, Object> response = AcAppNetManager.getInstance().retrofitCallSync(request, acSourceInfo);
        AcTraceManager.getInstance().upload(acSourceInfo,
                BiometricLoginTrace.bioRemoteRecordResponse(response.isSuccess() ? "success" : "fail",
                        response.getNetMessage(), String.valueOf(response.getCode())));
        List<AcRemoteBiometricBindInfo> infoList = new ArrayList<>();
        // On a network failure or a response with no data, the first local record is wrapped with
        // only its SSOID, true and the record itself set, so the caller still gets one candidate.
        if (!response.isSuccess() || response.getData() == null) {
            AcBiometricBindData bindData = bindDataList.get(0);
            AcRemoteBiometricBindInfo info = new AcRemoteBiometricBindInfo(null,
                    null, null, null, bindData.getSsoid(), true, bindData);
            infoList.add(info);
            AccountLogUtil.e(TAG, "queryRemoteBiometricBindInfo, net error: " + response.getCode() + ",msg: " + response.getNetMessage());
            return infoList;
        } else {
            AccountLogUtil.i(TAG, "queryRemoteBiometricBindInfo queryBiometricBindInfoList success");
        }
        AcBindingStatusResponse remoteData = response.getData();
        //如果返回数据为空
        if (remoteData.getBindInfos() == null || remoteData.getBindInfos().isEmpty()) {
            AcTraceManager.getInstance().upload(acSourceInfo, BiometricLoginTrace.bioRemoteRecordError("remote data is empty"));
            AccountLogUtil.e(TAG, "queryRemoteBiometricBindInfo remote data is empty");
            // A successful response with no bind infos is handled with the same single fallback
            // built from the first local record.
            AcBiometricBindData bindData = bindDataList.get(0);
            AcRemoteBiometricBindInfo info = new AcRemoteBiometricBindInfo(null,
                    null, null, null, bindData.getSsoid(), true, bindData);
            infoList.add(info);
            return infoList;
        }
        //逐个对比远端返回的列表， 查询对应已绑定的内容。
        for (AcRemoteBiometricBindInfo remoteBindInfo : remoteData.getBindInfos()) {
            //排除掉无绑定关系的
            if (!remoteBindInfo.isBindStatus()) {
                // Remote entries that are not bound are skipped before any local match is tried.
                continue;
            }
            //过滤到对应已绑定SSOID的内容生成数据返回
            for (AcBiometricBindData bindData : bindDataList) {
                // Matching is by exact SSOID and stops at the first matching local record; results
                // follow the remote order. Example: local [A, B], remote [B bound, C bound, A
                // unbound] gives [B] with B's local record attached.
                if (bindData.getSsoid().equals(remoteBindInfo.getSsoid())) {
                    remoteBindInfo.setLocalBindData(bindData);
                    infoList.add(remoteBindInfo);
                    break;
                }
            }
        }
        // When no bound remote entry matched, the first remote entry is still returned. An empty
        // SSOID on that entry is replaced by the local fallback; otherwise the first local record
        // is attached to it even if their SSOIDs differ. Example: local [A], remote [A unbound]
        // returns the remote A entry with local A attached, traced as "not bind".
        if (infoList.isEmpty()) {
            AcRemoteBiometricBindInfo info = remoteData.getBindInfos().get(0);
            AcBiometricBindData bindData = bindDataList.get(0);
            if (TextUtils.isEmpty(info.getSsoid())) {
                AcTraceManager.getInstance().upload(acSourceInfo, BiometricLoginTrace.bioRemoteRecordError("remote data.ssoid is null"));
                AccountLogUtil.e(TAG, "queryRemoteBiometricBindInfo, remote data.ssoid is null");
                info = new AcRemoteBiometricBindInfo(null, null, null, null,
                        bindData.getSsoid(), true, bindData);
            } else {
                info.setLocalBindData(bindData);
                AcTraceManager.getInstance().upload(acSourceInfo, BiometricLoginTrace.bioRemoteRecordError("remote data is not bind"));
                AccountLogUtil.e(TAG, "queryRemoteBiometricBindInfo, remote data is not bind");
            }
            infoList.add(info);
        }
        return infoList;
    }


    /**
     * The key for the given SSOID is removed first, even if no local record has that SSOID, and
     * then every stored record and its key are removed as well.
     */
    public void removeAllBiometricBindData(Context context, boolean isBindSuccess, AcSourceInfo sourceInfo, String ssoid) {
        IBiometricApi biometricApi = ThirdOauthManager.getInstance(context).getBiometricApi();
        if (biometricApi != null) {
            biometricApi.removeKey(ssoid);
        }
        removeAllBiometricBindData(context, isBindSuccess, sourceInfo);
    }

    /**
     * 移除所有已经指纹绑定数据
     *
     * @param context 上下文
     */
    @WorkerThread
    public void removeAllBiometricBindData(Context context, boolean isBindSuccess, AcSourceInfo sourceInfo) {
        // The returned list drives both the removal trace and the key removal, and the trace is
        // uploaded before any key is removed.
        List<AcBiometricBindData> biometricBindDataList = AcBiometricDbManager.removeBiometricBindList("biometrics");
        AcBiometricTraceHelper.reportRemoveAllBiometricRecords(isBindSuccess, sourceInfo, biometricBindDataList);
        IBiometricApi biometricApi = ThirdOauthManager.getInstance(context).getBiometricApi();
        for (AcBiometricBindData bindData : biometricBindDataList) {
            // With no biometric API the records are still removed from the database, but no keys
            // are removed.
            if (biometricApi != null) {
                biometricApi.removeKey(bindData.getSsoid());
            }
        }
    }

    /**
     * 移除部分指纹记录
     */
    @WorkerThread
    public void removeBiometricBindData(@NonNull String ssoid, String sourceInfo) {
        // The SSOID and source string are handed straight to the database manager.
        AcBiometricDbManager.removeBiometricBindData(ssoid, sourceInfo);
    }

    /**
     * 插入指纹绑定数据
     */
    @WorkerThread
    public void insertBiometricBindData(@NonNull AcBiometricBindData bindData) {
        AcBiometricDbManager.insertBiometricBindInfo(bindData);
    }


    @WorkerThread
    public void updateBindTime(AcSourceInfo sourceInfo, @NonNull AcBiometricBindData bindData) {
        // The new time is written onto the caller's object, so the caller sees the change too. The
        // record is then saved through the same insert call used for new bindings.
        long currentTime = System.currentTimeMillis();
        AccountLogUtil.i(TAG, "updateBindTime " + currentTime);
        bindData.setBindTime(currentTime);
        AcBiometricTraceHelper.reportBindTimeUpdate(sourceInfo, bindData);
        AcBiometricDbManager.insertBiometricBindInfo(bindData);
    }

    @WorkerThread
    public boolean isBiometricChange(Context context, String ssoid, int authenticationType) {
        IBiometricApi biometricApi = ThirdOauthManager.getInstance(context).getBiometricApi();
        // True only when an API exists and the check returns anything other than -1007; with no
        // API this returns false. This is the reverse of the test in getLastBiometricLoginSSOID,
        // where -1007 is required.
        return (biometricApi != null && biometricApi.checkBiometricChange(ssoid, authenticationType)
                != -1007);
    }

    @WorkerThread
    public AcBiometricBindData getLastBiometricInfo() {
        // Uses the same "biometrics" key as the other lookups in this class.
        return AcBiometricDbManager.getLastBindRecord("biometrics");
    }

    @WorkerThread
    public AcBiometricBindData getBiometricInfoById(final String ssoid) {
        return AcBiometricDbManager.getBiometricInfoById(ssoid, "biometrics");
    }

    @WorkerThread
    public String encryptData(@NonNull Cipher cipher, final String data) {
        // Encrypts with the given cipher through BiometricUtil; the cipher must already be set up
        // for encryption.
        return BiometricUtil.encryptData(cipher, data);
    }

    @WorkerThread
    public String decryptData(@NonNull Cipher cipher, final String data, int optSystem) {
         return BiometricUtil.decryptData(cipher, data);
    }

    @WorkerThread
    public AcNetResponse bindBiometric(AcSourceInfo sourceInfo, String validateContent, String encryptedKey,
                                      String clientPubKey) {
        // The response is returned without checking it, so callers must test isSuccess and the
        // code themselves.
        AcBindBiometricRequest bindRequest = new AcBindBiometricRequest(clientPubKey, validateContent, encryptedKey);
        AcTraceManager.getInstance().upload(sourceInfo, AccountGuidanceTrace.bioBindRemoteStart());
        Call<AcNetResponse<Object, Object>> request = AcAppNetManager.getInstance()
                .getAcNetRequestService(LoginRegisterNetService.class).bindBiometric(bindRequest);
        AcNetResponse<Object, Object> response = AcAppNetManager.getInstance().retrofitCallSync(request, sourceInfo);
        AccountLogUtil.i(TAG, "bindBiometric, code: " + response.getCode() + ", msg: " + response.getNetMessage());
        return response;
    }

    @Nullable
    @WorkerThread
    public AcBiometricCheckBindResponse checkBindStatus(AcSourceInfo sourceInfo, @NonNull String ssoid) {
        // The request carries no SSOID; the ssoid parameter is used only for the local lookup
        // below.
        Call<AcNetResponse<AcBiometricCheckBindResponse, Object>> request = AcAppNetManager.getInstance()
                .getAcNetRequestService(LoginRegisterNetService.class).checkBiometricsStatus();
        AcNetResponse<AcBiometricCheckBindResponse, Object> response
                = AcAppNetManager.getInstance().retrofitCallSync(request, sourceInfo);
        // On failure the end trace is uploaded with an empty last field and null is returned, so
        // callers must handle null.
        if (!response.isSuccess() || response.getData() == null) {
            AcTraceManager.getInstance().upload(sourceInfo, AccountGuidanceTrace.bioCheckRemoteEnd(response.isSuccess() ?
                    "success" : "fail", response.getNetMessage(), String.valueOf(response.getCode()), ""));
            AccountLogUtil.e(TAG, "checkRemoteBindStatus error, code: " + response.getCode() + ", msg: " + response.getNetMessage());
            return  null;
        }
        AcBiometricCheckBindResponse remoteData = response.getData();
        boolean isLocalBind = (getBiometricInfoById(ssoid) != null);
        AccountLogUtil.i(TAG, "checkRemoteBindStatus remoteBind: " +
                remoteData.bindStatus + ", isLocalBind: " + isLocalBind);
        AcBiometricTraceHelper.bioCheckRemoteEnd(sourceInfo, remoteData, isLocalBind);
        // The returned bindStatus ends up true only when both the server and a local record agree;
        // this changes the response object itself. Example: remote true and no local record gives
        // false, while remote false and a local record stays false.
        if (isLocalBind != remoteData.bindStatus) {
            remoteData.bindStatus = false;
        }
        return remoteData;
    }

}
