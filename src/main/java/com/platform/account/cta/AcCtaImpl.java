package com.platform.account.cta;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.heytap.usercenter.R;
import com.platform.account.base.cta.IAcCta;
import com.platform.account.base.interfaces.ICommonCallback;

/**
 * The app's CTA (user agreement and privacy consent), handed to the account module at start
 * (AccountApp): the consent state and dialogs of {@link AcCtaUiManager}. Callbacks get 1 when the
 * consent is given and 0 when it is refused or revoked.
 */
public class AcCtaImpl implements IAcCta {

    @Override
    public void forcePassCta(Context context) {
        AcCtaUiManager.getInstance().forcePassCta(context);
    }

    @Override
    public int getCtaStatus(Context context) {
        return AcCtaUiManager.getInstance().getCtaStatus(context);
    }

    @Override
    public void registerCallback(ICommonCallback<Integer> callback) {
        AcCtaUiManager.getInstance().registerCallback(toCtaCallBack(callback));
    }

    @Override
    public void showCtaView(FragmentActivity fragmentActivity, ICommonCallback<Integer> onCtaSelectCallback) {
        AcCtaUiManager.getInstance().showCtaView(fragmentActivity,
                fragmentActivity.getString(R.string.ac_string_userinfo_trusted_device_allowed),
                fragmentActivity.getString(R.string.ac_string_trusted_device_code_not_allowed),
                toCtaCallBack(onCtaSelectCallback), agreementId -> { });
    }

    @Override
    public void revokeCta(Activity activity, ICommonCallback<Integer> onCtaSelectCallback) {
        AcCtaUiManager.getInstance().revokeCta((FragmentActivity) activity, toCtaCallBack(onCtaSelectCallback));
    }

    private static AcCtaCallBack toCtaCallBack(ICommonCallback<Integer> callback) {
        return new AcCtaCallBack() {
            @Override
            public void onCtaPass() {
                callback.onResponse(1);
            }

            @Override
            public void onCtaFail() {
                callback.onResponse(0);
            }
        };
    }
}
