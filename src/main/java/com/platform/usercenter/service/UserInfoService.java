/*
 * Bound service that answers a client's message with the signed-in account's security-center score
 * and status. A client binds, sends a message with what 1 and a replyTo Messenger, and the
 * work-looper handler checks the account provider for an account and SSOID. A missing account is
 * answered at once with code 1. Otherwise biometric flags are read on an IO thread and the
 * repository is queried on the main thread. Each result is sent back as a Bundle with code 0 on
 * success or 1 on error. The replyMessenger field is overwritten by every request, so each query
 * captures its own copy before leaving the work thread.
 */
package com.platform.usercenter.service;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrovik.gg.ExecutorManager;
import com.jalrovik.resource.Resource;
import com.jalrovik.inject.SettingInjector;
import com.jalrovik.log.Logger2;
import com.jalrovik.repository.UserRepository;
import com.jalrovik.thread.MainThreadHandler;
import com.platform.usercenter.ac.biometric.BiometricUtils;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.data.request.SettingGetSafeCenterScoreBean;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.tracker.inject.ServiceInjector;

import javax.inject.Inject;

/**
 * Messages from bound clients reach handleMessage on workLooper through the Handler built in
 * onBind.
 */
public class UserInfoService extends Service implements Handler.Callback {
    private static final String logTag = UserInfoService.class.getSimpleName();

    @Inject
    UserRepository infoRepository;

    /**
     * Holds the replyTo of the latest request only; later requests replace it.
     */
    private Messenger replyMessenger;
    /**
     * Set in onCreate and fetched again in onBind if still null; without it no binder is returned.
     */
    private Looper workLooper;

    private void loadAccountInfo() {
        try {
            IAccountCoreProvider provider = HtClient.get().getComponentService().getProvider(IAccountCoreProvider.class);
            String ssoid = provider.getSSOID();
            // An absent account or empty SSOID sends code 1 with empty score and status and a null
            // message, and starts no query.
            if (!provider.checkHasAccount() || TextUtils.isEmpty(ssoid)) {
                Logger2.info(logTag, "account or ssoid is null~");
                sendResult(null, 1, null, replyMessenger);
                return;
            }

            queryInBackground(ssoid);
        } catch (ComponentException e) {
            // Only logged; the client receives no reply in this case.
            Logger2.error(logTag, e.getMessage());
        }
    }

    private void queryInBackground(String bundleSsoid) {
        final Messenger target = replyMessenger;
        ExecutorManager.getInstance().ioExecutor().execute(() -> observeScore(bundleSsoid, target));
    }

    /**
     * Runs for each emission of the observed data; a success with null data, or a status that is
     * neither success nor error, sends nothing.
     */
    private void handleScoreResult(Resource<SettingGetSafeCenterScoreBean.Response> resource, Messenger target) {
        if (Resource.isSuccess(resource.status) && resource.data != null) {
            sendResult(resource.data, 0, null, target);
        } else if (Resource.isError(resource.status)) {
            sendResult(null, 1, resource.message, target);
            Logger2.info(logTag, "querySecurityCenterScore error:" + resource.code + "--" + resource.message);
        }
    }

    private void observeScore(String bundleSsoid, Messenger target) {
        boolean noFinger = false;
        boolean isFingerPrintsChange = false;
        // Below API 26 both flags stay false and are passed to the repository as such.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            BiometricUtils biometricUtils = new BiometricUtils(this);
            // noFinger is true when supportBiometric reports false for the given type, and any
            // checkBiometricChange result other than -1007 counts as a change.
            noFinger = !biometricUtils.supportBiometric(32768);
            isFingerPrintsChange = (biometricUtils.checkBiometricChange(bundleSsoid, 15) != -1007);
        }
        // The repository query and its observer run on the main thread, as LiveData requires; the
        // observer stays registered after the result and is never removed here.
        final boolean fingerPrintsChange = isFingerPrintsChange;
        final boolean noFingerPrint = noFinger;
        MainThreadHandler.execute(() -> infoRepository.getSafeCenterScore(fingerPrintsChange, noFingerPrint)
                .observeForever(resource -> handleScoreResult(resource, target)));
    }

    private void sendResult(SettingGetSafeCenterScoreBean.Response response,
                                   int code, String message, Messenger target) {
        // Defaults keep score and status as empty strings in the Bundle when there is no response.
        String score = "";
        String status = "";
        if (response != null) {
            score = response.getScore();
            status = response.getStatus();
        }

        Bundle bundle = new Bundle();
        bundle.putString("score", score);
        bundle.putString("status", status);
        bundle.putInt("code", code);
        bundle.putString("message", message);
        // The reply uses what 1, the same code as the request.
        Message callBackMsg = Message.obtain(null, 1);
        callBackMsg.setData(bundle);
        try {
            // target is null if the request carried no replyTo, and send would then throw.
            target.send(callBackMsg);
        } catch (RemoteException e) {
            Logger2.error(logTag, e.getMessage());
        }
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case 1:
                // The requester's replyTo is read on this thread; background queries keep their
                // own copy for the reply.
                replyMessenger = msg.replyTo;
                loadAccountInfo();
                break;
            default:
        }
        // Returning false lets the Handler's own handleMessage run too, which does nothing for the
        // plain Handler built here.
        return false;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        ServiceInjector.INSTANCE.injectOnBind("Account", "Info", "UserInfoService");
        Logger2.info(logTag, "onBind~~~~");
        if (workLooper == null) {
            workLooper = MainThreadHandler.getWorkLooper();
        }
        if (workLooper == null) {
            Logger2.info(logTag, "mWorkLooper == null~~~~");
            return null;
        }
        // Each bind gets a new Handler on the same looper, so all clients share replyMessenger.
        Messenger messenger = new Messenger(new Handler(workLooper, this));
        return messenger.getBinder();
    }

    @Override
    public void onCreate() {
        ServiceInjector.INSTANCE.injectOnCreate("Account", "Info", "UserInfoService");
        workLooper = MainThreadHandler.getWorkLooper();
        // Fills infoRepository, which observeScore uses, before any request can arrive through a
        // binder.
        SettingInjector.getInstance().getAppComponent().serviceComponentFactory().create().inject(this);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        ServiceInjector.INSTANCE.injectOnDestroy("Account", "Info", "UserInfoService");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flag, int startId) {
        ServiceInjector.INSTANCE.injectOnStartCommand("Account", "Info", "UserInfoService");
        return super.onStartCommand(intent, flag, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        ServiceInjector.INSTANCE.injectOnUnbind("Account", "Info", "UserInfoService");
        return super.onUnbind(intent);
    }
}
