/*
 * Combines the shared login/register base view model with send-verification-code behaviour, which
 * is delegated to a SendValidCodeVMImpl built on the inherited mAccountLoginRepo. It adds a
 * third-party bind check. thirdBindCheck runs the repo call on the network executor, uploads a
 * trace event before and after it, and posts the result to mThirdBindCheckResultLiveData for
 * main-thread observers. Each ISendValidCodeVM method forwards unchanged to the delegate, and
 * onCleared cancels the delegate's timer.
 */
package com.platform.account.sign.third.viewmodel;

import android.app.Application;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.sign.ThirdLoginTrace;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.sendvalidcode.ISendValidCodeVM;
import com.platform.account.sign.chain.sendvalidcode.SendValidCodeVMImpl;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeBean;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeRequestResult;
import com.platform.account.sign.chain.sendvalidcode.bean.ValidCodeTimerResult;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.viewmodel.LoginRegisterCommViewModel;
import com.platform.account.sign.third.bean.ThirdBindCheckResult;
import com.platform.account.sign.third.bean.ThirdBindStartParam;
import com.platform.account.sign.third.repository.AccountThirdBindRepo;
import com.platform.account.support.trace.AcTraceManager;

/**
 * 第三方登录注册ViewModel
 */
public class ThirdAppLoginRegisterViewModel extends LoginRegisterCommViewModel implements ISendValidCodeVM {

    protected final AccountThirdBindRepo mAccountThirdBindRepo = new AccountThirdBindRepo();

    /**
     * Field initializers run after the base constructor, so the delegate receives
     * mAccountLoginRepo as the base class has set it by then.
     */
    private final ISendValidCodeVM sendValidCodeVM = new SendValidCodeVMImpl(mAccountLoginRepo);
    
    private MutableLiveData<ThirdBindCheckResult> mThirdBindCheckResultLiveData = new MutableLiveData<>();
    
    /**
     * Scoped to the given fragment: repeated calls with the same fragment return the same
     * instance, and different fragments get separate ones.
     */
    public static ThirdAppLoginRegisterViewModel get(Fragment owner){
        return ViewModelProviders.of(owner).get(ThirdAppLoginRegisterViewModel.class);
    }

    public ThirdAppLoginRegisterViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Exposed as mutable, so callers can also set values on it, not just observe.
     */
    public MutableLiveData<ThirdBindCheckResult> getThirdBindCheckResultLiveData() {
        return mThirdBindCheckResultLiveData;
    }

    @Override
    public void resetSendValidCodeRequestLiveData() {
        sendValidCodeVM.resetSendValidCodeRequestLiveData();
    }

    @Override
    public void postNotSendState() {
        sendValidCodeVM.postNotSendState();
    }

    @Override
    public void cancelTimer() {
        sendValidCodeVM.cancelTimer();
    }

    @Override
    public void postSendingCodeState() {
        sendValidCodeVM.postSendingCodeState();
    }

    @Override
    public void startCountDown() {
        sendValidCodeVM.startCountDown();
    }

    @Override
    public ValidCodeTimerResult getCurrentValidCodeTimerResult() {
        return sendValidCodeVM.getCurrentValidCodeTimerResult();
    }

    @Override
    public MutableLiveData<ValidCodeTimerResult> getValidCodeTimerResultLiveData() {
        return sendValidCodeVM.getValidCodeTimerResultLiveData();
    }

    @Override
    public LiveData<SendValidCodeRequestResult> getSendValidCodeRequestLiveData() {
        return sendValidCodeVM.getSendValidCodeRequestLiveData();
    }

    @Override
    @MainThread
    public void sendValidCode(LoginRegisterSourceInfo loginRegisterSourceInfo,
                              SendValidCodeBean sendValidCodeBean, boolean setAllowCallVoicePage) {
        sendValidCodeVM.sendValidCode(loginRegisterSourceInfo, sendValidCodeBean, setAllowCallVoicePage);
    }

    /**
     * 第三方绑定校验.
     */
    public void thirdBindCheck(AcSourceInfo acSourceInfo, ILoginRegisterStartParam param) {
        AccountAppExecutors.get().networkThread().execute(() -> {
            // Assumes the caller passes a ThirdBindStartParam; any other implementation fails the
            // cast on the network thread, and no result is posted.
            ThirdBindStartParam bindStartParam = (ThirdBindStartParam) param;
            AcTraceManager.getInstance().upload(acSourceInfo, ThirdLoginTrace.thirdBindCheckNetReq(bindStartParam.getLoginRegisterTypeId()));
            // Passes "" as validType, so the request carries no X-Validation-Type header.
            ThirdBindCheckResult thirdBindCheckResult = mAccountThirdBindRepo.thirdBindCheck(bindStartParam.getSourceInfo(),
                    bindStartParam.getLoginRegisterTypeId(), "",
                    bindStartParam.getThirdBindCheckRequest());
            AcTraceManager.getInstance().upload(acSourceInfo, ThirdLoginTrace.thirdBindCheckNetResp(param.getLoginRegisterTypeId()));
            // postValue is required from a background thread. If several checks finish before the
            // main thread dispatches, observers see only the last result.
            mThirdBindCheckResultLiveData.postValue(thirdBindCheckResult);
        });
    }

    @Override
    protected void onCleared() {
        // Stops the verification-code countdown so it does not keep running after this view model
        // is discarded.
        this.cancelTimer();
    }
}
