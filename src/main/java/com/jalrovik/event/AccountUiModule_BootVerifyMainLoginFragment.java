package com.jalrovik.event;

import com.platform.usercenter.boot.ui.BootVerifyMainLoginFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = AccountUiModule_BootVerifyMainLoginFragment.BootVerifyMainLoginFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class AccountUiModule_BootVerifyMainLoginFragment {
  private AccountUiModule_BootVerifyMainLoginFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(BootVerifyMainLoginFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      BootVerifyMainLoginFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface BootVerifyMainLoginFragmentSubcomponent extends AndroidInjector<BootVerifyMainLoginFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BootVerifyMainLoginFragment> {
    }
  }
}
