/*
 * Picks the object that handles verification work by reading the operate type from the session's
 * business param config. It wraps the host fragment, messenger, observers and view models into
 * either a VerifyStrategy or a CompleteStrategy, and returns null when no strategy fits.
 */
package com.platform.usercenter.sdk.verifysystembasic.observer.strategy;

import android.os.Messenger;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;
import com.platform.usercenter.sdk.verifysystembasic.observer.VerifyCaptchaObserver;
import com.platform.usercenter.sdk.verifysystembasic.observer.WebViewObserver;
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.SessionViewModel;
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.VerifySysBasicViewModel;

import java.lang.ref.SoftReference;

public final class SelectVerifyTypeStrategyFactory {

    /**
     * Only instance; the private constructor blocks any other.
     */
    public static final SelectVerifyTypeStrategyFactory INSTANCE = new SelectVerifyTypeStrategyFactory();

    private SelectVerifyTypeStrategyFactory() {
    }

    /**
     * sessionViewModel must not be null because its config is read directly; the other arguments
     * go straight into the chosen strategy's constructor.
     */
    public final IStrategyType createInstance(Fragment hostFragment, Messenger messenger, WebViewObserver webViewObserver, VerifySysBasicViewModel verifySysBasicViewModel, SessionViewModel sessionViewModel, VerifyCaptchaObserver verifyCaptchaObserver) {
        // The soft reference is made and read at once, so the result equals hostFragment; a null
        // hostFragment gives a null result for both types.
        Fragment fragment = (Fragment) new SoftReference(hostFragment).get();
        // A missing config leaves operateType null, which matches neither type below.
        VerifyBusinessParamConfig mVerifyBusinessParamConfig = sessionViewModel.getMVerifyBusinessParamConfig();
        String operateType = null;
        if (mVerifyBusinessParamConfig != null) {
            operateType = mVerifyBusinessParamConfig.getOperateType();
        }
        // Intrinsics.areEqual compares safely with null. "VERIFY_TYPE" gives a VerifyStrategy and
        // "COMPLETE_TYPE" gives a CompleteStrategy, each only with a non-null fragment. Any other
        // type, or a null fragment, returns null, so callers must check the result.
        return Intrinsics.areEqual(operateType, "VERIFY_TYPE") ? fragment == null ? null : new VerifyStrategy(fragment, messenger, webViewObserver, verifySysBasicViewModel, sessionViewModel, verifyCaptchaObserver) : (Intrinsics.areEqual(operateType, "COMPLETE_TYPE") && fragment != null) ? new CompleteStrategy(fragment, messenger, webViewObserver, verifySysBasicViewModel, sessionViewModel, verifyCaptchaObserver) : null;
    }
}
