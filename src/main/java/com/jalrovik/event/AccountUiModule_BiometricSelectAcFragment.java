package com.jalrovik.event;

import com.platform.usercenter.ui.biometric.BiometricSelectAcFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = AccountUiModule_BiometricSelectAcFragment.BiometricSelectAcFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class AccountUiModule_BiometricSelectAcFragment {
  private AccountUiModule_BiometricSelectAcFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(BiometricSelectAcFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      BiometricSelectAcFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface BiometricSelectAcFragmentSubcomponent extends AndroidInjector<BiometricSelectAcFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BiometricSelectAcFragment> {
    }
  }
}
