package com.jalrovik.event;

import com.platform.usercenter.ui.freeze.FrozenFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = AccountUiModule_FrozenFragment.FrozenFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class AccountUiModule_FrozenFragment {
  private AccountUiModule_FrozenFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(FrozenFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FrozenFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface FrozenFragmentSubcomponent extends AndroidInjector<FrozenFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FrozenFragment> {
    }
  }
}
