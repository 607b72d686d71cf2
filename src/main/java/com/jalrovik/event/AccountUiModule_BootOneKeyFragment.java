package com.jalrovik.event;

import com.platform.usercenter.boot.ui.BootOneKeyFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = AccountUiModule_BootOneKeyFragment.BootOneKeyFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class AccountUiModule_BootOneKeyFragment {
  private AccountUiModule_BootOneKeyFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(BootOneKeyFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      BootOneKeyFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface BootOneKeyFragmentSubcomponent extends AndroidInjector<BootOneKeyFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BootOneKeyFragment> {
    }
  }
}
