/*
 * Holds the account details, request parameters and LiveData used by a session login, and
 * delegates only toUserInfo to SessionRepository. The public fields are read and written by code
 * outside this class. When the view model is cleared, PhoneNumberUtil's state is cleared too.
 */
package com.platform.usercenter.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalrovik.repository.SessionRepository;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.utils.PhoneNumberUtil;

/**
 * Session Login
 */
public class SessionViewModel extends ViewModel {

   private final SessionRepository repository;


   public String account;
   public String accountName;
   public String avatarUrl;
   public String phoneNumber;
   public String nickname;
   public String userId;
   public LoginRegisterBean loginRegisterInfo;

   // api parameter
   public String countryCode = "";
   /**
    * These request parameters, like countryCode, start as empty strings, not null.
    */
   public String sessionCode = "";
   public String ticket = "";
   public String token = "";

   // auto or manually to start login
   public boolean loginEnabled = false;

   // progress visible
   public boolean progressVisible = false;

   public int retryCount = 0;

   /** Starts signed out; a login page's observer gets that value as it starts, and each later change. */
   public final MutableLiveData<Boolean> loginStateLiveData = new MutableLiveData<>(false);
   public final MutableLiveData<Boolean> registerStateLiveData = new MutableLiveData<>();

   public final MutableLiveData<String> errorLiveData = new MutableLiveData<>();

   public final MutableLiveData<Boolean> verifyStateLiveData = new MutableLiveData<>();

   public MutableLiveData<ProgressBean> progressLiveData = new MutableLiveData<>();

   /**
    * Package-private, so it can only be constructed from this package.
    */
   SessionViewModel(SessionRepository repository) {
      this.repository = repository;
   }

   public UserInfo toUserInfo(LoginResult result) {
      return repository.toUserInfo(result);
   }

   @Override
   protected void onCleared() {
      super.onCleared();
      // onCleared runs once, when the owner is finished for good rather than on a configuration
      // change, so PhoneNumberUtil is cleared once per view model.
      PhoneNumberUtil.clear();
   }
}
