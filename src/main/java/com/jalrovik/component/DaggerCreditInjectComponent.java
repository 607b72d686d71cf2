package com.jalrovik.component;

import androidx.lifecycle.ViewModel;
import com.jalrovik.inject.InjectorHolder_MembersInjector;
import com.jalrovik.repository.CreditRepositoryImpl;
import com.jalrovik.repository.CreditRepositoryImpl_Factory;
import com.jalrovik.signrule.SignRuleViewModel;
import com.jalrovik.viewmodel.SignGiftViewModel;
import com.platform.usercenter.credits.provider.CreditMainProvider;
import com.platform.usercenter.credits.ui.BaseTabFragment;
import com.platform.usercenter.credits.ui.BaseTabFragment_MembersInjector;
import com.platform.usercenter.credits.ui.SignActivity;
import com.platform.usercenter.credits.ui.SignActivity_MembersInjector;
import com.platform.usercenter.credits.ui.SignGiftDetailActivity;
import com.platform.usercenter.credits.ui.SignGiftDetailActivity_MembersInjector;
import com.platform.usercenter.credits.ui.SignGiftListActivity;
import com.platform.usercenter.credits.ui.SignGiftListActivity_MembersInjector;
import com.platform.usercenter.credits.ui.SignHeadFragment;
import com.platform.usercenter.credits.ui.SignHeadFragment_MembersInjector;
import com.platform.usercenter.credits.ui.SignNativeFragment;
import com.platform.usercenter.credits.ui.SignRuleActivity;
import com.platform.usercenter.credits.ui.SignRuleActivity_MembersInjector;
import com.platform.usercenter.credits.ui.vm.CreditViewModelModule_ProvideFactoryFactory;
import com.platform.usercenter.credits.ui.vm.CreditViewModelModule_ProvideSignViewModelFactory;
import com.platform.usercenter.credits.ui.vm.SignViewModel;
import com.platform.usercenter.vip.core.VipViewModelModule_ProvideVipHomeViewModelFactory;
import com.platform.usercenter.vip.core.VipViewModelModule_ProvideVipMainViewModelFactory;
import com.platform.usercenter.vip.core.VipViewModelModule_ProvideVipMineViewModelFactory;
import com.platform.usercenter.vip.core.VipViewModelModule_ProvideVipSettingViewModelFactory;
import com.platform.usercenter.vip.core.VipViewModelModule_ProvideVipSplashViewModelFactory;
import com.platform.usercenter.vip.repository.viewmodel.VipMineViewModel;
import com.platform.usercenter.vip.repository.viewmodel.VipSettingViewModel;
import com.platform.usercenter.vip.ui.home.VipHomeFragment;
import com.platform.usercenter.vip.ui.home.VipHomeFragment_MembersInjector;
import com.platform.usercenter.vip.ui.main.VipMainFragment;
import com.platform.usercenter.vip.ui.main.VipMainFragment_MembersInjector;
import com.platform.usercenter.vip.ui.mine.MineServicesControlActivity;
import com.platform.usercenter.vip.ui.mine.MineServicesControlActivity_MembersInjector;
import com.platform.usercenter.vip.ui.mine.VipMineFragment;
import com.platform.usercenter.vip.ui.mine.VipMineFragment_MembersInjector;
import com.platform.usercenter.vip.ui.splash.VipMainActivity;
import com.platform.usercenter.vip.ui.splash.VipMainActivity_MembersInjector;
import com.platform.usercenter.vip.ui.splash.fragment.VipSplashDefaultFragment;
import com.platform.usercenter.vip.ui.splash.fragment.VipSplashDefaultFragment_MembersInjector;
import com.platform.usercenter.vip.ui.viewmodel.VipHomeViewModel;
import com.platform.usercenter.vip.ui.viewmodel.VipMainViewModel;
import com.platform.usercenter.vip.ui.viewmodel.VipSplashViewModel;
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
public final class DaggerCreditInjectComponent {
  private DaggerCreditInjectComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static CreditInjectComponent create() {
    return new Builder().build();
  }

