/*
 * Handles the registration requests: sending and verifying codes, checking accounts and status,
 * and registering by phone, region, account or code. Each request goes to RegisterRepository, and
 * its result is wrapped in ResourceHelper.load with a key built from some of the arguments.
 * registerWithPhone instead uses the upward provider and parses the returned JSON into UserInfo.
 * The region variants turn isInternational into a region string, and the shorter overloads call
 * their flag-taking versions with a null flag.
 */
package com.platform.usercenter.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.jalrovik.repository.RegisterRepository;
import com.jalrovik.resource.Resource;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.basic.core.mvvm.ResourceHelper;
import com.platform.usercenter.data.CheckRegisterCodeData;
import com.platform.usercenter.data.CheckRegisterResponse;
import com.platform.usercenter.data.FreePwdResponse;
import com.platform.usercenter.data.SendCodeResponse;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.SendRegisterVerifyCodeBean;
import com.platform.usercenter.data.request.VerifyRegisterVerifyCodeBean;
import com.platform.usercenter.provider.IUpwardProvider;

import java.util.ArrayList;

public class RegisterViewModel extends ViewModel {

   private final RegisterRepository repository;
   private final IUpwardProvider upwardProvider;
   /**
    * All three dependencies come from the package-private constructor and are never reassigned.
    */
   private final ResourceHelper networkHelper;

   RegisterViewModel(RegisterRepository repository,
                     IUpwardProvider upwardProvider,
                     ResourceHelper networkHelper) {
      this.repository = repository;
      this.upwardProvider = upwardProvider;
      this.networkHelper = networkHelper;
   }

   public LiveData<Resource<VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult>> verifyRegisterCode(
         String phone, String verifyCode) {
      // Key is phone followed by code with no separator, e.g. "138" and "0001" give "1380001".
      return networkHelper.load(phone + verifyCode, repository.verifyRegisterCode(phone, verifyCode));
   }

   public LiveData<Resource<CheckRegisterCodeData>> checkRegisterCode(String serviceToken, String phone) {
      // Keyed by serviceToken alone; phone is sent but not keyed.
      return networkHelper.load(serviceToken, repository.checkRegisterCode(serviceToken, phone));
   }

   public LiveData<Resource<ArrayList<String>>> getVoiceCountryCodes() {
      // Takes no input, so a fixed string serves as the key.
      return networkHelper.load("getSupportVoiceCountryCode", repository.getVoiceCountryCodes());
   }

   public LiveData<Resource<UserInfo>> registerWithPhone(String phone, String countryCode, String verifyCode,
                                                         String upwardRandCode, String location) {
      // The provider's argument order is phone, location, rand code, verify code, country code,
      // not this method's order, so keep that mapping when either signature changes.
      LiveData<Resource<String>> originData = upwardProvider.requestUpwardPay(phone, location, upwardRandCode, verifyCode, countryCode);
      // Only phone forms the key; parseUserInfoResult turns the provider's string into UserInfo.
      return networkHelper.load(phone, Transformations.map(originData, resource -> parseUserInfoResult(resource)));
   }

   public LiveData<Resource<FreePwdResponse>> registerWithRegion(String phone, String password, boolean isInternational,
                                                                 String countryCode, String register, String verifyCode,
                                                                 String showName, String ticket, String exInfo) {
      // true maps to "OVERSEA" and false to "CHINA". The same string is sent and also starts the
      // key, e.g. false, "86" and "1234" with null ticket and exInfo give "CHINA861234nullnull".
      String region = isInternational ? "OVERSEA" : "CHINA";
      return networkHelper.load(region + countryCode + verifyCode + ticket + exInfo,
              repository.registerWithRegion(phone, password, region, countryCode, register, verifyCode, showName,
                      ticket, exInfo));
   }

   public LiveData<Resource<UserInfo>> registerByAccount(String account, String password, String countryCode,
                                                         String verifyCode, String showName, String ticket) {
      // Password and verify code are left out of the key.
      return networkHelper.load(account + countryCode + ticket,
              repository.registerByAccount(account, password, countryCode, verifyCode, showName, ticket));
   }

   public LiveData<Resource<FreePwdResponse>> registerFreePwdByRegion(String phone, String password, boolean isInternational,
                                                                      String countryCode, String register, String verifyCode,
                                                                      boolean isOneKey, String showName, String exInfo) {
      // Passes null as the account-register flag, so the repository can tell "not given" apart
      // from true or false.
      return registerFreePwdByRegionWithFlag(phone, password, isInternational, countryCode, register,
              verifyCode, isOneKey, showName, exInfo, null);
   }

