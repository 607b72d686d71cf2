/*
 * Declares the activity-scoped child component that injects the verification screens and web-view
 * executors. Its factory takes no arguments, so every outside dependency comes from the root
 * component that hands out this factory.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.component;

import com.platform.usercenter.sdk.verifysystembasic.di.scope.ActivityScope;
import com.platform.usercenter.sdk.verifysystembasic.ui.TeenageAuthActivity;
import com.platform.usercenter.sdk.verifysystembasic.ui.TeenageFragment;
import com.platform.usercenter.sdk.verifysystembasic.ui.VerifySysMainFragment;
import com.platform.account.verify.verifysystembasic.ui.VerifySystemBasicMainActivity;
import com.platform.usercenter.sdk.verifysystembasic.webview.executor.GetCaptchaExecutor;
import com.platform.usercenter.sdk.verifysystembasic.webview.executor.SelectCountryH5ContainerFragment;


@ActivityScope
public interface VerifySystemBasicComponent {
    void inject(VerifySysMainFragment verifySysMainFragment);

    void inject(VerifySystemBasicMainActivity verifySystemBasicMainActivity);

    void inject(TeenageAuthActivity teenageAuthActivity);

    /**
     * Declared for TeenageFragment, though DaggerApplicationComponent injects nothing into it.
     */
    void inject(TeenageFragment teenageFragment);

    void inject(GetCaptchaExecutor getCaptchaExecutor);

    void inject(
            SelectCountryH5ContainerFragment selectCountryH5ContainerFragment);

    /**
     * Obtained from the root component. Each create returns a new child with its own scoped
     * objects.
     */
    interface Factory {
        VerifySystemBasicComponent create();
    }
}
