/*
 * Implements the account provider that ARouter resolves at /account/user_profile, giving other
 * modules access to pre-tokens, biometric bindings, login saving, account data and URL, screen and
 * verify lookups. init must run first: it injects the repositories through the app's account
 * component and seeds an empty AccountExtra, and initAfterCTA then runs the account and session
 * init tasks. Each overridden method hands its work to one injected repository or helper, often
 * wraps an asynchronous result in LiveData that turns Resource payloads into strings, and finally
 * passes its result, method name and arguments to ARouterProviderInjector.injectProviderApis. The
 * only state kept here is the volatile accountExtra, which putExtra replaces and getExtra creates
 * lazily.
 */
package com.platform.usercenter.provider;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.account.id.AccountStdIdUtil;
import com.jalrovik.app.AppComponentManager;
import com.jalrovik.app.AppContext;
import com.jalrovik.blockstore.BlockStoreTicketManager;
import com.jalrovik.callback.VerifyCallback;
import com.jalrovik.gg.ExecutorManager;
import com.jalrovik.resource.Resource;
import com.jalrovik.convert.ObjectConverter;
import com.jalrovik.repository.BiometricRepository;
import com.jalrovik.data.DeviceInfoRepository;
import com.jalrovik.data.LocalAccountDataSource;
import com.jalrovik.repository.ScreenRepository;
import com.jalrovik.repository.RegisterRepository;
import com.jalrovik.repository.UrlRepository;
import com.jalrovik.repository.VerifyInfoRepository;
import com.jalrovik.log.Logger2;
import com.jalrovik.startup.AccountInitTask;
import com.jalrovik.startup.SessionInitTask;
import com.jalrovik.storage.PreferenceStore;
import com.jalrovik.token.PreTokenManager;
import com.platform.usercenter.account.di.Local;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken;
import com.platform.account.base.utils.security.RSAUtil;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.account.util.Util;
import com.platform.usercenter.basic.core.mvvm.AbsentLiveData;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.AccountExtra;
import com.platform.usercenter.data.BindBiometric;
import com.platform.usercenter.data.Country;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.observer.SelectCountryH5Observer;
import com.platform.usercenter.tools.security.AESUtilTest;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

/**
 * 存储已登录用户的ssoid、token等信息
 */
@Route(name = "用户信息保存，帐号模块会存入用户数据信息", path = "/account/user_profile")
public class AccountProvider implements IAccountProvider {

    /**
     * Volatile so that a value written by putExtra on one thread is seen by getExtra on another.
     * The code here replaces it whole and never changes it in place; it is null until init or
     * getExtra sets it.
     */
    private volatile AccountExtra accountExtra;
    @Inject
    @Local
    LocalAccountDataSource loginDataManager;
    @Inject
    PreTokenManager preTokenManager;
    @Inject
    RegisterRepository tokenRepository;
    @Inject
    DeviceInfoRepository deviceInfoProvider;
    @Inject
    AccountInitTask coreAccountProvider;
    @Inject
    UrlRepository userInfoService;
    @Inject
    ScreenRepository addressRepository;
    @Inject
    BiometricRepository biometricRepository;
    @Inject
    SessionInitTask sessionManager;
    @Inject
    VerifyInfoRepository verifyInfoSource;

    @Override
    public void init(Context context) {
        // Injection must come first, because every later call depends on the injected repositories
        // and tasks.
        AppComponentManager.getInstance().getAppComponent().accountComponentFactory().create().inject(this);
        // Seeds an empty extra so that getExtra has a value before any putExtra.
        accountExtra = new AccountExtra.Builder().build();
        List<Object> args = new ArrayList<>();
        args.add(context);
        ARouterProviderInjector.injectProviderApis(null, "Account", "Login", "AccountProvider", "init", args);
    }

    @Override
    public void initAfterCTA() {
        Logger2.info("AccountProvider", "initAfterCTA");
        // Runs before the init tasks, so the "privacy" preference is overwritten before they
        // start.
        queryAccountConfig();
        // The account init task is started before the session init task.
        coreAccountProvider.run();
        sessionManager.run();
        ARouterProviderInjector.injectProviderApis(null, "Account", "Login", "AccountProvider", "initAfterCTA", new ArrayList<>());
    }

    @Override
    public long getPreToken(final String pkg, final boolean netCheck) {
        // Both arguments go straight to PreTokenManager, and its value is returned unchanged after
        // it is reported.
        long preToken = preTokenManager.getPreToken(pkg, netCheck);
        List<Object> args = new ArrayList<>();
        args.add(pkg);
        args.add(netCheck);
        ARouterProviderInjector.injectProviderApis(preToken, "Account", "Login", "AccountProvider", "preToken", args);
        return preToken;
    }

