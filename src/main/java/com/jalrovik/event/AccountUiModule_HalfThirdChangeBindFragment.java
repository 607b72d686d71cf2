package com.jalrovik.event;

import com.platform.usercenter.third.ui.HalfThirdChangeBindFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = AccountUiModule_HalfThirdChangeBindFragment.HalfThirdChangeBindFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class AccountUiModule_HalfThirdChangeBindFragment {
  private AccountUiModule_HalfThirdChangeBindFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(HalfThirdChangeBindFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      HalfThirdChangeBindFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface HalfThirdChangeBindFragmentSubcomponent extends AndroidInjector<HalfThirdChangeBindFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<HalfThirdChangeBindFragment> {
    }
  }
}
