package com.jalrovik.event;

import com.platform.usercenter.boot.ui.BootLoginSuccessFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = AccountUiModule_BootLoginSuccessFragment.BootLoginSuccessFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class AccountUiModule_BootLoginSuccessFragment {
  private AccountUiModule_BootLoginSuccessFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(BootLoginSuccessFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      BootLoginSuccessFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface BootLoginSuccessFragmentSubcomponent extends AndroidInjector<BootLoginSuccessFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BootLoginSuccessFragment> {
    }
  }
}
