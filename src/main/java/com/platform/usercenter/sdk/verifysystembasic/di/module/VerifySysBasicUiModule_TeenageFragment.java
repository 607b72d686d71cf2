package com.platform.usercenter.sdk.verifysystembasic.di.module;

import dagger.android.AndroidInjector;

public abstract class VerifySysBasicUiModule_TeenageFragment {
  /**
   * The private constructor means this class is never instantiated and only holds the binding
   * declaration.
   */
  private VerifySysBasicUiModule_TeenageFragment() {}

  /**
   * Binds the injector factory of the subcomponent below.
   */
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(TeenageFragmentSubcomponent.Factory factory);

  /**
   * Teenage fragment subcomponent
   */
  public interface TeenageFragmentSubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    /**
     * Teenage fragment subcomponent factory
     */
    interface Factory extends AndroidInjector.Factory {
      /**
       * The factory takes the fragment instance and creates the injector used for it.
       */
      @Override
      AndroidInjector create(Object instance);
    }
  }
}
