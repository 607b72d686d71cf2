package com.jalrovik.diff;

import com.platform.usercenter.ui.clearnp.ClearNPAccountFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = DiffUiModule_ClearNPAccountFragment.ClearNPAccountFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class DiffUiModule_ClearNPAccountFragment {
  private DiffUiModule_ClearNPAccountFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(ClearNPAccountFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ClearNPAccountFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface ClearNPAccountFragmentSubcomponent extends AndroidInjector<ClearNPAccountFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ClearNPAccountFragment> {
    }
  }
}
