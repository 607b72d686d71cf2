/*
 * Checks, when enabled, whether the account requires a lock-screen password and starts on-device
 * verification. The outcome goes to the parent fragment manager under check_result.
 * checkScreenPass starts observing the provider's LiveData, onScreenPassResult filters its states,
 * and sendCheckResult builds the bundle and asks KeyScreenObserver to verify. cachedTips carries
 * the caller's prompt text from the start call through to verification.
 */
package com.platform.usercenter.observer;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Observer;

import com.jalrovik.resource.Resource;
import com.jalrovik.log.Logger2;
import com.platform.usercenter.account.base.R;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.CheckBindScreenPassBean;

public class CheckScreenPassObserver implements DefaultLifecycleObserver {

    /**
     * Prompt text for verification. If it is empty when a success arrives, a default string
     * replaces it.
     */
    private String cachedTips;
    private Fragment fragment;
    private final KeyScreenObserver keyScreenObserver;
    private IAccountProvider accountProvider;
    private final boolean enabled;

    public CheckScreenPassObserver(@NonNull Fragment fragment, boolean isCheckScreenPass2) {
        this.fragment = fragment;
        this.keyScreenObserver = new KeyScreenObserver(fragment);
        this.enabled = isCheckScreenPass2;
        try {
            // A lookup failure is logged and leaves accountProvider null, so checkScreenPass
            // returns false.
            accountProvider = HtClient.get().getComponentService().getProvider(IAccountProvider.class);
        } catch (Exception e) {
            Logger2.logThrowable("CheckScreenPassObserver", e);
        }
        fragment.getLifecycle().addObserver(this);
    }

    /**
     * Bundle codes: -1011 when the response cannot be parsed or verification could not start;
     * -1010 when verification started, with the raw JSON under check_result; -1012 for any other
     * binded value. For example, code 0 with msg "ok" gives "unbind#0ok".
     */
    private void sendCheckResult(String result, int code, String msg) {
        Bundle bundle = new Bundle();
        CheckBindScreenPassBean checkBindPasswordBean =
                JsonUtils.stringToClass(result, CheckBindScreenPassBean.class);
        if (checkBindPasswordBean == null) {
            bundle.putInt("code", -1011);
            bundle.putString("msg", "do not exist screen");
            fragment.getParentFragmentManager().setFragmentResult("check_result", bundle);
            return;
        }
        String binded = checkBindPasswordBean.getBinded();
        if (TextUtils.equals("tobind", binded) || TextUtils.equals("binded", binded)) {
            bundle.putInt("code", -1010);
            bundle.putString("check_result", result);
            boolean hasScreen = keyScreenObserver.startVerification(cachedTips);
            // The code is overwritten to -1011, but the raw result stays in the bundle.
            if (!hasScreen) {
                bundle.putInt("code", -1011);
                bundle.putString("msg", "do not exist screen");
            }
            Logger2.logInfo("CheckScreenPassObserver", "check screen + " + hasScreen);
        } else {
            bundle.putInt("code", -1012);
            bundle.putString("msg", "unbind#" + code + msg);
        }
        fragment.getParentFragmentManager().setFragmentResult("check_result", bundle);
    }

    /**
     * Loading states are ignored, and a success without data sends nothing. Only a success with
     * data, or an error, produces a check_result.
     */
    private void onScreenPassResult(Resource resource) {
        if (Resource.isLoading(resource.status)) {
            return;
        }
        if (Resource.isSuccess(resource.status) && resource.data != null) {
            // 更新缓存的tips
            if (TextUtils.isEmpty(this.cachedTips)) {
                this.cachedTips = fragment.getString(R.string.ac_ui_uc_verify_screen_pass_tips2);
            }
            sendCheckResult((String) resource.data, resource.code, resource.message);
        } else if (Resource.isError(resource.status)) {
            // 请求出错，返回错误信息
            Logger2.logInfo("CheckScreenPassObserver", "check screen observer error");
            Bundle bundle = new Bundle();
            bundle.putInt("code", resource.code);
            bundle.putString("msg", resource.message);
            fragment.getParentFragmentManager().setFragmentResult("check_result", bundle);
        }
    }

    /**
     * Returns true only when the check actually started; the answer arrives later as a fragment
     * result. Observing with the fragment as owner stops delivery once the fragment is destroyed.
     */
    public boolean checkScreenPass(String text, String from) {
        if (accountProvider == null) {
            return false;
        }
        if (!enabled) {
            return false;
        }
        Logger2.logInfo("CheckScreenPassObserver", "check screen observer start");
        this.cachedTips = text;
        accountProvider.needScreen(from).observe(fragment, resultObserver);
        return true;
    }

    private final Observer<Resource<String>> resultObserver = this::onScreenPassResult;
}
