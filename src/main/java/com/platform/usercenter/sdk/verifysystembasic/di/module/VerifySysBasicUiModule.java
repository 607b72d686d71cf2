/*
 * Declares seven accessors without bodies, each returning one of the imported types: two
 * activities, four fragments and a captcha executor. The class holds no state and needs no call
 * order.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.module;

import com.platform.usercenter.sdk.verifysystembasic.ui.TeenageAuthActivity;
import com.platform.usercenter.sdk.verifysystembasic.ui.TeenageFragment;
import com.platform.account.verify.verifysystembasic.ui.VerifySysCheckEnvFragment;
import com.platform.usercenter.sdk.verifysystembasic.ui.VerifySysMainFragment;
import com.platform.account.verify.verifysystembasic.ui.VerifySystemBasicMainActivity;
import com.platform.usercenter.sdk.verifysystembasic.webview.executor.GetCaptchaExecutor;
import com.platform.usercenter.sdk.verifysystembasic.webview.executor.SelectCountryH5ContainerFragment;


/**
 * Apart from the constructor, every member is abstract and takes no arguments, so the class only
 * pairs each method name with the type it returns.
 */
public abstract class VerifySysBasicUiModule {

    /**
     * A private constructor means only code nested inside this class could subclass it, so no
     * outside class can extend or instantiate the module.
     */
    private VerifySysBasicUiModule() {
    }

    /**
     * VerifySystemBasicMainActivity
     *
     * @return VerifySystemBasicMainActivity
     */
    public abstract VerifySystemBasicMainActivity verifySystemBasicMainActivity();

    /**
     * TeenageAuthActivity
     *
     * @return TeenageAuthActivity
     */
    public abstract TeenageAuthActivity teenageAuthActivity();

    /**
     * VerifySysMainFragment
     *
     * @return VerifySysMainFragment
     */
    public abstract VerifySysMainFragment verifySysMainFragmentInject();

    /**
     * TeenageFragment
     *
     * @return TeenageFragment
     */
    public abstract TeenageFragment teenageFragment();

    /**
     * VerifySysCheckEnvFragment
     *
     * @return VerifySysCheckEnvFragment
     */
    public abstract VerifySysCheckEnvFragment verifySysCheckEnvFragmentInject();


    /**
     * GetCaptchaExecutor
     *
     * @return GetCaptchaExecutor
     */
    public abstract GetCaptchaExecutor getCaptchaHtmlExecutor();

    /**
     * SelectCountryH5ContainerFragment
     *
     * @return SelectCountryH5ContainerFragment
     */
    public abstract SelectCountryH5ContainerFragment SelectCountryH5ContainerFragment();

}
