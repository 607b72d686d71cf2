/*
 * Acts as the account module's profile provider under a router path, answering both the
 * IUserCenterProvider and IAccountProvider interfaces. Most members forward to one
 * AccountProvider. That delegate is created on first use with the context stored by init, so init
 * must be called before any forwarding method. Other members act on their own. jumpErrorTips
 * resolves a routed screen and starts it over the resumed activity. setLoginCallback adds to
 * SessionBinder's shared callback collection, and getRemindInfoForNet and launchUserCenter pass
 * work to other helpers.
 */
package com.platform.account.sign.refresh.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.platform.account.base.utils.activity.ActivityManager;

import com.platform.account.callback.SessionCallback;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.heytap.cloudkit.libsync.metadata.s_2;
import com.platform.account.api.IUserCenterProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.ipc.binder.SessionBinder;

import com.jalrovik.executor.AcExecutors;

import java.util.concurrent.atomic.AtomicBoolean;

import com.jalrovik.log.Logger;

import com.platform.account.sign.login.LoginFlowCallback;

import com.jalrovik.storage.PreferenceStore;

import router.ServiceHub;

import com.jalrovik.callback.VerifyCallback;
import com.jalrovik.resource.Resource;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.AccountExtra;
import com.platform.usercenter.data.Country;
import com.platform.usercenter.observer.SelectCountryH5Observer;
import com.platform.usercenter.provider.AccountProvider;

/**
 * ARouter finds this provider by this path. The old screens reach the same path as IAccountProvider; those members are
 * handed to the old AccountProvider.
 */
@Route(path = "/account/user_profile", name = "用户信息保存，账号模块会存入用户数据信息")
public class UserCenterProvider implements IUserCenterProvider, IAccountProvider {

    /**
     * Saved by init and used only when the delegate is first built; a later init does not reach an
     * AccountProvider that already exists.
     */
    private Context context;
    /**
     * volatile so that a thread reading a non-null value also sees the delegate's finished init
     * call, which the double-checked locking in accountProvider relies on.
     */
    private volatile AccountProvider accountProvider;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    /**
     * Builds the delegate lazily with double-checked locking. The unlocked null test keeps later
     * calls cheap, and the second test inside synchronized stops two threads that both saw null
     * from creating two instances.
     */
    private AccountProvider accountProvider() {
        if (accountProvider == null) {
            synchronized (this) {
                if (accountProvider == null) {
                    AccountProvider provider = new AccountProvider();
                    // init runs on the local variable before the field is assigned, so no other
                    // thread can pick up a provider whose init has not finished.
                    provider.init(context);
                    accountProvider = provider;
                }
            }
        }
        return accountProvider;
    }

    @Override
    public void initAfterCTA() {
        // Like every forwarding member below, this creates the delegate if it does not exist yet.
        accountProvider().initAfterCTA();
    }

    @Override
    public long getPreToken(String pkg, boolean netCheck) {
        return accountProvider().getPreToken(pkg, netCheck);
    }

    @Override
    public void clearPreToken() {
        accountProvider().clearPreToken();
    }

    @Override
    public LiveData<Resource<String>> needScreen(String target) {
        return accountProvider().needScreen(target);
    }

    @Override
    public void saveBiometricBind(String account, byte[] key, String ticket, String uid) {
        accountProvider().saveBiometricBind(account, key, ticket, uid);
    }

    @Override
    public String[] createEncryptInfo(byte[] password, String account) {
        return accountProvider().createEncryptInfo(password, account);
    }

    @Override
    public void deleteBiometricBind(String account, String ticket) {
        accountProvider().deleteBiometricBind(account, ticket);
    }

    @Override
    public SelectCountryH5Observer getCountryObserver(@NonNull FragmentActivity activity,
                                                      @NonNull VerifyCallback<Country> callback) {
        return accountProvider().getCountryObserver(activity, callback);
    }

