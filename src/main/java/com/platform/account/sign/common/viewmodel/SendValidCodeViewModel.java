/*
 * Keeps the state of verification-code sending for the login and register flow, on top of an inner
 * SendValidCodeVMImpl built on the shared login repository. Every interface method here forwards
 * to that inner object, so request state, the countdown and the send call itself all live there.
 * This class itself stores the account and country calling code from the last successful send and
 * publishes one final SendCodeResult. setSendValidCodeResult turns a chain status into that result
 * and, on success, records the account taken from the start parameters. resetChainDefaultState and
 * onCleared also reach into the inner object to clear request state and stop the timer.
 */
package com.platform.account.sign.common.viewmodel;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.account.sign.R;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.sendvalidcode.ISendValidCodeVM;
import com.platform.account.sign.chain.sendvalidcode.SendValidCodeVMImpl;
import com.platform.account.sign.chain.sendvalidcode.bean.SendCodeResult;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeBean;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeRequestResult;
import com.platform.account.sign.chain.sendvalidcode.bean.ValidCodeTimerResult;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.common.livedata.UnPeekLiveData;

/**
 * 发送验证码ViewModel:绑定Activity作用域
 */
public class SendValidCodeViewModel extends LoginRegisterCommViewModel implements ISendValidCodeVM {

    /*** 最后一次发送验证码成功时输入的账号 */
    private String mLastAccountId;

    /*** 最后一次发送验证码成功时输入的国家码 */
    private String mLastCountryCallingCode;

    /*** 发送验证码结果 */
    private UnPeekLiveData<SendCodeResult> mSendValidCodeResultLiveData = new UnPeekLiveData<>();

    public SendValidCodeViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 最终发送验证码结果result.
     */
    public LiveData<SendCodeResult> getFinalSendValidCodeResultLiveData() {
        return mSendValidCodeResultLiveData;
    }

    /**
     * 获取最后一次发送验证码成功时输入的账号.
     */
    public String getLastAccountId() {
        return mLastAccountId;
    }

    /**
     * 获取最后一次发送验证码成功时输入的国家码.
     */
    public String getLastCountryCallingCode() {
        return mLastCountryCallingCode;
    }

    /**
     * 返回最后一次发送验证码是否发送成功.
     *
     * @return true if 发送验证码成功.
     */
    public boolean isSendValidCodeSuccess() {
        // Success is judged only by a non-empty stored account. A later failed send does not clear
        // it, so this stays true until setLastAccountInfo stores an empty or null account.
        return !TextUtils.isEmpty(mLastAccountId);
    }
    ////////////////////////////////// 发送验证码ViewModel //////////////////////////////////

    private final ISendValidCodeVM mSendValidCodeVM = new SendValidCodeVMImpl(mAccountLoginRepo);

    @Override
    public void cancelTimer() {
        mSendValidCodeVM.cancelTimer();
    }

    @Override
    public LiveData<SendValidCodeRequestResult> getSendValidCodeRequestLiveData() {
        return mSendValidCodeVM.getSendValidCodeRequestLiveData();
    }

    @Override
    public ValidCodeTimerResult getCurrentValidCodeTimerResult() {
        return mSendValidCodeVM.getCurrentValidCodeTimerResult();
    }

    /**
     * 获取验证码倒计时结果LiveData.
     */
    @Override
    public MutableLiveData<ValidCodeTimerResult> getValidCodeTimerResultLiveData() {
        // The inner object's mutable LiveData is handed out directly, so callers can post timer
        // values into it.
        return mSendValidCodeVM.getValidCodeTimerResultLiveData();
    }

    @Override
    public void postSendingCodeState() {
        mSendValidCodeVM.postSendingCodeState();
    }

    @Override
    public void postNotSendState() {
        mSendValidCodeVM.postNotSendState();
    }


    @Override
    @MainThread
    public void sendValidCode(LoginRegisterSourceInfo loginRegisterSourceInfo,
                              SendValidCodeBean sendValidCodeBean, boolean isCheckMailAddress) {
        // Only forwards the request; the stored account is updated later, when
        // setSendValidCodeResult receives a success status.
        mSendValidCodeVM.sendValidCode(loginRegisterSourceInfo, sendValidCodeBean, isCheckMailAddress);
    }

    /**
     * 设置最后账号相关信息.
     */
    public void setLastAccountInfo(String accountId, String countryCallingCode) {
        // No checks are made, so passing an empty accountId makes isSendValidCodeSuccess return
        // false.
        mLastAccountId = accountId;
        mLastCountryCallingCode = countryCallingCode;
    }

    /**
     * 更新最终发送验证码结果SendValidCodeResultLiveData，用于整个登录注册流程.
     */
    public void setSendValidCodeResult(Context context, LoginRegisterChainError error) {
        // Stays null when the status is neither success nor fail (still waiting), and that null is
        // posted, so observers must accept null.
        SendCodeResult sendCodeResult = null;
        if (error.isSuccess()) {
            ILoginRegisterStartParam startParam = getStartParam();
            // The stored account comes from the chain's start parameters, not from the
            // SendValidCodeBean that was sent.
            setLastAccountInfo(startParam.getAccountId(), startParam.getCountryCallingCode());
            // Success carries an empty message plus the expected code length reported with the
            // status.
            sendCodeResult = new SendCodeResult(true, "");
            sendCodeResult.setCodeLength(error.getCodeLength());
        } else if (error.isFail()) {
            // TextUtils.isEmpty also covers a null server message; in either case the localized
            // default failure text is used instead.
            if (TextUtils.isEmpty(error.getServerErrorMsg())) {
                sendCodeResult = new SendCodeResult(false,
                        context.getString(R.string.ac_string_sendcode_default_failed));
            } else {
                sendCodeResult = new SendCodeResult(false, error.getServerErrorMsg());
            }
        } else {
            // 等待中
        }
        // postValue lets this be called from a background thread; observers receive the value
        // later, on the main thread.
        mSendValidCodeResultLiveData.postValue(sendCodeResult);
    }

    @Override
    public void startCountDown() {
        mSendValidCodeVM.startCountDown();
    }

    @Override
    public void resetSendValidCodeRequestLiveData() {
        mSendValidCodeVM.resetSendValidCodeRequestLiveData();
    }

    @Override
    public void resetChainDefaultState() {
        super.resetChainDefaultState();
        // After the parent state is reset, the inner object's request result is also cleared, so
        // the chain starts again without an old send response.
        resetSendValidCodeRequestLiveData();
    }

    @Override
    protected void onCleared() {
        // Stops the inner countdown when this ViewModel is cleared, so the timer does not outlive
        // the scope that owns it.
        cancelTimer();
    }

}
