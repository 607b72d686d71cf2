/*
 * Drives the verification flow of a host fragment as a lifecycle observer. onCreate creates a
 * VerifyCaptchaObserver bound to the host's lifecycle and asks SelectVerifyTypeStrategyFactory for
 * a strategy. That strategy is built from the shared fragment, messenger, view models and captcha
 * observer, and onCreate also registers a listener for captcha results. startWork runs the
 * strategy with an empty code. Each captcha result then either cancels the flow, by sending a
 * cancel result through the Messenger and finishing the activity, or is passed to the strategy as
 * the captcha code. Until onCreate has run the strategy is null and both entry points do nothing.
 */
package com.platform.usercenter.sdk.verifysystembasic.observer;

import android.app.Activity;
import android.os.Bundle;
import android.os.Messenger;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jalrovik.log.Logger2;
import com.platform.usercenter.sdk.verifysystembasic.data.InnerVerifyResultData;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;
import com.platform.usercenter.sdk.verifysystembasic.observer.strategy.IStrategyType;
import com.platform.usercenter.sdk.verifysystembasic.observer.strategy.SelectVerifyTypeStrategyFactory;
import com.platform.usercenter.sdk.verifysystembasic.utils.SendMsgUtil;
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.SessionViewModel;
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.VerifySysBasicViewModel;

import kotlin.text.StringsKt;

public final class SelectActionTypeObserver implements DefaultLifecycleObserver {
    private final Fragment mHostFragment;
    private final Messenger mMessenger;
    private final WebViewObserver mWebViewObserver;
    private final VerifySysBasicViewModel mVerifySysBasicViewModel;
    private final SessionViewModel mSessionViewModel;
    /**
     * Created in onCreate and attached to the host fragment's lifecycle; null before that.
     */
    private VerifyCaptchaObserver mVerifyCaptchaObserver;
    /**
     * Null until onCreate; startWork and handleCaptchaResult check it and do nothing while it is
     * null.
     */
    private IStrategyType mStrategyType;

    public SelectActionTypeObserver(Fragment mHostFragment, Messenger mMessenger,
                                    WebViewObserver mWebViewObserver,
                                    VerifySysBasicViewModel mVerifySysBasicViewModel,
                                    SessionViewModel mSessionViewModel) {
        this.mHostFragment = mHostFragment;
        this.mMessenger = mMessenger;
        this.mWebViewObserver = mWebViewObserver;
        this.mVerifySysBasicViewModel = mVerifySysBasicViewModel;
        this.mSessionViewModel = mSessionViewModel;
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
        // Must exist before the factory call below, which receives it; adding it to the host's
        // lifecycle makes it receive that fragment's lifecycle events from here on.
        this.mVerifyCaptchaObserver = new VerifyCaptchaObserver(this.mHostFragment);
        this.mHostFragment.getLifecycle().addObserver(mVerifyCaptchaObserver);
        SelectVerifyTypeStrategyFactory factory = SelectVerifyTypeStrategyFactory.INSTANCE;
        Fragment fragment = this.mHostFragment;
        Messenger messenger = this.mMessenger;
        WebViewObserver webViewObserver = this.mWebViewObserver;
        VerifySysBasicViewModel verifySysBasicViewModel = this.mVerifySysBasicViewModel;
        SessionViewModel sessionViewModel = this.mSessionViewModel;
        VerifyCaptchaObserver verifyCaptchaObserver = this.mVerifyCaptchaObserver;
        this.mStrategyType = factory.createInstance(fragment, messenger, webViewObserver, verifySysBasicViewModel, sessionViewModel, verifyCaptchaObserver);
        initListener();
    }

