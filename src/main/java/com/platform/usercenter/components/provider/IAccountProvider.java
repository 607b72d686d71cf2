package com.platform.usercenter.components.provider;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.jalrovik.callback.VerifyCallback;
import com.jalrovik.resource.Resource;
import com.platform.usercenter.data.AccountExtra;
import com.platform.usercenter.data.Country;
import com.platform.usercenter.observer.SelectCountryH5Observer;

/**
 * The account module's service (route "/account/user_profile"): login data, secondary token,
 * pre-token, biometric binding, screen checks and the account extras, for the other modules.
 */
public interface IAccountProvider extends IProvider {

    /**
     * Work that may run only after the user accepted the CTA (privacy) statement.
     */
    void initAfterCTA();

    /**
     * The pre-token of the package pkg; netCheck asks for a check against the server first.
     */
    long getPreToken(String pkg, boolean netCheck);

    void clearPreToken();

    LiveData<Resource<String>> needScreen(String target);

    void saveBiometricBind(String account, byte[] key, String ticket, String uid);

    String[] createEncryptInfo(byte[] password, String account);

    void deleteBiometricBind(String account, String ticket);

    SelectCountryH5Observer getCountryObserver(@NonNull FragmentActivity activity,
                                               @NonNull VerifyCallback<Country> callback);

    LiveData<String> getSecondaryToken();

    /**
     * The device's open user id (OUID), read off the main thread; empty when the device gives none.
     */
    LiveData<String> getOuidLiveData();

    /**
     * The current account object, readable synchronously (ssoid, token and so on).
     */
    Object account();

    void putExtra(AccountExtra extra);

    AccountExtra getExtra();

    LiveData<Boolean> saveLoginInfo(String loginInfo);

    LiveData<Resource<String>> getUrl(String url);

    boolean syncSaveLoginInfo(String loginInfo);

    /**
     * Requests the block-store ticket and saves it; forceRequest ignores a saved one.
     */
    void requestAndSaveBlockStoreTicket(boolean forceRequest);

    LiveData<Resource<Boolean>> setPd(String password);

    LiveData<Resource<String>> getVerifyInfo();
}
