package com.jalrovik.event;

import com.platform.usercenter.boot.ui.BootVerifyMainLoginFragment;
import com.platform.usercenter.boot.ui.BootOverseaMainFragment;
import com.platform.usercenter.boot.ui.BootOneKeyFragment;
import com.platform.usercenter.ui.third.AccountThirdPartyFragment;
import com.platform.usercenter.ui.third.OneKeyAuthFragment;
import com.platform.usercenter.ui.login.AccountContainerFragment;
import com.platform.usercenter.ui.login.AccountLoginGuildFragment;
import com.platform.usercenter.ui.login.AccountLoginOtherFragment;
import com.platform.usercenter.ui.login.AccountLoginSecondaryFragment;
import com.platform.usercenter.ui.login.AccountPrivacyHelpFragment;
import com.platform.usercenter.ui.login.primary.AccountLoginMainFragment;
import com.platform.usercenter.ui.login.primary.AccountLoginPasswordFragment;
import com.platform.usercenter.ui.login.primary.AccountLoginThirdPartyFragment;
import com.platform.usercenter.ui.login.primary.AccountLoginWhatsFragment;
import com.platform.usercenter.ui.login.qrcode.QRCodeLoginContainerFragment;
import com.platform.usercenter.ui.login.AccountVerifyCodeLoginFragment;
import com.platform.usercenter.ui.register.AccountSetBirthdayAreaPassFragment;
import com.platform.usercenter.ui.register.AccountRegisterSmsFragment;
import com.platform.usercenter.ui.biometric.BiometricMainPanelFragment;
import com.platform.usercenter.ui.biometric.BiometricLoginFragment;
import com.platform.usercenter.ui.login.AccountContainerPanelFragment;
import com.platform.usercenter.boot.ui.BootForgetPasswordFragment;
import com.platform.usercenter.boot.ui.BootLoginSuccessFragment;
import com.platform.usercenter.boot.ui.BootMainFragment;
import com.platform.usercenter.ui.RefreshLoginStatusFragment;
import com.platform.usercenter.ui.freeze.FrozenFragment;
import com.platform.usercenter.ui.onkey.SelectDateFragment;
import com.platform.usercenter.ui.onkey.login.ShowGotoLoginFragment;
import com.platform.usercenter.ui.onkey.register.OnekeyRegisterTipFragment;
import com.platform.usercenter.boot.ui.BootSelectSimDialogFragment;
import com.platform.usercenter.boot.ui.BootSetPasswordFragment;
import com.platform.usercenter.boot.ui.BootVerifyCodeLoginFragment;
import com.platform.usercenter.third.ui.HalfThirdChangeBindFragment;
import com.platform.usercenter.ui.biometric.BiometricSelectAcFragment;
import com.platform.usercenter.ui.empty.OpenNoticeFragment;
import com.platform.usercenter.ui.login.AccountLoginMoreDialogFragment;
import com.platform.usercenter.ui.login.AccountSetPdBirthdayFragment;
import com.platform.usercenter.ui.login.qrcode.AuthorizeUserinfoFragment;
import com.platform.usercenter.ui.login.qrcode.QRCodeLoginFragment;
import com.platform.usercenter.ui.onkey.SelectSimInfoDialogFragment;
import com.platform.usercenter.ui.onkey.login.ChooseLoginFragment;
import com.platform.usercenter.ui.onkey.login.MulChooseLoginMainFragment;
import com.platform.usercenter.ui.onkey.login.OneKeyLoginFragment;
import com.platform.usercenter.ui.onkey.loginhalf.HalfLoginSetPwdFragment;
import com.platform.usercenter.ui.onkey.loginhalf.HalfLoginSimsFragment;
import com.platform.usercenter.ui.onkey.loginhalf.HalfLoginInputCodFragment;
import com.platform.usercenter.ui.onkey.loginhalf.HalfSetPdBirthdayFragment;
import com.platform.usercenter.ui.onkey.loginhalf.HalfSmsUpFragment;
import com.platform.usercenter.ui.onkey.loginhalf.HalfTrafficFragment;
import com.platform.usercenter.ui.onkey.register.HalfAccountSetPasswordFragment;
import com.platform.usercenter.ui.onkey.register.OnekeyRegisterMainFragment;
import com.platform.usercenter.ui.onkey.register.ShowGotoRegisterFragment;
import com.platform.usercenter.ui.register.AccountLoginSetPwdFragment;
import com.platform.usercenter.ui.register.AccountSetPasswordFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * The account screens that hand themselves to {@link EventRegistry} (the BaseInject* bases).
 */
@Module(includes = HalfLoginValuesModule.class)
public abstract class AccountUiModule {

    @ContributesAndroidInjector
    abstract BootMainFragment bootMainFragment();

    @ContributesAndroidInjector
    abstract BootLoginSuccessFragment bootLoginSuccessFragment();

    @ContributesAndroidInjector
    abstract BootForgetPasswordFragment bootForgetPasswordFragment();

    @ContributesAndroidInjector
    abstract RefreshLoginStatusFragment refreshLoginStatusFragment();

    @ContributesAndroidInjector
    abstract SelectDateFragment selectDateFragment();

    @ContributesAndroidInjector
    abstract OnekeyRegisterTipFragment onekeyRegisterTipFragment();