    @Override
    public LiveData<String> getSecondaryToken() {
        return accountProvider().getSecondaryToken();
    }

    @Override
    public LiveData<String> getOuidLiveData() {
        return accountProvider().getOuidLiveData();
    }

    @Override
    public Object account() {
        return accountProvider().account();
    }

    @Override
    public void putExtra(AccountExtra extra) {
        accountProvider().putExtra(extra);
    }

    @Override
    public AccountExtra getExtra() {
        return accountProvider().getExtra();
    }

    @Override
    public LiveData<Boolean> saveLoginInfo(String loginInfo) {
        return accountProvider().saveLoginInfo(loginInfo);
    }

    @Override
    public LiveData<Resource<String>> getUrl(String url) {
        return accountProvider().getUrl(url);
    }

    @Override
    public boolean syncSaveLoginInfo(String loginInfo) {
        return accountProvider().syncSaveLoginInfo(loginInfo);
    }

    @Override
    public void requestAndSaveBlockStoreTicket(boolean forceRequest) {
        accountProvider().requestAndSaveBlockStoreTicket(forceRequest);
    }

    @Override
    public LiveData<Resource<Boolean>> setPd(String password) {
        return accountProvider().setPd(password);
    }

    @Override
    public LiveData<Resource<String>> getVerifyInfo() {
        return accountProvider().getVerifyInfo();
    }

    @Override
    public void launchUserCenter(Context context, AcSourceInfo acSourceInfo) {
        ((AcExecutors.Holder) null).executors.background.execute(new s_2(context, 4, acSourceInfo));
    }

    @Override
    public void clearSession() {
    }

    @Override
    public void jumpErrorTips(String errorCase) {
        // The resumed activity can be missing or already cleared; then activity stays null and
        // no screen is started.
        Class clazz = null;
        Activity activity = ActivityManager.getResumeActivity();
        if (TextUtils.isEmpty("/user_info/bind_error_tips")) {
            Logger.info("ActivityManager", "getTargetActivityClassFromARouterPath target path is isEmpty");
        } else {
            // ServiceHub builds a Postcard for the path, and LogisticsCenter.completion fills it
            // in so that its destination holds the screen class to start.
            Postcard postcard = ServiceHub.getInstance().build("/user_info/bind_error_tips");
            LogisticsCenter.completion(postcard);
            clazz = postcard.getDestination();
        }
        // A missing destination class is handled like a missing activity: the error case is
        // dropped and nothing is shown.
        if (null != activity && null != clazz) {
            Intent intent = new Intent(activity, clazz);
            intent.putExtra("errorCase", errorCase);
            // CLEAR_TOP finishes any screens above an existing error tips screen in the task
            // instead of stacking another instance on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
    }

    @Override
    public LoginFlowCallback createLoginFlowCallback(FragmentActivity host) {
        // Each callback gets its own flag, starting at true and not shared with callbacks made by
        // other calls.
        final AtomicBoolean isFirstLogin = new AtomicBoolean(true);
        return new LoginFlowCallback(this, isFirstLogin, host);
    }

    @Override
    public void setLoginCallback(SessionCallback callback) {
        // Adds to the collection held by SessionBinder's shared instance; nothing in this class
        // removes it again.
        SessionBinder.Holder.INSTANCE.callbacks.add(callback);
    }

    @Override
    public void getRemindInfoForNet(Context context, AcSourceInfo sourceInfo) {
        com.platform.account.sign.logout.api.repository.AcLogoutRemindHelper.getRemindInfoForNet(context, sourceInfo);
    }

    /**
     * Static, so it overrides neither interface. It logs and writes a value under the key privacy
     * in the host's preference store, and it does not call the delegate's initAfterCTA.
     */
    public static void initAfterCta(FragmentActivity host) {
        Logger.info("AccountProvider", "initAfterCTA");
        Logger.debug("AccountProvider", "queryAccountConfig start");
        PreferenceStore.setString(host, "privacy", "");
    }

}
