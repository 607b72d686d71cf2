package com.platform.usercenter.ui.onkey;

import androidx.lifecycle.ViewModelProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.startup.AccountInitTask;
import com.jalrovik.startup.SessionInitTask;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.components.provider.IAccountProvider;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import javax.annotation.processing.Generated;

@QualifierMetadata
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
public final class UserCenterMulChooseLoginActivity_MembersInjector implements MembersInjector<UserCenterMulChooseLoginActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SessionInitTask> sessionStarterProvider;

  private final Provider<AccountInitTask> accountStarterProvider;

  private final Provider<ARouter> routerProvider;

  private final Provider<IDiffProvider> diffProvider;

  private final Provider<IAccountProvider> accountProvider;

  private UserCenterMulChooseLoginActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SessionInitTask> sessionStarterProvider,
      Provider<AccountInitTask> accountStarterProvider, Provider<ARouter> routerProvider,
      Provider<IDiffProvider> diffProvider, Provider<IAccountProvider> accountProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionStarterProvider = sessionStarterProvider;
    this.accountStarterProvider = accountStarterProvider;
    this.routerProvider = routerProvider;
    this.diffProvider = diffProvider;
    this.accountProvider = accountProvider;
  }

  @Override
  public void injectMembers(UserCenterMulChooseLoginActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSessionStarter(instance, sessionStarterProvider.get());
    injectAccountStarter(instance, accountStarterProvider.get());
    injectRouter(instance, routerProvider.get());
    injectDiffProvider(instance, diffProvider.get());
    injectAccountProvider(instance, accountProvider.get());
  }

  public static MembersInjector<UserCenterMulChooseLoginActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SessionInitTask> sessionStarterProvider,
      Provider<AccountInitTask> accountStarterProvider, Provider<ARouter> routerProvider,
      Provider<IDiffProvider> diffProvider, Provider<IAccountProvider> accountProvider) {
    return new UserCenterMulChooseLoginActivity_MembersInjector(viewModelFactoryProvider, sessionStarterProvider, accountStarterProvider, routerProvider, diffProvider, accountProvider);
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.UserCenterMulChooseLoginActivity.viewModelFactory")
  public static void injectViewModelFactory(UserCenterMulChooseLoginActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.UserCenterMulChooseLoginActivity.sessionStarter")
  public static void injectSessionStarter(UserCenterMulChooseLoginActivity instance,
      SessionInitTask sessionStarter) {
    instance.sessionStarter = sessionStarter;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.UserCenterMulChooseLoginActivity.accountStarter")
  public static void injectAccountStarter(UserCenterMulChooseLoginActivity instance,
      AccountInitTask accountStarter) {
    instance.accountStarter = accountStarter;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.UserCenterMulChooseLoginActivity.router")
  public static void injectRouter(UserCenterMulChooseLoginActivity instance, ARouter router) {
    instance.router = router;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.UserCenterMulChooseLoginActivity.diffProvider")
  public static void injectDiffProvider(UserCenterMulChooseLoginActivity instance,
      IDiffProvider diffProvider) {
    instance.diffProvider = diffProvider;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.UserCenterMulChooseLoginActivity.accountProvider")
  public static void injectAccountProvider(UserCenterMulChooseLoginActivity instance,
      IAccountProvider accountProvider) {
    instance.accountProvider = accountProvider;
  }
}
