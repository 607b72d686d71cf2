/*
 * Drives the verification step before a password change, for one fragment. The constructor adds
 * this object to the fragment's lifecycle, and onCreate then listens for the "check_result" and
 * "verification_result" fragment results and for the URL result LiveData. startPdVerify stores the
 * verify mode and asks CheckScreenPassObserver for a screen-pass check. A check result with code
 * -1010 stores a passkey and process token, and any other code takes the failure path. A positive
 * verification with both values opens ModifyPwdActivity. Otherwise onVerifyFailed either opens
 * that activity directly ("native" mode) or waits on the verify-SDK response to start the SDK
 * flow. URL results open either an external web page or the inner browser, depending on their
 * type.
 */
package com.platform.usercenter.observer;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.resource.Resource;
import com.jalrovik.log.Logger2;
import com.jalrovik.trace.TraceReporter;
import com.platform.usercenter.ui.modifypwd.ModifyPwdActivity;
import com.jalrovik.util.ToastUtil;
import com.jalrovik.callback.VerifyCallback;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.account.userinfo.TechnologyTrace;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.data.CheckBindScreenPassBean;
import com.platform.usercenter.data.GetUrlResultBean;
import com.platform.account.verify.verifysystembasic.data.VerifySDKBean;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

public class PdObserver implements DefaultLifecycleObserver {
    private final Fragment fragment;
    private final CheckScreenPassObserver checkScreenPassObserver;
    /**
     * Set only by startPdVerify; while it is null, onVerifyFailed takes the SDK branch.
     */
    private String verifyMode;
    private final LiveData<Resource<GetUrlResultBean>> urlResultLiveData;
    private LiveData<Resource<VerifySDKBean.Response>> verifySdkResultLiveData;
    /**
     * Filled from a -1010 check result and reset to "" after a negative verification; read when
     * ModifyPwdActivity is started.
     */
    private String processToken;
    private String passkey;
    /**
     * Kept as one field so the exact same reference can be removed and added again; a new lambda
     * on each call could not be removed and would stack observers.
     */
    private final Observer<Resource<VerifySDKBean.Response>> verifySdkResultObserver =
            responseResource -> onVerifySdkResult(responseResource);

    /**
     * formModel is accepted but not stored. The lifecycle registration at the end makes onCreate
     * run when the fragment reaches CREATED, or on registration if it is already past that state.
     */
    public PdObserver(@NonNull Fragment fragment, @NonNull LiveData<Resource<GetUrlResultBean>> urlResultLiveData,
                      @NonNull MutableLiveData<String> formModel, boolean smsUp, LiveData<Resource<VerifySDKBean.Response>> verifySDKResponse) {
        this.fragment = fragment;
        this.checkScreenPassObserver = new CheckScreenPassObserver(fragment, smsUp);
        this.urlResultLiveData = urlResultLiveData;
        this.verifySdkResultLiveData = verifySDKResponse;
        fragment.getLifecycle()
                .addObserver(this);
    }

    /**
     * requestKey is ignored. A bundle with no "code" reads as 0 and so goes to onVerifyFailed.
     */
    private void onCheckResult(String requestKey, Bundle result) {
        int code = result.getInt("code", 0);
        Logger2.debug("PdObserver",
                "result = " + code + result.getString("msg", ""));
        if (code == -1010) {
            String checkResult = result.getString("check_result", "");
            CheckBindScreenPassBean checkScreenPass = JsonUtils.stringToClass(checkResult, CheckBindScreenPassBean.class);
            passkey = checkScreenPass.getPasskey();
            processToken = checkScreenPass.getProcessToken();
        } else {
            onVerifyFailed();
        }
    }

    private void onVerifyFailed() {
        TraceReporter.tracker.report(
                TechnologyTrace.setModifyPdItem("fail"));
        // TextUtils.equals accepts null, so a mode that was never set counts as non-native.
        if (TextUtils.equals(verifyMode, "native")) {
            ModifyPwdActivity.start(fragment.requireActivity(), processToken, passkey);
        } else {
            // A single observer is kept; it is detached before being attached to the view lifecycle owner.
            verifySdkResultLiveData.removeObserver(verifySdkResultObserver);
            verifySdkResultLiveData.observe(fragment.getViewLifecycleOwner(),
                    verifySdkResultObserver);
        }
    }

    /**
     * Only a success that carries data starts the SDK; errors and loading states are ignored.
     */
    private void onVerifySdkResult(Resource<VerifySDKBean.Response> resource) {
        if(Resource.isSuccess(resource.status)&& resource.data != null){
            startVerifySdk(resource);
        }
    }

