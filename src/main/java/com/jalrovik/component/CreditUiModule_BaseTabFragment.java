package com.jalrovik.component;

import com.platform.usercenter.credits.ui.BaseTabFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = CreditUiModule_BaseTabFragment.BaseTabFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class CreditUiModule_BaseTabFragment {
  private CreditUiModule_BaseTabFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(BaseTabFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      BaseTabFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface BaseTabFragmentSubcomponent extends AndroidInjector<BaseTabFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BaseTabFragment> {
    }
  }
}
