package com.jalrovik.diff;

import com.platform.usercenter.ui.freezetoken.FrozenTokenFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = DiffUiModule_FrozenTokenFragment.FrozenTokenFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class DiffUiModule_FrozenTokenFragment {
  private DiffUiModule_FrozenTokenFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(FrozenTokenFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FrozenTokenFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface FrozenTokenFragmentSubcomponent extends AndroidInjector<FrozenTokenFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FrozenTokenFragment> {
    }
  }
}