    private final void initListener() {
        // getParentFragmentManager throws when the fragment is not attached, so an unattached host
        // skips registration and captcha results are never handled for this instance.
        if (!this.mHostFragment.isAdded()) {
            Logger2.warn("SelectActionTypeObserver", "mHostFragment is not add");
            return;
        }
        // Passing the host fragment as LifecycleOwner means results arrive only while it is at
        // least started, and the listener is removed when it is destroyed; the request key and the
        // bundle key are both CAPTCHA_RESULT.
        this.mHostFragment.getParentFragmentManager().setFragmentResultListener(VerifyCaptchaObserverKt.CAPTCHA_RESULT, this.mHostFragment,
                (requestKey, resultData) -> handleCaptchaResult(this, requestKey, resultData));
    }

    // Handles the captcha result delivered through the parent fragment manager
    private static void handleCaptchaResult(SelectActionTypeObserver selectActionTypeObserver, String requestKey, Bundle resultData) {
        // A bundle without the key yields an empty string, which matches neither cancel value and
        // reaches the strategy as an empty code, the same input startWork uses.
        String string = resultData.getString(VerifyCaptchaObserverKt.CAPTCHA_RESULT, "");
        IStrategyType iStrategyType = selectActionTypeObserver.mStrategyType;
        if (iStrategyType != null) {
            Logger2.info("SelectActionTypeObserver", "doVerifySysWork start for captchaCode");
            // Both cancel values are compared ignoring case and lead to the same outcome: a cancel
            // message first, then finishing the activity.
            if (StringsKt.equals(VerifyCaptchaObserverKt.CAPTCHA_FAIL, string, true)) {
                Logger2.info("SelectActionTypeObserver", "doVerifySysWork start for captchaCode fail return ");
                selectActionTypeObserver.sendCancelMsg();
                selectActionTypeObserver.finishActivity();
            } else if (StringsKt.equals("CAPTCHA_VERIFY_FAIL_REASON_CANCLE", string, true)) {
                Logger2.info("SelectActionTypeObserver", "doVerifySysWork start for captchaCode fail KEY_CAPTCHA_VERIFY_FAIL_REASON_CANCLE ");
                selectActionTypeObserver.sendCancelMsg();
                selectActionTypeObserver.finishActivity();
            } else {
                // Any other result, for example a returned captcha code, is handed to the strategy
                // unchanged.
                iStrategyType.doVerifySysWork(string);
            }
        }
    }

    private final void finishActivity() {
        // Finishes only while the host is still attached and has an activity, so a late result
        // after detaching does nothing here.
        if (this.mHostFragment.isAdded()) {
            Activity activity = this.mHostFragment.getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    private final void sendCancelMsg() {
        // Without a business config no message is sent, though the caller still finishes the
        // activity afterwards.
        VerifyBusinessParamConfig mVerifyBusinessParamConfig = mSessionViewModel.getMVerifyBusinessParamConfig();
        if (mVerifyBusinessParamConfig != null) {
            // The result carries no values except the true flag in its Data; business id, request
            // code and operate type are copied from the config into the message.
            InnerVerifyResultData innerVerifyResultData = new InnerVerifyResultData(null, null, new InnerVerifyResultData.Data(null, true));
            SendMsgUtil sendMsgUtil = SendMsgUtil.INSTANCE;
            Messenger messenger = this.mMessenger;
            String businessId = mVerifyBusinessParamConfig.getBusinessId();
            String requestCode = mVerifyBusinessParamConfig.getRequestCode();
            String operateType = mVerifyBusinessParamConfig.getOperateType();
            sendMsgUtil.sendVerifyResultMessage(messenger, innerVerifyResultData, businessId, requestCode, operateType);
        }
    }

    /**
     * Starts the strategy with an empty code; called before onCreate it does nothing because the
     * strategy is still null.
     */
    public final void startWork() {
        IStrategyType iStrategyType = this.mStrategyType;
        if (iStrategyType != null) {
            Logger2.info("SelectActionTypeObserver", "doVerifySysWork start ");
            iStrategyType.doVerifySysWork("");
        }
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public void onPause(LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onPause(lifecycleOwner);
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public void onResume(LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onResume(lifecycleOwner);
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public void onStart(LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onStart(lifecycleOwner);
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public void onStop(LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onStop(lifecycleOwner);
    }
}