   public LiveData<Resource<FreePwdResponse>> registerFreePwdByRegionWithFlag(String phone, String password, boolean isInternational,
                                                                      String countryCode, String register, String verifyCode,
                                                                      boolean isOneKey, String showName, String exInfo,
                                                                      Boolean isFromAccountRegister) {
      String region = isInternational ? "OVERSEA" : "CHINA";
      // Key is region, country code and verify code only; unlike registerWithRegion, it has no
      // ticket or exInfo.
      return networkHelper.load(region + countryCode + verifyCode,
              repository.registerFreePwdByRegionWithFlag(phone, password, region, countryCode, register, verifyCode,
                      isOneKey, showName, exInfo, isFromAccountRegister));
   }

   public LiveData<Resource<UserInfo>> registerWithCode(String register, String countryCode, String ticket,
                                                        String verifyCode, String showName, String exInfo,
                                                        boolean cloudFreePwd) {
      // Calls the flag-taking version with a null flag, as registerFreePwdByRegion does.
      return registerWithCodeAndFlag(register, countryCode, ticket, verifyCode, showName, exInfo,
              cloudFreePwd, null);
   }

   public LiveData<Resource<UserInfo>> registerWithCodeAndFlag(String register, String countryCode, String ticket,
                                                        String verifyCode, String showName, String exInfo,
                                                        boolean cloudFreePwd, Boolean isFromAccountRegister) {
      // Key joins country code, register and exInfo in that order.
      return networkHelper.load(countryCode + register + exInfo,
              repository.registerWithCodeAndFlag(register, countryCode, ticket, verifyCode, showName, exInfo,
                      cloudFreePwd, isFromAccountRegister));
   }

   public LiveData<Resource<UserInfo>> registerByPhoneCode(String register, String countryCode, String ticket,
                                                           String verifyCode, String isCrossApp, String ssoId,
                                                           Boolean isOneKey) {
      // The repository takes register, countryCode, isCrossApp, ssoId, ticket, verifyCode,
      // isOneKey, which is not this method's parameter order; the key is register plus isCrossApp.
      return networkHelper.load(register + isCrossApp,
              repository.registerByPhoneCode(register, countryCode, isCrossApp, ssoId, ticket, verifyCode, isOneKey));
   }

   public LiveData<Resource<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult>> sendRegisterVerifyCode(String serviceToken, String phone) {
      return networkHelper.load(serviceToken + phone, repository.sendRegisterVerifyCode(serviceToken, phone));
   }

   public LiveData<Resource<SendCodeResponse.Data>> sendCode(String countryCode, String phone) {
      // Key joins country code and phone, e.g. "86" and "138" give "86138".
      return networkHelper.load(countryCode + phone, repository.sendCode(countryCode, phone));
   }

   public LiveData<Resource<Boolean>> checkAccountExists(String account) {
      return networkHelper.load(account, repository.checkAccountExists(account));
   }

   public LiveData<Resource<Boolean>> getSkipSetPwdState() {
      // Fixed key, since this request takes no input.
      return networkHelper.load("skipSetPwd", repository.getSkipSetPwdState());
   }

   public LiveData<Resource<CheckRegisterResponse.Data>> checkRegisterStatus(String serviceToken,
                                                                             String userName,
                                                                             String password,
                                                                             String type,
                                                                             String sessionId) {
      // Keyed by serviceToken only, like checkRegisterCode; user name, password, type and session
      // id are not keyed.
      return networkHelper.load(serviceToken, repository.checkRegisterStatus(serviceToken, userName, password, type, sessionId));
   }

   /**
    * Success with a body is parsed into UserInfo. Failure keeps code and message and attaches any
    * UserInfo the error body holds, or null when parsing throws. All other states, including
    * success with null data, become empty with null.
    */
   private static Resource parseUserInfoResult(Resource data) {
      UserInfo info = null;
      if (Resource.isSuccess(data.status) && data.data != null) {
         info = JsonUtils.stringToClass((String) data.data, UserInfo.class);
         data = Resource.success(info);
      } else if (Resource.isFailed(data.status)) {
         try {
            info = JsonUtils.stringToClass((String) data.data, UserInfo.class);
         } catch (Exception e) {
         }
         data = Resource.error(data.code, data.message, info);
      } else {
         data = Resource.empty(info);
      }
      return data;
   }
}
