package com.jalrovik.event;

import com.platform.usercenter.ui.onkey.loginhalf.HalfLoginSimsFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = AccountUiModule_HalfLoginSimsFragment.HalfLoginSimsFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class AccountUiModule_HalfLoginSimsFragment {
  private AccountUiModule_HalfLoginSimsFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(HalfLoginSimsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      HalfLoginSimsFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface HalfLoginSimsFragmentSubcomponent extends AndroidInjector<HalfLoginSimsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<HalfLoginSimsFragment> {
    }
  }
}
