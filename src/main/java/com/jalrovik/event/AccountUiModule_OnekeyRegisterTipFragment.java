package com.jalrovik.event;

import com.platform.usercenter.ui.onkey.register.OnekeyRegisterTipFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = AccountUiModule_OnekeyRegisterTipFragment.OnekeyRegisterTipFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class AccountUiModule_OnekeyRegisterTipFragment {
  private AccountUiModule_OnekeyRegisterTipFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(OnekeyRegisterTipFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      OnekeyRegisterTipFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface OnekeyRegisterTipFragmentSubcomponent extends AndroidInjector<OnekeyRegisterTipFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<OnekeyRegisterTipFragment> {
    }
  }
}
