/*
 * Holds the state of a third-party account screen in LiveData and plain fields, and passes
 * password, unbind and account-list requests to an AccountRepository, returning its LiveData for
 * the caller to observe. The setters for error data, bind-mobile error and account list skip the
 * write when Objects.equals finds the new value equal to the current one, so observers are not
 * notified twice for the same value. The finishing methods turn a LoginResult into JSON, put it in
 * an Intent under "loginResult", set result code 10000 and finish the activity. Instances come
 * from the nested Factory, because the constructor is private.
 */
package com.platform.usercenter.third.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jalrovik.repository.AccountRepository;
import com.jalrovik.repository.ThirdLoginRepository;
import com.jalrovik.app.AppContext;
import com.jalrovik.resource.Resource;
import com.jalrovik.prefs.PreferenceUtils;
import com.jalrovik.account.AccountInfo;
import com.jalrovik.account.SessionState;
import com.platform.usercenter.account.third.data.AuthorizedBean;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.third.bean.BindMobileAndLoginBean;
import com.platform.usercenter.third.bean.CheckValidateCodeAndUserstatusBean;
import com.platform.account.userinfo.data.AccountListUnBindParam;
import com.platform.usercenter.third.bean.request.SetPwdAndLoginParam;
import com.platform.usercenter.third.bean.response.SetPwdAndLoginResponse;
import com.platform.account.userinfo.data.ErrorData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ThirdAccountViewModel extends ViewModel {

    /**
     *是否已经添加了监听session变化
     */
    public boolean isInitialized = false;
    /**
     * 记录当前processToken
     */
    public String processToken;
    /**
     * 按钮点击状态
     */
    public boolean loginEnabled;

    /**
     * 第三方授权的AuthorizedBean
     */
    private AuthorizedBean authorizedBean;
    /**
     * session状态监听
     */
    private MutableLiveData<SessionState> sessionState = new MutableLiveData<>();

    /**
     * 登录结果loginResult
     */
    private MutableLiveData<LoginResult> loginResult = new MutableLiveData<>();

    /**
     * 第三方登录的errorData
     */
    private MutableLiveData<ErrorData> errorData = new MutableLiveData<>();

    /**
     *     绑定手机号与登录的errorData
     */
    private MutableLiveData<BindMobileAndLoginBean.ErrorData> bindMobileError = new MutableLiveData<>();

    /**
     * 校验验证码及用户状态返回的errorData
     */
    private CheckValidateCodeAndUserstatusBean.ErrorData validateCodeError;

    /**
     * 当前账号列表
     */
    private MutableLiveData<List<AccountInfo>> accountList = new MutableLiveData<>();

    public MutableLiveData<ProgressBean> progress = new MutableLiveData<>();
    /***
     * vm向view提供toast事件
     */
    private MutableLiveData<String> toastMessage = new MutableLiveData<>();

    /**
     * ThirdAccountViewModel Repository
     */
    private AccountRepository repository;

    public boolean isFullScreen;
    public boolean isHalfLogin;


    /**
     * setValue is the main-thread LiveData write, so this and the other setValue setters must be
     * called from the main thread.
     */
    public void setLoginResult(LoginResult loginResult) {
        this.loginResult.setValue(loginResult);
    }

    public void setBindMobileError(BindMobileAndLoginBean.ErrorData bindMobileError) {
        // Objects.equals also matches two nulls, so passing null while nothing is set does
        // nothing.
        if (Objects.equals(bindMobileError, this.bindMobileError.getValue())) {
            return;
        }
        this.bindMobileError.setValue(bindMobileError);
    }

    /**
     * The repository's LiveData is returned as is; nothing from the request is kept in this view
     * model.
     */
    public LiveData<Resource<SetPwdAndLoginResponse>> setPasswordAndLogin(SetPwdAndLoginParam param) {
        return repository.setPwdAndLogin(param);
    }

    public void setToastMessage(String message) {
        toastMessage.setValue(message);
    }

    public LiveData<Resource<CoreResponseAndError<String, String>>> unbindAccounts(AccountListUnBindParam param) {
        return repository.unbindAccountList(param);
    }

    /**
     * Only the current value is returned, not the LiveData, so callers cannot observe changes
     * through this getter; it is null until setSessionState is called.
     */
    public SessionState getSessionState() {
        return sessionState.getValue();
    }

    public AuthorizedBean getAuthorizedBean() {
        return authorizedBean;
    }

    public MutableLiveData<List<AccountInfo>> getAccountList() {
        return accountList;
    }

    public MutableLiveData<ErrorData> getErrorData() {
        return errorData;
    }
    public MutableLiveData<BindMobileAndLoginBean.ErrorData> getBindMobileError() {
        return bindMobileError;
    }

    public CheckValidateCodeAndUserstatusBean.ErrorData getValidateCodeError() {
        return validateCodeError;
    }

    /**
     * Returns the current value only, which is null until setLoginResult has been called.
     */
    public LoginResult getLoginResult() {
        return this.loginResult.getValue();
    }

    public String getToastMessage() {
        return toastMessage.getValue();
    }

    public LiveData<Resource<CoreResponse<ArrayList<String>>>> loadAccounts() {
        return repository.loadAccounts();
    }

    /**
     * Same result as finishWithLoginResult, but it sends the value currently held in loginResult.
     */
    public void returnLoginResult(Activity activity) {
        Intent intent = new Intent();
        intent.putExtra("loginResult", JsonUtils.toJson(getLoginResult()));
        activity.setResult(10000, intent);
        activity.finish();
    }

    public void returnLoginResult(Activity activity, LoginResult loginResult) {
        finishWithLoginResult(activity, loginResult);
    }

    /**
     * The caller reading this activity result must use the same key "loginResult" and code 10000.
     */
    public void finishWithLoginResult(Activity activity, LoginResult loginResult) {
        Intent intent = new Intent();
        intent.putExtra("loginResult", JsonUtils.toJson(loginResult));
        activity.setResult(10000, intent);
        activity.finish();
    }

    /**
     * A null or empty token is ignored, so the previous token stays in both the field and the
     * preference. A real token is stored under "processToken", the key that
     * ThirdLoginViewModel.clearProcessTokens resets to "".
     */
    public void saveProcessToken(String newProcessToken) {
        if (!TextUtils.isEmpty(newProcessToken)) {
            processToken = newProcessToken;
            PreferenceUtils.putPreference(AppContext.context, "processToken", processToken);
        }
    }

    public void setSessionState(SessionState sessionState) {
        this.sessionState.setValue(sessionState);
    }

    public void setAuthorizedBean(AuthorizedBean authorizedBean) {
        this.authorizedBean = authorizedBean;
    }

    public void setAccountList(List<AccountInfo> accountList) {
        if (Objects.equals(accountList, this.accountList.getValue())) {
            return;
        }
        this.accountList.setValue(accountList);
    }

    /**
     * Like the other guarded setters, an equal value leaves observers unnotified.
     */
    public void setErrorData(ErrorData errorData) {
        if (Objects.equals(errorData, this.errorData.getValue())) {
            return;
        }
        this.errorData.setValue(errorData);
    }

    public void setValidateCodeError(CheckValidateCodeAndUserstatusBean.ErrorData validateCodeError) {
        this.validateCodeError = validateCodeError;
    }

    /**
     * Private, so the nested Factory is the only place this class is built, with the repository
     * the Factory supplies.
     */
    private ThirdAccountViewModel(AccountRepository repository) {
        new MutableLiveData<>();
        new MutableLiveData<>();
        this.repository = repository;
    }

    /**
     * The two repository singletons are fetched once, when the Factory is created, and are shared
     * by every view model it builds.
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        private final AccountRepository accountRepository = AccountRepository.getInstance();
        private final ThirdLoginRepository loginRepository = ThirdLoginRepository.getInstance();

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // isAssignableFrom also matches supertypes, so create(ViewModel.class) yields a
            // ThirdAccountViewModel because this branch is tested first.
            if (modelClass.isAssignableFrom(ThirdAccountViewModel.class)) {
                return (T) new ThirdAccountViewModel(accountRepository);
            } else if (modelClass.isAssignableFrom(ThirdLoginViewModel.class)) {
                return (T) new ThirdLoginViewModel(loginRepository);
            }

            // Any class other than these two view models or their supertypes ends in a
            // NullPointerException, not a null return.
            throw new NullPointerException("please set viewModel to Factory from thirdLoginModule");
        }
    }
}
