/*
 * View model for the SMS-down login screen: it lists the device's SIM cards, can swap the order of
 * two cards, and waits for an incoming SMS code. Sending codes and the resend countdown are
 * forwarded unchanged to a SendValidCodeVMImpl built from the inherited repository. The code
 * length from the last send result is passed to the SMS listener. getSmsValidCode registers a
 * listener with DeviceStatusDispatcher under a fixed key and arms a 3000 ms main-thread timeout,
 * and whichever of the two acts first writes the single result. onCleared unregisters that key and
 * clears the PhoneAndEmailUtils state.
 */
package com.platform.account.sign.login.phoneonekey.viewmodel;

import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.account.base.data.LocalSimCardBean;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.os.PhoneAndEmailUtils;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.component.LoginRegisterContext;
import com.platform.account.sign.chain.sendvalidcode.ISendValidCodeVM;
import com.platform.account.sign.chain.sendvalidcode.SendValidCodeVMImpl;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeBean;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeRequestResult;
import com.platform.account.sign.chain.sendvalidcode.bean.ValidCodeTimerResult;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.common.viewmodel.LoginRegisterCommViewModel;
import com.platform.account.sign.login.phoneonekey.bean.GetSmsValidCodeResult;
import com.platform.account.sign.login.phoneonekey.bean.PhoneSimCardBean;
import com.platform.account.base.utils.ui.DeviceStatusDispatcher;

import java.util.ArrayList;
import java.util.List;

public class SmsDownLoginViewModel extends LoginRegisterCommViewModel implements ISendValidCodeVM {
    private static final String TAG = "SmsDownLoginViewModel";
    private final MutableLiveData<List<PhoneSimCardBean>> mSimCardListLiveData = new MutableLiveData<>();

    /**
     * Holds the send-code request state and the countdown; every ISendValidCodeVM method in this
     * class forwards to it.
     */
    private final ISendValidCodeVM mSendValidCodeVM;

    public SmsDownLoginViewModel(@NonNull Application application) {
        super(application);
        mSendValidCodeVM = new SendValidCodeVMImpl(mAccountLoginRepo);
    }

    public MutableLiveData<List<PhoneSimCardBean>> getSimCardListLiveData() {
        return mSimCardListLiveData;
    }

    @Override
    public LiveData<SendValidCodeRequestResult> getSendValidCodeRequestLiveData() {
        return mSendValidCodeVM.getSendValidCodeRequestLiveData();
    }

    @Override
    public void postNotSendState() {
        mSendValidCodeVM.postNotSendState();
    }

    @Override
    public void sendValidCode(LoginRegisterSourceInfo loginRegisterSourceInfo, SendValidCodeBean sendValidCodeBean, boolean forceCheckCaptcha) {
        mSendValidCodeVM.sendValidCode(loginRegisterSourceInfo, sendValidCodeBean, forceCheckCaptcha);
    }

    @Override
    public void postSendingCodeState() {
        mSendValidCodeVM.postSendingCodeState();
    }

    @Override
    public void resetSendValidCodeRequestLiveData() {
        mSendValidCodeVM.resetSendValidCodeRequestLiveData();
    }

    @Override
    public MutableLiveData<ValidCodeTimerResult> getValidCodeTimerResultLiveData() {
        return mSendValidCodeVM.getValidCodeTimerResultLiveData();
    }

    @Override
    public void startCountDown() {
        mSendValidCodeVM.startCountDown();
    }

    @Override
    public void cancelTimer() {
        mSendValidCodeVM.cancelTimer();
    }

    @Override
    public ValidCodeTimerResult getCurrentValidCodeTimerResult() {
        return mSendValidCodeVM.getCurrentValidCodeTimerResult();
    }

    /**
     * Also clears the send-code result, so a restarted chain does not read a code length or
     * request state left over from an earlier send.
     */
    @Override
    public void resetChainDefaultState() {
        super.resetChainDefaultState();
        mSendValidCodeVM.resetSendValidCodeRequestLiveData();
    }

    @MainThread
    public void loadSim() {
        // Loads once per view model: after the first list is posted, later calls return here. A
        // call made before that post lands still starts another load.
        if (mSimCardListLiveData.getValue() != null) {
            return;
        }
        // SIM info is read on the network executor, so the list goes back through postValue,
        // because setValue is only allowed on the main thread.
        AccountAppExecutors.get().networkThread().execute(() -> {
            List<LocalSimCardBean> simCardBeanList = PhoneAndEmailUtils.getSimInfo();
            List<PhoneSimCardBean> phoneSimCardBeanList = new ArrayList<>();
            for (LocalSimCardBean simCardBean : simCardBeanList) {
                phoneSimCardBeanList.add(new PhoneSimCardBean(simCardBean));
            }
            mSimCardListLiveData.postValue(phoneSimCardBeanList);
        });
    }