  public static final class Builder {
    private Builder() {
    }

    public CreditInjectComponent build() {
      return new ComponentImpl();
    }
  }

  private static final class BaseTabFragmentSubcomponentFactory implements CreditUiModule_BaseTabFragment.BaseTabFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private BaseTabFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public CreditUiModule_BaseTabFragment.BaseTabFragmentSubcomponent create(BaseTabFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new BaseTabFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class SignGiftListActivitySubcomponentFactory implements CreditUiModule_SignGiftListActivity.SignGiftListActivitySubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private SignGiftListActivitySubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public CreditUiModule_SignGiftListActivity.SignGiftListActivitySubcomponent create(
        SignGiftListActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new SignGiftListActivitySubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class SignGiftDetailActivitySubcomponentFactory implements CreditUiModule_SignGiftDetailActivity.SignGiftDetailActivitySubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private SignGiftDetailActivitySubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public CreditUiModule_SignGiftDetailActivity.SignGiftDetailActivitySubcomponent create(
        SignGiftDetailActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new SignGiftDetailActivitySubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class VipHomeFragmentSubcomponentFactory implements CreditUiModule_VipHomeFragment.VipHomeFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private VipHomeFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public CreditUiModule_VipHomeFragment.VipHomeFragmentSubcomponent create(VipHomeFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new VipHomeFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class SignRuleActivitySubcomponentFactory implements CreditUiModule_SignRuleActivity.SignRuleActivitySubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private SignRuleActivitySubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public CreditUiModule_SignRuleActivity.SignRuleActivitySubcomponent create(
        SignRuleActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new SignRuleActivitySubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class VipMainActivitySubcomponentFactory implements CreditUiModule_VipMainActivity.VipMainActivitySubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private VipMainActivitySubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public CreditUiModule_VipMainActivity.VipMainActivitySubcomponent create(VipMainActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new VipMainActivitySubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class VipSplashDefaultFragmentSubcomponentFactory implements CreditUiModule_VipSplashDefaultFragment.VipSplashDefaultFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private VipSplashDefaultFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public CreditUiModule_VipSplashDefaultFragment.VipSplashDefaultFragmentSubcomponent create(
        VipSplashDefaultFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new VipSplashDefaultFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class VipMainFragmentSubcomponentFactory implements CreditUiModule_VipMainFragment.VipMainFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private VipMainFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public CreditUiModule_VipMainFragment.VipMainFragmentSubcomponent create(VipMainFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new VipMainFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class VipMineFragmentSubcomponentFactory implements CreditUiModule_VipMineFragment.VipMineFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private VipMineFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public CreditUiModule_VipMineFragment.VipMineFragmentSubcomponent create(VipMineFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new VipMineFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class MineServicesControlActivitySubcomponentFactory implements CreditUiModule_MineServicesControlActivity.MineServicesControlActivitySubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private MineServicesControlActivitySubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public CreditUiModule_MineServicesControlActivity.MineServicesControlActivitySubcomponent create(
        MineServicesControlActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new MineServicesControlActivitySubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class SignActivitySubcomponentFactory implements CreditUiModule_SignActivity.SignActivitySubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private SignActivitySubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public CreditUiModule_SignActivity.SignActivitySubcomponent create(SignActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new SignActivitySubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class CreditMainProviderSubcomponentFactory implements CreditUiModule_CreditMainProvider.CreditMainProviderSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private CreditMainProviderSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public CreditUiModule_CreditMainProvider.CreditMainProviderSubcomponent create(
        CreditMainProvider arg0) {
      Preconditions.checkNotNull(arg0);
      return new CreditMainProviderSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class SignNativeFragmentSubcomponentFactory implements CreditUiModule_SignNativeFragment.SignNativeFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private SignNativeFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public CreditUiModule_SignNativeFragment.SignNativeFragmentSubcomponent create(
        SignNativeFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new SignNativeFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class SignHeadFragmentSubcomponentFactory implements CreditUiModule_SignHeadFragment.SignHeadFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private SignHeadFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public CreditUiModule_SignHeadFragment.SignHeadFragmentSubcomponent create(
        SignHeadFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new SignHeadFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class BaseTabFragmentSubcomponentImpl implements CreditUiModule_BaseTabFragment.BaseTabFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final BaseTabFragmentSubcomponentImpl baseTabFragmentSubcomponentImpl = this;

    BaseTabFragmentSubcomponentImpl(ComponentImpl componentImpl, BaseTabFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(BaseTabFragment arg0) {
      injectBaseTabFragment(arg0);
    }

    private BaseTabFragment injectBaseTabFragment(BaseTabFragment instance) {
      BaseTabFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class SignGiftListActivitySubcomponentImpl implements CreditUiModule_SignGiftListActivity.SignGiftListActivitySubcomponent {
    private final ComponentImpl componentImpl;

    private final SignGiftListActivitySubcomponentImpl signGiftListActivitySubcomponentImpl = this;

    SignGiftListActivitySubcomponentImpl(ComponentImpl componentImpl,
        SignGiftListActivity arg0Param) {
      this.componentImpl = componentImpl;


    }

    SignGiftViewModel signGiftViewModel() {
      return new SignGiftViewModel(new CreditRepositoryImpl());
    }

    @Override
    public void inject(SignGiftListActivity arg0) {
      injectSignGiftListActivity(arg0);
    }

    private SignGiftListActivity injectSignGiftListActivity(SignGiftListActivity instance) {
      SignGiftListActivity_MembersInjector.injectSignGiftViewModel(instance, signGiftViewModel());
      return instance;
    }
  }

  private static final class SignGiftDetailActivitySubcomponentImpl implements CreditUiModule_SignGiftDetailActivity.SignGiftDetailActivitySubcomponent {
    private final ComponentImpl componentImpl;

    private final SignGiftDetailActivitySubcomponentImpl signGiftDetailActivitySubcomponentImpl = this;

    SignGiftDetailActivitySubcomponentImpl(ComponentImpl componentImpl,
        SignGiftDetailActivity arg0Param) {
      this.componentImpl = componentImpl;


    }

    SignGiftViewModel signGiftViewModel() {
      return new SignGiftViewModel(new CreditRepositoryImpl());
    }

    @Override
    public void inject(SignGiftDetailActivity arg0) {
      injectSignGiftDetailActivity(arg0);
    }

    private SignGiftDetailActivity injectSignGiftDetailActivity(SignGiftDetailActivity instance) {
      SignGiftDetailActivity_MembersInjector.injectSignGiftDetailViewModel(instance, signGiftViewModel());
      return instance;
    }
  }

  private static final class VipHomeFragmentSubcomponentImpl implements CreditUiModule_VipHomeFragment.VipHomeFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final VipHomeFragmentSubcomponentImpl vipHomeFragmentSubcomponentImpl = this;

    VipHomeFragmentSubcomponentImpl(ComponentImpl componentImpl, VipHomeFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(VipHomeFragment arg0) {
      injectVipHomeFragment(arg0);
    }

    private VipHomeFragment injectVipHomeFragment(VipHomeFragment instance) {
      VipHomeFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class SignRuleActivitySubcomponentImpl implements CreditUiModule_SignRuleActivity.SignRuleActivitySubcomponent {
    private final ComponentImpl componentImpl;

    private final SignRuleActivitySubcomponentImpl signRuleActivitySubcomponentImpl = this;

    SignRuleActivitySubcomponentImpl(ComponentImpl componentImpl, SignRuleActivity arg0Param) {
      this.componentImpl = componentImpl;


    }

    SignRuleViewModel signRuleViewModel() {
      return new SignRuleViewModel(new CreditRepositoryImpl());
    }

    @Override
    public void inject(SignRuleActivity arg0) {
      injectSignRuleActivity(arg0);
    }

    private SignRuleActivity injectSignRuleActivity(SignRuleActivity instance) {
      SignRuleActivity_MembersInjector.injectSignRuleViewModel(instance, signRuleViewModel());
      return instance;
    }
  }

  private static final class VipMainActivitySubcomponentImpl implements CreditUiModule_VipMainActivity.VipMainActivitySubcomponent {
    private final ComponentImpl componentImpl;

    private final VipMainActivitySubcomponentImpl vipMainActivitySubcomponentImpl = this;

    VipMainActivitySubcomponentImpl(ComponentImpl componentImpl, VipMainActivity arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(VipMainActivity arg0) {
      injectVipMainActivity(arg0);
    }

    private VipMainActivity injectVipMainActivity(VipMainActivity instance) {
      VipMainActivity_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class VipSplashDefaultFragmentSubcomponentImpl implements CreditUiModule_VipSplashDefaultFragment.VipSplashDefaultFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final VipSplashDefaultFragmentSubcomponentImpl vipSplashDefaultFragmentSubcomponentImpl = this;

    VipSplashDefaultFragmentSubcomponentImpl(ComponentImpl componentImpl,
        VipSplashDefaultFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(VipSplashDefaultFragment arg0) {
      injectVipSplashDefaultFragment(arg0);
    }

    private VipSplashDefaultFragment injectVipSplashDefaultFragment(
        VipSplashDefaultFragment instance) {
      VipSplashDefaultFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class VipMainFragmentSubcomponentImpl implements CreditUiModule_VipMainFragment.VipMainFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final VipMainFragmentSubcomponentImpl vipMainFragmentSubcomponentImpl = this;

    VipMainFragmentSubcomponentImpl(ComponentImpl componentImpl, VipMainFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(VipMainFragment arg0) {
      injectVipMainFragment(arg0);
    }

    private VipMainFragment injectVipMainFragment(VipMainFragment instance) {
      VipMainFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class VipMineFragmentSubcomponentImpl implements CreditUiModule_VipMineFragment.VipMineFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final VipMineFragmentSubcomponentImpl vipMineFragmentSubcomponentImpl = this;

    VipMineFragmentSubcomponentImpl(ComponentImpl componentImpl, VipMineFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(VipMineFragment arg0) {
      injectVipMineFragment(arg0);
    }

    private VipMineFragment injectVipMineFragment(VipMineFragment instance) {
      VipMineFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class MineServicesControlActivitySubcomponentImpl implements CreditUiModule_MineServicesControlActivity.MineServicesControlActivitySubcomponent {
    private final ComponentImpl componentImpl;

    private final MineServicesControlActivitySubcomponentImpl mineServicesControlActivitySubcomponentImpl = this;

    MineServicesControlActivitySubcomponentImpl(ComponentImpl componentImpl,
        MineServicesControlActivity arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(MineServicesControlActivity arg0) {
      injectMineServicesControlActivity(arg0);
    }

    private MineServicesControlActivity injectMineServicesControlActivity(
        MineServicesControlActivity instance) {
      MineServicesControlActivity_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class SignActivitySubcomponentImpl implements CreditUiModule_SignActivity.SignActivitySubcomponent {
    private final ComponentImpl componentImpl;

    private final SignActivitySubcomponentImpl signActivitySubcomponentImpl = this;

    SignActivitySubcomponentImpl(ComponentImpl componentImpl, SignActivity arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(SignActivity arg0) {
      injectSignActivity(arg0);
    }

    private SignActivity injectSignActivity(SignActivity instance) {
      SignActivity_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class CreditMainProviderSubcomponentImpl implements CreditUiModule_CreditMainProvider.CreditMainProviderSubcomponent {
    private final ComponentImpl componentImpl;

    private final CreditMainProviderSubcomponentImpl creditMainProviderSubcomponentImpl = this;

    CreditMainProviderSubcomponentImpl(ComponentImpl componentImpl, CreditMainProvider arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(CreditMainProvider arg0) {
    }
  }

  private static final class SignNativeFragmentSubcomponentImpl implements CreditUiModule_SignNativeFragment.SignNativeFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final SignNativeFragmentSubcomponentImpl signNativeFragmentSubcomponentImpl = this;

    SignNativeFragmentSubcomponentImpl(ComponentImpl componentImpl, SignNativeFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(SignNativeFragment arg0) {
    }
  }

  private static final class SignHeadFragmentSubcomponentImpl implements CreditUiModule_SignHeadFragment.SignHeadFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final SignHeadFragmentSubcomponentImpl signHeadFragmentSubcomponentImpl = this;

    SignHeadFragmentSubcomponentImpl(ComponentImpl componentImpl, SignHeadFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(SignHeadFragment arg0) {
      injectSignHeadFragment(arg0);
    }

    private SignHeadFragment injectSignHeadFragment(SignHeadFragment instance) {
      SignHeadFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class ComponentImpl implements CreditInjectComponent {
    private final ComponentImpl componentImpl = this;

    Provider<CreditUiModule_BaseTabFragment.BaseTabFragmentSubcomponent.Factory> baseTabFragmentSubcomponentFactoryProvider;

    Provider<CreditUiModule_SignGiftListActivity.SignGiftListActivitySubcomponent.Factory> signGiftListActivitySubcomponentFactoryProvider;

    Provider<CreditUiModule_SignGiftDetailActivity.SignGiftDetailActivitySubcomponent.Factory> signGiftDetailActivitySubcomponentFactoryProvider;

    Provider<CreditUiModule_VipHomeFragment.VipHomeFragmentSubcomponent.Factory> vipHomeFragmentSubcomponentFactoryProvider;

    Provider<CreditUiModule_SignRuleActivity.SignRuleActivitySubcomponent.Factory> signRuleActivitySubcomponentFactoryProvider;

    Provider<CreditUiModule_VipMainActivity.VipMainActivitySubcomponent.Factory> vipMainActivitySubcomponentFactoryProvider;

    Provider<CreditUiModule_VipSplashDefaultFragment.VipSplashDefaultFragmentSubcomponent.Factory> vipSplashDefaultFragmentSubcomponentFactoryProvider;

    Provider<CreditUiModule_VipMainFragment.VipMainFragmentSubcomponent.Factory> vipMainFragmentSubcomponentFactoryProvider;

    Provider<CreditUiModule_VipMineFragment.VipMineFragmentSubcomponent.Factory> vipMineFragmentSubcomponentFactoryProvider;

    Provider<CreditUiModule_MineServicesControlActivity.MineServicesControlActivitySubcomponent.Factory> mineServicesControlActivitySubcomponentFactoryProvider;

    Provider<CreditUiModule_SignActivity.SignActivitySubcomponent.Factory> signActivitySubcomponentFactoryProvider;

    Provider<CreditUiModule_CreditMainProvider.CreditMainProviderSubcomponent.Factory> creditMainProviderSubcomponentFactoryProvider;

    Provider<CreditUiModule_SignNativeFragment.SignNativeFragmentSubcomponent.Factory> signNativeFragmentSubcomponentFactoryProvider;

    Provider<CreditUiModule_SignHeadFragment.SignHeadFragmentSubcomponent.Factory> signHeadFragmentSubcomponentFactoryProvider;

    Provider<ViewModel> provideSignViewModelProvider;

    ComponentImpl() {

      initialize();

    }

    Map mapOfClassOfObjectAndProviderOfAndroidInjectorFactoryOfObjectBuilder() {
      MapBuilder mapBuilder = MapBuilder.<Class<?>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<?>>>newMapBuilder(14);
      mapBuilder.put(BaseTabFragment.class, ((Provider) (baseTabFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(SignGiftListActivity.class, ((Provider) (signGiftListActivitySubcomponentFactoryProvider)));
      mapBuilder.put(SignGiftDetailActivity.class, ((Provider) (signGiftDetailActivitySubcomponentFactoryProvider)));
      mapBuilder.put(VipHomeFragment.class, ((Provider) (vipHomeFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(SignRuleActivity.class, ((Provider) (signRuleActivitySubcomponentFactoryProvider)));
      mapBuilder.put(VipMainActivity.class, ((Provider) (vipMainActivitySubcomponentFactoryProvider)));
      mapBuilder.put(VipSplashDefaultFragment.class, ((Provider) (vipSplashDefaultFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(VipMainFragment.class, ((Provider) (vipMainFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(VipMineFragment.class, ((Provider) (vipMineFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(MineServicesControlActivity.class, ((Provider) (mineServicesControlActivitySubcomponentFactoryProvider)));
      mapBuilder.put(SignActivity.class, ((Provider) (signActivitySubcomponentFactoryProvider)));
      mapBuilder.put(CreditMainProvider.class, ((Provider) (creditMainProviderSubcomponentFactoryProvider)));
      mapBuilder.put(SignNativeFragment.class, ((Provider) (signNativeFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(SignHeadFragment.class, ((Provider) (signHeadFragmentSubcomponentFactoryProvider)));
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
      MapBuilder mapBuilder = MapBuilder.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>newMapBuilder(6);
      mapBuilder.put(SignViewModel.class, provideSignViewModelProvider);
      mapBuilder.put(VipHomeViewModel.class, VipViewModelModule_ProvideVipHomeViewModelFactory.create());
      mapBuilder.put(VipSplashViewModel.class, VipViewModelModule_ProvideVipSplashViewModelFactory.create());
      mapBuilder.put(VipMainViewModel.class, VipViewModelModule_ProvideVipMainViewModelFactory.create());
      mapBuilder.put(VipMineViewModel.class, VipViewModelModule_ProvideVipMineViewModelFactory.create());
      mapBuilder.put(VipSettingViewModel.class, VipViewModelModule_ProvideVipSettingViewModelFactory.create());
      return mapBuilder.build();
    }

    Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> mapOfClassOfViewModelAndProviderOfViewModel(
        ) {
      return mapOfClassOfViewModelAndProviderOfViewModelBuilder();
    }

    androidx.lifecycle.ViewModelProvider.Factory viewModelProviderFactory() {
      return CreditViewModelModule_ProvideFactoryFactory.provideFactory(mapOfClassOfViewModelAndProviderOfViewModel());
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      this.baseTabFragmentSubcomponentFactoryProvider = new Provider<CreditUiModule_BaseTabFragment.BaseTabFragmentSubcomponent.Factory>() {
        @Override
        public CreditUiModule_BaseTabFragment.BaseTabFragmentSubcomponent.Factory get() {
          return new BaseTabFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.signGiftListActivitySubcomponentFactoryProvider = new Provider<CreditUiModule_SignGiftListActivity.SignGiftListActivitySubcomponent.Factory>() {
        @Override
        public CreditUiModule_SignGiftListActivity.SignGiftListActivitySubcomponent.Factory get() {
          return new SignGiftListActivitySubcomponentFactory(componentImpl);
        }
      };
      this.signGiftDetailActivitySubcomponentFactoryProvider = new Provider<CreditUiModule_SignGiftDetailActivity.SignGiftDetailActivitySubcomponent.Factory>() {
        @Override
        public CreditUiModule_SignGiftDetailActivity.SignGiftDetailActivitySubcomponent.Factory get(
            ) {
          return new SignGiftDetailActivitySubcomponentFactory(componentImpl);
        }
      };
      this.vipHomeFragmentSubcomponentFactoryProvider = new Provider<CreditUiModule_VipHomeFragment.VipHomeFragmentSubcomponent.Factory>() {
        @Override
        public CreditUiModule_VipHomeFragment.VipHomeFragmentSubcomponent.Factory get() {
          return new VipHomeFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.signRuleActivitySubcomponentFactoryProvider = new Provider<CreditUiModule_SignRuleActivity.SignRuleActivitySubcomponent.Factory>() {
        @Override
        public CreditUiModule_SignRuleActivity.SignRuleActivitySubcomponent.Factory get() {
          return new SignRuleActivitySubcomponentFactory(componentImpl);
        }
      };
      this.vipMainActivitySubcomponentFactoryProvider = new Provider<CreditUiModule_VipMainActivity.VipMainActivitySubcomponent.Factory>() {
        @Override
        public CreditUiModule_VipMainActivity.VipMainActivitySubcomponent.Factory get() {
          return new VipMainActivitySubcomponentFactory(componentImpl);
        }
      };
      this.vipSplashDefaultFragmentSubcomponentFactoryProvider = new Provider<CreditUiModule_VipSplashDefaultFragment.VipSplashDefaultFragmentSubcomponent.Factory>() {
        @Override
        public CreditUiModule_VipSplashDefaultFragment.VipSplashDefaultFragmentSubcomponent.Factory get(
            ) {
          return new VipSplashDefaultFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.vipMainFragmentSubcomponentFactoryProvider = new Provider<CreditUiModule_VipMainFragment.VipMainFragmentSubcomponent.Factory>() {
        @Override
        public CreditUiModule_VipMainFragment.VipMainFragmentSubcomponent.Factory get() {
          return new VipMainFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.vipMineFragmentSubcomponentFactoryProvider = new Provider<CreditUiModule_VipMineFragment.VipMineFragmentSubcomponent.Factory>() {
        @Override
        public CreditUiModule_VipMineFragment.VipMineFragmentSubcomponent.Factory get() {
          return new VipMineFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.mineServicesControlActivitySubcomponentFactoryProvider = new Provider<CreditUiModule_MineServicesControlActivity.MineServicesControlActivitySubcomponent.Factory>() {
        @Override
        public CreditUiModule_MineServicesControlActivity.MineServicesControlActivitySubcomponent.Factory get(
            ) {
          return new MineServicesControlActivitySubcomponentFactory(componentImpl);
        }
      };
      this.signActivitySubcomponentFactoryProvider = new Provider<CreditUiModule_SignActivity.SignActivitySubcomponent.Factory>() {
        @Override
        public CreditUiModule_SignActivity.SignActivitySubcomponent.Factory get() {
          return new SignActivitySubcomponentFactory(componentImpl);
        }
      };
      this.creditMainProviderSubcomponentFactoryProvider = new Provider<CreditUiModule_CreditMainProvider.CreditMainProviderSubcomponent.Factory>() {
        @Override
        public CreditUiModule_CreditMainProvider.CreditMainProviderSubcomponent.Factory get() {
          return new CreditMainProviderSubcomponentFactory(componentImpl);
        }
      };
      this.signNativeFragmentSubcomponentFactoryProvider = new Provider<CreditUiModule_SignNativeFragment.SignNativeFragmentSubcomponent.Factory>() {
        @Override
        public CreditUiModule_SignNativeFragment.SignNativeFragmentSubcomponent.Factory get() {
          return new SignNativeFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.signHeadFragmentSubcomponentFactoryProvider = new Provider<CreditUiModule_SignHeadFragment.SignHeadFragmentSubcomponent.Factory>() {
        @Override
        public CreditUiModule_SignHeadFragment.SignHeadFragmentSubcomponent.Factory get() {
          return new SignHeadFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.provideSignViewModelProvider = CreditViewModelModule_ProvideSignViewModelFactory.create(CreditRepositoryImpl_Factory.create());
    }

    @Override
    public void inject(ComponentHolder holder) {
      injectComponentHolder(holder);
    }

    private ComponentHolder injectComponentHolder(ComponentHolder instance) {
      InjectorHolder_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }
}
