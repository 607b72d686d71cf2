package com.jalrovik.event;

import com.platform.usercenter.ui.biometric.BiometricMainPanelFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = AccountUiModule_BiometricMainPanelFragment.BiometricMainPanelFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class AccountUiModule_BiometricMainPanelFragment {
  private AccountUiModule_BiometricMainPanelFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(BiometricMainPanelFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      BiometricMainPanelFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface BiometricMainPanelFragmentSubcomponent extends AndroidInjector<BiometricMainPanelFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BiometricMainPanelFragment> {
    }
  }
}
