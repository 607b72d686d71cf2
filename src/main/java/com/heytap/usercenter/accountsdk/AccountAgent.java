package com.heytap.usercenter.accountsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.heytap.usercenter.accountsdk.agent.AccountAgentV420;
import com.heytap.usercenter.accountsdk.agent.AccountAgentV80100;
import com.heytap.usercenter.accountsdk.http.AccountNameTask;
import com.heytap.usercenter.accountsdk.model.AccountEntity;
import com.heytap.usercenter.accountsdk.model.AccountResult;
import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.heytap.usercenter.accountsdk.model.IpcAccountEntity;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.agent.BaseAccountAgent;
import com.jalrovik.app.AppContext;
import com.jalrovik.log.Logger2;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.api.ICoreProvider;
import com.platform.account.signin.entity.AcLoginExtra;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Front of the account SDK: the signed-in account, its token and profile, as the account app's
 * provider reports them to the asking app (read through the version agents, newest first), and
 * the sign-in and sign-out screens of the account app.
 */
public final class AccountAgent {

    private static final String TAG = "AccountAgent";


    /** Provider reads for the asynchronous requests run here, one after the other. */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Receives the user id (ssoid) of the signed-in account; an empty id when none is signed in. */
    public interface OnAccountIdCallback {
        void onAccountId(String accountId);
    }

    private AccountAgent() {
    }

    /**
     * @return the account row the provider hands to the asking app; null when none is signed in
     */
    private static IpcAccountEntity queryAccount(String appId) {
        String id = appId == null ? "" : appId;
        // Provider readers, newest first; the first one that finds an account answers. They are
        // made per read, so the provider's authority is taken once the app context is known.
        BaseAccountAgent[] agents = {new AccountAgentV80100(), new AccountAgentV420()};
        for (BaseAccountAgent agent : agents) {
            try {
                IpcAccountEntity entity = agent.defaultIpcHandle(id);
                if (entity != null && !TextUtils.isEmpty(entity.authToken)) {
                    return entity;
                }
            } catch (Exception e) {
                Logger2.error(TAG, agent.name() + " query failed: " + e.getMessage());
            }
        }
        return null;
    }