    private void onVerificationResult(String requestKey, Bundle result) {
        boolean verificationResult = result.getBoolean("verification_result", false);
        Logger2.debug("PdObserver", "pd observer verification " + verificationResult);
        if (verificationResult) {
            // Both values are required. For example, a process token with an empty passkey leads
            // to onVerifyFailed, which in native mode still opens ModifyPwdActivity with those
            // values.
            if (!TextUtils.isEmpty(processToken) && !TextUtils.isEmpty(passkey)) {
                ModifyPwdActivity.start(fragment.requireActivity(), processToken, passkey);
                TraceReporter.tracker.report(
                        TechnologyTrace.setModifyPdItem("success"));
            } else {
                onVerifyFailed();
            }
        } else {
            // Cleared so that the native failure path passes empty strings rather than values from
            // an earlier check.
            processToken = "";
            passkey = "";
            onVerifyFailed();
        }
    }

    private void onUrlResult(Resource<GetUrlResultBean> resource) {
        if (Resource.isSuccess(resource.status) && resource.data != null) {
            String type = resource.data.getType();
            // These listed types open through the account core provider's web activity; any other
            // type, including null, opens the inner browser.
            if ("childAccount".equals(type) ||
                    "realNameBasic".equals(type) ||
                    "bindMobile".equals(type) ||
                    "rebindMobile".equals(type) ||
                    "bindEmail".equals(type) ||
                    "rebindEmail".equals(type) ||
                    "emergency.bindMobile".equals(type) ||
                    "emergency.reBindMobile".equals(type)) {
                openWebExt(resource.data.getRequestUrl());
            } else {
                Postcard postcard = ARouter.getInstance()
                        .build("/webloading/innerbrowser");
                // Started for a result with request code 652 on the activity, so the result comes
                // back to the activity and not to this class.
                postcard.withString("extra_url", resource.data.getRequestUrl())
                        .withBoolean("FINDPSD_2_LOGOUT", true)
                        .withBoolean("activity_extra_key_flag_clean_data", false)
                        .navigation(fragment.requireActivity(), 652);
                ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Info", "PdObserver", false);
            }
        } else if (Resource.isError(resource.status)) {
            // The error message is shown as it is, even when empty.
            ToastUtil.showToast(fragment.requireActivity(), resource.message);
        }
    }

    private void startVerifySdk(Resource<VerifySDKBean.Response> resource) {
        Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
        Object obj = postcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Info", "PdObserver", false);
        IAccountCoreProvider mNvProvider = (IAccountCoreProvider) obj;
        // When no secondary token is returned, the SDK flow is not started and nothing else
        // happens.
        String secondaryToken = mNvProvider.getSecondaryToken(fragment.requireContext());
        ARouterProviderInjector.injectApiInvoke(secondaryToken, "Account", "Info", "PdObserver", "IAccountCoreProvider", "getSecondaryToken", false);
        if (secondaryToken != null) {
            // The callback body is empty, so the verification event produced by the SDK is not
            // acted on here.
            VerifySDKObserver verifySDKObserver = new VerifySDKObserver(fragment, new VerifyCallback<UserLoginVerityEvent>() {
                @Override
                public void onResult(UserLoginVerityEvent event) {

                }
            });
            // Passes the secondary token and the SDK response, tagged with the operation
            // "SET-PASSWORD".
            verifySDKObserver.handleOperateInfo(secondaryToken, resource, "SET-PASSWORD");
        }
    }

    private void openWebExt(String url) {
        // Any exception during the provider lookup or the launch ends the method with no toast and
        // no log.
        try {
            Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
            Object obj = postcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Info", "PdObserver", false);
            IAccountCoreProvider mNvProvider = (IAccountCoreProvider) obj;
            if (null != mNvProvider) {
                mNvProvider.startWebExtActivity(fragment.requireContext(), url);
                ARouterProviderInjector.injectApiInvoke(null, "Account", "Info", "PdObserver", "IAccountCoreProvider", "startWebExtActivity", false);
            }
        } catch (Exception e) {
        }
    }

    public void startPdVerify(String phone, String verifyMode, String verifyIndex) {
        Logger2.debug("PdObserver", "pd observer start");
        this.verifyMode = verifyMode;
        // A false return from the check fails at once; on true, the outcome comes later through
        // the "check_result" listener.
        if (!checkScreenPassObserver.checkScreenPass(phone, "RESET_PASSWD")) {
            onVerifyFailed();
        }
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // Listeners are tied to owner's lifecycle and registered on the parent fragment manager,
        // where the check and verification screens post their results; registering again for the
        // same key replaces the earlier listener.
        fragment.getParentFragmentManager()
                .setFragmentResultListener("check_result", owner,
                        (requestKey, result) -> onCheckResult(requestKey, result));
        fragment.getParentFragmentManager()
                .setFragmentResultListener("verification_result", owner,
                        (requestKey, result) -> onVerificationResult(requestKey, result));
        // URL results are delivered only while owner is active, and each emission opens a page or
        // shows an error.
        urlResultLiveData.observe(owner, resource -> onUrlResult(resource));

    }

}
