/*
 * Keeps the boot account session's state in public mutable fields that callers read and write
 * directly, and offers a LiveData channel for session events. Turning a login result into user
 * info is left to the injected session repository.
 */
package com.platform.usercenter.boot.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalrovik.event.SessionEvent;
import com.jalrovik.repository.SessionRepository;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.data.UserInfo;

public class BootAccountSessionViewModel extends ViewModel {
    public String countryCode = "";
    public String token;
    public String userName = "";
    public boolean isLoggingIn = false;
    public boolean needRefresh = false;
    public int loginType;
    public UserInfo userInfo;
    public final MutableLiveData<SessionEvent> resultLiveData = new MutableLiveData<>();
    private final SessionRepository accountRepository;


    /**
     * This constructor is package-private, so only code in this package can create the ViewModel.
     */
    BootAccountSessionViewModel(SessionRepository accountRepository) {
        this.accountRepository = accountRepository;
    }


    public UserInfo toUserInfo(LoginResult loginResult) {
        return accountRepository.toUserInfo(loginResult);
    }

}
