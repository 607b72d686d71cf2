/*
 * Implements IAccountProvider with two kinds of member: query methods that ignore their arguments
 * and return fixed placeholders, and action methods that forward to static AccountDelegate calls
 * with this provider as the first argument. observeAccountResult is the one stream tied to live
 * data. It switches over accountSource.observe() and turns each VerifySDKBean response resource
 * into a string resource through toLiveData. init does nothing.
 */
package com.platform.usercenter.provider;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.jalrovik.delegate.AccountDelegate;
import com.jalrovik.source.AccountSource;
import com.jalrovik.resource.Resource;
import com.jalrovik.results.EmptyResults;
import com.jalrovik.callback.VerifyCallback;
import com.platform.usercenter.basic.core.mvvm.AbsentLiveData;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.AccountExtra;
import com.platform.account.verify.verifysystembasic.data.VerifySDKBean;
import com.platform.usercenter.observer.SelectCountryH5Observer;

public class EmptyAccountProvider implements IAccountProvider {

    /**
     * Source of verification responses read by observeAccountResult. Nothing in this class assigns
     * it, so it has to be set from outside before that method is called.
     */
    AccountSource accountSource;

    /**
     * Builds a fresh MutableLiveData for each response and posts one converted value. Success
     * carries data.toString(), so data must be non-null then. Error keeps message and code with
     * null data, and loading and idle carry null. A status that matches none of the four checks
     * leaves the LiveData with no value. postValue hands the value to the main thread, so
     * observers receive it asynchronously.
     */
    private static LiveData toLiveData(Resource<VerifySDKBean.Response> responseResource) {
        MutableLiveData<Resource<String>> result = new MutableLiveData<>();
        if (Resource.isSuccess(responseResource.status)) {
            result.postValue(Resource.success(responseResource.data.toString()));
        } else if (Resource.isError(responseResource.status)) {
            result.postValue(Resource.error(responseResource.message, responseResource.code, null));
        } else if (Resource.isLoading(responseResource.status)) {
            result.postValue(Resource.loading(null));
        } else if (Resource.isIdle(responseResource.status)) {
            result.postValue(Resource.idle(null));
        }
        return result;
    }

    @Override
    public void init(Context context) {

    }

    /**
     * Ignores the token. Like the other queries here, it answers with the same placeholder
     * whatever the argument.
     */
    @Override
    public LiveData<Resource<Boolean>> getCountryStatus(String accountToken) {
        return AbsentLiveData.of(EmptyResults.EMPTY_BOOLEAN);
    }

    @Override
    public boolean isSupportedPackage(String pkgName) {
        return false;
    }

    @Override
    public LiveData<Resource<String>> observeAccountResult() {
        // switchMap drops the previously converted LiveData each time accountSource emits, so
        // observers only see the result for the latest response.
        return Transformations.switchMap(accountSource.observe(), EmptyAccountProvider::toLiveData);
    }

    @Override
    public LiveData<Boolean> getPrivacyStatus(String accountToken) {
        return AbsentLiveData.of(false);
    }

    @Override
    public void setPrivacyAccepted(boolean clickYes) {
        // From here on, every action method only calls AccountDelegate with this instance, so its
        // effect is whatever the delegate does for this provider.
        AccountDelegate.setPrivacy(this, clickYes);
    }

    @Override
    public LiveData<Resource<String>> getDeviceToken(String accountToken) {
        return AbsentLiveData.of(EmptyResults.EMPTY_STRING);
    }

    @Override
    public LiveData<String> getLoginTip() {
        return AbsentLiveData.of("empty");
    }

    @Override
    public LiveData<Resource<String>> getSecurityStatus(String accountToken) {
        return AbsentLiveData.of(EmptyResults.EMPTY_STRING);
    }

    @Override
    public void clearAccountData() {
        AccountDelegate.clearData(this);
    }

    @Override
    public void saveAccountCredential(String accountName, String token) {
        AccountDelegate.saveCredential(this, accountName, token);
    }

    @Override
    public void refreshAccountState() {
        AccountDelegate.refreshState(this);
    }

    @Override
    public long getAccountVersion(String accountToken, boolean isExempt) {
        return AccountDelegate.accountVersion(this, accountToken, isExempt);
    }

    @Override
    public void sendEncryptedData(String accountToken, byte[] content, String token, String nonce) {
        AccountDelegate.sendEncrypted(this,accountToken, content, token, nonce);
    }

    @Override
    public String[] parseSignature(byte[] content, String token) {
        return AccountDelegate.parseSignature(this, content, token);
    }

    @Override
    public SelectCountryH5Observer createCountryObserver(FragmentActivity activity, VerifyCallback verifyCallback) {
        return AccountDelegate.createCountryObserver(this, activity, verifyCallback);
    }

    @Override
    public void saveAccountExtra(AccountExtra accountExtra) {
        AccountDelegate.saveExtra(this,accountExtra);
    }

    @Override
    public AccountExtra loadAccountExtra() {
        return AccountDelegate.loadExtra(this);
    }

    @Override
    public Object account() {
        return AccountDelegate.account(this);
    }
}
