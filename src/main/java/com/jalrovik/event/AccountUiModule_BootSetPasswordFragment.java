package com.jalrovik.event;

import com.platform.usercenter.boot.ui.BootSetPasswordFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = AccountUiModule_BootSetPasswordFragment.BootSetPasswordFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class AccountUiModule_BootSetPasswordFragment {
  private AccountUiModule_BootSetPasswordFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(BootSetPasswordFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      BootSetPasswordFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface BootSetPasswordFragmentSubcomponent extends AndroidInjector<BootSetPasswordFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BootSetPasswordFragment> {
    }
  }
}
