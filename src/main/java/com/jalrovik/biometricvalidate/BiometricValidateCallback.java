/*
 * Receives the outcome of the biometric prompt that BiometricValidatePresenter starts and turns it
 * into one result for the login chain's ChainCallback. A -1000 code wipes the stored biometric
 * bind data on the disk IO executor and finishes with biometricChanged. A successful code uploads
 * a prompt event and hands the returned Cipher, plus the start param's bind data, to DispatchTask2
 * on the disk IO executor; ResultDispatcher then observes that task's LiveData on the fragment's
 * lifecycle. Code -1005 returns with nothing reported, and every other code finishes with the
 * shared biometricEmptyMessage error after an analytics report.
 */
package com.jalrovik.biometricvalidate;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.jalrovik.app2.AccountApplication;
import com.jalrovik.thirdoauth.VerifyCallback;
import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.jalrovik.collection.MapUtils;
import com.jalrovik.dispatch2.DispatchTask2;
import com.jalrovik.executor.AppExecutors;
import androidx.lifecycle.MutableLiveData;
import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.loginlog.LoginLogger;
import com.jalrovik.analytics.AnalyticsTracker;
import com.jalrovik.usercenter2.ResultDispatcher;
import com.heytap.usercenter.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.biometric.tables.AcBiometricBindData;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.login.biometric.bean.AcBiometricLoginStartParam;
import com.platform.account.sign.login.biometric.repository.AcBiometricRepo;
import com.platform.account.third.api.data.BiometricBean;
import com.platform.account.third.api.data.ThirdOauthResponse;

import java.util.Collections;
import java.util.HashMap;

import javax.crypto.Cipher;

public final class BiometricValidateCallback implements VerifyCallback {

    public final BiometricValidatePresenter presenter;
    public final AccountApplication loginParam;
    public final Fragment fragment;
    public final ChainCallback resultCallback;

    public BiometricValidateCallback(BiometricValidatePresenter presenter,
                                     AccountApplication loginParam,
                                     Fragment fragment, ChainCallback resultCallback) {
        this.presenter = presenter;
        this.loginParam = loginParam;
        this.fragment = fragment;
        this.resultCallback = resultCallback;
    }

    @Override
    public final void onResult(ThirdOauthResponse bean) {
        int code = bean.getCode();
        // -1000 is tested before isSuccess, so this branch is taken for that code whatever
        // isSuccess would answer.
        if (code == -1000) {
            // requireActivity runs here, on the calling thread, so the background task only
            // captures the activity; it throws IllegalStateException if the fragment is no longer
            // attached.
            FragmentActivity activity = fragment.requireActivity();
            AcSourceInfo sourceInfo = loginParam.startParam.getSourceInfo().getSourceInfo();
            AppExecutors.Holder.INSTANCE.diskIO.execute(
                    () -> AcBiometricRepo.get().removeAllBiometricBindData(activity, true, sourceInfo));
            // onFinish is called at once and does not wait for the removal queued above to
            // complete.
            resultCallback.onFinish(LoginRegisterErrors.biometricChanged);
            return;
        }
        if (ThirdOauthResponse.isSuccess(code)) {
            com.jalrovik.statistics.StatisticsTracker tracer = com.jalrovik.statistics.StatisticsTracker.Holder.INSTANCE;
            AcSourceInfo sourceInfo = loginParam.startParam.getSourceInfo().getSourceInfo();
            HashMap<String, String> eventMap = MapUtils.createMap("log_tag", "account_biometric", 3, "event_id",
                    "bio_prompt_auth");
            eventMap.put("type", "sdk");
            tracer.upload(sourceInfo, null, Collections.unmodifiableMap(eventMap));
            // A successful response must carry a BiometricBean in getData, or this cast throws
            // ClassCastException.
            BiometricBean biometricBean = (BiometricBean) bean.getData();
            LoginLogger.log("BiometricValidateViewPresenter", loginParam.startParam, "observeBiometricResult success");
            Cipher cipher = biometricBean.getCipher();
            // The start param must be an AcBiometricLoginStartParam, the same cast the presenter's
            // doHandle makes.
            AcBiometricBindData data = ((AcBiometricLoginStartParam) loginParam.startParam).getBindData();
            loginCiphertext(data, cipher);
            return;
        }
        // code -1005 ends here without a callback
        if (code == -1005) {
            return;
        }
        // The shared error object is changed in place, so its sub-message is set for codes 7 or 9
        // and cleared for every other code.
        LoginRegisterChainError error = LoginRegisterErrors.biometricEmptyMessage;
        // too many failed attempts
        if (code == 7 || code == 9) {
            error.setSubErrorMsg(fragment.getString(R.string.ac_string_ui_finger_fail_more));
        } else {
            error.setSubErrorMsg(null);
        }
        ILoginRegisterStartParam startParam = loginParam.startParam;
        String errorMsg = error.getInnerErrorMsg();
        String innerErrorCode = String.valueOf(code);
        String errorCode = String.valueOf(error.getInnerErrorMsg());
        HashMap<String, String> eventMap = MapUtils.createMap("log_tag", "account_login_register", 7, "event_id",
                "bio_login_validate_result");
        eventMap.put("type", "background");
        eventMap.put("result_id", "fail");
        eventMap.put("error_msg", errorMsg);
        eventMap.put("server_code", innerErrorCode);
        AnalyticsTracker.putAndReport(eventMap, "error_code", errorCode, eventMap, startParam);
        resultCallback.onFinish(error);
    }

    /**
     * Because the fragment is the lifecycle owner, ResultDispatcher gets the value only while the
     * fragment is started, and the observer is dropped when the fragment is destroyed.
     */
    private void loginCiphertext(AcBiometricBindData bean, Cipher cipher) {
        saveUserInfo(bean, cipher).observe(fragment,
                new ResultDispatcher(3, loginParam, resultCallback));
    }

    /**
     * Returns an empty MutableLiveData right away, so the observer sees nothing until
     * DispatchTask2, running on the disk IO executor with the bind data and Cipher, puts a value
     * into it.
     */
    private LiveData saveUserInfo(AcBiometricBindData mBiometricBindData, Cipher cipher) {
        ILoginRegisterStartParam startParam = loginParam.startParam;
        LiveData resultLiveData = new MutableLiveData<>();
        AppExecutors.Holder.INSTANCE.diskIO.execute(new DispatchTask2(startParam, mBiometricBindData, cipher, resultLiveData, 4));
        return resultLiveData;
    }
}
