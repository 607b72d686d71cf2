package com.jalrovik.navigation;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.jalrovik.loginlog.LoginLogger;
import com.platform.account.agreement.AcAgreementHelper;
import com.platform.account.base.constant.ConstantsValue;

/**
 * Opens the agreement pages linked from the login and register dialogs: "1001" is the privacy
 * policy, "1003" the registration agreement. The page is loaded for the dialog scene and its
 * request is tied to the given lifecycle owner (the activity when none is given).
 */
public final class LoginNavigator {

    private static final String TAG = "LoginNavigator";

    private LoginNavigator() {
    }

    public static void navigate(FragmentActivity activity, String agreementType, Object startParam, Object owner) {
        if (activity == null || activity.isFinishing()) {
            LoginLogger.warn(TAG, startParam, "navigate " + agreementType + ", activity is gone");
            return;
        }
        LoginLogger.info(TAG, startParam, "navigate agreement " + agreementType);
        LifecycleOwner lifecycleOwner = owner instanceof LifecycleOwner ? (LifecycleOwner) owner : activity;
        AcAgreementHelper.openAgreementPage(activity, agreementType,
                ConstantsValue.AgreementScene.LOGIN_DIALOG, lifecycleOwner);
    }
}
