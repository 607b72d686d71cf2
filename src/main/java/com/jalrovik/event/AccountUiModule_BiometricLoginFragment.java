package com.jalrovik.event;

import com.platform.usercenter.ui.biometric.BiometricLoginFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = AccountUiModule_BiometricLoginFragment.BiometricLoginFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class AccountUiModule_BiometricLoginFragment {
  private AccountUiModule_BiometricLoginFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(BiometricLoginFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      BiometricLoginFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface BiometricLoginFragmentSubcomponent extends AndroidInjector<BiometricLoginFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BiometricLoginFragment> {
    }
  }
}
