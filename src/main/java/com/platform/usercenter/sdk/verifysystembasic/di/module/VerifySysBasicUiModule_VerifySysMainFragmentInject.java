package com.platform.usercenter.sdk.verifysystembasic.di.module;

import dagger.android.AndroidInjector;

public abstract class VerifySysBasicUiModule_VerifySysMainFragmentInject {
  /**
   * The private constructor means this holder is never instantiated and only carries the binding.
   */
  private VerifySysBasicUiModule_VerifySysMainFragmentInject() {}

  /**
   * Binds the injector factory of the subcomponent below.
   */
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(VerifySysMainFragmentSubcomponent.Factory factory);

  /**
   * Verify sys main fragment subcomponent
   */
  public interface VerifySysMainFragmentSubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    /**
     * Verify sys main fragment subcomponent factory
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
