package com.jalrovik.event;

import com.platform.usercenter.ui.third.OneKeyAuthFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = AccountUiModule_OneKeyAuthFragment.OneKeyAuthFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class AccountUiModule_OneKeyAuthFragment {
  private AccountUiModule_OneKeyAuthFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(OneKeyAuthFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      OneKeyAuthFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface OneKeyAuthFragmentSubcomponent extends AndroidInjector<OneKeyAuthFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<OneKeyAuthFragment> {
    }
  }
}
