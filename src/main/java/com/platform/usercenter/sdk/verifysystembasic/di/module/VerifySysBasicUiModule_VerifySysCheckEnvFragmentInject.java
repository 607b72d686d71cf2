package com.platform.usercenter.sdk.verifysystembasic.di.module;

import dagger.android.AndroidInjector;

public abstract class VerifySysBasicUiModule_VerifySysCheckEnvFragmentInject {
  /**
   * The private constructor means this holder is never instantiated and only carries the binding.
   */
  private VerifySysBasicUiModule_VerifySysCheckEnvFragmentInject() {}

  /**
   * Binds the injector factory of the subcomponent below.
   */
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(VerifySysCheckEnvFragmentSubcomponent.Factory factory);

  /**
   * Verify sys check env fragment subcomponent
   */
  public interface VerifySysCheckEnvFragmentSubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    /**
     * Verify sys check env fragment subcomponent factory
     */
    interface Factory extends AndroidInjector.Factory {
      /**
       * The factory takes the fragment instance and returns the injector for that fragment.
       */
      @Override
      AndroidInjector create(Object instance);
    }
  }
}
