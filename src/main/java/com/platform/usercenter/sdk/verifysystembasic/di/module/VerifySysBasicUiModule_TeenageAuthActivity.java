package com.platform.usercenter.sdk.verifysystembasic.di.module;

import dagger.android.AndroidInjector;

public abstract class VerifySysBasicUiModule_TeenageAuthActivity {
  /**
   * The private constructor means this class is never instantiated and only holds the binding
   * declaration.
   */
  private VerifySysBasicUiModule_TeenageAuthActivity() {}

  /**
   * Binds the injector factory of the subcomponent below.
   */
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(TeenageAuthActivitySubcomponent.Factory factory);

  /**
   * Teenage auth activity subcomponent
   */
  public interface TeenageAuthActivitySubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    /**
     * Teenage auth activity subcomponent factory
     */
    interface Factory extends AndroidInjector.Factory {
      /**
       * The factory takes the activity instance and creates its per-activity injector.
       */
      @Override
      AndroidInjector create(Object instance);
    }
  }
}
