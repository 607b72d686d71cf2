package com.jalrovik.event;

import androidx.lifecycle.ViewModel;
import com.jalrovik.app.RouterProvidersModule_ProvideAccountProviderFactory;
import com.jalrovik.app.RouterProvidersModule_ProvideRouterServiceFactory;
import com.jalrovik.inject.InjectorHolder_MembersInjector;
import com.jalrovik.repository.AccountRepository_Factory;
import com.jalrovik.repository.BiometricRepository;
import com.jalrovik.repository.BiometricRepository_Factory;
import com.jalrovik.repository.ComponentConfigRepository;
import com.jalrovik.repository.ComponentConfigRepository_Factory;
import com.jalrovik.repository.ConfigRepository;
import com.jalrovik.repository.ConfigRepository_Factory;
import com.jalrovik.repository.ConfigStore;
import com.jalrovik.repository.ConfigStore_Factory;
import com.jalrovik.repository.LoginRepository;
import com.jalrovik.repository.LoginRepository_Factory;
import com.jalrovik.repository.OtpTypeRepository;
import com.jalrovik.repository.OtpTypeRepository_Factory;
import com.jalrovik.repository.PasswordRepository;
import com.jalrovik.repository.PasswordRepository_Factory;
import com.jalrovik.repository.RegisterRepository;
import com.jalrovik.repository.RegisterRepository_Factory;
import com.jalrovik.repository.SessionRepository_Factory;
import com.jalrovik.repository.SimRepository_Factory;
import com.jalrovik.repository.ThirdRepository;
import com.jalrovik.repository.ThirdRepository_Factory;
import com.jalrovik.repository.TrafficRepository;
import com.jalrovik.repository.TrafficRepository_Factory;
import com.jalrovik.repository.UpgradeRepository;
import com.jalrovik.repository.UpgradeRepository_Factory;
import com.jalrovik.repository.UrlRepository;
import com.jalrovik.repository.UrlRepository_Factory;
import com.platform.usercenter.basic.core.mvvm.RequestHelper_Factory;
import com.platform.usercenter.basic.core.mvvm.ResourceHelper_Factory;
import com.platform.usercenter.boot.ui.BootForgetPasswordFragment;
import com.platform.usercenter.boot.ui.BootLoginSuccessFragment;
import com.platform.usercenter.boot.ui.BootLoginSuccessFragment_MembersInjector;
import com.platform.usercenter.boot.ui.BootMainFragment;
import com.platform.usercenter.boot.ui.BootMainFragment_MembersInjector;
import com.platform.usercenter.boot.ui.BootOneKeyFragment;
import com.platform.usercenter.boot.ui.BootOneKeyFragment_MembersInjector;
import com.platform.usercenter.boot.ui.BootOverseaMainFragment;
import com.platform.usercenter.boot.ui.BootOverseaMainFragment_MembersInjector;
import com.platform.usercenter.boot.ui.BootSelectSimDialogFragment;
import com.platform.usercenter.boot.ui.BootSelectSimDialogFragment_MembersInjector;
import com.platform.usercenter.boot.ui.BootSetPasswordFragment;
import com.platform.usercenter.boot.ui.BootSetPasswordFragment_MembersInjector;
import com.platform.usercenter.boot.ui.BootVerifyCodeLoginFragment;
import com.platform.usercenter.boot.ui.BootVerifyCodeLoginFragment_MembersInjector;
import com.platform.usercenter.boot.ui.BootVerifyMainLoginFragment;
import com.platform.usercenter.boot.ui.BootVerifyMainLoginFragment_MembersInjector;
import com.platform.usercenter.boot.viewmodel.BootAccountSessionViewModel;
import com.platform.usercenter.boot.viewmodel.BootPasswordLoginViewModel;
import com.platform.usercenter.boot.viewmodel.BootVerifyLoginViewModel;
import com.platform.usercenter.boot.viewmodel.BootViewModelModule_ProvideBootAccountSessionViewModelFactory;
import com.platform.usercenter.boot.viewmodel.BootViewModelModule_ProvideBootPasswordLoginViewModelFactory;
import com.platform.usercenter.boot.viewmodel.BootViewModelModule_ProvideBootVerifyLoginViewModelFactory;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.third.ui.HalfThirdChangeBindFragment;
import com.platform.usercenter.third.viewmodel.ThirdLoginViewModel;
import com.platform.usercenter.third.viewmodel.ThirdLoginViewModelModule_ProvideThirdLoginViewModelFactory;
import com.platform.usercenter.ui.RefreshLoginStatusFragment;
import com.platform.usercenter.ui.RefreshLoginStatusFragment_MembersInjector;
import com.platform.usercenter.ui.biometric.BiometricLoginFragment;
import com.platform.usercenter.ui.biometric.BiometricLoginFragment_MembersInjector;
import com.platform.usercenter.ui.biometric.BiometricMainPanelFragment;
import com.platform.usercenter.ui.biometric.BiometricMainPanelFragment_MembersInjector;
import com.platform.usercenter.ui.biometric.BiometricSelectAcFragment;
import com.platform.usercenter.ui.biometric.BiometricSelectAcFragment_MembersInjector;
import com.platform.usercenter.ui.empty.OpenNoticeFragment;
import com.platform.usercenter.ui.empty.OpenNoticeFragment_MembersInjector;
import com.platform.usercenter.ui.freeze.FrozenFragment;
import com.platform.usercenter.ui.login.AccountContainerFragment;
import com.platform.usercenter.ui.login.AccountContainerFragment_MembersInjector;
import com.platform.usercenter.ui.login.AccountContainerPanelFragment;
import com.platform.usercenter.ui.login.AccountContainerPanelFragment_MembersInjector;
import com.platform.usercenter.ui.login.AccountLoginGuildFragment;
import com.platform.usercenter.ui.login.AccountLoginGuildFragment_MembersInjector;
import com.platform.usercenter.ui.login.AccountLoginMoreDialogFragment;
import com.platform.usercenter.ui.login.AccountLoginMoreDialogFragment_MembersInjector;
import com.platform.usercenter.ui.login.AccountLoginOtherFragment;
import com.platform.usercenter.ui.login.AccountLoginOtherFragment_MembersInjector;
import com.platform.usercenter.ui.login.AccountLoginSecondaryFragment;
import com.platform.usercenter.ui.login.AccountLoginSecondaryFragment_MembersInjector;
import com.platform.usercenter.ui.login.AccountPrivacyHelpFragment;
import com.platform.usercenter.ui.login.AccountSetPdBirthdayFragment;
import com.platform.usercenter.ui.login.AccountSetPdBirthdayFragment_MembersInjector;
import com.platform.usercenter.ui.login.AccountVerifyCodeLoginFragment;
import com.platform.usercenter.ui.login.AccountVerifyCodeLoginFragment_MembersInjector;
import com.platform.usercenter.ui.login.primary.AccountLoginMainFragment;
import com.platform.usercenter.ui.login.primary.AccountLoginMainFragment_MembersInjector;
import com.platform.usercenter.ui.login.primary.AccountLoginPasswordFragment;
import com.platform.usercenter.ui.login.primary.AccountLoginPasswordFragment_MembersInjector;
import com.platform.usercenter.ui.login.primary.AccountLoginThirdPartyFragment;
import com.platform.usercenter.ui.login.primary.AccountLoginThirdPartyFragment_MembersInjector;
import com.platform.usercenter.ui.login.primary.AccountLoginWhatsFragment;
import com.platform.usercenter.ui.login.primary.AccountLoginWhatsFragment_MembersInjector;
import com.platform.usercenter.ui.login.qrcode.AuthorizeUserinfoFragment;
import com.platform.usercenter.ui.login.qrcode.AuthorizeUserinfoFragment_MembersInjector;
import com.platform.usercenter.ui.login.qrcode.QRCodeLoginContainerFragment;
import com.platform.usercenter.ui.login.qrcode.QRCodeLoginContainerFragment_MembersInjector;
import com.platform.usercenter.ui.login.qrcode.QRCodeLoginFragment;
import com.platform.usercenter.ui.login.qrcode.QRCodeLoginFragment_MembersInjector;
import com.platform.usercenter.ui.onkey.SelectDateFragment;
import com.platform.usercenter.ui.onkey.SelectSimInfoDialogFragment;
import com.platform.usercenter.ui.onkey.SelectSimInfoDialogFragment_MembersInjector;
import com.platform.usercenter.ui.onkey.login.ChooseLoginFragment;
import com.platform.usercenter.ui.onkey.login.ChooseLoginFragment_MembersInjector;
import com.platform.usercenter.ui.onkey.login.MulChooseLoginMainFragment;
import com.platform.usercenter.ui.onkey.login.MulChooseLoginMainFragment_MembersInjector;
import com.platform.usercenter.ui.onkey.login.OneKeyLoginFragment;
import com.platform.usercenter.ui.onkey.login.OneKeyLoginFragment_MembersInjector;
import com.platform.usercenter.ui.onkey.login.ShowGotoLoginFragment;
import com.platform.usercenter.ui.onkey.loginhalf.HalfLoginInputCodFragment;
import com.platform.usercenter.ui.onkey.loginhalf.HalfLoginInputCodFragment_MembersInjector;
import com.platform.usercenter.ui.onkey.loginhalf.HalfLoginSetPwdFragment;
import com.platform.usercenter.ui.onkey.loginhalf.HalfLoginSetPwdFragment_MembersInjector;
import com.platform.usercenter.ui.onkey.loginhalf.HalfLoginSimsFragment;
import com.platform.usercenter.ui.onkey.loginhalf.HalfLoginSimsFragment_MembersInjector;
import com.platform.usercenter.ui.onkey.loginhalf.HalfSetPdBirthdayFragment;
import com.platform.usercenter.ui.onkey.loginhalf.HalfSetPdBirthdayFragment_MembersInjector;
import com.platform.usercenter.ui.onkey.loginhalf.HalfSmsUpFragment;
import com.platform.usercenter.ui.onkey.loginhalf.HalfSmsUpFragment_MembersInjector;
import com.platform.usercenter.ui.onkey.loginhalf.HalfTrafficFragment;
import com.platform.usercenter.ui.onkey.loginhalf.HalfTrafficFragment_MembersInjector;
import com.platform.usercenter.ui.onkey.register.HalfAccountSetPasswordFragment;
import com.platform.usercenter.ui.onkey.register.HalfAccountSetPasswordFragment_MembersInjector;
import com.platform.usercenter.ui.onkey.register.OnekeyRegisterMainFragment;
import com.platform.usercenter.ui.onkey.register.OnekeyRegisterMainFragment_MembersInjector;
import com.platform.usercenter.ui.onkey.register.OnekeyRegisterTipFragment;
import com.platform.usercenter.ui.onkey.register.OnekeyRegisterTipFragment_MembersInjector;
import com.platform.usercenter.ui.onkey.register.ShowGotoRegisterFragment;
import com.platform.usercenter.ui.onkey.register.ShowGotoRegisterFragment_MembersInjector;
import com.platform.usercenter.ui.register.AccountLoginSetPwdFragment;
import com.platform.usercenter.ui.register.AccountLoginSetPwdFragment_MembersInjector;
import com.platform.usercenter.ui.register.AccountRegisterSmsFragment;
import com.platform.usercenter.ui.register.AccountRegisterSmsFragment_MembersInjector;
import com.platform.usercenter.ui.register.AccountSetBirthdayAreaPassFragment;
import com.platform.usercenter.ui.register.AccountSetBirthdayAreaPassFragment_MembersInjector;
import com.platform.usercenter.ui.register.AccountSetPasswordFragment;
import com.platform.usercenter.ui.register.AccountSetPasswordFragment_MembersInjector;
import com.platform.usercenter.ui.third.AccountThirdPartyFragment;
import com.platform.usercenter.ui.third.BaseThirdPartyFragment_MembersInjector;
import com.platform.usercenter.ui.third.OneKeyAuthFragment;
import com.platform.usercenter.viewmodel.AccountViewModelModule_ProvideBiometricApiFactory;
import com.platform.usercenter.viewmodel.AccountViewModelModule_ProvideBiometricViewModelFactory;
import com.platform.usercenter.viewmodel.AccountViewModelModule_ProvideComponentConfigViewModelFactory;
import com.platform.usercenter.viewmodel.AccountViewModelModule_ProvideConfigApiFactory;
import com.platform.usercenter.viewmodel.AccountViewModelModule_ProvideConfigViewModelFactory;
import com.platform.usercenter.viewmodel.AccountViewModelModule_ProvideFactoryFactory;
import com.platform.usercenter.viewmodel.AccountViewModelModule_ProvideGetUrlViewModelFactory;
import com.platform.usercenter.viewmodel.AccountViewModelModule_ProvideLoginApiFactory;
import com.platform.usercenter.viewmodel.AccountViewModelModule_ProvideLoginViewModelFactory;
import com.platform.usercenter.viewmodel.AccountViewModelModule_ProvideOneKeyViewModelFactory;
import com.platform.usercenter.viewmodel.AccountViewModelModule_ProvideQRCodeSessionViewModelFactory;
import com.platform.usercenter.viewmodel.AccountViewModelModule_ProvideRegisterApiFactory;
import com.platform.usercenter.viewmodel.AccountViewModelModule_ProvideRegisterViewModelFactory;
import com.platform.usercenter.viewmodel.AccountViewModelModule_ProvideSessionViewModelFactory;
import com.platform.usercenter.viewmodel.AccountViewModelModule_ProvideThirdAccountApiFactory;
import com.platform.usercenter.viewmodel.AccountViewModelModule_ProvideThirdAccountViewModelFactory;
import com.platform.usercenter.viewmodel.AccountViewModelModule_ProvideUpgradeApiFactory;
import com.platform.usercenter.viewmodel.AccountViewModelModule_ProvideUpgradeViewModelFactory;
import com.platform.usercenter.viewmodel.AccountViewModelModule_ProvideUpwardProviderFactory;
import com.platform.usercenter.viewmodel.AccountViewModelModule_ProvideVerifyApiFactory;
import com.platform.usercenter.viewmodel.AccountViewModelModule_ProvideVerifyViewModelFactory;
import com.platform.usercenter.viewmodel.BiometricViewModel;
import com.platform.usercenter.viewmodel.ComponentConfigViewModel;
import com.platform.usercenter.viewmodel.ConfigViewModel;
import com.platform.usercenter.viewmodel.GetOtpTypeViewModel;
import com.platform.usercenter.viewmodel.GetUrlViewModel;
import com.platform.usercenter.viewmodel.GugeSmartLockViewModel;
import com.platform.usercenter.viewmodel.LoginPanelViewModelModule_ProvideGetOtpTypeViewModelFactory;
import com.platform.usercenter.viewmodel.LoginPanelViewModelModule_ProvideGugeSmartLockViewModelFactory;
import com.platform.usercenter.viewmodel.LoginViewModel;
import com.platform.usercenter.viewmodel.OneKeyViewModel;
import com.platform.usercenter.viewmodel.QRCodeSessionViewModel;
import com.platform.usercenter.viewmodel.RegisterViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.viewmodel.UpgradeViewModel;
import com.platform.usercenter.viewmodel.VerifyViewModel;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import java.util.Collections;
import java.util.Map;
import javax.annotation.processing.Generated;

