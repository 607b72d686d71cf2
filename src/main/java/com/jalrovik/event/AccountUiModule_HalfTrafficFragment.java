package com.jalrovik.event;

import com.platform.usercenter.ui.onkey.loginhalf.HalfTrafficFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = AccountUiModule_HalfTrafficFragment.HalfTrafficFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class AccountUiModule_HalfTrafficFragment {
  private AccountUiModule_HalfTrafficFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(HalfTrafficFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      HalfTrafficFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface HalfTrafficFragmentSubcomponent extends AndroidInjector<HalfTrafficFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<HalfTrafficFragment> {
    }
  }
}
