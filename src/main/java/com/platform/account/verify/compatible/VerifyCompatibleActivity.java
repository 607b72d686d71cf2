package com.platform.account.verify.compatible;

import android.content.Intent;
import android.os.Bundle;
import android.os.Messenger;
import android.os.Parcelable;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.account.callback.DispatchingObserver;
import com.jalrovik.log.Logger2;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.ui.BaseCommonActivity;
import com.platform.account.verify.compatible.viewmodel.AcVerifyRouteViewModel;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

/**
 * Verification entry for callers of the older verify SDK. The caller sends the business config
 * ("key_verify_param") and the Messenger that gets the result ("key_messenger"). Once the privacy
 * (CTA) check has passed, the verify route is asked from the server and the web or the native
 * verification starts (see DispatchingObserver kind 2 and ResultDispatcher kind 11); without the
 * CTA the caller gets CTA_NOT_PASS.
 */
public class VerifyCompatibleActivity extends BaseCommonActivity {
    private static final String TAG = "VerifyCompatibleActivity";

    public static final int NO_RESULT_CODE = 0;

    public AcVerifyRouteViewModel viewModel;
    public Messenger messenger;
    public AcSourceInfo sourceInfo;
    public VerifyBusinessParamConfig verifyParamConfig;

    /** The caller's reply Messenger, or null when the intent carries none. */
    public static Messenger getMessenger(Intent intent) {
        if (intent == null || !intent.hasExtra("key_messenger")) {
            return null;
        }
        Parcelable parcelable = null;
        try {
            parcelable = intent.getParcelableExtra("key_messenger");
        } catch (Exception e) {
            Logger2.error(TAG, "read messenger failed: " + e.getMessage());
        }
        return parcelable instanceof Messenger ? (Messenger) parcelable : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        try {
            Parcelable param = intent.getParcelableExtra("key_verify_param");
            if (param instanceof VerifyBusinessParamConfig) {
                verifyParamConfig = (VerifyBusinessParamConfig) param;
            }
        } catch (Exception e) {
            Logger2.error(TAG, "read verify param failed: " + e.getMessage());
        }
        if (verifyParamConfig == null) {
            Logger2.error(TAG, "verify param is null");
            finish();
            return;
        }
        sourceInfo = getSourceInfo();
        viewModel = ViewModelProviders.of(this).get(AcVerifyRouteViewModel.class);
        LiveData<Boolean> ctaStatus = null;
        try {
            IAcSignInProvider provider = ARouter.getInstance().navigation(IAcSignInProvider.class);
            if (provider != null) {
                ctaStatus = provider.checkCta(this);
            }
        } catch (Exception e) {
            Logger2.error(TAG, "get sign-in provider failed: " + e.getMessage());
        }
        DispatchingObserver ctaObserver = new DispatchingObserver(2, this, intent);
        if (ctaStatus == null) {
            ctaObserver.onChanged(Boolean.FALSE);
            finish();
            return;
        }
        ctaStatus.observe(this, ctaObserver);
    }
}
