/*
 * Exposes passkey registration, passkey sign-in and a guidance flow behind the ICredentialProvider
 * interface. Each method follows the same path: it reads the shared CredentialClientHolder
 * instance under a class lock, gets the GuidanceService ViewModel scoped to the given activity,
 * builds a task around it, and observes that task's LiveData with a handler. Results therefore
 * arrive asynchronously through the listener or callback, not as return values.
 */
package com.platform.account.credentialmanager;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.passkeyauth.PasskeyAuthCallback;
import com.jalrovik.callbacks.ResultCallback;
import com.jalrovik.guidance.GuidanceHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.observer.GuidanceResultObserver;
import com.jalrovik.os.OsVersionUtils;
import com.jalrovik.account.guidance.GoogleGuidanceTask;
import com.jalrovik.account.guidance.GuidanceService;
import com.jalrovik.passkey6.CredentialClientHolder;
import com.jalrovik.passkey6.PasskeyRegisterCallback;
import com.jalrovik.passkey6.PasskeyStartCallback;
import com.jalrovik.passkeyauth.PasskeyAuthTask;
import com.jalrovik.register.RegisterPasskeyTask;
import com.jalrovik.logutil.LogUtils;
import com.platform.account.api.ICredentialProvider;
import com.platform.account.base.data.AcSourceInfo;

/**
 * ARouter registers this implementation under this path, so callers can look it up by the path
 * string.
 */
@Route(path = "/credential/passkey")
public class ICredentialProviderImpl implements ICredentialProvider {
    /**
     * Nothing to set up; the other methods need no prior init call.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public final void showGoogleGuidance(AcSourceInfo sourceInfo, FragmentActivity activity, boolean isLogin, GuidanceHelper.Listener listener) {
        // shared singleton instance
        CredentialClientHolder helper;
        synchronized (CredentialClientHolder.class) {
            helper = CredentialClientHolder.Holder.INSTANCE;
        }
        // The provider is keyed to the activity, so repeated calls on one activity share a single
        // GuidanceService that survives configuration changes.
        GuidanceService viewModel = new ViewModelProvider(activity).get(GuidanceService.class);
        // Observing with the activity as lifecycle owner delivers results only while it is active
        // and detaches the observer when it is destroyed.
        new GoogleGuidanceTask(viewModel, isLogin, sourceInfo).getLiveData()
                .observe(activity, new GuidanceResultObserver(1, listener));
    }

    @Override
    public final void registerPasskey(AcSourceInfo sourceInfo, FragmentActivity activity, String status, String ssoid, String token, ResultCallback<String> callback) {
        Logger2.info("ICredentialProviderImpl", "registerPasskey!");
        CredentialClientHolder helper;
        synchronized (CredentialClientHolder.class) {
            helper = CredentialClientHolder.Holder.INSTANCE;
        }
        boolean osSupported = OsVersionUtils.isCredentialSupported();
        LogUtils.logBoolean("Credential checkOsVersion:", "CredentialHelper", osSupported);
        // On an unsupported OS, the callback gets this fixed error code synchronously and no task
        // or observer is created.
        if (!osSupported) {
            Logger2.warn("CredentialHelper", "checkOsSupport is false!!!");
            callback.onFailure(-318079, "checkOsSupport is false!!!");
        } else {
            GuidanceService viewModel = new ViewModelProvider(activity).get(GuidanceService.class);
            // status, ssoid and token go straight into the task; the callback also gets the holder
            // instance and the activity.
            new RegisterPasskeyTask(viewModel, status, ssoid, token, sourceInfo, 1).getLiveData()
                    .observe(activity, new PasskeyRegisterCallback(helper, callback, activity, sourceInfo));
        }
    }

    @Override
    public final void requestPasskeyAuth(AcSourceInfo sourceInfo, FragmentActivity activity, PasskeyAuthCallback callback) {
        CredentialClientHolder helper;
        synchronized (CredentialClientHolder.class) {
            helper = CredentialClientHolder.Holder.INSTANCE;
        }
        GuidanceService viewModel = new ViewModelProvider(activity).get(GuidanceService.class);
        new PasskeyAuthTask(viewModel, sourceInfo, 2).getLiveData()
                .observe(activity, new PasskeyStartCallback(helper, callback, sourceInfo, activity));
    }
}
