/*
 * Wraps biometric login-security requests and keeps per-user switch preferences. Each repository
 * call (binding info, biometric list, trusted device code, verify info, update) is wrapped in a
 * ComputableLiveData, so the request runs when the returned LiveData becomes active. Expected
 * switch states are stored as one JSON string in shared preferences, keyed by the user hash.
 * updateSwitchJson writes that string and getSwitchByKey reads it. createEncryptInfo builds the
 * two encrypted strings for a biometric upload from a fresh random nonce.
 */
package com.platform.account.security.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.platform.account.api.IAcSignInProvider;
import com.platform.account.api.IUserCenterProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.exception.ComponentException;
import androidx.lifecycle.ComputableLiveData;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.os.AccountStdIdUtil;
import com.platform.account.base.utils.preference.SPreferenceCommonHelper;
import com.platform.account.base.utils.security.AcAesUtils;
import com.platform.account.base.utils.security.RSAUtil;
import com.platform.account.security.bean.BiometricBean;
import com.platform.account.security.bean.BiometricBindingBean;
import com.platform.account.security.bean.BiometricUpdateBean;
import com.platform.account.security.bean.BiometricVerifySDKBean;
import com.platform.account.security.bean.TrustedDeviceCode;
import com.platform.account.security.repository.ILoginSecurityRepository;
import com.platform.account.security.repository.LoginSecurityRepository;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.components.provider.IAccountProvider;

import java.security.SecureRandom;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Desc 生物识别
 */
public class LoginSecurityViewModel extends ViewModel {
    private static final String TAG = "LoginSecurityViewModel";
    /**
     * One repository singleton is shared by every instance of this ViewModel.
     */
    private final ILoginSecurityRepository mRepository = LoginSecurityRepository.getInstance();
    /**
     * Stays null if the provider lookup in the constructor throws.
     */
    private IUserCenterProvider mAccountProvider;
    private IAcSignInProvider mSignInProvider;

    public LoginSecurityViewModel() {
        // Both lookups share one try block, so if the first throws, the second is never attempted
        // and both fields may stay null.
        try {
            mAccountProvider = BizAgent.getInstance().getProvider(IUserCenterProvider.class);
            mSignInProvider = BizAgent.getInstance().getProvider(IAcSignInProvider.class);
        } catch (ComponentException e) {
            AccountLogUtil.e(e);
        }

    }

    /**
     * Returns null both when nothing is stored for this user and when the stored string is not
     * valid JSON, so callers cannot tell those cases apart.
     */
    private JSONObject getSwitchJson(Context context, String userHash) {
        String switchJson = SPreferenceCommonHelper.get(context, "ac_expect_switch_" + userHash, "");
        if (TextUtils.isEmpty(switchJson)) {
            return null;
        }
        try {
            return new JSONObject(switchJson);
        } catch (JSONException e) {
            AccountLogUtil.i(TAG, "getSwitchJson JSONException" + e.getLocalizedMessage());
        }
        return null;
    }


    /**
     * Returns {AES result, RSA-encrypted nonce}, or null if either encryption returns null or
     * throws. The base64 form of a 16-byte random nonce is passed to the AES step along with
     * ticketTime, and the same nonce string is RSA-encrypted with the public key for the server.
     */
    public String[] createEncryptInfo(byte[] biometricInfo,String ticketTime) {
        byte[] hkey = new byte[16];
        // A fresh nonce on every call means the same biometricInfo and ticketTime give different
        // output each time.
        new SecureRandom().nextBytes(hkey);
        String cNonceHexStr = AcAesUtils.base64EncodeSafe(hkey);
        try {
            String signServerStr = AcAesUtils.aesEncryptWithPassKey(ticketTime, cNonceHexStr, biometricInfo);
            String biometricInfo2 = RSAUtil.encryptBiometricByPublicKey(cNonceHexStr);
            if (signServerStr == null || biometricInfo2 == null) {
                return null;
            }
            return new String[]{signServerStr, biometricInfo2};
        } catch (Exception e) {
            AccountLogUtil.e("BiometricViewModel", "secondEncrypt is = " + e.getMessage());
        }
        return null;
    }

