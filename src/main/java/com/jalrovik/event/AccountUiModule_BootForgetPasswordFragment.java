package com.jalrovik.event;

import com.platform.usercenter.boot.ui.BootForgetPasswordFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = AccountUiModule_BootForgetPasswordFragment.BootForgetPasswordFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class AccountUiModule_BootForgetPasswordFragment {
  private AccountUiModule_BootForgetPasswordFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(BootForgetPasswordFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      BootForgetPasswordFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface BootForgetPasswordFragmentSubcomponent extends AndroidInjector<BootForgetPasswordFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BootForgetPasswordFragment> {
    }
  }
}