@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class DaggerEventRegistryComponent {
  private DaggerEventRegistryComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static EventRegistryComponent create() {
    return new Builder().build();
  }

  public static final class Builder {
    private Builder() {
    }

    public EventRegistryComponent build() {
      return new ComponentImpl();
    }
  }

  private static final class BootMainFragmentSubcomponentFactory implements AccountUiModule_BootMainFragment.BootMainFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private BootMainFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_BootMainFragment.BootMainFragmentSubcomponent create(
        BootMainFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new BootMainFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class BootLoginSuccessFragmentSubcomponentFactory implements AccountUiModule_BootLoginSuccessFragment.BootLoginSuccessFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private BootLoginSuccessFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_BootLoginSuccessFragment.BootLoginSuccessFragmentSubcomponent create(
        BootLoginSuccessFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new BootLoginSuccessFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class BootForgetPasswordFragmentSubcomponentFactory implements AccountUiModule_BootForgetPasswordFragment.BootForgetPasswordFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private BootForgetPasswordFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_BootForgetPasswordFragment.BootForgetPasswordFragmentSubcomponent create(
        BootForgetPasswordFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new BootForgetPasswordFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class RefreshLoginStatusFragmentSubcomponentFactory implements AccountUiModule_RefreshLoginStatusFragment.RefreshLoginStatusFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private RefreshLoginStatusFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_RefreshLoginStatusFragment.RefreshLoginStatusFragmentSubcomponent create(
        RefreshLoginStatusFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new RefreshLoginStatusFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class SelectDateFragmentSubcomponentFactory implements AccountUiModule_SelectDateFragment.SelectDateFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private SelectDateFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_SelectDateFragment.SelectDateFragmentSubcomponent create(
        SelectDateFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new SelectDateFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class OnekeyRegisterTipFragmentSubcomponentFactory implements AccountUiModule_OnekeyRegisterTipFragment.OnekeyRegisterTipFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private OnekeyRegisterTipFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_OnekeyRegisterTipFragment.OnekeyRegisterTipFragmentSubcomponent create(
        OnekeyRegisterTipFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new OnekeyRegisterTipFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class ShowGotoLoginFragmentSubcomponentFactory implements AccountUiModule_ShowGotoLoginFragment.ShowGotoLoginFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private ShowGotoLoginFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_ShowGotoLoginFragment.ShowGotoLoginFragmentSubcomponent create(
        ShowGotoLoginFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new ShowGotoLoginFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class FrozenFragmentSubcomponentFactory implements AccountUiModule_FrozenFragment.FrozenFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private FrozenFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_FrozenFragment.FrozenFragmentSubcomponent create(FrozenFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new FrozenFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class AccountLoginMoreDialogFragmentSubcomponentFactory implements AccountUiModule_AccountLoginMoreDialogFragment.AccountLoginMoreDialogFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private AccountLoginMoreDialogFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_AccountLoginMoreDialogFragment.AccountLoginMoreDialogFragmentSubcomponent create(
        AccountLoginMoreDialogFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new AccountLoginMoreDialogFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class AccountSetPdBirthdayFragmentSubcomponentFactory implements AccountUiModule_AccountSetPdBirthdayFragment.AccountSetPdBirthdayFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private AccountSetPdBirthdayFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_AccountSetPdBirthdayFragment.AccountSetPdBirthdayFragmentSubcomponent create(
        AccountSetPdBirthdayFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new AccountSetPdBirthdayFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class MulChooseLoginMainFragmentSubcomponentFactory implements AccountUiModule_MulChooseLoginMainFragment.MulChooseLoginMainFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private MulChooseLoginMainFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_MulChooseLoginMainFragment.MulChooseLoginMainFragmentSubcomponent create(
        MulChooseLoginMainFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new MulChooseLoginMainFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class OnekeyRegisterMainFragmentSubcomponentFactory implements AccountUiModule_OnekeyRegisterMainFragment.OnekeyRegisterMainFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private OnekeyRegisterMainFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_OnekeyRegisterMainFragment.OnekeyRegisterMainFragmentSubcomponent create(
        OnekeyRegisterMainFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new OnekeyRegisterMainFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class SelectSimInfoDialogFragmentSubcomponentFactory implements AccountUiModule_SelectSimInfoDialogFragment.SelectSimInfoDialogFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private SelectSimInfoDialogFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_SelectSimInfoDialogFragment.SelectSimInfoDialogFragmentSubcomponent create(
        SelectSimInfoDialogFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new SelectSimInfoDialogFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class ChooseLoginFragmentSubcomponentFactory implements AccountUiModule_ChooseLoginFragment.ChooseLoginFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private ChooseLoginFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_ChooseLoginFragment.ChooseLoginFragmentSubcomponent create(
        ChooseLoginFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new ChooseLoginFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class OneKeyLoginFragmentSubcomponentFactory implements AccountUiModule_OneKeyLoginFragment.OneKeyLoginFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private OneKeyLoginFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_OneKeyLoginFragment.OneKeyLoginFragmentSubcomponent create(
        OneKeyLoginFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new OneKeyLoginFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class HalfLoginSetPwdFragmentSubcomponentFactory implements AccountUiModule_HalfLoginSetPwdFragment.HalfLoginSetPwdFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private HalfLoginSetPwdFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_HalfLoginSetPwdFragment.HalfLoginSetPwdFragmentSubcomponent create(
        HalfLoginSetPwdFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new HalfLoginSetPwdFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class HalfLoginSimsFragmentSubcomponentFactory implements AccountUiModule_HalfLoginSimsFragment.HalfLoginSimsFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private HalfLoginSimsFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_HalfLoginSimsFragment.HalfLoginSimsFragmentSubcomponent create(
        HalfLoginSimsFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new HalfLoginSimsFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class HalfLoginInputCodFragmentSubcomponentFactory implements AccountUiModule_HalfLoginInputCodFragment.HalfLoginInputCodFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private HalfLoginInputCodFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_HalfLoginInputCodFragment.HalfLoginInputCodFragmentSubcomponent create(
        HalfLoginInputCodFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new HalfLoginInputCodFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class HalfSetPdBirthdayFragmentSubcomponentFactory implements AccountUiModule_HalfSetPdBirthdayFragment.HalfSetPdBirthdayFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private HalfSetPdBirthdayFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_HalfSetPdBirthdayFragment.HalfSetPdBirthdayFragmentSubcomponent create(
        HalfSetPdBirthdayFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new HalfSetPdBirthdayFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class HalfSmsUpFragmentSubcomponentFactory implements AccountUiModule_HalfSmsUpFragment.HalfSmsUpFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private HalfSmsUpFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_HalfSmsUpFragment.HalfSmsUpFragmentSubcomponent create(
        HalfSmsUpFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new HalfSmsUpFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class HalfTrafficFragmentSubcomponentFactory implements AccountUiModule_HalfTrafficFragment.HalfTrafficFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private HalfTrafficFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_HalfTrafficFragment.HalfTrafficFragmentSubcomponent create(
        HalfTrafficFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new HalfTrafficFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class HalfAccountSetPasswordFragmentSubcomponentFactory implements AccountUiModule_HalfAccountSetPasswordFragment.HalfAccountSetPasswordFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private HalfAccountSetPasswordFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_HalfAccountSetPasswordFragment.HalfAccountSetPasswordFragmentSubcomponent create(
        HalfAccountSetPasswordFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new HalfAccountSetPasswordFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class ShowGotoRegisterFragmentSubcomponentFactory implements AccountUiModule_ShowGotoRegisterFragment.ShowGotoRegisterFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private ShowGotoRegisterFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_ShowGotoRegisterFragment.ShowGotoRegisterFragmentSubcomponent create(
        ShowGotoRegisterFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new ShowGotoRegisterFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class AccountLoginSetPwdFragmentSubcomponentFactory implements AccountUiModule_AccountLoginSetPwdFragment.AccountLoginSetPwdFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private AccountLoginSetPwdFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_AccountLoginSetPwdFragment.AccountLoginSetPwdFragmentSubcomponent create(
        AccountLoginSetPwdFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new AccountLoginSetPwdFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class AccountSetPasswordFragmentSubcomponentFactory implements AccountUiModule_AccountSetPasswordFragment.AccountSetPasswordFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private AccountSetPasswordFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_AccountSetPasswordFragment.AccountSetPasswordFragmentSubcomponent create(
        AccountSetPasswordFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new AccountSetPasswordFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class BootSelectSimDialogFragmentSubcomponentFactory implements AccountUiModule_BootSelectSimDialogFragment.BootSelectSimDialogFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private BootSelectSimDialogFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_BootSelectSimDialogFragment.BootSelectSimDialogFragmentSubcomponent create(
        BootSelectSimDialogFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new BootSelectSimDialogFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class BootVerifyCodeLoginFragmentSubcomponentFactory implements AccountUiModule_BootVerifyCodeLoginFragment.BootVerifyCodeLoginFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private BootVerifyCodeLoginFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_BootVerifyCodeLoginFragment.BootVerifyCodeLoginFragmentSubcomponent create(
        BootVerifyCodeLoginFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new BootVerifyCodeLoginFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class BootSetPasswordFragmentSubcomponentFactory implements AccountUiModule_BootSetPasswordFragment.BootSetPasswordFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private BootSetPasswordFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_BootSetPasswordFragment.BootSetPasswordFragmentSubcomponent create(
        BootSetPasswordFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new BootSetPasswordFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class HalfThirdChangeBindFragmentSubcomponentFactory implements AccountUiModule_HalfThirdChangeBindFragment.HalfThirdChangeBindFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private HalfThirdChangeBindFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_HalfThirdChangeBindFragment.HalfThirdChangeBindFragmentSubcomponent create(
        HalfThirdChangeBindFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new HalfThirdChangeBindFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class BiometricSelectAcFragmentSubcomponentFactory implements AccountUiModule_BiometricSelectAcFragment.BiometricSelectAcFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private BiometricSelectAcFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_BiometricSelectAcFragment.BiometricSelectAcFragmentSubcomponent create(
        BiometricSelectAcFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new BiometricSelectAcFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class OpenNoticeFragmentSubcomponentFactory implements AccountUiModule_OpenNoticeFragment.OpenNoticeFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private OpenNoticeFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_OpenNoticeFragment.OpenNoticeFragmentSubcomponent create(
        OpenNoticeFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new OpenNoticeFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class AuthorizeUserinfoFragmentSubcomponentFactory implements AccountUiModule_AuthorizeUserinfoFragment.AuthorizeUserinfoFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private AuthorizeUserinfoFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_AuthorizeUserinfoFragment.AuthorizeUserinfoFragmentSubcomponent create(
        AuthorizeUserinfoFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new AuthorizeUserinfoFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class QRCodeLoginFragmentSubcomponentFactory implements AccountUiModule_QRCodeLoginFragment.QRCodeLoginFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private QRCodeLoginFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_QRCodeLoginFragment.QRCodeLoginFragmentSubcomponent create(
        QRCodeLoginFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new QRCodeLoginFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class AccountThirdPartyFragmentSubcomponentFactory implements AccountUiModule_AccountThirdPartyFragment.AccountThirdPartyFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private AccountThirdPartyFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_AccountThirdPartyFragment.AccountThirdPartyFragmentSubcomponent create(
        AccountThirdPartyFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new AccountThirdPartyFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class OneKeyAuthFragmentSubcomponentFactory implements AccountUiModule_OneKeyAuthFragment.OneKeyAuthFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private OneKeyAuthFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_OneKeyAuthFragment.OneKeyAuthFragmentSubcomponent create(
        OneKeyAuthFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new OneKeyAuthFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class AccountContainerFragmentSubcomponentFactory implements AccountUiModule_AccountContainerFragment.AccountContainerFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private AccountContainerFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_AccountContainerFragment.AccountContainerFragmentSubcomponent create(
        AccountContainerFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new AccountContainerFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class AccountLoginGuildFragmentSubcomponentFactory implements AccountUiModule_AccountLoginGuildFragment.AccountLoginGuildFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private AccountLoginGuildFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_AccountLoginGuildFragment.AccountLoginGuildFragmentSubcomponent create(
        AccountLoginGuildFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new AccountLoginGuildFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class AccountLoginOtherFragmentSubcomponentFactory implements AccountUiModule_AccountLoginOtherFragment.AccountLoginOtherFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private AccountLoginOtherFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_AccountLoginOtherFragment.AccountLoginOtherFragmentSubcomponent create(
        AccountLoginOtherFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new AccountLoginOtherFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class AccountLoginSecondaryFragmentSubcomponentFactory implements AccountUiModule_AccountLoginSecondaryFragment.AccountLoginSecondaryFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private AccountLoginSecondaryFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_AccountLoginSecondaryFragment.AccountLoginSecondaryFragmentSubcomponent create(
        AccountLoginSecondaryFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new AccountLoginSecondaryFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class AccountPrivacyHelpFragmentSubcomponentFactory implements AccountUiModule_AccountPrivacyHelpFragment.AccountPrivacyHelpFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private AccountPrivacyHelpFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_AccountPrivacyHelpFragment.AccountPrivacyHelpFragmentSubcomponent create(
        AccountPrivacyHelpFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new AccountPrivacyHelpFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class AccountLoginPasswordFragmentSubcomponentFactory implements AccountUiModule_AccountLoginPasswordFragment.AccountLoginPasswordFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private AccountLoginPasswordFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_AccountLoginPasswordFragment.AccountLoginPasswordFragmentSubcomponent create(
        AccountLoginPasswordFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new AccountLoginPasswordFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class AccountLoginThirdPartyFragmentSubcomponentFactory implements AccountUiModule_AccountLoginThirdPartyFragment.AccountLoginThirdPartyFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private AccountLoginThirdPartyFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_AccountLoginThirdPartyFragment.AccountLoginThirdPartyFragmentSubcomponent create(
        AccountLoginThirdPartyFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new AccountLoginThirdPartyFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class AccountLoginWhatsFragmentSubcomponentFactory implements AccountUiModule_AccountLoginWhatsFragment.AccountLoginWhatsFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private AccountLoginWhatsFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_AccountLoginWhatsFragment.AccountLoginWhatsFragmentSubcomponent create(
        AccountLoginWhatsFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new AccountLoginWhatsFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class QRCodeLoginContainerFragmentSubcomponentFactory implements AccountUiModule_QRCodeLoginContainerFragment.QRCodeLoginContainerFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private QRCodeLoginContainerFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_QRCodeLoginContainerFragment.QRCodeLoginContainerFragmentSubcomponent create(
        QRCodeLoginContainerFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new QRCodeLoginContainerFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class AccountVerifyCodeLoginFragmentSubcomponentFactory implements AccountUiModule_AccountVerifyCodeLoginFragment.AccountVerifyCodeLoginFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private AccountVerifyCodeLoginFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_AccountVerifyCodeLoginFragment.AccountVerifyCodeLoginFragmentSubcomponent create(
        AccountVerifyCodeLoginFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new AccountVerifyCodeLoginFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class AccountSetBirthdayAreaPassFragmentSubcomponentFactory implements AccountUiModule_AccountSetBirthdayAreaPassFragment.AccountSetBirthdayAreaPassFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private AccountSetBirthdayAreaPassFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_AccountSetBirthdayAreaPassFragment.AccountSetBirthdayAreaPassFragmentSubcomponent create(
        AccountSetBirthdayAreaPassFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new AccountSetBirthdayAreaPassFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class AccountRegisterSmsFragmentSubcomponentFactory implements AccountUiModule_AccountRegisterSmsFragment.AccountRegisterSmsFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private AccountRegisterSmsFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_AccountRegisterSmsFragment.AccountRegisterSmsFragmentSubcomponent create(
        AccountRegisterSmsFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new AccountRegisterSmsFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class BiometricMainPanelFragmentSubcomponentFactory implements AccountUiModule_BiometricMainPanelFragment.BiometricMainPanelFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private BiometricMainPanelFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_BiometricMainPanelFragment.BiometricMainPanelFragmentSubcomponent create(
        BiometricMainPanelFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new BiometricMainPanelFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class AccountContainerPanelFragmentSubcomponentFactory implements AccountUiModule_AccountContainerPanelFragment.AccountContainerPanelFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private AccountContainerPanelFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_AccountContainerPanelFragment.AccountContainerPanelFragmentSubcomponent create(
        AccountContainerPanelFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new AccountContainerPanelFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class BootVerifyMainLoginFragmentSubcomponentFactory implements AccountUiModule_BootVerifyMainLoginFragment.BootVerifyMainLoginFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private BootVerifyMainLoginFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_BootVerifyMainLoginFragment.BootVerifyMainLoginFragmentSubcomponent create(
        BootVerifyMainLoginFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new BootVerifyMainLoginFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class BootOverseaMainFragmentSubcomponentFactory implements AccountUiModule_BootOverseaMainFragment.BootOverseaMainFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private BootOverseaMainFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_BootOverseaMainFragment.BootOverseaMainFragmentSubcomponent create(
        BootOverseaMainFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new BootOverseaMainFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class BootOneKeyFragmentSubcomponentFactory implements AccountUiModule_BootOneKeyFragment.BootOneKeyFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private BootOneKeyFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_BootOneKeyFragment.BootOneKeyFragmentSubcomponent create(
        BootOneKeyFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new BootOneKeyFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class BiometricLoginFragmentSubcomponentFactory implements AccountUiModule_BiometricLoginFragment.BiometricLoginFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private BiometricLoginFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_BiometricLoginFragment.BiometricLoginFragmentSubcomponent create(
        BiometricLoginFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new BiometricLoginFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class AccountLoginMainFragmentSubcomponentFactory implements AccountUiModule_AccountLoginMainFragment.AccountLoginMainFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private AccountLoginMainFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_AccountLoginMainFragment.AccountLoginMainFragmentSubcomponent create(
        AccountLoginMainFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new AccountLoginMainFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class BootMainFragmentSubcomponentImpl implements AccountUiModule_BootMainFragment.BootMainFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final BootMainFragmentSubcomponentImpl bootMainFragmentSubcomponentImpl = this;

    BootMainFragmentSubcomponentImpl(ComponentImpl componentImpl, BootMainFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(BootMainFragment arg0) {
      injectBootMainFragment(arg0);
    }

    private BootMainFragment injectBootMainFragment(BootMainFragment instance) {
      BootMainFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class BootLoginSuccessFragmentSubcomponentImpl implements AccountUiModule_BootLoginSuccessFragment.BootLoginSuccessFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final BootLoginSuccessFragmentSubcomponentImpl bootLoginSuccessFragmentSubcomponentImpl = this;

    BootLoginSuccessFragmentSubcomponentImpl(ComponentImpl componentImpl,
        BootLoginSuccessFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(BootLoginSuccessFragment arg0) {
      injectBootLoginSuccessFragment(arg0);
    }

    private BootLoginSuccessFragment injectBootLoginSuccessFragment(
        BootLoginSuccessFragment instance) {
      BootLoginSuccessFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class BootForgetPasswordFragmentSubcomponentImpl implements AccountUiModule_BootForgetPasswordFragment.BootForgetPasswordFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final BootForgetPasswordFragmentSubcomponentImpl bootForgetPasswordFragmentSubcomponentImpl = this;

    BootForgetPasswordFragmentSubcomponentImpl(ComponentImpl componentImpl,
        BootForgetPasswordFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(BootForgetPasswordFragment arg0) {
    }
  }

  private static final class RefreshLoginStatusFragmentSubcomponentImpl implements AccountUiModule_RefreshLoginStatusFragment.RefreshLoginStatusFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final RefreshLoginStatusFragmentSubcomponentImpl refreshLoginStatusFragmentSubcomponentImpl = this;

    RefreshLoginStatusFragmentSubcomponentImpl(ComponentImpl componentImpl,
        RefreshLoginStatusFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(RefreshLoginStatusFragment arg0) {
      injectRefreshLoginStatusFragment(arg0);
    }

    private RefreshLoginStatusFragment injectRefreshLoginStatusFragment(
        RefreshLoginStatusFragment instance) {
      RefreshLoginStatusFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class SelectDateFragmentSubcomponentImpl implements AccountUiModule_SelectDateFragment.SelectDateFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final SelectDateFragmentSubcomponentImpl selectDateFragmentSubcomponentImpl = this;

    SelectDateFragmentSubcomponentImpl(ComponentImpl componentImpl, SelectDateFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(SelectDateFragment arg0) {
    }
  }

  private static final class OnekeyRegisterTipFragmentSubcomponentImpl implements AccountUiModule_OnekeyRegisterTipFragment.OnekeyRegisterTipFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final OnekeyRegisterTipFragmentSubcomponentImpl onekeyRegisterTipFragmentSubcomponentImpl = this;

    OnekeyRegisterTipFragmentSubcomponentImpl(ComponentImpl componentImpl,
        OnekeyRegisterTipFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(OnekeyRegisterTipFragment arg0) {
      injectOnekeyRegisterTipFragment(arg0);
    }

    private OnekeyRegisterTipFragment injectOnekeyRegisterTipFragment(
        OnekeyRegisterTipFragment instance) {
      OnekeyRegisterTipFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class ShowGotoLoginFragmentSubcomponentImpl implements AccountUiModule_ShowGotoLoginFragment.ShowGotoLoginFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final ShowGotoLoginFragmentSubcomponentImpl showGotoLoginFragmentSubcomponentImpl = this;

    ShowGotoLoginFragmentSubcomponentImpl(ComponentImpl componentImpl,
        ShowGotoLoginFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(ShowGotoLoginFragment arg0) {
    }
  }

  private static final class FrozenFragmentSubcomponentImpl implements AccountUiModule_FrozenFragment.FrozenFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final FrozenFragmentSubcomponentImpl frozenFragmentSubcomponentImpl = this;

    FrozenFragmentSubcomponentImpl(ComponentImpl componentImpl, FrozenFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(FrozenFragment arg0) {
    }
  }

  private static final class AccountLoginMoreDialogFragmentSubcomponentImpl implements AccountUiModule_AccountLoginMoreDialogFragment.AccountLoginMoreDialogFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final AccountLoginMoreDialogFragmentSubcomponentImpl accountLoginMoreDialogFragmentSubcomponentImpl = this;

    AccountLoginMoreDialogFragmentSubcomponentImpl(ComponentImpl componentImpl,
        AccountLoginMoreDialogFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(AccountLoginMoreDialogFragment arg0) {
      injectAccountLoginMoreDialogFragment(arg0);
    }

    private AccountLoginMoreDialogFragment injectAccountLoginMoreDialogFragment(
        AccountLoginMoreDialogFragment instance) {
      AccountLoginMoreDialogFragment_MembersInjector.injectMFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class AccountSetPdBirthdayFragmentSubcomponentImpl implements AccountUiModule_AccountSetPdBirthdayFragment.AccountSetPdBirthdayFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final AccountSetPdBirthdayFragmentSubcomponentImpl accountSetPdBirthdayFragmentSubcomponentImpl = this;

    AccountSetPdBirthdayFragmentSubcomponentImpl(ComponentImpl componentImpl,
        AccountSetPdBirthdayFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(AccountSetPdBirthdayFragment arg0) {
      injectAccountSetPdBirthdayFragment(arg0);
    }

    private AccountSetPdBirthdayFragment injectAccountSetPdBirthdayFragment(
        AccountSetPdBirthdayFragment instance) {
      AccountSetPdBirthdayFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class MulChooseLoginMainFragmentSubcomponentImpl implements AccountUiModule_MulChooseLoginMainFragment.MulChooseLoginMainFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final MulChooseLoginMainFragmentSubcomponentImpl mulChooseLoginMainFragmentSubcomponentImpl = this;

    MulChooseLoginMainFragmentSubcomponentImpl(ComponentImpl componentImpl,
        MulChooseLoginMainFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(MulChooseLoginMainFragment arg0) {
      injectMulChooseLoginMainFragment(arg0);
    }

    private MulChooseLoginMainFragment injectMulChooseLoginMainFragment(
        MulChooseLoginMainFragment instance) {
      MulChooseLoginMainFragment_MembersInjector.injectAccountProvider(instance, componentImpl.iAccountProvider());
      MulChooseLoginMainFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class OnekeyRegisterMainFragmentSubcomponentImpl implements AccountUiModule_OnekeyRegisterMainFragment.OnekeyRegisterMainFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final OnekeyRegisterMainFragmentSubcomponentImpl onekeyRegisterMainFragmentSubcomponentImpl = this;

    OnekeyRegisterMainFragmentSubcomponentImpl(ComponentImpl componentImpl,
        OnekeyRegisterMainFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(OnekeyRegisterMainFragment arg0) {
      injectOnekeyRegisterMainFragment(arg0);
    }

    private OnekeyRegisterMainFragment injectOnekeyRegisterMainFragment(
        OnekeyRegisterMainFragment instance) {
      OnekeyRegisterMainFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class SelectSimInfoDialogFragmentSubcomponentImpl implements AccountUiModule_SelectSimInfoDialogFragment.SelectSimInfoDialogFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final SelectSimInfoDialogFragmentSubcomponentImpl selectSimInfoDialogFragmentSubcomponentImpl = this;

    SelectSimInfoDialogFragmentSubcomponentImpl(ComponentImpl componentImpl,
        SelectSimInfoDialogFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(SelectSimInfoDialogFragment arg0) {
      injectSelectSimInfoDialogFragment(arg0);
    }

    private SelectSimInfoDialogFragment injectSelectSimInfoDialogFragment(
        SelectSimInfoDialogFragment instance) {
      SelectSimInfoDialogFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class ChooseLoginFragmentSubcomponentImpl implements AccountUiModule_ChooseLoginFragment.ChooseLoginFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final ChooseLoginFragmentSubcomponentImpl chooseLoginFragmentSubcomponentImpl = this;

    ChooseLoginFragmentSubcomponentImpl(ComponentImpl componentImpl,
        ChooseLoginFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(ChooseLoginFragment arg0) {
      injectChooseLoginFragment(arg0);
    }

    private ChooseLoginFragment injectChooseLoginFragment(ChooseLoginFragment instance) {
      ChooseLoginFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      ChooseLoginFragment_MembersInjector.injectARouter(instance, RouterProvidersModule_ProvideRouterServiceFactory.provideRouterService());
      return instance;
    }
  }

  private static final class OneKeyLoginFragmentSubcomponentImpl implements AccountUiModule_OneKeyLoginFragment.OneKeyLoginFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final OneKeyLoginFragmentSubcomponentImpl oneKeyLoginFragmentSubcomponentImpl = this;

    OneKeyLoginFragmentSubcomponentImpl(ComponentImpl componentImpl,
        OneKeyLoginFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(OneKeyLoginFragment arg0) {
      injectOneKeyLoginFragment(arg0);
    }

    private OneKeyLoginFragment injectOneKeyLoginFragment(OneKeyLoginFragment instance) {
      OneKeyLoginFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class HalfLoginSetPwdFragmentSubcomponentImpl implements AccountUiModule_HalfLoginSetPwdFragment.HalfLoginSetPwdFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final HalfLoginSetPwdFragmentSubcomponentImpl halfLoginSetPwdFragmentSubcomponentImpl = this;

    HalfLoginSetPwdFragmentSubcomponentImpl(ComponentImpl componentImpl,
        HalfLoginSetPwdFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(HalfLoginSetPwdFragment arg0) {
      injectHalfLoginSetPwdFragment(arg0);
    }

    private HalfLoginSetPwdFragment injectHalfLoginSetPwdFragment(
        HalfLoginSetPwdFragment instance) {
      HalfLoginSetPwdFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class HalfLoginSimsFragmentSubcomponentImpl implements AccountUiModule_HalfLoginSimsFragment.HalfLoginSimsFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final HalfLoginSimsFragmentSubcomponentImpl halfLoginSimsFragmentSubcomponentImpl = this;

    HalfLoginSimsFragmentSubcomponentImpl(ComponentImpl componentImpl,
        HalfLoginSimsFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(HalfLoginSimsFragment arg0) {
      injectHalfLoginSimsFragment(arg0);
    }

    private HalfLoginSimsFragment injectHalfLoginSimsFragment(HalfLoginSimsFragment instance) {
      HalfLoginSimsFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class HalfLoginInputCodFragmentSubcomponentImpl implements AccountUiModule_HalfLoginInputCodFragment.HalfLoginInputCodFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final HalfLoginInputCodFragmentSubcomponentImpl halfLoginInputCodFragmentSubcomponentImpl = this;

    HalfLoginInputCodFragmentSubcomponentImpl(ComponentImpl componentImpl,
        HalfLoginInputCodFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(HalfLoginInputCodFragment arg0) {
      injectHalfLoginInputCodFragment(arg0);
    }

    private HalfLoginInputCodFragment injectHalfLoginInputCodFragment(
        HalfLoginInputCodFragment instance) {
      HalfLoginInputCodFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      HalfLoginInputCodFragment_MembersInjector.injectRouterService(instance, RouterProvidersModule_ProvideRouterServiceFactory.provideRouterService());
      HalfLoginInputCodFragment_MembersInjector.injectBaseUrl(instance, HalfLoginValuesModule_ProvideBaseUrlFactory.provideBaseUrl());
      HalfLoginInputCodFragment_MembersInjector.injectSupportsVoiceCode(instance, HalfLoginValuesModule.provideSupportsVoiceCode());
      return instance;
    }
  }

  private static final class HalfSetPdBirthdayFragmentSubcomponentImpl implements AccountUiModule_HalfSetPdBirthdayFragment.HalfSetPdBirthdayFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final HalfSetPdBirthdayFragmentSubcomponentImpl halfSetPdBirthdayFragmentSubcomponentImpl = this;

    HalfSetPdBirthdayFragmentSubcomponentImpl(ComponentImpl componentImpl,
        HalfSetPdBirthdayFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(HalfSetPdBirthdayFragment arg0) {
      injectHalfSetPdBirthdayFragment(arg0);
    }

    private HalfSetPdBirthdayFragment injectHalfSetPdBirthdayFragment(
        HalfSetPdBirthdayFragment instance) {
      HalfSetPdBirthdayFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class HalfSmsUpFragmentSubcomponentImpl implements AccountUiModule_HalfSmsUpFragment.HalfSmsUpFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final HalfSmsUpFragmentSubcomponentImpl halfSmsUpFragmentSubcomponentImpl = this;

    HalfSmsUpFragmentSubcomponentImpl(ComponentImpl componentImpl, HalfSmsUpFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(HalfSmsUpFragment arg0) {
      injectHalfSmsUpFragment(arg0);
    }

    private HalfSmsUpFragment injectHalfSmsUpFragment(HalfSmsUpFragment instance) {
      HalfSmsUpFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      HalfSmsUpFragment_MembersInjector.injectRouter(instance, RouterProvidersModule_ProvideRouterServiceFactory.provideRouterService());
      return instance;
    }
  }

  private static final class HalfTrafficFragmentSubcomponentImpl implements AccountUiModule_HalfTrafficFragment.HalfTrafficFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final HalfTrafficFragmentSubcomponentImpl halfTrafficFragmentSubcomponentImpl = this;

    HalfTrafficFragmentSubcomponentImpl(ComponentImpl componentImpl,
        HalfTrafficFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(HalfTrafficFragment arg0) {
      injectHalfTrafficFragment(arg0);
    }

    private HalfTrafficFragment injectHalfTrafficFragment(HalfTrafficFragment instance) {
      HalfTrafficFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      HalfTrafficFragment_MembersInjector.injectRouterNavigator(instance, RouterProvidersModule_ProvideRouterServiceFactory.provideRouterService());
      return instance;
    }
  }

  private static final class HalfAccountSetPasswordFragmentSubcomponentImpl implements AccountUiModule_HalfAccountSetPasswordFragment.HalfAccountSetPasswordFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final HalfAccountSetPasswordFragmentSubcomponentImpl halfAccountSetPasswordFragmentSubcomponentImpl = this;

    HalfAccountSetPasswordFragmentSubcomponentImpl(ComponentImpl componentImpl,
        HalfAccountSetPasswordFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(HalfAccountSetPasswordFragment arg0) {
      injectHalfAccountSetPasswordFragment(arg0);
    }

    private HalfAccountSetPasswordFragment injectHalfAccountSetPasswordFragment(
        HalfAccountSetPasswordFragment instance) {
      HalfAccountSetPasswordFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class ShowGotoRegisterFragmentSubcomponentImpl implements AccountUiModule_ShowGotoRegisterFragment.ShowGotoRegisterFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final ShowGotoRegisterFragmentSubcomponentImpl showGotoRegisterFragmentSubcomponentImpl = this;

    ShowGotoRegisterFragmentSubcomponentImpl(ComponentImpl componentImpl,
        ShowGotoRegisterFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(ShowGotoRegisterFragment arg0) {
      injectShowGotoRegisterFragment(arg0);
    }

    private ShowGotoRegisterFragment injectShowGotoRegisterFragment(
        ShowGotoRegisterFragment instance) {
      ShowGotoRegisterFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class AccountLoginSetPwdFragmentSubcomponentImpl implements AccountUiModule_AccountLoginSetPwdFragment.AccountLoginSetPwdFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final AccountLoginSetPwdFragmentSubcomponentImpl accountLoginSetPwdFragmentSubcomponentImpl = this;

    AccountLoginSetPwdFragmentSubcomponentImpl(ComponentImpl componentImpl,
        AccountLoginSetPwdFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(AccountLoginSetPwdFragment arg0) {
      injectAccountLoginSetPwdFragment(arg0);
    }

    private AccountLoginSetPwdFragment injectAccountLoginSetPwdFragment(
        AccountLoginSetPwdFragment instance) {
      AccountLoginSetPwdFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class AccountSetPasswordFragmentSubcomponentImpl implements AccountUiModule_AccountSetPasswordFragment.AccountSetPasswordFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final AccountSetPasswordFragmentSubcomponentImpl accountSetPasswordFragmentSubcomponentImpl = this;

    AccountSetPasswordFragmentSubcomponentImpl(ComponentImpl componentImpl,
        AccountSetPasswordFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(AccountSetPasswordFragment arg0) {
      injectAccountSetPasswordFragment(arg0);
    }

    private AccountSetPasswordFragment injectAccountSetPasswordFragment(
        AccountSetPasswordFragment instance) {
      AccountSetPasswordFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class BootSelectSimDialogFragmentSubcomponentImpl implements AccountUiModule_BootSelectSimDialogFragment.BootSelectSimDialogFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final BootSelectSimDialogFragmentSubcomponentImpl bootSelectSimDialogFragmentSubcomponentImpl = this;

    BootSelectSimDialogFragmentSubcomponentImpl(ComponentImpl componentImpl,
        BootSelectSimDialogFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(BootSelectSimDialogFragment arg0) {
      injectBootSelectSimDialogFragment(arg0);
    }

    private BootSelectSimDialogFragment injectBootSelectSimDialogFragment(
        BootSelectSimDialogFragment instance) {
      BootSelectSimDialogFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class BootVerifyCodeLoginFragmentSubcomponentImpl implements AccountUiModule_BootVerifyCodeLoginFragment.BootVerifyCodeLoginFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final BootVerifyCodeLoginFragmentSubcomponentImpl bootVerifyCodeLoginFragmentSubcomponentImpl = this;

    BootVerifyCodeLoginFragmentSubcomponentImpl(ComponentImpl componentImpl,
        BootVerifyCodeLoginFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(BootVerifyCodeLoginFragment arg0) {
      injectBootVerifyCodeLoginFragment(arg0);
    }

    private BootVerifyCodeLoginFragment injectBootVerifyCodeLoginFragment(
        BootVerifyCodeLoginFragment instance) {
      BootVerifyCodeLoginFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class BootSetPasswordFragmentSubcomponentImpl implements AccountUiModule_BootSetPasswordFragment.BootSetPasswordFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final BootSetPasswordFragmentSubcomponentImpl bootSetPasswordFragmentSubcomponentImpl = this;

    BootSetPasswordFragmentSubcomponentImpl(ComponentImpl componentImpl,
        BootSetPasswordFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(BootSetPasswordFragment arg0) {
      injectBootSetPasswordFragment(arg0);
    }

    private BootSetPasswordFragment injectBootSetPasswordFragment(
        BootSetPasswordFragment instance) {
      BootSetPasswordFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class HalfThirdChangeBindFragmentSubcomponentImpl implements AccountUiModule_HalfThirdChangeBindFragment.HalfThirdChangeBindFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final HalfThirdChangeBindFragmentSubcomponentImpl halfThirdChangeBindFragmentSubcomponentImpl = this;

    HalfThirdChangeBindFragmentSubcomponentImpl(ComponentImpl componentImpl,
        HalfThirdChangeBindFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(HalfThirdChangeBindFragment arg0) {
    }
  }

  private static final class BiometricSelectAcFragmentSubcomponentImpl implements AccountUiModule_BiometricSelectAcFragment.BiometricSelectAcFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final BiometricSelectAcFragmentSubcomponentImpl biometricSelectAcFragmentSubcomponentImpl = this;

    BiometricSelectAcFragmentSubcomponentImpl(ComponentImpl componentImpl,
        BiometricSelectAcFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(BiometricSelectAcFragment arg0) {
      injectBiometricSelectAcFragment(arg0);
    }

    private BiometricSelectAcFragment injectBiometricSelectAcFragment(
        BiometricSelectAcFragment instance) {
      BiometricSelectAcFragment_MembersInjector.injectMFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class OpenNoticeFragmentSubcomponentImpl implements AccountUiModule_OpenNoticeFragment.OpenNoticeFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final OpenNoticeFragmentSubcomponentImpl openNoticeFragmentSubcomponentImpl = this;

    OpenNoticeFragmentSubcomponentImpl(ComponentImpl componentImpl, OpenNoticeFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(OpenNoticeFragment arg0) {
      injectOpenNoticeFragment(arg0);
    }

    private OpenNoticeFragment injectOpenNoticeFragment(OpenNoticeFragment instance) {
      OpenNoticeFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      OpenNoticeFragment_MembersInjector.injectAccountProvider(instance, componentImpl.iAccountProvider());
      OpenNoticeFragment_MembersInjector.injectRouterService(instance, RouterProvidersModule_ProvideRouterServiceFactory.provideRouterService());
      return instance;
    }
  }

  private static final class AuthorizeUserinfoFragmentSubcomponentImpl implements AccountUiModule_AuthorizeUserinfoFragment.AuthorizeUserinfoFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final AuthorizeUserinfoFragmentSubcomponentImpl authorizeUserinfoFragmentSubcomponentImpl = this;

    AuthorizeUserinfoFragmentSubcomponentImpl(ComponentImpl componentImpl,
        AuthorizeUserinfoFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(AuthorizeUserinfoFragment arg0) {
      injectAuthorizeUserinfoFragment(arg0);
    }

    private AuthorizeUserinfoFragment injectAuthorizeUserinfoFragment(
        AuthorizeUserinfoFragment instance) {
      AuthorizeUserinfoFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class QRCodeLoginFragmentSubcomponentImpl implements AccountUiModule_QRCodeLoginFragment.QRCodeLoginFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final QRCodeLoginFragmentSubcomponentImpl qRCodeLoginFragmentSubcomponentImpl = this;

    QRCodeLoginFragmentSubcomponentImpl(ComponentImpl componentImpl,
        QRCodeLoginFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(QRCodeLoginFragment arg0) {
      injectQRCodeLoginFragment(arg0);
    }

    private QRCodeLoginFragment injectQRCodeLoginFragment(QRCodeLoginFragment instance) {
      QRCodeLoginFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class AccountThirdPartyFragmentSubcomponentImpl implements AccountUiModule_AccountThirdPartyFragment.AccountThirdPartyFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final AccountThirdPartyFragmentSubcomponentImpl accountThirdPartyFragmentSubcomponentImpl = this;

    AccountThirdPartyFragmentSubcomponentImpl(ComponentImpl componentImpl,
        AccountThirdPartyFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(AccountThirdPartyFragment arg0) {
      injectAccountThirdPartyFragment(arg0);
    }

    private AccountThirdPartyFragment injectAccountThirdPartyFragment(
        AccountThirdPartyFragment instance) {
      BaseThirdPartyFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class OneKeyAuthFragmentSubcomponentImpl implements AccountUiModule_OneKeyAuthFragment.OneKeyAuthFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final OneKeyAuthFragmentSubcomponentImpl oneKeyAuthFragmentSubcomponentImpl = this;

    OneKeyAuthFragmentSubcomponentImpl(ComponentImpl componentImpl, OneKeyAuthFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(OneKeyAuthFragment arg0) {
      injectOneKeyAuthFragment(arg0);
    }

    private OneKeyAuthFragment injectOneKeyAuthFragment(OneKeyAuthFragment instance) {
      BaseThirdPartyFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class AccountContainerFragmentSubcomponentImpl implements AccountUiModule_AccountContainerFragment.AccountContainerFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final AccountContainerFragmentSubcomponentImpl accountContainerFragmentSubcomponentImpl = this;

    AccountContainerFragmentSubcomponentImpl(ComponentImpl componentImpl,
        AccountContainerFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(AccountContainerFragment arg0) {
      injectAccountContainerFragment(arg0);
    }

    private AccountContainerFragment injectAccountContainerFragment(
        AccountContainerFragment instance) {
      AccountContainerFragment_MembersInjector.injectMAccountProvider(instance, componentImpl.iAccountProvider());
      AccountContainerFragment_MembersInjector.injectMFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class AccountLoginGuildFragmentSubcomponentImpl implements AccountUiModule_AccountLoginGuildFragment.AccountLoginGuildFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final AccountLoginGuildFragmentSubcomponentImpl accountLoginGuildFragmentSubcomponentImpl = this;

    AccountLoginGuildFragmentSubcomponentImpl(ComponentImpl componentImpl,
        AccountLoginGuildFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(AccountLoginGuildFragment arg0) {
      injectAccountLoginGuildFragment(arg0);
    }

    private AccountLoginGuildFragment injectAccountLoginGuildFragment(
        AccountLoginGuildFragment instance) {
      AccountLoginGuildFragment_MembersInjector.injectMFactory(instance, componentImpl.viewModelProviderFactory());
      AccountLoginGuildFragment_MembersInjector.injectMAccountProvider(instance, componentImpl.iAccountProvider());
      return instance;
    }
  }

  private static final class AccountLoginOtherFragmentSubcomponentImpl implements AccountUiModule_AccountLoginOtherFragment.AccountLoginOtherFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final AccountLoginOtherFragmentSubcomponentImpl accountLoginOtherFragmentSubcomponentImpl = this;

    AccountLoginOtherFragmentSubcomponentImpl(ComponentImpl componentImpl,
        AccountLoginOtherFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(AccountLoginOtherFragment arg0) {
      injectAccountLoginOtherFragment(arg0);
    }

    private AccountLoginOtherFragment injectAccountLoginOtherFragment(
        AccountLoginOtherFragment instance) {
      AccountLoginOtherFragment_MembersInjector.injectMFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class AccountLoginSecondaryFragmentSubcomponentImpl implements AccountUiModule_AccountLoginSecondaryFragment.AccountLoginSecondaryFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final AccountLoginSecondaryFragmentSubcomponentImpl accountLoginSecondaryFragmentSubcomponentImpl = this;

    AccountLoginSecondaryFragmentSubcomponentImpl(ComponentImpl componentImpl,
        AccountLoginSecondaryFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(AccountLoginSecondaryFragment arg0) {
      injectAccountLoginSecondaryFragment(arg0);
    }

    private AccountLoginSecondaryFragment injectAccountLoginSecondaryFragment(
        AccountLoginSecondaryFragment instance) {
      AccountLoginSecondaryFragment_MembersInjector.injectMFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class AccountPrivacyHelpFragmentSubcomponentImpl implements AccountUiModule_AccountPrivacyHelpFragment.AccountPrivacyHelpFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final AccountPrivacyHelpFragmentSubcomponentImpl accountPrivacyHelpFragmentSubcomponentImpl = this;

    AccountPrivacyHelpFragmentSubcomponentImpl(ComponentImpl componentImpl,
        AccountPrivacyHelpFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(AccountPrivacyHelpFragment arg0) {
    }
  }

  private static final class AccountLoginPasswordFragmentSubcomponentImpl implements AccountUiModule_AccountLoginPasswordFragment.AccountLoginPasswordFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final AccountLoginPasswordFragmentSubcomponentImpl accountLoginPasswordFragmentSubcomponentImpl = this;

    AccountLoginPasswordFragmentSubcomponentImpl(ComponentImpl componentImpl,
        AccountLoginPasswordFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(AccountLoginPasswordFragment arg0) {
      injectAccountLoginPasswordFragment(arg0);
    }

    private AccountLoginPasswordFragment injectAccountLoginPasswordFragment(
        AccountLoginPasswordFragment instance) {
      AccountLoginPasswordFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class AccountLoginThirdPartyFragmentSubcomponentImpl implements AccountUiModule_AccountLoginThirdPartyFragment.AccountLoginThirdPartyFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final AccountLoginThirdPartyFragmentSubcomponentImpl accountLoginThirdPartyFragmentSubcomponentImpl = this;

    AccountLoginThirdPartyFragmentSubcomponentImpl(ComponentImpl componentImpl,
        AccountLoginThirdPartyFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(AccountLoginThirdPartyFragment arg0) {
      injectAccountLoginThirdPartyFragment(arg0);
    }

    private AccountLoginThirdPartyFragment injectAccountLoginThirdPartyFragment(
        AccountLoginThirdPartyFragment instance) {
      AccountLoginThirdPartyFragment_MembersInjector.injectMFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class AccountLoginWhatsFragmentSubcomponentImpl implements AccountUiModule_AccountLoginWhatsFragment.AccountLoginWhatsFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final AccountLoginWhatsFragmentSubcomponentImpl accountLoginWhatsFragmentSubcomponentImpl = this;

    AccountLoginWhatsFragmentSubcomponentImpl(ComponentImpl componentImpl,
        AccountLoginWhatsFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(AccountLoginWhatsFragment arg0) {
      injectAccountLoginWhatsFragment(arg0);
    }

    private AccountLoginWhatsFragment injectAccountLoginWhatsFragment(
        AccountLoginWhatsFragment instance) {
      AccountLoginWhatsFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class QRCodeLoginContainerFragmentSubcomponentImpl implements AccountUiModule_QRCodeLoginContainerFragment.QRCodeLoginContainerFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final QRCodeLoginContainerFragmentSubcomponentImpl qRCodeLoginContainerFragmentSubcomponentImpl = this;

    QRCodeLoginContainerFragmentSubcomponentImpl(ComponentImpl componentImpl,
        QRCodeLoginContainerFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(QRCodeLoginContainerFragment arg0) {
      injectQRCodeLoginContainerFragment(arg0);
    }

    private QRCodeLoginContainerFragment injectQRCodeLoginContainerFragment(
        QRCodeLoginContainerFragment instance) {
      QRCodeLoginContainerFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class AccountVerifyCodeLoginFragmentSubcomponentImpl implements AccountUiModule_AccountVerifyCodeLoginFragment.AccountVerifyCodeLoginFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final AccountVerifyCodeLoginFragmentSubcomponentImpl accountVerifyCodeLoginFragmentSubcomponentImpl = this;

    AccountVerifyCodeLoginFragmentSubcomponentImpl(ComponentImpl componentImpl,
        AccountVerifyCodeLoginFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(AccountVerifyCodeLoginFragment arg0) {
      injectAccountVerifyCodeLoginFragment(arg0);
    }

    private AccountVerifyCodeLoginFragment injectAccountVerifyCodeLoginFragment(
        AccountVerifyCodeLoginFragment instance) {
      AccountVerifyCodeLoginFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class AccountSetBirthdayAreaPassFragmentSubcomponentImpl implements AccountUiModule_AccountSetBirthdayAreaPassFragment.AccountSetBirthdayAreaPassFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final AccountSetBirthdayAreaPassFragmentSubcomponentImpl accountSetBirthdayAreaPassFragmentSubcomponentImpl = this;

    AccountSetBirthdayAreaPassFragmentSubcomponentImpl(ComponentImpl componentImpl,
        AccountSetBirthdayAreaPassFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(AccountSetBirthdayAreaPassFragment arg0) {
      injectAccountSetBirthdayAreaPassFragment(arg0);
    }

    private AccountSetBirthdayAreaPassFragment injectAccountSetBirthdayAreaPassFragment(
        AccountSetBirthdayAreaPassFragment instance) {
      AccountSetBirthdayAreaPassFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class AccountRegisterSmsFragmentSubcomponentImpl implements AccountUiModule_AccountRegisterSmsFragment.AccountRegisterSmsFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final AccountRegisterSmsFragmentSubcomponentImpl accountRegisterSmsFragmentSubcomponentImpl = this;

    AccountRegisterSmsFragmentSubcomponentImpl(ComponentImpl componentImpl,
        AccountRegisterSmsFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(AccountRegisterSmsFragment arg0) {
      injectAccountRegisterSmsFragment(arg0);
    }

    private AccountRegisterSmsFragment injectAccountRegisterSmsFragment(
        AccountRegisterSmsFragment instance) {
      AccountRegisterSmsFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      AccountRegisterSmsFragment_MembersInjector.injectARouter(instance, RouterProvidersModule_ProvideRouterServiceFactory.provideRouterService());
      return instance;
    }
  }

  private static final class BiometricMainPanelFragmentSubcomponentImpl implements AccountUiModule_BiometricMainPanelFragment.BiometricMainPanelFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final BiometricMainPanelFragmentSubcomponentImpl biometricMainPanelFragmentSubcomponentImpl = this;

    BiometricMainPanelFragmentSubcomponentImpl(ComponentImpl componentImpl,
        BiometricMainPanelFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(BiometricMainPanelFragment arg0) {
      injectBiometricMainPanelFragment(arg0);
    }

    private BiometricMainPanelFragment injectBiometricMainPanelFragment(
        BiometricMainPanelFragment instance) {
      BiometricMainPanelFragment_MembersInjector.injectMFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class AccountContainerPanelFragmentSubcomponentImpl implements AccountUiModule_AccountContainerPanelFragment.AccountContainerPanelFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final AccountContainerPanelFragmentSubcomponentImpl accountContainerPanelFragmentSubcomponentImpl = this;

    AccountContainerPanelFragmentSubcomponentImpl(ComponentImpl componentImpl,
        AccountContainerPanelFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(AccountContainerPanelFragment arg0) {
      injectAccountContainerPanelFragment(arg0);
    }

    private AccountContainerPanelFragment injectAccountContainerPanelFragment(
        AccountContainerPanelFragment instance) {
      AccountContainerPanelFragment_MembersInjector.injectMFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class BootVerifyMainLoginFragmentSubcomponentImpl implements AccountUiModule_BootVerifyMainLoginFragment.BootVerifyMainLoginFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final BootVerifyMainLoginFragmentSubcomponentImpl bootVerifyMainLoginFragmentSubcomponentImpl = this;

    BootVerifyMainLoginFragmentSubcomponentImpl(ComponentImpl componentImpl,
        BootVerifyMainLoginFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(BootVerifyMainLoginFragment arg0) {
      injectBootVerifyMainLoginFragment(arg0);
    }

    private BootVerifyMainLoginFragment injectBootVerifyMainLoginFragment(
        BootVerifyMainLoginFragment instance) {
      BootVerifyMainLoginFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class BootOverseaMainFragmentSubcomponentImpl implements AccountUiModule_BootOverseaMainFragment.BootOverseaMainFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final BootOverseaMainFragmentSubcomponentImpl bootOverseaMainFragmentSubcomponentImpl = this;

    BootOverseaMainFragmentSubcomponentImpl(ComponentImpl componentImpl,
        BootOverseaMainFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(BootOverseaMainFragment arg0) {
      injectBootOverseaMainFragment(arg0);
    }

    private BootOverseaMainFragment injectBootOverseaMainFragment(
        BootOverseaMainFragment instance) {
      BootOverseaMainFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      BootOverseaMainFragment_MembersInjector.injectRouter(instance, RouterProvidersModule_ProvideRouterServiceFactory.provideRouterService());
      return instance;
    }
  }

  private static final class BootOneKeyFragmentSubcomponentImpl implements AccountUiModule_BootOneKeyFragment.BootOneKeyFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final BootOneKeyFragmentSubcomponentImpl bootOneKeyFragmentSubcomponentImpl = this;

    BootOneKeyFragmentSubcomponentImpl(ComponentImpl componentImpl, BootOneKeyFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(BootOneKeyFragment arg0) {
      injectBootOneKeyFragment(arg0);
    }

    private BootOneKeyFragment injectBootOneKeyFragment(BootOneKeyFragment instance) {
      BootOneKeyFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class BiometricLoginFragmentSubcomponentImpl implements AccountUiModule_BiometricLoginFragment.BiometricLoginFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final BiometricLoginFragmentSubcomponentImpl biometricLoginFragmentSubcomponentImpl = this;

    BiometricLoginFragmentSubcomponentImpl(ComponentImpl componentImpl,
        BiometricLoginFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(BiometricLoginFragment arg0) {
      injectBiometricLoginFragment(arg0);
    }

    private BiometricLoginFragment injectBiometricLoginFragment(BiometricLoginFragment instance) {
      BiometricLoginFragment_MembersInjector.injectMFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class AccountLoginMainFragmentSubcomponentImpl implements AccountUiModule_AccountLoginMainFragment.AccountLoginMainFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final AccountLoginMainFragmentSubcomponentImpl accountLoginMainFragmentSubcomponentImpl = this;

    AccountLoginMainFragmentSubcomponentImpl(ComponentImpl componentImpl,
        AccountLoginMainFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(AccountLoginMainFragment arg0) {
      injectAccountLoginMainFragment(arg0);
    }

    private AccountLoginMainFragment injectAccountLoginMainFragment(
        AccountLoginMainFragment instance) {
      AccountLoginMainFragment_MembersInjector.injectMViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class ComponentImpl implements EventRegistryComponent {
    private final ComponentImpl componentImpl = this;

    Provider<AccountUiModule_BootMainFragment.BootMainFragmentSubcomponent.Factory> bootMainFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_BootLoginSuccessFragment.BootLoginSuccessFragmentSubcomponent.Factory> bootLoginSuccessFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_BootForgetPasswordFragment.BootForgetPasswordFragmentSubcomponent.Factory> bootForgetPasswordFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_RefreshLoginStatusFragment.RefreshLoginStatusFragmentSubcomponent.Factory> refreshLoginStatusFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_SelectDateFragment.SelectDateFragmentSubcomponent.Factory> selectDateFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_OnekeyRegisterTipFragment.OnekeyRegisterTipFragmentSubcomponent.Factory> onekeyRegisterTipFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_ShowGotoLoginFragment.ShowGotoLoginFragmentSubcomponent.Factory> showGotoLoginFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_FrozenFragment.FrozenFragmentSubcomponent.Factory> frozenFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_AccountLoginMoreDialogFragment.AccountLoginMoreDialogFragmentSubcomponent.Factory> accountLoginMoreDialogFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_AccountSetPdBirthdayFragment.AccountSetPdBirthdayFragmentSubcomponent.Factory> accountSetPdBirthdayFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_MulChooseLoginMainFragment.MulChooseLoginMainFragmentSubcomponent.Factory> mulChooseLoginMainFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_OnekeyRegisterMainFragment.OnekeyRegisterMainFragmentSubcomponent.Factory> onekeyRegisterMainFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_SelectSimInfoDialogFragment.SelectSimInfoDialogFragmentSubcomponent.Factory> selectSimInfoDialogFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_ChooseLoginFragment.ChooseLoginFragmentSubcomponent.Factory> chooseLoginFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_OneKeyLoginFragment.OneKeyLoginFragmentSubcomponent.Factory> oneKeyLoginFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_HalfLoginSetPwdFragment.HalfLoginSetPwdFragmentSubcomponent.Factory> halfLoginSetPwdFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_HalfLoginSimsFragment.HalfLoginSimsFragmentSubcomponent.Factory> halfLoginSimsFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_HalfLoginInputCodFragment.HalfLoginInputCodFragmentSubcomponent.Factory> halfLoginInputCodFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_HalfSetPdBirthdayFragment.HalfSetPdBirthdayFragmentSubcomponent.Factory> halfSetPdBirthdayFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_HalfSmsUpFragment.HalfSmsUpFragmentSubcomponent.Factory> halfSmsUpFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_HalfTrafficFragment.HalfTrafficFragmentSubcomponent.Factory> halfTrafficFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_HalfAccountSetPasswordFragment.HalfAccountSetPasswordFragmentSubcomponent.Factory> halfAccountSetPasswordFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_ShowGotoRegisterFragment.ShowGotoRegisterFragmentSubcomponent.Factory> showGotoRegisterFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_AccountLoginSetPwdFragment.AccountLoginSetPwdFragmentSubcomponent.Factory> accountLoginSetPwdFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_AccountSetPasswordFragment.AccountSetPasswordFragmentSubcomponent.Factory> accountSetPasswordFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_BootSelectSimDialogFragment.BootSelectSimDialogFragmentSubcomponent.Factory> bootSelectSimDialogFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_BootVerifyCodeLoginFragment.BootVerifyCodeLoginFragmentSubcomponent.Factory> bootVerifyCodeLoginFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_BootSetPasswordFragment.BootSetPasswordFragmentSubcomponent.Factory> bootSetPasswordFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_HalfThirdChangeBindFragment.HalfThirdChangeBindFragmentSubcomponent.Factory> halfThirdChangeBindFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_BiometricSelectAcFragment.BiometricSelectAcFragmentSubcomponent.Factory> biometricSelectAcFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_OpenNoticeFragment.OpenNoticeFragmentSubcomponent.Factory> openNoticeFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_AuthorizeUserinfoFragment.AuthorizeUserinfoFragmentSubcomponent.Factory> authorizeUserinfoFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_QRCodeLoginFragment.QRCodeLoginFragmentSubcomponent.Factory> qRCodeLoginFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_AccountThirdPartyFragment.AccountThirdPartyFragmentSubcomponent.Factory> accountThirdPartyFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_OneKeyAuthFragment.OneKeyAuthFragmentSubcomponent.Factory> oneKeyAuthFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_AccountContainerFragment.AccountContainerFragmentSubcomponent.Factory> accountContainerFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_AccountLoginGuildFragment.AccountLoginGuildFragmentSubcomponent.Factory> accountLoginGuildFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_AccountLoginOtherFragment.AccountLoginOtherFragmentSubcomponent.Factory> accountLoginOtherFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_AccountLoginSecondaryFragment.AccountLoginSecondaryFragmentSubcomponent.Factory> accountLoginSecondaryFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_AccountPrivacyHelpFragment.AccountPrivacyHelpFragmentSubcomponent.Factory> accountPrivacyHelpFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_AccountLoginPasswordFragment.AccountLoginPasswordFragmentSubcomponent.Factory> accountLoginPasswordFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_AccountLoginThirdPartyFragment.AccountLoginThirdPartyFragmentSubcomponent.Factory> accountLoginThirdPartyFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_AccountLoginWhatsFragment.AccountLoginWhatsFragmentSubcomponent.Factory> accountLoginWhatsFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_QRCodeLoginContainerFragment.QRCodeLoginContainerFragmentSubcomponent.Factory> qRCodeLoginContainerFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_AccountVerifyCodeLoginFragment.AccountVerifyCodeLoginFragmentSubcomponent.Factory> accountVerifyCodeLoginFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_AccountSetBirthdayAreaPassFragment.AccountSetBirthdayAreaPassFragmentSubcomponent.Factory> accountSetBirthdayAreaPassFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_AccountRegisterSmsFragment.AccountRegisterSmsFragmentSubcomponent.Factory> accountRegisterSmsFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_BiometricMainPanelFragment.BiometricMainPanelFragmentSubcomponent.Factory> biometricMainPanelFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_AccountContainerPanelFragment.AccountContainerPanelFragmentSubcomponent.Factory> accountContainerPanelFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_BootVerifyMainLoginFragment.BootVerifyMainLoginFragmentSubcomponent.Factory> bootVerifyMainLoginFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_BootOverseaMainFragment.BootOverseaMainFragmentSubcomponent.Factory> bootOverseaMainFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_BootOneKeyFragment.BootOneKeyFragmentSubcomponent.Factory> bootOneKeyFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_BiometricLoginFragment.BiometricLoginFragmentSubcomponent.Factory> biometricLoginFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_AccountLoginMainFragment.AccountLoginMainFragmentSubcomponent.Factory> accountLoginMainFragmentSubcomponentFactoryProvider;

    Provider<ViewModel> provideSessionViewModelProvider;

    Provider<UrlRepository> urlRepositoryProvider;

    Provider<ViewModel> provideGetUrlViewModelProvider;

    Provider<LoginRepository> loginRepositoryProvider;

    Provider<ViewModel> provideLoginViewModelProvider;

    Provider<RegisterRepository> registerRepositoryProvider;

    Provider<ViewModel> provideRegisterViewModelProvider;

    Provider<ConfigStore> configStoreProvider;

    Provider<TrafficRepository> trafficRepositoryProvider;

    Provider<ViewModel> provideOneKeyViewModelProvider;

    Provider<BiometricRepository> biometricRepositoryProvider;

    Provider<ViewModel> provideBiometricViewModelProvider;

    Provider<ThirdRepository> thirdRepositoryProvider;

    Provider<ViewModel> provideThirdAccountViewModelProvider;

    Provider<ComponentConfigRepository> componentConfigRepositoryProvider;

    Provider<ViewModel> provideComponentConfigViewModelProvider;

    Provider<UpgradeRepository> upgradeRepositoryProvider;

    Provider<ViewModel> provideUpgradeViewModelProvider;

    Provider<ViewModel> provideVerifyViewModelProvider;

    Provider<ConfigRepository> configRepositoryProvider;

    Provider<ViewModel> provideConfigViewModelProvider;

    Provider<ViewModel> provideBootAccountSessionViewModelProvider;

    Provider<PasswordRepository> passwordRepositoryProvider;

    Provider<ViewModel> provideBootVerifyLoginViewModelProvider;

    Provider<ViewModel> provideBootPasswordLoginViewModelProvider;

    Provider<OtpTypeRepository> otpTypeRepositoryProvider;

    Provider<ViewModel> provideGetOtpTypeViewModelProvider;

    ComponentImpl() {

      initialize();
      initialize2();
      initialize3();
      initialize4();

    }

    Map mapOfClassOfObjectAndProviderOfAndroidInjectorFactoryOfObjectBuilder() {
      MapBuilder mapBuilder = MapBuilder.<Class<?>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<?>>>newMapBuilder(54);
      mapBuilder.put(BootMainFragment.class, ((Provider) (bootMainFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(BootLoginSuccessFragment.class, ((Provider) (bootLoginSuccessFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(BootForgetPasswordFragment.class, ((Provider) (bootForgetPasswordFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(RefreshLoginStatusFragment.class, ((Provider) (refreshLoginStatusFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(SelectDateFragment.class, ((Provider) (selectDateFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(OnekeyRegisterTipFragment.class, ((Provider) (onekeyRegisterTipFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(ShowGotoLoginFragment.class, ((Provider) (showGotoLoginFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(FrozenFragment.class, ((Provider) (frozenFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(AccountLoginMoreDialogFragment.class, ((Provider) (accountLoginMoreDialogFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(AccountSetPdBirthdayFragment.class, ((Provider) (accountSetPdBirthdayFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(MulChooseLoginMainFragment.class, ((Provider) (mulChooseLoginMainFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(OnekeyRegisterMainFragment.class, ((Provider) (onekeyRegisterMainFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(SelectSimInfoDialogFragment.class, ((Provider) (selectSimInfoDialogFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(ChooseLoginFragment.class, ((Provider) (chooseLoginFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(OneKeyLoginFragment.class, ((Provider) (oneKeyLoginFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(HalfLoginSetPwdFragment.class, ((Provider) (halfLoginSetPwdFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(HalfLoginSimsFragment.class, ((Provider) (halfLoginSimsFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(HalfLoginInputCodFragment.class, ((Provider) (halfLoginInputCodFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(HalfSetPdBirthdayFragment.class, ((Provider) (halfSetPdBirthdayFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(HalfSmsUpFragment.class, ((Provider) (halfSmsUpFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(HalfTrafficFragment.class, ((Provider) (halfTrafficFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(HalfAccountSetPasswordFragment.class, ((Provider) (halfAccountSetPasswordFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(ShowGotoRegisterFragment.class, ((Provider) (showGotoRegisterFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(AccountLoginSetPwdFragment.class, ((Provider) (accountLoginSetPwdFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(AccountSetPasswordFragment.class, ((Provider) (accountSetPasswordFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(BootSelectSimDialogFragment.class, ((Provider) (bootSelectSimDialogFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(BootVerifyCodeLoginFragment.class, ((Provider) (bootVerifyCodeLoginFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(BootSetPasswordFragment.class, ((Provider) (bootSetPasswordFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(HalfThirdChangeBindFragment.class, ((Provider) (halfThirdChangeBindFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(BiometricSelectAcFragment.class, ((Provider) (biometricSelectAcFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(OpenNoticeFragment.class, ((Provider) (openNoticeFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(AuthorizeUserinfoFragment.class, ((Provider) (authorizeUserinfoFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(QRCodeLoginFragment.class, ((Provider) (qRCodeLoginFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(AccountThirdPartyFragment.class, ((Provider) (accountThirdPartyFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(OneKeyAuthFragment.class, ((Provider) (oneKeyAuthFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(AccountContainerFragment.class, ((Provider) (accountContainerFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(AccountLoginGuildFragment.class, ((Provider) (accountLoginGuildFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(AccountLoginOtherFragment.class, ((Provider) (accountLoginOtherFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(AccountLoginSecondaryFragment.class, ((Provider) (accountLoginSecondaryFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(AccountPrivacyHelpFragment.class, ((Provider) (accountPrivacyHelpFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(AccountLoginPasswordFragment.class, ((Provider) (accountLoginPasswordFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(AccountLoginThirdPartyFragment.class, ((Provider) (accountLoginThirdPartyFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(AccountLoginWhatsFragment.class, ((Provider) (accountLoginWhatsFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(QRCodeLoginContainerFragment.class, ((Provider) (qRCodeLoginContainerFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(AccountVerifyCodeLoginFragment.class, ((Provider) (accountVerifyCodeLoginFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(AccountSetBirthdayAreaPassFragment.class, ((Provider) (accountSetBirthdayAreaPassFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(AccountRegisterSmsFragment.class, ((Provider) (accountRegisterSmsFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(BiometricMainPanelFragment.class, ((Provider) (biometricMainPanelFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(AccountContainerPanelFragment.class, ((Provider) (accountContainerPanelFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(BootVerifyMainLoginFragment.class, ((Provider) (bootVerifyMainLoginFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(BootOverseaMainFragment.class, ((Provider) (bootOverseaMainFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(BootOneKeyFragment.class, ((Provider) (bootOneKeyFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(BiometricLoginFragment.class, ((Provider) (biometricLoginFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(AccountLoginMainFragment.class, ((Provider) (accountLoginMainFragmentSubcomponentFactoryProvider)));
      return mapBuilder.build();
    }

    Map<Class<?>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<?>>> mapOfClassOfObjectAndProviderOfAndroidInjectorFactoryOfObject(
        ) {
      return mapOfClassOfObjectAndProviderOfAndroidInjectorFactoryOfObjectBuilder();
    }

    DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfObjectAndProviderOfAndroidInjectorFactoryOfObject(), Collections.<String, javax.inject.Provider<dagger.android.AndroidInjector.Factory<?>>>emptyMap());
    }

    Map mapOfClassOfViewModelAndProviderOfViewModelBuilder() {
      MapBuilder mapBuilder = MapBuilder.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>newMapBuilder(18);
      mapBuilder.put(SessionViewModel.class, provideSessionViewModelProvider);
      mapBuilder.put(GetUrlViewModel.class, provideGetUrlViewModelProvider);
      mapBuilder.put(LoginViewModel.class, provideLoginViewModelProvider);
      mapBuilder.put(QRCodeSessionViewModel.class, AccountViewModelModule_ProvideQRCodeSessionViewModelFactory.create());
      mapBuilder.put(RegisterViewModel.class, provideRegisterViewModelProvider);
      mapBuilder.put(OneKeyViewModel.class, provideOneKeyViewModelProvider);
      mapBuilder.put(BiometricViewModel.class, provideBiometricViewModelProvider);
      mapBuilder.put(ThirdAccountViewModel.class, provideThirdAccountViewModelProvider);
      mapBuilder.put(ComponentConfigViewModel.class, provideComponentConfigViewModelProvider);
      mapBuilder.put(UpgradeViewModel.class, provideUpgradeViewModelProvider);
      mapBuilder.put(VerifyViewModel.class, provideVerifyViewModelProvider);
      mapBuilder.put(ConfigViewModel.class, provideConfigViewModelProvider);
      mapBuilder.put(BootAccountSessionViewModel.class, provideBootAccountSessionViewModelProvider);
      mapBuilder.put(BootVerifyLoginViewModel.class, provideBootVerifyLoginViewModelProvider);
      mapBuilder.put(BootPasswordLoginViewModel.class, provideBootPasswordLoginViewModelProvider);
      mapBuilder.put(GetOtpTypeViewModel.class, provideGetOtpTypeViewModelProvider);
      mapBuilder.put(GugeSmartLockViewModel.class, LoginPanelViewModelModule_ProvideGugeSmartLockViewModelFactory.create());
      mapBuilder.put(ThirdLoginViewModel.class, ThirdLoginViewModelModule_ProvideThirdLoginViewModelFactory.create());
      return mapBuilder.build();
    }

    Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> mapOfClassOfViewModelAndProviderOfViewModel(
        ) {
      return mapOfClassOfViewModelAndProviderOfViewModelBuilder();
    }

    androidx.lifecycle.ViewModelProvider.Factory viewModelProviderFactory() {
      return AccountViewModelModule_ProvideFactoryFactory.provideFactory(mapOfClassOfViewModelAndProviderOfViewModel());
    }

    IAccountProvider iAccountProvider() {
      return RouterProvidersModule_ProvideAccountProviderFactory.provideAccountProvider(RouterProvidersModule_ProvideRouterServiceFactory.provideRouterService());
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      this.bootMainFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_BootMainFragment.BootMainFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_BootMainFragment.BootMainFragmentSubcomponent.Factory get() {
          return new BootMainFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.bootLoginSuccessFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_BootLoginSuccessFragment.BootLoginSuccessFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_BootLoginSuccessFragment.BootLoginSuccessFragmentSubcomponent.Factory get(
            ) {
          return new BootLoginSuccessFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.bootForgetPasswordFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_BootForgetPasswordFragment.BootForgetPasswordFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_BootForgetPasswordFragment.BootForgetPasswordFragmentSubcomponent.Factory get(
            ) {
          return new BootForgetPasswordFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.refreshLoginStatusFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_RefreshLoginStatusFragment.RefreshLoginStatusFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_RefreshLoginStatusFragment.RefreshLoginStatusFragmentSubcomponent.Factory get(
            ) {
          return new RefreshLoginStatusFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.selectDateFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_SelectDateFragment.SelectDateFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_SelectDateFragment.SelectDateFragmentSubcomponent.Factory get() {
          return new SelectDateFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.onekeyRegisterTipFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_OnekeyRegisterTipFragment.OnekeyRegisterTipFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_OnekeyRegisterTipFragment.OnekeyRegisterTipFragmentSubcomponent.Factory get(
            ) {
          return new OnekeyRegisterTipFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.showGotoLoginFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_ShowGotoLoginFragment.ShowGotoLoginFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_ShowGotoLoginFragment.ShowGotoLoginFragmentSubcomponent.Factory get(
            ) {
          return new ShowGotoLoginFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.frozenFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_FrozenFragment.FrozenFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_FrozenFragment.FrozenFragmentSubcomponent.Factory get() {
          return new FrozenFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.accountLoginMoreDialogFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_AccountLoginMoreDialogFragment.AccountLoginMoreDialogFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_AccountLoginMoreDialogFragment.AccountLoginMoreDialogFragmentSubcomponent.Factory get(
            ) {
          return new AccountLoginMoreDialogFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.accountSetPdBirthdayFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_AccountSetPdBirthdayFragment.AccountSetPdBirthdayFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_AccountSetPdBirthdayFragment.AccountSetPdBirthdayFragmentSubcomponent.Factory get(
            ) {
          return new AccountSetPdBirthdayFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.mulChooseLoginMainFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_MulChooseLoginMainFragment.MulChooseLoginMainFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_MulChooseLoginMainFragment.MulChooseLoginMainFragmentSubcomponent.Factory get(
            ) {
          return new MulChooseLoginMainFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.onekeyRegisterMainFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_OnekeyRegisterMainFragment.OnekeyRegisterMainFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_OnekeyRegisterMainFragment.OnekeyRegisterMainFragmentSubcomponent.Factory get(
            ) {
          return new OnekeyRegisterMainFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.selectSimInfoDialogFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_SelectSimInfoDialogFragment.SelectSimInfoDialogFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_SelectSimInfoDialogFragment.SelectSimInfoDialogFragmentSubcomponent.Factory get(
            ) {
          return new SelectSimInfoDialogFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.chooseLoginFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_ChooseLoginFragment.ChooseLoginFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_ChooseLoginFragment.ChooseLoginFragmentSubcomponent.Factory get() {
          return new ChooseLoginFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.oneKeyLoginFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_OneKeyLoginFragment.OneKeyLoginFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_OneKeyLoginFragment.OneKeyLoginFragmentSubcomponent.Factory get() {
          return new OneKeyLoginFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.halfLoginSetPwdFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_HalfLoginSetPwdFragment.HalfLoginSetPwdFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_HalfLoginSetPwdFragment.HalfLoginSetPwdFragmentSubcomponent.Factory get(
            ) {
          return new HalfLoginSetPwdFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.halfLoginSimsFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_HalfLoginSimsFragment.HalfLoginSimsFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_HalfLoginSimsFragment.HalfLoginSimsFragmentSubcomponent.Factory get(
            ) {
          return new HalfLoginSimsFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.halfLoginInputCodFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_HalfLoginInputCodFragment.HalfLoginInputCodFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_HalfLoginInputCodFragment.HalfLoginInputCodFragmentSubcomponent.Factory get(
            ) {
          return new HalfLoginInputCodFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.halfSetPdBirthdayFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_HalfSetPdBirthdayFragment.HalfSetPdBirthdayFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_HalfSetPdBirthdayFragment.HalfSetPdBirthdayFragmentSubcomponent.Factory get(
            ) {
          return new HalfSetPdBirthdayFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.halfSmsUpFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_HalfSmsUpFragment.HalfSmsUpFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_HalfSmsUpFragment.HalfSmsUpFragmentSubcomponent.Factory get() {
          return new HalfSmsUpFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.halfTrafficFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_HalfTrafficFragment.HalfTrafficFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_HalfTrafficFragment.HalfTrafficFragmentSubcomponent.Factory get() {
          return new HalfTrafficFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.halfAccountSetPasswordFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_HalfAccountSetPasswordFragment.HalfAccountSetPasswordFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_HalfAccountSetPasswordFragment.HalfAccountSetPasswordFragmentSubcomponent.Factory get(
            ) {
          return new HalfAccountSetPasswordFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.showGotoRegisterFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_ShowGotoRegisterFragment.ShowGotoRegisterFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_ShowGotoRegisterFragment.ShowGotoRegisterFragmentSubcomponent.Factory get(
            ) {
          return new ShowGotoRegisterFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.accountLoginSetPwdFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_AccountLoginSetPwdFragment.AccountLoginSetPwdFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_AccountLoginSetPwdFragment.AccountLoginSetPwdFragmentSubcomponent.Factory get(
            ) {
          return new AccountLoginSetPwdFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.accountSetPasswordFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_AccountSetPasswordFragment.AccountSetPasswordFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_AccountSetPasswordFragment.AccountSetPasswordFragmentSubcomponent.Factory get(
            ) {
          return new AccountSetPasswordFragmentSubcomponentFactory(componentImpl);
        }
      };
    }

    @SuppressWarnings("unchecked")
    private void initialize2() {
      this.bootSelectSimDialogFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_BootSelectSimDialogFragment.BootSelectSimDialogFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_BootSelectSimDialogFragment.BootSelectSimDialogFragmentSubcomponent.Factory get(
            ) {
          return new BootSelectSimDialogFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.bootVerifyCodeLoginFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_BootVerifyCodeLoginFragment.BootVerifyCodeLoginFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_BootVerifyCodeLoginFragment.BootVerifyCodeLoginFragmentSubcomponent.Factory get(
            ) {
          return new BootVerifyCodeLoginFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.bootSetPasswordFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_BootSetPasswordFragment.BootSetPasswordFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_BootSetPasswordFragment.BootSetPasswordFragmentSubcomponent.Factory get(
            ) {
          return new BootSetPasswordFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.halfThirdChangeBindFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_HalfThirdChangeBindFragment.HalfThirdChangeBindFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_HalfThirdChangeBindFragment.HalfThirdChangeBindFragmentSubcomponent.Factory get(
            ) {
          return new HalfThirdChangeBindFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.biometricSelectAcFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_BiometricSelectAcFragment.BiometricSelectAcFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_BiometricSelectAcFragment.BiometricSelectAcFragmentSubcomponent.Factory get(
            ) {
          return new BiometricSelectAcFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.openNoticeFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_OpenNoticeFragment.OpenNoticeFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_OpenNoticeFragment.OpenNoticeFragmentSubcomponent.Factory get() {
          return new OpenNoticeFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.authorizeUserinfoFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_AuthorizeUserinfoFragment.AuthorizeUserinfoFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_AuthorizeUserinfoFragment.AuthorizeUserinfoFragmentSubcomponent.Factory get(
            ) {
          return new AuthorizeUserinfoFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.qRCodeLoginFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_QRCodeLoginFragment.QRCodeLoginFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_QRCodeLoginFragment.QRCodeLoginFragmentSubcomponent.Factory get() {
          return new QRCodeLoginFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.accountThirdPartyFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_AccountThirdPartyFragment.AccountThirdPartyFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_AccountThirdPartyFragment.AccountThirdPartyFragmentSubcomponent.Factory get(
            ) {
          return new AccountThirdPartyFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.oneKeyAuthFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_OneKeyAuthFragment.OneKeyAuthFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_OneKeyAuthFragment.OneKeyAuthFragmentSubcomponent.Factory get() {
          return new OneKeyAuthFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.accountContainerFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_AccountContainerFragment.AccountContainerFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_AccountContainerFragment.AccountContainerFragmentSubcomponent.Factory get(
            ) {
          return new AccountContainerFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.accountLoginGuildFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_AccountLoginGuildFragment.AccountLoginGuildFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_AccountLoginGuildFragment.AccountLoginGuildFragmentSubcomponent.Factory get(
            ) {
          return new AccountLoginGuildFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.accountLoginOtherFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_AccountLoginOtherFragment.AccountLoginOtherFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_AccountLoginOtherFragment.AccountLoginOtherFragmentSubcomponent.Factory get(
            ) {
          return new AccountLoginOtherFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.accountLoginSecondaryFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_AccountLoginSecondaryFragment.AccountLoginSecondaryFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_AccountLoginSecondaryFragment.AccountLoginSecondaryFragmentSubcomponent.Factory get(
            ) {
          return new AccountLoginSecondaryFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.accountPrivacyHelpFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_AccountPrivacyHelpFragment.AccountPrivacyHelpFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_AccountPrivacyHelpFragment.AccountPrivacyHelpFragmentSubcomponent.Factory get(
            ) {
          return new AccountPrivacyHelpFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.accountLoginPasswordFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_AccountLoginPasswordFragment.AccountLoginPasswordFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_AccountLoginPasswordFragment.AccountLoginPasswordFragmentSubcomponent.Factory get(
            ) {
          return new AccountLoginPasswordFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.accountLoginThirdPartyFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_AccountLoginThirdPartyFragment.AccountLoginThirdPartyFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_AccountLoginThirdPartyFragment.AccountLoginThirdPartyFragmentSubcomponent.Factory get(
            ) {
          return new AccountLoginThirdPartyFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.accountLoginWhatsFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_AccountLoginWhatsFragment.AccountLoginWhatsFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_AccountLoginWhatsFragment.AccountLoginWhatsFragmentSubcomponent.Factory get(
            ) {
          return new AccountLoginWhatsFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.qRCodeLoginContainerFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_QRCodeLoginContainerFragment.QRCodeLoginContainerFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_QRCodeLoginContainerFragment.QRCodeLoginContainerFragmentSubcomponent.Factory get(
            ) {
          return new QRCodeLoginContainerFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.accountVerifyCodeLoginFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_AccountVerifyCodeLoginFragment.AccountVerifyCodeLoginFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_AccountVerifyCodeLoginFragment.AccountVerifyCodeLoginFragmentSubcomponent.Factory get(
            ) {
          return new AccountVerifyCodeLoginFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.accountSetBirthdayAreaPassFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_AccountSetBirthdayAreaPassFragment.AccountSetBirthdayAreaPassFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_AccountSetBirthdayAreaPassFragment.AccountSetBirthdayAreaPassFragmentSubcomponent.Factory get(
            ) {
          return new AccountSetBirthdayAreaPassFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.accountRegisterSmsFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_AccountRegisterSmsFragment.AccountRegisterSmsFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_AccountRegisterSmsFragment.AccountRegisterSmsFragmentSubcomponent.Factory get(
            ) {
          return new AccountRegisterSmsFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.biometricMainPanelFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_BiometricMainPanelFragment.BiometricMainPanelFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_BiometricMainPanelFragment.BiometricMainPanelFragmentSubcomponent.Factory get(
            ) {
          return new BiometricMainPanelFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.accountContainerPanelFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_AccountContainerPanelFragment.AccountContainerPanelFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_AccountContainerPanelFragment.AccountContainerPanelFragmentSubcomponent.Factory get(
            ) {
          return new AccountContainerPanelFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.bootVerifyMainLoginFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_BootVerifyMainLoginFragment.BootVerifyMainLoginFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_BootVerifyMainLoginFragment.BootVerifyMainLoginFragmentSubcomponent.Factory get(
            ) {
          return new BootVerifyMainLoginFragmentSubcomponentFactory(componentImpl);
        }
      };
    }

    @SuppressWarnings("unchecked")
    private void initialize3() {
      this.bootOverseaMainFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_BootOverseaMainFragment.BootOverseaMainFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_BootOverseaMainFragment.BootOverseaMainFragmentSubcomponent.Factory get(
            ) {
          return new BootOverseaMainFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.bootOneKeyFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_BootOneKeyFragment.BootOneKeyFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_BootOneKeyFragment.BootOneKeyFragmentSubcomponent.Factory get() {
          return new BootOneKeyFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.biometricLoginFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_BiometricLoginFragment.BiometricLoginFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_BiometricLoginFragment.BiometricLoginFragmentSubcomponent.Factory get(
            ) {
          return new BiometricLoginFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.accountLoginMainFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_AccountLoginMainFragment.AccountLoginMainFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_AccountLoginMainFragment.AccountLoginMainFragmentSubcomponent.Factory get(
            ) {
          return new AccountLoginMainFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.provideSessionViewModelProvider = AccountViewModelModule_ProvideSessionViewModelFactory.create(SessionRepository_Factory.create());
      this.urlRepositoryProvider = UrlRepository_Factory.create(AccountViewModelModule_ProvideConfigApiFactory.create());
      this.provideGetUrlViewModelProvider = AccountViewModelModule_ProvideGetUrlViewModelFactory.create(urlRepositoryProvider);
      this.loginRepositoryProvider = LoginRepository_Factory.create(AccountViewModelModule_ProvideLoginApiFactory.create(), AccountViewModelModule_ProvideVerifyApiFactory.create());
      this.provideLoginViewModelProvider = AccountViewModelModule_ProvideLoginViewModelFactory.create(loginRepositoryProvider, RequestHelper_Factory.create());
      this.registerRepositoryProvider = RegisterRepository_Factory.create(AccountViewModelModule_ProvideRegisterApiFactory.create(), AccountViewModelModule_ProvideVerifyApiFactory.create());
      this.provideRegisterViewModelProvider = AccountViewModelModule_ProvideRegisterViewModelFactory.create(registerRepositoryProvider, AccountViewModelModule_ProvideUpwardProviderFactory.create(), ResourceHelper_Factory.create());
      this.configStoreProvider = DoubleCheck.provider(ConfigStore_Factory.create());
      this.trafficRepositoryProvider = TrafficRepository_Factory.create(configStoreProvider);
      this.provideOneKeyViewModelProvider = AccountViewModelModule_ProvideOneKeyViewModelFactory.create(AccountViewModelModule_ProvideUpwardProviderFactory.create(), trafficRepositoryProvider, SimRepository_Factory.create(), ResourceHelper_Factory.create());
      this.biometricRepositoryProvider = BiometricRepository_Factory.create(AccountViewModelModule_ProvideBiometricApiFactory.create());
      this.provideBiometricViewModelProvider = AccountViewModelModule_ProvideBiometricViewModelFactory.create(biometricRepositoryProvider, RequestHelper_Factory.create());
      this.thirdRepositoryProvider = ThirdRepository_Factory.create(AccountViewModelModule_ProvideThirdAccountApiFactory.create());
      this.provideThirdAccountViewModelProvider = AccountViewModelModule_ProvideThirdAccountViewModelFactory.create(thirdRepositoryProvider, RequestHelper_Factory.create());
      this.componentConfigRepositoryProvider = ComponentConfigRepository_Factory.create(AccountViewModelModule_ProvideConfigApiFactory.create());
      this.provideComponentConfigViewModelProvider = AccountViewModelModule_ProvideComponentConfigViewModelFactory.create(componentConfigRepositoryProvider, RequestHelper_Factory.create());
      this.upgradeRepositoryProvider = UpgradeRepository_Factory.create(AccountViewModelModule_ProvideUpgradeApiFactory.create());
      this.provideUpgradeViewModelProvider = AccountViewModelModule_ProvideUpgradeViewModelFactory.create(upgradeRepositoryProvider);
      this.provideVerifyViewModelProvider = AccountViewModelModule_ProvideVerifyViewModelFactory.create(registerRepositoryProvider, AccountRepository_Factory.create(), RequestHelper_Factory.create());
      this.configRepositoryProvider = ConfigRepository_Factory.create(AccountViewModelModule_ProvideConfigApiFactory.create());
      this.provideConfigViewModelProvider = AccountViewModelModule_ProvideConfigViewModelFactory.create(configRepositoryProvider, configStoreProvider, RequestHelper_Factory.create());
    }

    @SuppressWarnings("unchecked")
    private void initialize4() {
      this.provideBootAccountSessionViewModelProvider = BootViewModelModule_ProvideBootAccountSessionViewModelFactory.create(SessionRepository_Factory.create());
      this.passwordRepositoryProvider = PasswordRepository_Factory.create(AccountViewModelModule_ProvideLoginApiFactory.create());
      this.provideBootVerifyLoginViewModelProvider = BootViewModelModule_ProvideBootVerifyLoginViewModelFactory.create(loginRepositoryProvider, passwordRepositoryProvider, registerRepositoryProvider);
      this.provideBootPasswordLoginViewModelProvider = BootViewModelModule_ProvideBootPasswordLoginViewModelFactory.create(loginRepositoryProvider, passwordRepositoryProvider);
      this.otpTypeRepositoryProvider = OtpTypeRepository_Factory.create(AccountViewModelModule_ProvideConfigApiFactory.create());
      this.provideGetOtpTypeViewModelProvider = LoginPanelViewModelModule_ProvideGetOtpTypeViewModelFactory.create(otpTypeRepositoryProvider, RequestHelper_Factory.create());
    }

    @Override
    public void inject(EventRegistry holder) {
      injectEventRegistry(holder);
    }

    private EventRegistry injectEventRegistry(EventRegistry instance) {
      InjectorHolder_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }
}