    public LiveData<AcApiResponse<BiometricBindingBean.Response>> getBindingInfo(String pToken, String reqPkg) {
        // Every call builds a new ComputableLiveData and issues a new request, so callers should
        // observe the returned instance rather than calling again.
        return new ComputableLiveData<AcApiResponse<BiometricBindingBean.Response>>() {
            @Override
            protected AcApiResponse<BiometricBindingBean.Response> compute() {
                return mRepository.getBindingInfo(pToken, reqPkg);
            }
        }.getLiveData();
    }

    public LiveData<AcApiResponse<BiometricBean.Response>> getBiometricList(boolean biometricStatus, boolean screenPwdStatus, String reqPkg) {
        return new ComputableLiveData<AcApiResponse<BiometricBean.Response>>() {
            @Override
            protected AcApiResponse<BiometricBean.Response> compute() {
                return mRepository.getBiometricList(biometricStatus, screenPwdStatus, reqPkg);
            }
        }.getLiveData();
    }

    /**
     * With no stored JSON, every key reads as true. With stored JSON, a missing key reads as false
     * through optBoolean. For example, stored {"expect_biometric_switch":true} gives false for
     * "expect_lock_screen_pw_switch".
     */
    public boolean getSwitchByKey(Context context, String userHash, String key) {
        JSONObject switchJson = getSwitchJson(context, userHash);
        if (switchJson != null) {
            return switchJson.optBoolean(key);
        }
        //默认打开
        return true;
    }

    public LiveData<AcNetResponse<TrustedDeviceCode, Object>> getTrustedDeviceCode(AcSourceInfo sourceInfo) {
        return new ComputableLiveData<AcNetResponse<TrustedDeviceCode, Object>>() {
            @Override
            protected AcNetResponse<TrustedDeviceCode, Object> compute() {
                // The DUID header is built inside compute, so it is read when the request runs,
                // not when the method is called.
                HashMap<String, String> headers =new HashMap<>();
                headers.put("X-Sys-DUID", AccountStdIdUtil.getDUID(BizAgent.getInstance().getAppContext()));
                return mRepository.getTrustedDeviceCode(headers,sourceInfo);
            }
        }.getLiveData();
    }

    public LiveData<AcApiResponse<BiometricVerifySDKBean.Response>> getVerifyInfo(String reqPkg) {
        return new ComputableLiveData<AcApiResponse<BiometricVerifySDKBean.Response>>() {
            @Override
            protected AcApiResponse<BiometricVerifySDKBean.Response> compute() {
                return mRepository.getVerifyInfo(reqPkg);
            }
        }.getLiveData();
    }

    public void removeBiometricData(String userHash, String pToken) {
        // Delegates to the sign-in provider looked up in the constructor.
        mSignInProvider.removeBiometricData(userHash, pToken);
    }

    public void saveBiometricData(String userHash, byte[] verifyInfo, String pToken, String pTime) {
        // The account provider is resolved through ARouter on each call, not cached like the other
        // providers.
        ARouter.getInstance().navigation(IAccountProvider.class).saveBiometricBind(userHash, verifyInfo, pToken, pTime);
    }

    public LiveData<AcApiResponse<BiometricUpdateBean.Response>> updateBiometricInfo(
            String switchType, String operateType, String iv, String encrypt2,
            String encrypt3, String pToken, String reqPkg) {
        return new ComputableLiveData<AcApiResponse<BiometricUpdateBean.Response>>() {
            @Override
            protected AcApiResponse<BiometricUpdateBean.Response> compute() {
                return mRepository.updateBiometricInfo(
                        switchType, operateType, iv, encrypt2,
                        encrypt3, pToken, reqPkg);
            }
        }.getLiveData();
    }





    /**
     * Replaces the whole stored JSON with both keys, so later getSwitchByKey reads for either key
     * find an explicit value instead of the missing-key false. A JSONException only logs, and the
     * previous value stays in place.
     */
    public void updateSwitchJson(Context context, String userHash, boolean biometricSwitch, boolean screenPwdSwitch) {
        try {
            JSONObject originJson = new JSONObject();
            originJson.put("expect_biometric_switch", biometricSwitch);
            originJson.put("expect_lock_screen_pw_switch", screenPwdSwitch);
            SPreferenceCommonHelper.put(context, "ac_expect_switch_" + userHash,
                    originJson.toString());
        } catch (JSONException e) {
            AccountLogUtil.i(TAG, "updateSwitchJson JSONException " + e.getLocalizedMessage());
        }
    }

}