    @ContributesAndroidInjector
    abstract ShowGotoLoginFragment showGotoLoginFragment();

    @ContributesAndroidInjector
    abstract FrozenFragment frozenFragment();

    @ContributesAndroidInjector
    abstract AccountLoginMoreDialogFragment accountLoginMoreDialogFragment();

    @ContributesAndroidInjector
    abstract AccountSetPdBirthdayFragment accountSetPdBirthdayFragment();

    @ContributesAndroidInjector
    abstract MulChooseLoginMainFragment mulChooseLoginMainFragment();

    @ContributesAndroidInjector
    abstract OnekeyRegisterMainFragment onekeyRegisterMainFragment();

    @ContributesAndroidInjector
    abstract SelectSimInfoDialogFragment selectSimInfoDialogFragment();

    @ContributesAndroidInjector
    abstract ChooseLoginFragment chooseLoginFragment();

    @ContributesAndroidInjector
    abstract OneKeyLoginFragment oneKeyLoginFragment();

    @ContributesAndroidInjector
    abstract HalfLoginSetPwdFragment halfLoginSetPwdFragment();

    @ContributesAndroidInjector
    abstract HalfLoginSimsFragment halfLoginSimsFragment();

    @ContributesAndroidInjector
    abstract HalfLoginInputCodFragment halfLoginInputCodFragment();

    @ContributesAndroidInjector
    abstract HalfSetPdBirthdayFragment halfSetPdBirthdayFragment();

    @ContributesAndroidInjector
    abstract HalfSmsUpFragment halfSmsUpFragment();

    @ContributesAndroidInjector
    abstract HalfTrafficFragment halfTrafficFragment();

    @ContributesAndroidInjector
    abstract HalfAccountSetPasswordFragment halfAccountSetPasswordFragment();

    @ContributesAndroidInjector
    abstract ShowGotoRegisterFragment showGotoRegisterFragment();

    @ContributesAndroidInjector
    abstract AccountLoginSetPwdFragment accountLoginSetPwdFragment();

    @ContributesAndroidInjector
    abstract AccountSetPasswordFragment accountSetPasswordFragment();

    @ContributesAndroidInjector
    abstract BootSelectSimDialogFragment bootSelectSimDialogFragment();

    @ContributesAndroidInjector
    abstract BootVerifyCodeLoginFragment bootVerifyCodeLoginFragment();

    @ContributesAndroidInjector
    abstract BootSetPasswordFragment bootSetPasswordFragment();

    @ContributesAndroidInjector
    abstract HalfThirdChangeBindFragment halfThirdChangeBindFragment();

    @ContributesAndroidInjector
    abstract BiometricSelectAcFragment biometricSelectAcFragment();

    @ContributesAndroidInjector
    abstract OpenNoticeFragment openNoticeFragment();

    @ContributesAndroidInjector
    abstract AuthorizeUserinfoFragment authorizeUserinfoFragment();

    @ContributesAndroidInjector
    abstract QRCodeLoginFragment qRCodeLoginFragment();

    @ContributesAndroidInjector
    abstract AccountThirdPartyFragment accountThirdPartyFragment();

    @ContributesAndroidInjector
    abstract OneKeyAuthFragment oneKeyAuthFragment();

    @ContributesAndroidInjector
    abstract AccountContainerFragment accountContainerFragment();

    @ContributesAndroidInjector
    abstract AccountLoginGuildFragment accountLoginGuildFragment();

    @ContributesAndroidInjector
    abstract AccountLoginOtherFragment accountLoginOtherFragment();

    @ContributesAndroidInjector
    abstract AccountLoginSecondaryFragment accountLoginSecondaryFragment();

    @ContributesAndroidInjector
    abstract AccountPrivacyHelpFragment accountPrivacyHelpFragment();

    @ContributesAndroidInjector
    abstract AccountLoginPasswordFragment accountLoginPasswordFragment();

    @ContributesAndroidInjector
    abstract AccountLoginThirdPartyFragment accountLoginThirdPartyFragment();

    @ContributesAndroidInjector
    abstract AccountLoginWhatsFragment accountLoginWhatsFragment();

    @ContributesAndroidInjector
    abstract QRCodeLoginContainerFragment qRCodeLoginContainerFragment();

    @ContributesAndroidInjector
    abstract AccountVerifyCodeLoginFragment accountVerifyCodeLoginFragment();

    @ContributesAndroidInjector
    abstract AccountSetBirthdayAreaPassFragment accountSetBirthdayAreaPassFragment();

    @ContributesAndroidInjector
    abstract AccountRegisterSmsFragment accountRegisterSmsFragment();

    @ContributesAndroidInjector
    abstract BiometricMainPanelFragment biometricMainPanelFragment();

    @ContributesAndroidInjector
    abstract AccountContainerPanelFragment accountContainerPanelFragment();

    @ContributesAndroidInjector
    abstract BootVerifyMainLoginFragment bootVerifyMainLoginFragment();

    @ContributesAndroidInjector
    abstract BootOverseaMainFragment bootOverseaMainFragment();

    @ContributesAndroidInjector
    abstract BootOneKeyFragment bootOneKeyFragment();

    @ContributesAndroidInjector
    abstract BiometricLoginFragment biometricLoginFragment();

    @ContributesAndroidInjector
    abstract AccountLoginMainFragment accountLoginMainFragment();
}
