package com.jalrovik.event;

import com.platform.usercenter.boot.ui.BootOverseaMainFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = AccountUiModule_BootOverseaMainFragment.BootOverseaMainFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class AccountUiModule_BootOverseaMainFragment {
  private AccountUiModule_BootOverseaMainFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(BootOverseaMainFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      BootOverseaMainFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface BootOverseaMainFragmentSubcomponent extends AndroidInjector<BootOverseaMainFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BootOverseaMainFragment> {
    }
  }
}
