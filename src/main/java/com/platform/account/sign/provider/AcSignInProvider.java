/*
 * Serves as the sign-in module's entry point, reached by its router path, turning calls from other
 * modules into Intents, activity launches and background tasks. Login and register screens both go
 * through launchLoginActivity, which copies the AcLoginExtra into extras. It then uses
 * startActivityForResult when the context is an Activity and a new-task start otherwise. Logout
 * screens come back as Intents for the caller to start, and getFrozenLogoutIntent adds a frozen
 * flag to that Intent. The context saved by init is later read by postInitEvent, so init must run
 * first.
 */
package com.platform.account.sign.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.jalrovik.executor2.ExecutorProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.cta.CtaStatusLiveData;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.util.AcLoginNotifyHelper;
import com.platform.account.db.biometric.AcBiometricDbManager;
import com.platform.account.sign.login.activity.AccountLoginMainActivity;
import com.platform.account.sign.logout.AcLogoutMainActivity;
import com.platform.account.sign.register.activity.AccountRegisterMainActivity;
import com.platform.account.signin.entity.AcLoginExtra;

import com.jalrovik.executor.AcExecutors;

import java.util.concurrent.atomic.AtomicBoolean;

import com.jalrovik.log.Logger;

import com.platform.account.sign.logout.ExitAccountTask;

import com.jalrovik.login.chain.ChainStepFactory;

import startup.StartupManager;

import tasks.ProviderInitTask;

import com.jalrovik.accountui.TaskRunnable;

@Route(path = "/sign_in/provider")
public class AcSignInProvider implements IAcSignInProvider {
    /**
     * Set by init and read only by postInitEvent; until init runs it is null, and the posted task
     * receives that null.
     */
    public Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public Intent buildLoginIntent(AcLoginExtra.SourceExtra sourceExtra) {
        // Uses an action string rather than a class, so Android resolves the target screen; the
        // caller must start the returned Intent itself.
        Intent it = new Intent("com.usercenter.action.activity.open.guide.login");
        AcLoginExtra entryData = new AcLoginExtra(sourceExtra);
        it.putExtras(entryData.toExtras());
        return it;
    }

    @Override
    public void postInitEvent() {
        // Hands a ProviderInitTask carrying the context from init to the shared StartupManager
        // instance instead of running the work here.
        StartupManager.Holder.INSTANCE.post(new ProviderInitTask(context, 1));
    }

    @Override
    public void startSignIn(Context context, AcLoginExtra loginExtra, int flags) {
        launchLoginActivity(context, loginExtra, AccountLoginMainActivity.class, flags);
    }

    @Override
    public void startSignInWithSource(Context context, AcSourceInfo sourceInfo) {
        // Only the source's biz app info goes into a fresh AcLoginExtra, and flags of 0 means
        // launchLoginActivity adds nothing beyond its own CLEAR_TOP and SINGLE_TOP.
        startSignIn(context, new AcLoginExtra(new AcLoginExtra.SourceExtra(sourceInfo.getBizAppInfo())), 0);
    }

    @Override
    public void startRegisterActivity(Context context, AcLoginExtra loginExtra) {
        // Uses the same launch path as sign-in with no caller flags, so register also opens with
        // CLEAR_TOP and SINGLE_TOP and, from an Activity, answers under request code 118001.
        launchLoginActivity(context, loginExtra, AccountRegisterMainActivity.class, 0);
    }

    @Override
    public Intent getLogoutIntent(Context context) {
        Logger.info("AcSignInProvider", "getLogoutIntent");
        return new Intent(context, AcLogoutMainActivity.class);
    }

    /**
     * Shared by sign-in and register. A flags value of 0 means none, and any other value is OR-ed
     * in. loginExtra must not be null, because its extras are read first.
     */
    public static void launchLoginActivity(Context context, AcLoginExtra loginExtra, Class<?> clazz, int flags) {
        Intent intent = new Intent(context, clazz);
        intent.putExtras(loginExtra.toExtras());
        if (flags != 0) intent.addFlags(flags);
        // addFlags keeps every flag set so far, including the one added from the flags
        // argument.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // A non-Activity context such as the application has no task to start into, so NEW_TASK is
        // needed and no result can come back. From an Activity, the result arrives in
        // onActivityResult with request code 118001.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, 118001);
        }
    }

    @Override
    public LiveData getLoginEventLiveData() {
        // Returns the login result LiveData kept by AcLoginNotifyHelper; clearLoginEventBus asks
        // the same helper to remove it.
        return AcLoginNotifyHelper.getLoginResultLiveData();
    }

    @Override
    public void clearLoginEventBus() {
        AcLoginNotifyHelper.removeLoginResultLiveData();
    }

    @Override
    public ExecutorProvider getLoginCallback() {
        // Builds a new ChainStepFactory on each call, so no instance is shared between callers.
        return new ChainStepFactory();
    }

    @Override
    public void submitDataTask(String tag, String token, byte[] data) {
        ((AcExecutors.Holder) null).executors.io.submit(new TaskRunnable("biometrics", token, tag, data, 1));
    }

    @Override
    public void exitAccount(AcSourceInfo sourceInfo, boolean isClearData, String pkg) {
        Logger.info("AcSignInProvider", "exitAccount isClearData=" + isClearData);
        ((AcExecutors.Holder) null).executors.io.execute(new ExitAccountTask(sourceInfo, pkg, isClearData));
    }

    @Override
    public void removeBiometricData(String userGuid, String biometricFeature) {
        AcBiometricDbManager.removeBiometricBindData(userGuid, biometricFeature);
    }

    @Override
    public Intent getFrozenLogoutIntent(Context context, boolean isFrozen) {
        Logger.info("AcSignInProvider", "getLogoutIntent isFrozenAccount=" + isFrozen);
        Intent intent = new Intent(context, AcLogoutMainActivity.class);
        // Stored under the key KEY_FROZEN_ACCOUNT; getLogoutIntent builds the same Intent without
        // this extra.
        intent.putExtra("KEY_FROZEN_ACCOUNT", isFrozen);
        return intent;
    }

    /**
     * The check runs once, when the page first observes the result.
     */
    @Override
    public LiveData<Boolean> checkCta(Activity activity) {
        // Casts to FragmentActivity, so passing a plain Activity throws ClassCastException. Each
        // returned LiveData gets its own fresh AtomicBoolean starting at true.
        return new CtaStatusLiveData(new AtomicBoolean(true), (FragmentActivity) activity);
    }
}
