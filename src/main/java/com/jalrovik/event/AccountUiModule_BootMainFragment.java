package com.jalrovik.event;

import com.platform.usercenter.boot.ui.BootMainFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = AccountUiModule_BootMainFragment.BootMainFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class AccountUiModule_BootMainFragment {
  private AccountUiModule_BootMainFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(BootMainFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      BootMainFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface BootMainFragmentSubcomponent extends AndroidInjector<BootMainFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BootMainFragment> {
    }
  }
}
