package com.jalrovik.inject;

import androidx.lifecycle.ViewModel;
import com.jalrovik.app.RouterProvidersModule_ProvideAccountProviderFactory;
import com.jalrovik.app.RouterProvidersModule_ProvideDiffProviderFactory;
import com.jalrovik.app.RouterProvidersModule_ProvideRouterServiceFactory;
import com.jalrovik.repository.SecurityRepository;
import com.jalrovik.repository.SecurityRepository_Factory;
import com.jalrovik.repository.ServiceParseProvider;
import com.jalrovik.repository.ServiceParseProvider_Factory;
import com.jalrovik.repository.UserRepository;
import com.jalrovik.repository.UserRepository_Factory;
import com.jalrovik.repository.VerifyRepository;
import com.jalrovik.repository.VerifyRepository_Factory;
import com.platform.usercenter.account.storage.repository.StorageRepositoryModule_ProvideStorageRepositoryFactory;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.basic.core.mvvm.RequestHelper_Factory;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.dialog.ModifyFullNameFragment;
import com.platform.usercenter.dialog.ModifyFullNameFragment_MembersInjector;
import com.platform.usercenter.dialog.ModifyNickNameFragment;
import com.platform.usercenter.dialog.ModifyNickNameFragment_MembersInjector;
import com.platform.usercenter.dialog.SelectDateFragment;
import com.platform.usercenter.dialog.SelectDateFragment_MembersInjector;
import com.platform.usercenter.dialog.SelectGenderFragment;
import com.platform.usercenter.dialog.SelectGenderFragment_MembersInjector;
import com.platform.usercenter.dialog.SelectPictureActivity;
import com.platform.usercenter.dialog.SelectPictureActivity_MembersInjector;
import com.platform.usercenter.dialog.SelectPictureFragment;
import com.platform.usercenter.dialog.SelectPictureFragment_MembersInjector;
import com.platform.usercenter.dialog.UnbindFragment;
import com.platform.usercenter.dialog.UnbindFragment_MembersInjector;
import com.platform.usercenter.ui.SecurityCenterFragment;
import com.platform.usercenter.ui.SecurityCenterFragment_MembersInjector;
import com.platform.usercenter.ui.SettingUserInfoEntranceFragment;
import com.platform.usercenter.ui.SettingUserInfoEntranceFragment_MembersInjector;
import com.platform.usercenter.ui.UserSettingFragment;
import com.platform.usercenter.ui.UserSettingFragment_MembersInjector;
import com.platform.usercenter.ui.UserSettingGuideActivity;
import com.platform.usercenter.ui.UserSettingGuideActivity_MembersInjector;
import com.platform.usercenter.ui.empty.DispatchActionFragment;
import com.platform.usercenter.ui.empty.DispatchActionFragment_MembersInjector;
import com.platform.usercenter.ui.modifyname.ModifyNameActivity;
import com.platform.usercenter.ui.modifypwd.ModifyPwdActivity;
import com.platform.usercenter.ui.modifypwd.ModifyPwdFragment;
import com.platform.usercenter.ui.modifypwd.ModifyPwdFragment_MembersInjector;
import com.platform.usercenter.ui.modifypwd.ModifySuccessFragment;
import com.platform.usercenter.ui.modifypwd.ModifySuccessFragment_MembersInjector;
import com.platform.usercenter.viewmodel.AdapterViewModel;
import com.platform.usercenter.viewmodel.AdapterViewModel_Factory;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;
import com.platform.usercenter.viewmodel.UserInfoViewModelModule_ProvideAdapterViewModelFactory;
import com.platform.usercenter.viewmodel.UserInfoViewModelModule_ProvideFactoryFactory;
import com.platform.usercenter.viewmodel.UserInfoViewModelModule_ProvideSecurityCenterApiFactory;
import com.platform.usercenter.viewmodel.UserInfoViewModelModule_ProvideSettingGuildViewModelFactory;
import com.platform.usercenter.viewmodel.UserInfoViewModelModule_ProvideSettingUserInfoApiFactory;
import com.platform.usercenter.viewmodel.UserInfoViewModelModule_ProvideSettingUserInfoViewModelFactory;
import com.platform.usercenter.viewmodel.UserInfoViewModelModule_ProvideUserGuideApiFactory;
import com.platform.usercenter.viewmodel.UserInfoViewModelModule_ProvideUserInfoOmojiApiFactory;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DaggerGenerated;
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
public final class DaggerAutoInjectComponent {
  private DaggerAutoInjectComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static AutoInjectComponent create() {
    return new Builder().build();
  }

