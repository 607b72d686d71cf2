package com.platform.usercenter.sdk.verifysystembasic.di.module;

import dagger.android.AndroidInjector;

public abstract class VerifySysBasicUiModule_VerifySystemBasicMainActivity {
  /**
   * The private constructor means this holder is never instantiated and only carries the binding.
   */
  private VerifySysBasicUiModule_VerifySystemBasicMainActivity() {}

  /**
   * Binds the injector factory of the subcomponent below.
   */
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(VerifySystemBasicMainActivitySubcomponent.Factory factory);

  /**
   * Verify system basic main activity subcomponent
   */
  public interface VerifySystemBasicMainActivitySubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    /**
     * Verify system basic main activity subcomponent factory
     */
    interface Factory extends AndroidInjector.Factory {
      /**
       * The factory takes the activity instance and returns the injector scoped to that activity.
       */
      @Override
      AndroidInjector create(Object instance);
    }
  }
}
