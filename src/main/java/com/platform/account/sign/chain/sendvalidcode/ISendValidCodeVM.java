package com.platform.account.sign.chain.sendvalidcode;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeBean;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeRequestResult;
import com.platform.account.sign.chain.sendvalidcode.bean.ValidCodeTimerResult;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;

/**
 * Contract for a view model that sends a verification code and reports both the send result and a
 * per-second countdown through LiveData, so the send button can be enabled or disabled from
 * observed state.
 */
public interface ISendValidCodeVM {

    /**
     * cancel timer
     */
    void cancelTimer();

    /**
     * get countdown timer
     *
     * @return ValidCodeTimerResult
     */
    ValidCodeTimerResult getCurrentValidCodeTimerResult();

    /**
     * get code result livedata
     *
     * @return LiveData
     */
    LiveData<SendValidCodeRequestResult> getSendValidCodeRequestLiveData();

    /**
     * get countdown timer livedata
     *
     * @return MutableLiveData
     */
    MutableLiveData<ValidCodeTimerResult> getValidCodeTimerResultLiveData();

    /**
     * post no code send request state，enable send message button
     */
    void postNotSendState();

    /**
     * post sending code state，disable send message button
     */
    void postSendingCodeState();

    /**
     * reset code send result livedata
     */
    void resetSendValidCodeRequestLiveData();

    /**
     * send validcode
     */
    void sendValidCode(LoginRegisterSourceInfo sourceInfo, SendValidCodeBean sendValidCodeBean, boolean isNeedCountDown);

    /**
     * start countdown
     */
    void startCountDown();
}