  public static final class Builder {
    private Builder() {
    }

    public AutoInjectComponent build() {
      return new ComponentImpl();
    }
  }

  private static final class ModifyNameActivitySubcomponentFactory implements UserInfoUiModule_ModifyNameActivity.ModifyNameActivitySubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private ModifyNameActivitySubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public UserInfoUiModule_ModifyNameActivity.ModifyNameActivitySubcomponent create(
        ModifyNameActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new ModifyNameActivitySubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class ModifyNickNameFragmentSubcomponentFactory implements UserInfoUiModule_ModifyNickNameFragment.ModifyNickNameFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private ModifyNickNameFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public UserInfoUiModule_ModifyNickNameFragment.ModifyNickNameFragmentSubcomponent create(
        ModifyNickNameFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new ModifyNickNameFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class ModifyFullNameFragmentSubcomponentFactory implements UserInfoUiModule_ModifyFullNameFragment.ModifyFullNameFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private ModifyFullNameFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public UserInfoUiModule_ModifyFullNameFragment.ModifyFullNameFragmentSubcomponent create(
        ModifyFullNameFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new ModifyFullNameFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class SelectDateFragmentSubcomponentFactory implements UserInfoUiModule_SelectDateFragment.SelectDateFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private SelectDateFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public UserInfoUiModule_SelectDateFragment.SelectDateFragmentSubcomponent create(
        SelectDateFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new SelectDateFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class SelectGenderFragmentSubcomponentFactory implements UserInfoUiModule_SelectGenderFragment.SelectGenderFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private SelectGenderFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public UserInfoUiModule_SelectGenderFragment.SelectGenderFragmentSubcomponent create(
        SelectGenderFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new SelectGenderFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class SelectPictureFragmentSubcomponentFactory implements UserInfoUiModule_SelectPictureFragment.SelectPictureFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private SelectPictureFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public UserInfoUiModule_SelectPictureFragment.SelectPictureFragmentSubcomponent create(
        SelectPictureFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new SelectPictureFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class UnbindFragmentSubcomponentFactory implements UserInfoUiModule_UnbindFragment.UnbindFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private UnbindFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public UserInfoUiModule_UnbindFragment.UnbindFragmentSubcomponent create(UnbindFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new UnbindFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class ModifyPwdActivitySubcomponentFactory implements UserInfoUiModule_ModifyPwdActivity.ModifyPwdActivitySubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private ModifyPwdActivitySubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public UserInfoUiModule_ModifyPwdActivity.ModifyPwdActivitySubcomponent create(
        ModifyPwdActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new ModifyPwdActivitySubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class ModifyPwdFragmentSubcomponentFactory implements UserInfoUiModule_ModifyPwdFragment.ModifyPwdFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private ModifyPwdFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public UserInfoUiModule_ModifyPwdFragment.ModifyPwdFragmentSubcomponent create(
        ModifyPwdFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new ModifyPwdFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class ModifySuccessFragmentSubcomponentFactory implements UserInfoUiModule_ModifySuccessFragment.ModifySuccessFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private ModifySuccessFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public UserInfoUiModule_ModifySuccessFragment.ModifySuccessFragmentSubcomponent create(
        ModifySuccessFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new ModifySuccessFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class DispatchActionFragmentSubcomponentFactory implements UserInfoUiModule_DispatchActionFragment.DispatchActionFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private DispatchActionFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public UserInfoUiModule_DispatchActionFragment.DispatchActionFragmentSubcomponent create(
        DispatchActionFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new DispatchActionFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class UserSettingFragmentSubcomponentFactory implements UserInfoUiModule_UserSettingFragment.UserSettingFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private UserSettingFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public UserInfoUiModule_UserSettingFragment.UserSettingFragmentSubcomponent create(
        UserSettingFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new UserSettingFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class SecurityCenterFragmentSubcomponentFactory implements UserInfoUiModule_SecurityCenterFragment.SecurityCenterFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private SecurityCenterFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public UserInfoUiModule_SecurityCenterFragment.SecurityCenterFragmentSubcomponent create(
        SecurityCenterFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new SecurityCenterFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class SettingUserInfoEntranceFragmentSubcomponentFactory implements UserInfoUiModule_SettingUserInfoEntranceFragment.SettingUserInfoEntranceFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private SettingUserInfoEntranceFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public UserInfoUiModule_SettingUserInfoEntranceFragment.SettingUserInfoEntranceFragmentSubcomponent create(
        SettingUserInfoEntranceFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new SettingUserInfoEntranceFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class SelectPictureActivitySubcomponentFactory implements UserInfoUiModule_SelectPictureActivity.SelectPictureActivitySubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private SelectPictureActivitySubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public UserInfoUiModule_SelectPictureActivity.SelectPictureActivitySubcomponent create(
        SelectPictureActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new SelectPictureActivitySubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class UserSettingGuideActivitySubcomponentFactory implements UserInfoUiModule_UserSettingGuideActivity.UserSettingGuideActivitySubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private UserSettingGuideActivitySubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public UserInfoUiModule_UserSettingGuideActivity.UserSettingGuideActivitySubcomponent create(
        UserSettingGuideActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new UserSettingGuideActivitySubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class ModifyNameActivitySubcomponentImpl implements UserInfoUiModule_ModifyNameActivity.ModifyNameActivitySubcomponent {
    private final ComponentImpl componentImpl;

    private final ModifyNameActivitySubcomponentImpl modifyNameActivitySubcomponentImpl = this;

    ModifyNameActivitySubcomponentImpl(ComponentImpl componentImpl, ModifyNameActivity arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(ModifyNameActivity arg0) {
    }
  }

  private static final class ModifyNickNameFragmentSubcomponentImpl implements UserInfoUiModule_ModifyNickNameFragment.ModifyNickNameFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final ModifyNickNameFragmentSubcomponentImpl modifyNickNameFragmentSubcomponentImpl = this;

    ModifyNickNameFragmentSubcomponentImpl(ComponentImpl componentImpl,
        ModifyNickNameFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(ModifyNickNameFragment arg0) {
      injectModifyNickNameFragment(arg0);
    }

    private ModifyNickNameFragment injectModifyNickNameFragment(ModifyNickNameFragment instance) {
      ModifyNickNameFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class ModifyFullNameFragmentSubcomponentImpl implements UserInfoUiModule_ModifyFullNameFragment.ModifyFullNameFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final ModifyFullNameFragmentSubcomponentImpl modifyFullNameFragmentSubcomponentImpl = this;

    ModifyFullNameFragmentSubcomponentImpl(ComponentImpl componentImpl,
        ModifyFullNameFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(ModifyFullNameFragment arg0) {
      injectModifyFullNameFragment(arg0);
    }

    private ModifyFullNameFragment injectModifyFullNameFragment(ModifyFullNameFragment instance) {
      ModifyFullNameFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class SelectDateFragmentSubcomponentImpl implements UserInfoUiModule_SelectDateFragment.SelectDateFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final SelectDateFragmentSubcomponentImpl selectDateFragmentSubcomponentImpl = this;

    SelectDateFragmentSubcomponentImpl(ComponentImpl componentImpl, SelectDateFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(SelectDateFragment arg0) {
      injectSelectDateFragment(arg0);
    }

    private SelectDateFragment injectSelectDateFragment(SelectDateFragment instance) {
      SelectDateFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class SelectGenderFragmentSubcomponentImpl implements UserInfoUiModule_SelectGenderFragment.SelectGenderFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final SelectGenderFragmentSubcomponentImpl selectGenderFragmentSubcomponentImpl = this;

    SelectGenderFragmentSubcomponentImpl(ComponentImpl componentImpl,
        SelectGenderFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(SelectGenderFragment arg0) {
      injectSelectGenderFragment(arg0);
    }

    private SelectGenderFragment injectSelectGenderFragment(SelectGenderFragment instance) {
      SelectGenderFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class SelectPictureFragmentSubcomponentImpl implements UserInfoUiModule_SelectPictureFragment.SelectPictureFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final SelectPictureFragmentSubcomponentImpl selectPictureFragmentSubcomponentImpl = this;

    SelectPictureFragmentSubcomponentImpl(ComponentImpl componentImpl,
        SelectPictureFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(SelectPictureFragment arg0) {
      injectSelectPictureFragment(arg0);
    }

    private SelectPictureFragment injectSelectPictureFragment(SelectPictureFragment instance) {
      SelectPictureFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class UnbindFragmentSubcomponentImpl implements UserInfoUiModule_UnbindFragment.UnbindFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final UnbindFragmentSubcomponentImpl unbindFragmentSubcomponentImpl = this;

    UnbindFragmentSubcomponentImpl(ComponentImpl componentImpl, UnbindFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(UnbindFragment arg0) {
      injectUnbindFragment(arg0);
    }

    private UnbindFragment injectUnbindFragment(UnbindFragment instance) {
      UnbindFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class ModifyPwdActivitySubcomponentImpl implements UserInfoUiModule_ModifyPwdActivity.ModifyPwdActivitySubcomponent {
    private final ComponentImpl componentImpl;

    private final ModifyPwdActivitySubcomponentImpl modifyPwdActivitySubcomponentImpl = this;

    ModifyPwdActivitySubcomponentImpl(ComponentImpl componentImpl, ModifyPwdActivity arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(ModifyPwdActivity arg0) {
    }
  }

  private static final class ModifyPwdFragmentSubcomponentImpl implements UserInfoUiModule_ModifyPwdFragment.ModifyPwdFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final ModifyPwdFragmentSubcomponentImpl modifyPwdFragmentSubcomponentImpl = this;

    ModifyPwdFragmentSubcomponentImpl(ComponentImpl componentImpl, ModifyPwdFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(ModifyPwdFragment arg0) {
      injectModifyPwdFragment(arg0);
    }

    private ModifyPwdFragment injectModifyPwdFragment(ModifyPwdFragment instance) {
      ModifyPwdFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class ModifySuccessFragmentSubcomponentImpl implements UserInfoUiModule_ModifySuccessFragment.ModifySuccessFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final ModifySuccessFragmentSubcomponentImpl modifySuccessFragmentSubcomponentImpl = this;

    ModifySuccessFragmentSubcomponentImpl(ComponentImpl componentImpl,
        ModifySuccessFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(ModifySuccessFragment arg0) {
      injectModifySuccessFragment(arg0);
    }

    private ModifySuccessFragment injectModifySuccessFragment(ModifySuccessFragment instance) {
      ModifySuccessFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class DispatchActionFragmentSubcomponentImpl implements UserInfoUiModule_DispatchActionFragment.DispatchActionFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final DispatchActionFragmentSubcomponentImpl dispatchActionFragmentSubcomponentImpl = this;

    DispatchActionFragmentSubcomponentImpl(ComponentImpl componentImpl,
        DispatchActionFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(DispatchActionFragment arg0) {
      injectDispatchActionFragment(arg0);
    }

    private DispatchActionFragment injectDispatchActionFragment(DispatchActionFragment instance) {
      DispatchActionFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class UserSettingFragmentSubcomponentImpl implements UserInfoUiModule_UserSettingFragment.UserSettingFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final UserSettingFragmentSubcomponentImpl userSettingFragmentSubcomponentImpl = this;

    UserSettingFragmentSubcomponentImpl(ComponentImpl componentImpl,
        UserSettingFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(UserSettingFragment arg0) {
      injectUserSettingFragment(arg0);
    }

    private UserSettingFragment injectUserSettingFragment(UserSettingFragment instance) {
      UserSettingFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class SecurityCenterFragmentSubcomponentImpl implements UserInfoUiModule_SecurityCenterFragment.SecurityCenterFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final SecurityCenterFragmentSubcomponentImpl securityCenterFragmentSubcomponentImpl = this;

    SecurityCenterFragmentSubcomponentImpl(ComponentImpl componentImpl,
        SecurityCenterFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(SecurityCenterFragment arg0) {
      injectSecurityCenterFragment(arg0);
    }

    private SecurityCenterFragment injectSecurityCenterFragment(SecurityCenterFragment instance) {
      SecurityCenterFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class SettingUserInfoEntranceFragmentSubcomponentImpl implements UserInfoUiModule_SettingUserInfoEntranceFragment.SettingUserInfoEntranceFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final SettingUserInfoEntranceFragmentSubcomponentImpl settingUserInfoEntranceFragmentSubcomponentImpl = this;

    SettingUserInfoEntranceFragmentSubcomponentImpl(ComponentImpl componentImpl,
        SettingUserInfoEntranceFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(SettingUserInfoEntranceFragment arg0) {
      injectSettingUserInfoEntranceFragment(arg0);
    }

    private SettingUserInfoEntranceFragment injectSettingUserInfoEntranceFragment(
        SettingUserInfoEntranceFragment instance) {
      SettingUserInfoEntranceFragment_MembersInjector.injectIAccountProvider(instance, componentImpl.iAccountProvider());
      SettingUserInfoEntranceFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class SelectPictureActivitySubcomponentImpl implements UserInfoUiModule_SelectPictureActivity.SelectPictureActivitySubcomponent {
    private final ComponentImpl componentImpl;

    private final SelectPictureActivitySubcomponentImpl selectPictureActivitySubcomponentImpl = this;

    SelectPictureActivitySubcomponentImpl(ComponentImpl componentImpl,
        SelectPictureActivity arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(SelectPictureActivity arg0) {
      injectSelectPictureActivity(arg0);
    }

    private SelectPictureActivity injectSelectPictureActivity(SelectPictureActivity instance) {
      SelectPictureActivity_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class UserSettingGuideActivitySubcomponentImpl implements UserInfoUiModule_UserSettingGuideActivity.UserSettingGuideActivitySubcomponent {
    private final ComponentImpl componentImpl;

    private final UserSettingGuideActivitySubcomponentImpl userSettingGuideActivitySubcomponentImpl = this;

    UserSettingGuideActivitySubcomponentImpl(ComponentImpl componentImpl,
        UserSettingGuideActivity arg0Param) {
      this.componentImpl = componentImpl;


    }

    AdapterViewModel adapterViewModel() {
      return AdapterViewModel_Factory.newInstance(componentImpl.iAccountProvider());
    }

    @Override
    public void inject(UserSettingGuideActivity arg0) {
      injectUserSettingGuideActivity(arg0);
    }

    private UserSettingGuideActivity injectUserSettingGuideActivity(
        UserSettingGuideActivity instance) {
      UserSettingGuideActivity_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      UserSettingGuideActivity_MembersInjector.injectDiffProvider(instance, componentImpl.iDiffProvider());
      UserSettingGuideActivity_MembersInjector.injectAdapterViewModel(instance, adapterViewModel());
      return instance;
    }
  }

  private static final class ComponentImpl implements AutoInjectComponent {
    private final ComponentImpl componentImpl = this;

    Provider<UserInfoUiModule_ModifyNameActivity.ModifyNameActivitySubcomponent.Factory> modifyNameActivitySubcomponentFactoryProvider;

    Provider<UserInfoUiModule_ModifyNickNameFragment.ModifyNickNameFragmentSubcomponent.Factory> modifyNickNameFragmentSubcomponentFactoryProvider;

    Provider<UserInfoUiModule_ModifyFullNameFragment.ModifyFullNameFragmentSubcomponent.Factory> modifyFullNameFragmentSubcomponentFactoryProvider;

    Provider<UserInfoUiModule_SelectDateFragment.SelectDateFragmentSubcomponent.Factory> selectDateFragmentSubcomponentFactoryProvider;

    Provider<UserInfoUiModule_SelectGenderFragment.SelectGenderFragmentSubcomponent.Factory> selectGenderFragmentSubcomponentFactoryProvider;

    Provider<UserInfoUiModule_SelectPictureFragment.SelectPictureFragmentSubcomponent.Factory> selectPictureFragmentSubcomponentFactoryProvider;

    Provider<UserInfoUiModule_UnbindFragment.UnbindFragmentSubcomponent.Factory> unbindFragmentSubcomponentFactoryProvider;

    Provider<UserInfoUiModule_ModifyPwdActivity.ModifyPwdActivitySubcomponent.Factory> modifyPwdActivitySubcomponentFactoryProvider;

    Provider<UserInfoUiModule_ModifyPwdFragment.ModifyPwdFragmentSubcomponent.Factory> modifyPwdFragmentSubcomponentFactoryProvider;

    Provider<UserInfoUiModule_ModifySuccessFragment.ModifySuccessFragmentSubcomponent.Factory> modifySuccessFragmentSubcomponentFactoryProvider;

    Provider<UserInfoUiModule_DispatchActionFragment.DispatchActionFragmentSubcomponent.Factory> dispatchActionFragmentSubcomponentFactoryProvider;

    Provider<UserInfoUiModule_UserSettingFragment.UserSettingFragmentSubcomponent.Factory> userSettingFragmentSubcomponentFactoryProvider;

    Provider<UserInfoUiModule_SecurityCenterFragment.SecurityCenterFragmentSubcomponent.Factory> securityCenterFragmentSubcomponentFactoryProvider;

    Provider<UserInfoUiModule_SettingUserInfoEntranceFragment.SettingUserInfoEntranceFragmentSubcomponent.Factory> settingUserInfoEntranceFragmentSubcomponentFactoryProvider;

    Provider<UserInfoUiModule_SelectPictureActivity.SelectPictureActivitySubcomponent.Factory> selectPictureActivitySubcomponentFactoryProvider;

    Provider<UserInfoUiModule_UserSettingGuideActivity.UserSettingGuideActivitySubcomponent.Factory> userSettingGuideActivitySubcomponentFactoryProvider;

    Provider<UserRepository> userRepositoryProvider;

    Provider<VerifyRepository> verifyRepositoryProvider;

    Provider<ViewModel> provideSettingUserInfoViewModelProvider;

    Provider<SecurityRepository> securityRepositoryProvider;

    Provider<ServiceParseProvider> serviceParseProvider;

    Provider<ViewModel> provideSettingGuildViewModelProvider;

    ComponentImpl() {

      initialize();

    }

    Map mapOfClassOfObjectAndProviderOfAndroidInjectorFactoryOfObjectBuilder() {
      MapBuilder mapBuilder = MapBuilder.<Class<?>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<?>>>newMapBuilder(16);
      mapBuilder.put(ModifyNameActivity.class, ((Provider) (modifyNameActivitySubcomponentFactoryProvider)));
      mapBuilder.put(ModifyNickNameFragment.class, ((Provider) (modifyNickNameFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(ModifyFullNameFragment.class, ((Provider) (modifyFullNameFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(SelectDateFragment.class, ((Provider) (selectDateFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(SelectGenderFragment.class, ((Provider) (selectGenderFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(SelectPictureFragment.class, ((Provider) (selectPictureFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(UnbindFragment.class, ((Provider) (unbindFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(ModifyPwdActivity.class, ((Provider) (modifyPwdActivitySubcomponentFactoryProvider)));
      mapBuilder.put(ModifyPwdFragment.class, ((Provider) (modifyPwdFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(ModifySuccessFragment.class, ((Provider) (modifySuccessFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(DispatchActionFragment.class, ((Provider) (dispatchActionFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(UserSettingFragment.class, ((Provider) (userSettingFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(SecurityCenterFragment.class, ((Provider) (securityCenterFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(SettingUserInfoEntranceFragment.class, ((Provider) (settingUserInfoEntranceFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(SelectPictureActivity.class, ((Provider) (selectPictureActivitySubcomponentFactoryProvider)));
      mapBuilder.put(UserSettingGuideActivity.class, ((Provider) (userSettingGuideActivitySubcomponentFactoryProvider)));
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
      MapBuilder mapBuilder = MapBuilder.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>newMapBuilder(3);
      mapBuilder.put(SettingUserInfoViewModel.class, provideSettingUserInfoViewModelProvider);
      mapBuilder.put(SettingGuildViewModel.class, provideSettingGuildViewModelProvider);
      mapBuilder.put(AdapterViewModel.class, UserInfoViewModelModule_ProvideAdapterViewModelFactory.create());
      return mapBuilder.build();
    }

    Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> mapOfClassOfViewModelAndProviderOfViewModel(
        ) {
      return mapOfClassOfViewModelAndProviderOfViewModelBuilder();
    }

    androidx.lifecycle.ViewModelProvider.Factory viewModelProviderFactory() {
      return UserInfoViewModelModule_ProvideFactoryFactory.provideFactory(mapOfClassOfViewModelAndProviderOfViewModel());
    }

    IAccountProvider iAccountProvider() {
      return RouterProvidersModule_ProvideAccountProviderFactory.provideAccountProvider(RouterProvidersModule_ProvideRouterServiceFactory.provideRouterService());
    }

    IDiffProvider iDiffProvider() {
      return RouterProvidersModule_ProvideDiffProviderFactory.provideDiffProvider(RouterProvidersModule_ProvideRouterServiceFactory.provideRouterService());
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      this.modifyNameActivitySubcomponentFactoryProvider = new Provider<UserInfoUiModule_ModifyNameActivity.ModifyNameActivitySubcomponent.Factory>() {
        @Override
        public UserInfoUiModule_ModifyNameActivity.ModifyNameActivitySubcomponent.Factory get() {
          return new ModifyNameActivitySubcomponentFactory(componentImpl);
        }
      };
      this.modifyNickNameFragmentSubcomponentFactoryProvider = new Provider<UserInfoUiModule_ModifyNickNameFragment.ModifyNickNameFragmentSubcomponent.Factory>() {
        @Override
        public UserInfoUiModule_ModifyNickNameFragment.ModifyNickNameFragmentSubcomponent.Factory get(
            ) {
          return new ModifyNickNameFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.modifyFullNameFragmentSubcomponentFactoryProvider = new Provider<UserInfoUiModule_ModifyFullNameFragment.ModifyFullNameFragmentSubcomponent.Factory>() {
        @Override
        public UserInfoUiModule_ModifyFullNameFragment.ModifyFullNameFragmentSubcomponent.Factory get(
            ) {
          return new ModifyFullNameFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.selectDateFragmentSubcomponentFactoryProvider = new Provider<UserInfoUiModule_SelectDateFragment.SelectDateFragmentSubcomponent.Factory>() {
        @Override
        public UserInfoUiModule_SelectDateFragment.SelectDateFragmentSubcomponent.Factory get() {
          return new SelectDateFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.selectGenderFragmentSubcomponentFactoryProvider = new Provider<UserInfoUiModule_SelectGenderFragment.SelectGenderFragmentSubcomponent.Factory>() {
        @Override
        public UserInfoUiModule_SelectGenderFragment.SelectGenderFragmentSubcomponent.Factory get(
            ) {
          return new SelectGenderFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.selectPictureFragmentSubcomponentFactoryProvider = new Provider<UserInfoUiModule_SelectPictureFragment.SelectPictureFragmentSubcomponent.Factory>() {
        @Override
        public UserInfoUiModule_SelectPictureFragment.SelectPictureFragmentSubcomponent.Factory get(
            ) {
          return new SelectPictureFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.unbindFragmentSubcomponentFactoryProvider = new Provider<UserInfoUiModule_UnbindFragment.UnbindFragmentSubcomponent.Factory>() {
        @Override
        public UserInfoUiModule_UnbindFragment.UnbindFragmentSubcomponent.Factory get() {
          return new UnbindFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.modifyPwdActivitySubcomponentFactoryProvider = new Provider<UserInfoUiModule_ModifyPwdActivity.ModifyPwdActivitySubcomponent.Factory>() {
        @Override
        public UserInfoUiModule_ModifyPwdActivity.ModifyPwdActivitySubcomponent.Factory get() {
          return new ModifyPwdActivitySubcomponentFactory(componentImpl);
        }
      };
      this.modifyPwdFragmentSubcomponentFactoryProvider = new Provider<UserInfoUiModule_ModifyPwdFragment.ModifyPwdFragmentSubcomponent.Factory>() {
        @Override
        public UserInfoUiModule_ModifyPwdFragment.ModifyPwdFragmentSubcomponent.Factory get() {
          return new ModifyPwdFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.modifySuccessFragmentSubcomponentFactoryProvider = new Provider<UserInfoUiModule_ModifySuccessFragment.ModifySuccessFragmentSubcomponent.Factory>() {
        @Override
        public UserInfoUiModule_ModifySuccessFragment.ModifySuccessFragmentSubcomponent.Factory get(
            ) {
          return new ModifySuccessFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.dispatchActionFragmentSubcomponentFactoryProvider = new Provider<UserInfoUiModule_DispatchActionFragment.DispatchActionFragmentSubcomponent.Factory>() {
        @Override
        public UserInfoUiModule_DispatchActionFragment.DispatchActionFragmentSubcomponent.Factory get(
            ) {
          return new DispatchActionFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.userSettingFragmentSubcomponentFactoryProvider = new Provider<UserInfoUiModule_UserSettingFragment.UserSettingFragmentSubcomponent.Factory>() {
        @Override
        public UserInfoUiModule_UserSettingFragment.UserSettingFragmentSubcomponent.Factory get() {
          return new UserSettingFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.securityCenterFragmentSubcomponentFactoryProvider = new Provider<UserInfoUiModule_SecurityCenterFragment.SecurityCenterFragmentSubcomponent.Factory>() {
        @Override
        public UserInfoUiModule_SecurityCenterFragment.SecurityCenterFragmentSubcomponent.Factory get(
            ) {
          return new SecurityCenterFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.settingUserInfoEntranceFragmentSubcomponentFactoryProvider = new Provider<UserInfoUiModule_SettingUserInfoEntranceFragment.SettingUserInfoEntranceFragmentSubcomponent.Factory>() {
        @Override
        public UserInfoUiModule_SettingUserInfoEntranceFragment.SettingUserInfoEntranceFragmentSubcomponent.Factory get(
            ) {
          return new SettingUserInfoEntranceFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.selectPictureActivitySubcomponentFactoryProvider = new Provider<UserInfoUiModule_SelectPictureActivity.SelectPictureActivitySubcomponent.Factory>() {
        @Override
        public UserInfoUiModule_SelectPictureActivity.SelectPictureActivitySubcomponent.Factory get(
            ) {
          return new SelectPictureActivitySubcomponentFactory(componentImpl);
        }
      };
      this.userSettingGuideActivitySubcomponentFactoryProvider = new Provider<UserInfoUiModule_UserSettingGuideActivity.UserSettingGuideActivitySubcomponent.Factory>() {
        @Override
        public UserInfoUiModule_UserSettingGuideActivity.UserSettingGuideActivitySubcomponent.Factory get(
            ) {
          return new UserSettingGuideActivitySubcomponentFactory(componentImpl);
        }
      };
      this.userRepositoryProvider = UserRepository_Factory.create(UserInfoViewModelModule_ProvideUserGuideApiFactory.create(), UserInfoViewModelModule_ProvideUserInfoOmojiApiFactory.create(), StorageRepositoryModule_ProvideStorageRepositoryFactory.create());
      this.verifyRepositoryProvider = VerifyRepository_Factory.create(UserInfoViewModelModule_ProvideSettingUserInfoApiFactory.create());
      this.provideSettingUserInfoViewModelProvider = UserInfoViewModelModule_ProvideSettingUserInfoViewModelFactory.create(userRepositoryProvider, verifyRepositoryProvider, RequestHelper_Factory.create());
      this.securityRepositoryProvider = SecurityRepository_Factory.create(UserInfoViewModelModule_ProvideSecurityCenterApiFactory.create());
      this.serviceParseProvider = ServiceParseProvider_Factory.create(UserInfoViewModelModule_ProvideSettingUserInfoApiFactory.create());
      this.provideSettingGuildViewModelProvider = UserInfoViewModelModule_ProvideSettingGuildViewModelFactory.create(userRepositoryProvider, securityRepositoryProvider, serviceParseProvider, RequestHelper_Factory.create());
    }

    @Override
    public void inject(AutoInjector holder) {
      injectAutoInjector(holder);
    }

    private AutoInjector injectAutoInjector(AutoInjector instance) {
      InjectorHolder_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }
}
