/*
 * Passes each step of the account-cancellation flow straight to LogoutRepository and returns the
 * repository's LiveData unchanged, so all network work, caching and state live in the repository.
 * Most methods yield Resource-wrapped responses for the caller to observe; getAccountInfo yields
 * the stored account directly and deleteAccount returns nothing. No argument is checked here, so
 * null or empty values reach the repository as given.
 */
package com.platform.usercenter.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.jalrovik.repository.LogoutRepository;
import com.jalrovik.resource.Resource;
import com.platform.usercenter.account.storage.table.AccountInfo;
import com.platform.usercenter.data.LogoutAfterSystemVerifyBean;
import com.platform.usercenter.data.LogoutAfterVerifyPwdBean;
import com.platform.usercenter.data.LogoutBean;
import com.platform.usercenter.data.LogoutForTicketNoBean;
import com.platform.usercenter.data.LogoutForTokenBean;
import com.platform.usercenter.data.LogoutVerifyPwdBean;
import com.platform.usercenter.data.RemindInfoListBean;

/**
 * 注销账户
 */
public class LogoutViewModel extends ViewModel {

   /**
    * Only dependency, set once by the constructor and read by every method.
    */
   private final LogoutRepository repository;

   public LogoutViewModel(LogoutRepository repository) {
      this.repository = repository;
   }

   public LiveData<AccountInfo> getAccountInfo(){
      return repository.getAccountInfo();
   }
   /**
    * Returns nothing, so the caller gets no result or error from this call itself.
    */
   public void deleteAccount(String ssoid) {
      this.repository.deleteAccount(ssoid);
   }

   /**
    * 注销查找未完成的工单号
    */
   public LiveData<Resource<LogoutBean.Response>> logout(String ssoid) {
      return repository.logout(ssoid);
   }

   /**
    * 三方验证时，工单号的获取
    */
   public LiveData<Resource<LogoutAfterSystemVerifyBean.Response>> logoutAfterSystemVerify(String ssoid,
         String ticketNo, String operationToken, String verifyType, int step) {
      // The verification type and step index are forwarded untouched; step is not range-checked in
      // this layer.
      return this.repository.logoutAfterSystemVerify(ssoid, ticketNo, operationToken, verifyType, step);
   }

   /**
    * 需要再次输入密码时，获取工单号
    */
   public LiveData<Resource<LogoutAfterVerifyPwdBean.Response>> logoutAfterVerifyPwd(String ssoid, int step) {
      return this.repository.logoutAfterVerifyPwd(ssoid, step);
   }

   /**
    * 根据工单号获取下一步的流程
    */
   public LiveData<Resource<LogoutForTicketNoBean.Response>> logoutForTicketNo(String ssoid, String ticketNo,
         String operationToken) {
      return this.repository.logoutForTicketNo(ssoid, ticketNo, operationToken);
   }

   /**
    * 获取注销的凭证
    */
   public LiveData<Resource<LogoutForTokenBean.Response>> logoutForToken() {
      // Takes no arguments, so any account context comes from the repository.
      return this.repository.logoutForToken();
   }

   /**
    * 提交密码获取注销的凭证
    */
   public LiveData<Resource<LogoutVerifyPwdBean.Response>> logoutVerifyPwd(String password) {
      // The password is forwarded as typed, with no trimming or empty check.
      return this.repository.logoutVerifyPwd(password);
   }

   /**
    * 获取注销账号时的提示语
    */
   public LiveData<Resource<RemindInfoListBean.Response>> getRemindInfoList() {
      return repository.getRemindInfoList();
   }
}