    @MainThread
    public MutableLiveData<GetSmsValidCodeResult> getSmsValidCode(LoginRegisterContext loginRegisterContext, ILoginRegisterStartParam iLoginRegisterStartParam) {
        // new Handler() binds to the calling thread's looper, so the method must run on the main
        // thread for the timeout's setValue to be allowed.
        Handler mainThreadHandler = new Handler();
        MutableLiveData<GetSmsValidCodeResult> receiveSmsLiveData = new MutableLiveData<>();
        int codeLength = getCodeLength(iLoginRegisterStartParam);
        DeviceStatusDispatcher.getInstance(loginRegisterContext.getFragment().requireContext()).registerSms(getSmsKey(), codeLength, (registerTag, smsCode) -> {
            // Codes that arrive after the fragment is detached are dropped, which leaves the
            // LiveData for the timeout to fill.
            if (!loginRegisterContext.getFragment().isAdded()) {
                AcLGLogger.w(TAG, iLoginRegisterStartParam, "getSmsValidCode fragment is destroy");
                return;
            }

            if (!registerTag.equals(getSmsKey())) {
                AcLGLogger.w(TAG, iLoginRegisterStartParam, "getSmsValidCode receive other registerTag:" + registerTag);
                return;
            }

            // Only the first outcome counts: once a code, an empty-code error or the timeout has
            // set a value, later callbacks are ignored.
            if (receiveSmsLiveData.getValue() != null) {
                AcLGLogger.i(TAG, iLoginRegisterStartParam, "getSmsValidCode already set result: " + receiveSmsLiveData.getValue());
                return;
            }
            // An empty code still ends the wait at once, as an SMS_DOWN_GET_SMS_FAIL error,
            // without waiting for the timeout.
            if (TextUtils.isEmpty(smsCode)) {
                AcLGLogger.w(TAG, iLoginRegisterStartParam, "getSmsValidCode receive success, but data null");
                LoginRegisterChainError loginRegisterChainError = LoginRegisterChainError.format(LoginRegisterErrorConstants.SMS_DOWN_GET_SMS_FAIL, "getSmsValidCode receive success, but data null");
                GetSmsValidCodeResult getSmsValidCodeResult = new GetSmsValidCodeResult(loginRegisterChainError);
                receiveSmsLiveData.setValue(getSmsValidCodeResult);
                return;
            }
            String msg = "getSmsValidCode auto-fill sms verification code ";
            AcLGLogger.i(TAG, iLoginRegisterStartParam, msg);
            receiveSmsLiveData.setValue(new GetSmsValidCodeResult(LoginRegisterErrorConstants.SUCCESS, smsCode));
        });

        // Example: if no code arrives within 3000 ms, the timeout sets a failure result, and a
        // code arriving at 3001 ms is then dropped by the non-null check in the listener.
        long timeOutMills = 3000L;
        mainThreadHandler.postDelayed(() -> {
            if (receiveSmsLiveData.getValue() == null) {
                String msg = "getSmsValidCode sms verification code timeout timeOutMills:" + timeOutMills;
                LoginRegisterChainError loginRegisterChainError = LoginRegisterChainError.format(LoginRegisterErrorConstants.SMS_DOWN_GET_SMS_FAIL, msg);
                AcLGLogger.i(TAG, iLoginRegisterStartParam, msg);
                receiveSmsLiveData.setValue(new GetSmsValidCodeResult(loginRegisterChainError));
            }
        }, timeOutMills);
        return receiveSmsLiveData;
    }

    /**
     * The fixed TAG string is both the registration key and the tag each callback must match.
     */
    private String getSmsKey() {
        return TAG;
    }

    /**
     * Uses the length from the last send-code result when it is positive; for a null result or a
     * length of 0 it logs an error and falls back to 6.
     */
    private int getCodeLength(ILoginRegisterStartParam iLoginRegisterStartParam) {
        SendValidCodeRequestResult result = getSendValidCodeRequestLiveData().getValue();
        if (result != null && result.getCodeLength() > 0) {
            AcLGLogger.i(TAG, iLoginRegisterStartParam, "getCodeLength codeLength:" + result.getCodeLength());
            return result.getCodeLength();
        } else {
            AcLGLogger.e(TAG, iLoginRegisterStartParam, "getCodeLength fail, use default");
        }
        return 6;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Unregisters the same key used in getSmsValidCode, so the dispatcher stops delivering
        // codes to this view model's listeners.
        DeviceStatusDispatcher.getInstance(getApplication()).unRegisterSms(getSmsKey());
        PhoneAndEmailUtils.clear();
    }

    @MainThread
    public void changeSim() {
        // Swapping applies only when the list has exactly two cards; with a null list or any other
        // count nothing changes.
        if (mSimCardListLiveData.getValue() == null || mSimCardListLiveData.getValue().size() != 2) {
            return;
        }
        List<PhoneSimCardBean> phoneSimCardBeanList = mSimCardListLiveData.getValue();
        // A new list is set rather than reordering the old one, so observers get a new object; for
        // example [A, B] becomes [B, A].
        List<PhoneSimCardBean> cardBeanList = new ArrayList<>();
        cardBeanList.add(phoneSimCardBeanList.get(1));
        cardBeanList.add(phoneSimCardBeanList.get(0));
        mSimCardListLiveData.setValue(cardBeanList);
    }
}
