/*
 * Dagger members injector for GetCaptchaExecutor: it holds the ViewModel factory provider and
 * writes it straight into the executor's mFactoryProvider field, which therefore cannot be
 * private.
 */
package com.platform.usercenter.sdk.verifysystembasic.webview.executor;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class GetCaptchaExecutor_MembersInjector implements MembersInjector<GetCaptchaExecutor> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public GetCaptchaExecutor_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<GetCaptchaExecutor> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new GetCaptchaExecutor_MembersInjector(mFactoryProvider);
  }

  @Override
  public void injectMembers(GetCaptchaExecutor instance) {
    injectMFactoryProvider(instance, mFactoryProvider);
  }

  /**
   * Assigns the provider itself, not a factory drawn from it, so handleJsApi calls get() at use
   * time.
   */
  public static void injectMFactoryProvider(GetCaptchaExecutor instance,
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    instance.mFactoryProvider = mFactoryProvider;
  }
}
