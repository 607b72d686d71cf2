package com.jalrovik.smsverify;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.jalrovik.signin4.LoginRegisterViewModel;
import com.platform.account.sign.login.sms.bean.AcSmsRandCodeResponse;

/**
 * State of the SMS-up verification page: the login/register state of its chain, and the rand
 * code that the user sends by SMS. The fetch runs on a background task that posts its outcome
 * here.
 */
public final class SmsUpVerifyViewModel extends LoginRegisterViewModel {
    /** The fetched rand code, or null when the fetch failed. */
    public final MutableLiveData<AcSmsRandCodeResponse> randCodeLiveData = new MutableLiveData<>();

    public SmsUpVerifyViewModel(Application application) {
        super(application);
    }
}
