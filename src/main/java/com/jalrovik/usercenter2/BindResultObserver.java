/*
 * Receives the verification string requested before a bind. When the string is non-empty, it opens
 * the account verification web page from the fragment's activity, with a ThirdAuthBindCallback
 * carrying the fragment, refresh flag, bind response and preference. An empty or null string is
 * only logged.
 */
package com.jalrovik.usercenter2;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import androidx.lifecycle.Observer;
import com.jalrovik.log.Logger2;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.userinfo.api.bean.AcBindResponse;
import com.platform.account.userinfo.ui.AcThirdAuthBindActivity;
import com.platform.account.userinfo.widget.AcThirdAuthBindButtonPreference;

public final class BindResultObserver implements Observer {

    public final AcBindResponse bindResponse;
    public final AcThirdAuthBindActivity.ThirdAuthBindFragment callback;
    public final AcThirdAuthBindButtonPreference preference;
    /**
     * Passed unchanged to ThirdAuthBindCallback; this class does not read it itself.
     */
    public final boolean forceRefresh;

    public BindResultObserver(AcThirdAuthBindActivity.ThirdAuthBindFragment callback, boolean forceRefresh, AcBindResponse bindResponse, AcThirdAuthBindButtonPreference preference) {
        this.callback = callback;
        this.forceRefresh = forceRefresh;
        this.bindResponse = bindResponse;
        this.preference = preference;
    }

    @Override
    public final void onChanged(Object priData) {
        String verification = (String) priData;
        AcThirdAuthBindActivity.ThirdAuthBindFragment fragment = callback;
        if (!TextUtils.isEmpty(verification)) {
            // getActivity returns null if the fragment has been detached by the time the value
            // arrives.
            FragmentActivity activity = fragment.getActivity();
            AccountWebViewManager.openVerifyPage(activity, verification,
                    new com.platform.account.userinfo.ui.ThirdAuthBindCallback(fragment, forceRefresh, bindResponse, preference));
        } else {
            Logger2.info("AcThirdAuthBindActivity", "getVerification fail!");
        }
    }
}