    @Override
    public void clearPreToken() {
        preTokenManager.clearPreToken();
        ARouterProviderInjector.injectProviderApis(null, "Account", "Login", "AccountProvider", "clearPreToken", new ArrayList<>());
    }

    public void queryAccountConfig() {
        Logger2.debug("AccountProvider", "queryAccountConfig start");
        // Only logs and overwrites the "privacy" preference; nothing is read or returned.
        PreferenceStore.setString(AppContext.context, "privacy", "");
    }

    @Override
    public LiveData<Resource<String>> needScreen(String target) {
        // Transformations.map applies toScreenResult to each emission, and only while the returned
        // LiveData is observed.
        LiveData<Resource<String>> screenData = Transformations.map(addressRepository.needScreen(target), AccountProvider::toScreenResult);
        List<Object> args = new ArrayList<>();
        args.add(target);
        ARouterProviderInjector.injectProviderApis(screenData, "Account", "Login", "AccountProvider", "needScreen", args);
        return screenData;
    }

    /**
     * Reduces a Resource of any type to a string Resource: loading becomes loading(""), and
     * success with data becomes the data as JSON. Every other case, including success with null
     * data, becomes error(code, message, "error"). For example, a success whose data is null comes
     * out as an error that keeps the original code and message.
     */
    private static Resource toScreenResult(Resource result) {
        if (Resource.isLoading(result.status)) {
            return Resource.loading("");
        } else if (Resource.isSuccess(result.status) && result.data != null) {
            return Resource.success(JsonUtils.toJson(result.data));
        }
        return Resource.error(result.code, result.message, "error");
    }


    @Override
    public void saveBiometricBind(String account, byte[] key, String ticket, String uid) {
        // The binding is stamped with the current wall-clock time in milliseconds.
        biometricRepository.saveBinding(new BindBiometric(account, key, ticket, uid, System.currentTimeMillis()));
        List<Object> args = new ArrayList<>();
        args.add(account);
        args.add(key);
        args.add(ticket);
        args.add(uid);
        ARouterProviderInjector.injectProviderApis(null, "Account", "Login", "AccountProvider", "saveBiometricBind", args);
    }

    @Override
    public String[] createEncryptInfo(byte[] password, String account) {
        // Stays null unless both encryption steps return non-null values, so callers must handle a
        // null return.
        String[] encryptMsgArray = null;
        // Sixteen random bytes, a 128-bit seed for the per-call key.
        byte[] seed = new byte[16];
        new SecureRandom().nextBytes(seed);
        // The encoded key encrypts the password here and is also returned RSA-wrapped, so the
        // holder of the matching private key can recover it.
        String secondAs = AESUtilTest.encodeKey(seed);
        try {
            // 二次加密
            String secondEncrypt = AESUtilTest.encrypt(account, secondAs, password);
            String secondAsKey = RSAUtil.encryptBiometricByPublicKey(secondAs); // 二次加密秘钥
            // The result is ordered as [ciphertext, RSA-wrapped key].
            if (secondEncrypt != null && secondAsKey != null) {
                encryptMsgArray = new String[]{secondEncrypt, secondAsKey};
            }
        } catch (Exception e) {
            // Any exception during encryption leaves the result null.
            Logger2.warn("BiometricViewModel", "secondEncrypt is = " + e.getMessage());
        }
        List<Object> args = new ArrayList<>();
        args.add(password);
        args.add(account);
        ARouterProviderInjector.injectProviderApis(encryptMsgArray, "Account", "Login", "AccountProvider", "createEncryptInfo", args);
        return encryptMsgArray;
    }

    @Override
    public void deleteBiometricBind(String account, String ticket) {
        // Only the account selects the binding to delete; the ticket is used only in the report.
        biometricRepository.deleteBinding(account);
        List<Object> args = new ArrayList<>();
        args.add(account);
        args.add(ticket);
        ARouterProviderInjector.injectProviderApis(null, "Account", "Login", "AccountProvider", "deleteBiometricBind", args);
    }

    @Override
    public SelectCountryH5Observer getCountryObserver(@NonNull FragmentActivity activity, @NonNull VerifyCallback<Country> callback) {
        SelectCountryH5Observer observer = new SelectCountryH5Observer(activity, callback);
        List<Object> args = new ArrayList<>();
        args.add(activity);
        args.add(callback);
        ARouterProviderInjector.injectProviderApis(observer, "Account", "Login", "AccountProvider", "getCountryObserver", args);
        return observer;
    }