    private static String deviceId() {
        try {
            ICoreProvider coreProvider = ARouter.getInstance().navigation(ICoreProvider.class);
            return coreProvider != null ? coreProvider.getDeviceId() : null;
        } catch (Exception e) {
            Logger2.error(TAG, "deviceId failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * @return the signed-in account; null when none is signed in
     */
    public static AccountEntity getAccountEntity(Context context, String appId) {
        IpcAccountEntity ipc = queryAccount(appId);
        if (ipc == null) {
            return null;
        }
        AccountEntity entity = new AccountEntity();
        entity.accountName = ipc.accountName;
        entity.authToken = ipc.authToken;
        entity.ssoid = ipc.ssoid;
        entity.country = ipc.country;
        entity.deviceId = deviceId();
        return entity;
    }

    public static boolean isLogin(Context context, String appId) {
        return !TextUtils.isEmpty(getToken(context, appId));
    }

    /** A visitor is a user without a signed-in account. */
    public static boolean isGuest(Context context) {
        return !isLogin(context, context != null ? context.getPackageName() : "");
    }

    /**
     * @return the token of the signed-in account for the asking app; null when none is signed in
     */
    public static String getToken(Context context, String appId) {
        IpcAccountEntity ipc = queryAccount(appId);
        return ipc != null ? ipc.authToken : null;
    }

    /**
     * @return the profile of the signed-in account; a result with empty fields when none is
     * signed in, never null
     */
    public static AccountResult getAccountResult(Context context, String appId) {
        IpcAccountEntity ipc = queryAccount(appId);
        if (ipc == null) {
            return new AccountResult(null, null, null, false, false);
        }
        return new AccountResult(ipc.accountName, ipc.showUserName, ipc.avatar, ipc.isNeed2Bind, ipc.isNameModified);
    }

    /**
     * @return the country of the signed-in account; null when none is signed in
     */
    public static String reqAccountCountry(Context context) {
        IpcAccountEntity ipc = queryAccount(context != null ? context.getPackageName() : "");
        return ipc != null ? ipc.country : null;
    }

    private static SignInAccount buildSignInAccount(String appId) {
        SignInAccount account = new SignInAccount();
        IpcAccountEntity ipc = queryAccount(appId);
        account.isLogin = ipc != null;
        account.deviceId = deviceId();
        if (ipc != null) {
            account.token = ipc.authToken;
            BasicUserInfo info = new BasicUserInfo();
            info.accountName = ipc.accountName;
            info.userName = ipc.showUserName;
            info.ssoid = ipc.ssoid;
            info.avatarUrl = ipc.avatar;
            info.country = ipc.country;
            account.userInfo = info;
        }
        return account;
    }

    /**
     * Reads the signed-in account without showing any screen; the callback gets an account whose
     * isLogin is false when none is signed in. The callback runs on the main thread.
     */
    public static void getSignInAccount(Context context, String appId,
                                        AccountNameTask.onReqAccountCallback<SignInAccount> callback) {
        if (callback != null) {
            callback.onReqStart();
        }
        EXECUTOR.execute(() -> {
            SignInAccount account = buildSignInAccount(appId);
            if (callback != null) {
                MAIN.post(() -> callback.onReqFinish(account));
            }
        });
    }

    /**
     * Hands the signed-in account to the callback; when none is signed in, opens the account app's
     * sign-in screen and answers once that sign-in ends. The callback runs on the main thread.
     */
    public static void reqSignInAccount(Context context, String appId,
                                        AccountNameTask.onReqAccountCallback<SignInAccount> callback) {
        if (callback != null) {
            callback.onReqStart();
        }
        Context appContext = context != null ? context : AppContext.context;
        EXECUTOR.execute(() -> {
            SignInAccount account = buildSignInAccount(appId);
            MAIN.post(() -> {
                if (account.isLogin) {
                    if (callback != null) {
                        callback.onReqFinish(account);
                    }
                    return;
                }
                startSignIn(appContext, appId, callback, account);
            });
        });
    }

    private static void startSignIn(Context context, String appId,
                                    AccountNameTask.onReqAccountCallback<SignInAccount> callback,
                                    SignInAccount notSignedIn) {
        IAcSignInProvider signInProvider = null;
        try {
            signInProvider = ARouter.getInstance().navigation(IAcSignInProvider.class);
        } catch (Exception e) {
            Logger2.error(TAG, "sign-in provider failed: " + e.getMessage());
        }
        if (signInProvider == null || context == null) {
            Logger2.error(TAG, "reqSignInAccount: no sign-in screen");
            if (callback != null) {
                callback.onReqFinish(notSignedIn);
            }
            return;
        }
        String pkg = context.getPackageName();
        AcLoginExtra.SourceExtra source = new AcLoginExtra.SourceExtra(pkg,
                AppInfoUtil2.getVersionName(context, pkg, "0"), appId, "", null);
        if (callback != null) {
            @SuppressWarnings("unchecked")
            LiveData<Object> loginEvent = (LiveData<Object>) signInProvider.getLoginEventLiveData();
            if (loginEvent != null) {
                // The bus keeps the last result; a result already there when observing starts
                // belongs to an earlier sign-in and is passed over.
                Object earlier = loginEvent.getValue();
                loginEvent.observeForever(new Observer<Object>() {
                    private boolean first = true;

                    @Override
                    public void onChanged(Object result) {
                        boolean stale = first && earlier != null && result == earlier;
                        first = false;
                        if (stale) {
                            return;
                        }
                        loginEvent.removeObserver(this);
                        getSignInAccount(context, appId, callback);
                    }
                });
            }
            callback.onReqLoading();
        }
        signInProvider.startSignIn(context, new AcLoginExtra(source), 0);
    }

    /**
     * Opens the account app's sign-out screen when an account is signed in.
     */
    public static void reqLogout(Context context, String appId) {
        Context ctx = context != null ? context : AppContext.context;
        if (ctx == null || getAccountEntity(ctx, appId) == null) {
            return;
        }
        try {
            IAcSignInProvider signInProvider = ARouter.getInstance().navigation(IAcSignInProvider.class);
            if (signInProvider == null) {
                Logger2.error(TAG, "reqLogout: no sign-in provider");
                return;
            }
            Intent intent = signInProvider.getLogoutIntent(ctx);
            if (!(ctx instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ctx.startActivity(intent);
        } catch (Exception e) {
            Logger2.error(TAG, "reqLogout failed: " + e.getMessage());
        }
    }

    /**
     * Reads the user id (ssoid) of the signed-in account off the main thread and hands it to the
     * callback on the main thread; an empty id when none is signed in.
     */
    public static void requestAccountId(Context context, OnAccountIdCallback callback) {
        if (callback == null) {
            return;
        }
        String appId = context != null ? context.getPackageName() : "";
        EXECUTOR.execute(() -> {
            IpcAccountEntity ipc = queryAccount(appId);
            String id = ipc != null && ipc.ssoid != null ? ipc.ssoid : "";
            MAIN.post(() -> callback.onAccountId(id));
        });
    }
}
