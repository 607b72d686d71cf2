/*
 * Picks a strategy from the session config's operateType. "VERIFY_TYPE" yields VerifyStrategy and
 * "COMPLETE_TYPE" yields CompleteStrategy, both built from the same arguments. Any other value, or
 * a null config, returns null.
 */
package com.platform.account.verify.verifysystembasic.observer.strategy

import android.os.Messenger
import com.platform.account.base.ui.BaseFragment
import com.platform.account.verify.verifysystembasic.observer.VerifyCaptchaObserver
import com.platform.account.verify.verifysystembasic.observer.WebViewObserver
import com.platform.account.verify.verifysystembasic.viewmodel.SessionViewModel
import com.platform.account.verify.verifysystembasic.viewmodel.VerifySysBasicViewModel
import java.lang.ref.SoftReference

/**
 * 说明： 校验过程策略工厂类
 */
object SelectVerifyTypeStrategyFactory {
    fun createInstance(
        hostFragment: BaseFragment,
        messenger: Messenger?,
        webViewObserver: WebViewObserver,
        verifySysBasicViewModel: VerifySysBasicViewModel,
        sessionViewModel: SessionViewModel,
        observer: VerifyCaptchaObserver?
    ): IStrategyType? {
        val mHostFragment = SoftReference(hostFragment).get()
        var mIStrategyType: IStrategyType? = null
        // The literal sits on the left and Kotlin == is null-safe, so a null config or operateType
        // compares unequal and neither branch runs.
        if ("VERIFY_TYPE" == sessionViewModel.mVerifyBusinessParamConfig?.operateType) {
            if (mHostFragment != null) {
                mIStrategyType =
                    VerifyStrategy(
                        mHostFragment,
                        messenger,
                        webViewObserver,
                        verifySysBasicViewModel,
                        sessionViewModel,
                        observer
                    )
            }
        } else if ("COMPLETE_TYPE" == sessionViewModel.mVerifyBusinessParamConfig?.operateType) {
            // Both branches pass identical arguments; only the strategy class differs.
            if (mHostFragment != null) {
                mIStrategyType =
                    CompleteStrategy(
                        mHostFragment,
                        messenger,
                        webViewObserver,
                        verifySysBasicViewModel,
                        sessionViewModel,
                        observer
                    )
            }
        }
        // Callers must handle a null result, which means no strategy matched.
        return mIStrategyType
    }
}