    @Override
    public LiveData<String> getSecondaryToken() {
        // Returns the LiveData held by the local data source's secondary token entry, so observers
        // follow its updates.
        LiveData<String> secondaryToken = loginDataManager.getSecondaryToken().getLiveData();
        ARouterProviderInjector.injectProviderApis(secondaryToken, "Account", "Login", "AccountProvider", "getSecondaryToken", new ArrayList<>());
        return secondaryToken;
    }

    @Override
    public LiveData<String> getOuidLiveData() {
        // Returned at once with no value. The ouid is read on the IO executor and delivered
        // through postValue, so observers see it later on the main thread.
        MutableLiveData<String> ouid = new MutableLiveData<>();
        ExecutorManager.getInstance().ioExecutor().execute(() -> ouid.postValue(AccountStdIdUtil.getOuid(AppContext.context)));
        ARouterProviderInjector.injectProviderApis(ouid, "Account", "Login", "AccountProvider", "getOuidLiveData", new ArrayList<>());
        return ouid;
    }

    /**
     * 可同步获取ssonid, token等信息
     */
    @Nullable
    @Override
    public Object account() {
        AccountAndSecondaryToken account = getAccount();
        ARouterProviderInjector.injectProviderApis(account, "Account", "Login", "AccountProvider", "account", new ArrayList<>());
        return account;
    }

    @Nullable
    public AccountAndSecondaryToken getAccount() {
        // Resolves IAccountCoreProvider through ARouter on every call. A null result passes the
        // cast; an object of any other type throws ClassCastException.
        Object account = ARouter.getInstance().navigation(IAccountCoreProvider.class).account();
        // Reported with injectApiInvoke instead of injectProviderApis, naming the interface and
        // method that were called.
        ARouterProviderInjector.injectApiInvoke(account, "Account", "Login", "AccountProvider", "IAccountCoreProvider", "account", false);
        return (AccountAndSecondaryToken) account;
    }

    @Override
    public void putExtra(AccountExtra extra) {
        // Stores extra.newBuilder().build() rather than extra itself; a null extra throws
        // NullPointerException.
        this.accountExtra = extra.newBuilder().build();
        List<Object> args = new ArrayList<>();
        args.add(extra);
        ARouterProviderInjector.injectProviderApis(null, "Account", "Login", "AccountProvider", "putExtra", args);
    }

    @Override
    public AccountExtra getExtra() {
        // Lazy fallback for calls made before init. The check and the set are not atomic, so
        // racing threads may each build one, and the last write wins.
        if (null == accountExtra) {
            accountExtra = new AccountExtra.Builder().build();
        }
        // Reads the volatile field once, so the value reported and the value returned are the
        // same.
        AccountExtra extra = accountExtra;
        ARouterProviderInjector.injectProviderApis(extra, "Account", "Login", "AccountProvider", "extra", new ArrayList<>());
        return extra;
    }

    @Override
    public LiveData<Boolean> saveLoginInfo(String loginInfo) {
        // Null or empty input is not parsed and gets AbsentLiveData created with false.
        if (loginInfo == null || "".equals(loginInfo)) {
            LiveData<Boolean> absent = AbsentLiveData.create(false);
            List<Object> args = new ArrayList<>();
            args.add(loginInfo);
            ARouterProviderInjector.injectProviderApis(absent, "Account", "Login", "AccountProvider", "saveLoginInfo", args);
            return absent;
        }
        // The save waits until the LiveData first gets an active observer. The started flag's
        // compareAndSet makes the parse and save run once, even if observers are removed and added
        // again.
        LiveData<Boolean> saveData = new LiveData<Boolean>() {
            private AtomicBoolean started = new AtomicBoolean(false);

            private void saveResult(String loginResponse) {
                // If parsing or saving throws, postValue(true) is never reached and observers
                // receive no value.
                LoginResult result = JsonUtils.stringToClass(loginResponse, LoginResult.class);
                AccountProvider.this.loginDataManager.saveLoginResult(result);
                postValue(true);
            }

            @Override
            protected void onActive() {
                super.onActive();
                if (started.compareAndSet(false, true)) {
                    // When called on the main thread the work moves to the executor; otherwise it
                    // runs inline on the calling thread.
                    if (Util.isOnMainThread()) {
                        ExecutorManager.getInstance().getExecutor().execute(() -> saveResult(loginInfo));
                    } else {
                        saveResult(loginInfo);
                    }

                }
            }
        };
        List<Object> args = new ArrayList<>();
        args.add(loginInfo);
        ARouterProviderInjector.injectProviderApis(saveData, "Account", "Login", "AccountProvider", "saveLoginInfo", args);
        return saveData;
    }

