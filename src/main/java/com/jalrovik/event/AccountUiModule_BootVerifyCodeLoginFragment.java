package com.jalrovik.event;

import com.platform.usercenter.boot.ui.BootVerifyCodeLoginFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = AccountUiModule_BootVerifyCodeLoginFragment.BootVerifyCodeLoginFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class AccountUiModule_BootVerifyCodeLoginFragment {
  private AccountUiModule_BootVerifyCodeLoginFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(BootVerifyCodeLoginFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      BootVerifyCodeLoginFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface BootVerifyCodeLoginFragmentSubcomponent extends AndroidInjector<BootVerifyCodeLoginFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BootVerifyCodeLoginFragment> {
    }
  }
}