    @Override
    public LiveData<Resource<String>> getUrl(String url) {
        // Same mapping rules as needScreen, applied through toStringResult.
        LiveData<Resource<String>> urlData = Transformations.map(userInfoService.getUrl(url), AccountProvider::toStringResult);
        List<Object> args = new ArrayList<>();
        args.add(url);
        ARouterProviderInjector.injectProviderApis(urlData, "Account", "Login", "AccountProvider", "getUrl", args);
        return urlData;
    }

    @Override
    public boolean syncSaveLoginInfo(String loginInfo) {
        try {
            // Unlike saveLoginInfo, this parses the input as UserInfo and saves it on the calling
            // thread. Any exception from parsing or saving makes the method return false.
            UserInfo userInfo = JsonUtils.stringToClass(loginInfo, UserInfo.class);
            loginDataManager.saveUserInfo(userInfo);
        } catch (Exception e) {
            Logger2.error("AccountProvider", e);
            List<Object> args = new ArrayList<>();
            args.add(loginInfo);
            ARouterProviderInjector.injectProviderApis(Boolean.FALSE, "Account", "Login", "AccountProvider", "syncSaveLoginInfo", args);
            return false;
        }
        List<Object> args = new ArrayList<>();
        args.add(loginInfo);
        ARouterProviderInjector.injectProviderApis(Boolean.TRUE, "Account", "Login", "AccountProvider", "syncSaveLoginInfo", args);
        return true;
    }

    /**
     * 请求blockStore ticket
     */
    @Override
    public void requestAndSaveBlockStoreTicket(boolean forceRequest) {
        // forceRequest is passed through to the ticket manager.
        BlockStoreTicketManager.getInstance().requestAndSave(forceRequest);
        List<Object> args = new ArrayList<>();
        args.add(forceRequest);
        ARouterProviderInjector.injectProviderApis(null, "Account", "Login", "AccountProvider", "requestAndSaveBlockStoreTicket", args);
    }

    @Override
    public LiveData<Resource<Boolean>> setPd(String password) {
        LiveData<Resource<Boolean>> pdData = tokenRepository.checkAccountExists(password);
        List<Object> args = new ArrayList<>();
        args.add(password);
        ARouterProviderInjector.injectProviderApis(pdData, "Account", "Login", "AccountProvider", "setPd", args);
        return pdData;
    }

    @Override
    public LiveData<Resource<String>> getVerifyInfo() {
        // switchMap builds a new MutableLiveData from each Resource that verifyInfoSource emits,
        // and that new source replaces the previous one.
        LiveData<Resource<String>> verifyData = Transformations.switchMap(verifyInfoSource.getVerifyInfo(), AccountProvider::toLiveData);
        ARouterProviderInjector.injectProviderApis(verifyData, "Account", "Login", "AccountProvider", "getVerifyInfo", new ArrayList<>());
        return verifyData;
    }

    /**
     * Maps a Resource's status onto a string Resource: success data is stringified, and error
     * keeps code and message with null data. Loading and cancel carry null data. A status matching
     * none of these yields a LiveData with no value, so that emission reaches no observer.
     */
    private static LiveData toLiveData(Resource result) {
        MutableLiveData ld = new MutableLiveData();
        if (Resource.isSuccess(result.status)) {
            // postValue delivers the value asynchronously on the main thread, not within this
            // call.
            ld.postValue(Resource.success(ObjectConverter.stringify(result.data)));
        } else if (Resource.isError(result.status)) {
            ld.postValue(Resource.error(result.code, result.message, null));
        } else if (Resource.isLoading(result.status)) {
            ld.postValue(Resource.loading(null));
        } else if (Resource.isCancel(result.status)) {
            ld.postValue(Resource.cancel(null));
        }
        return ld;
    }


    /**
     * 将结果转换为String
     */
    private static Resource toStringResult(Resource result) {
        // Same rules as toScreenResult: success with null data also becomes error(code, message,
        // "error").
        if (Resource.isLoading(result.status)) {
            return Resource.loading("");
        } else if (Resource.isSuccess(result.status) && result.data != null) {
            return Resource.success(JsonUtils.toJson(result.data));
        }
        return Resource.error(result.code, result.message, "error");
    }


    /**
     * The code counts only if it is an Integer or a String; anything else counts as empty.
     * Examples: (404, "not found") gives "404,not found"; (null, null) gives "success"; (1.5, "x")
     * gives ",x"; (5, null) gives "5,null", since only the all-empty case is caught.
     */
    public static String joinResultMessage(Object code, String msg) {
        String codeStr = "";
        if (code instanceof Integer) {
            codeStr = String.valueOf(code);
        } else if (code instanceof String) {
            codeStr = (String) code;
        }
        if (TextUtils.isEmpty(codeStr) && TextUtils.isEmpty(msg)) {
            return "success";
        }
        return codeStr + "," + msg;
    }
}
