package com.jalrovik.event;

import com.platform.usercenter.ui.onkey.register.OnekeyRegisterMainFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = AccountUiModule_OnekeyRegisterMainFragment.OnekeyRegisterMainFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class AccountUiModule_OnekeyRegisterMainFragment {
  private AccountUiModule_OnekeyRegisterMainFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(OnekeyRegisterMainFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      OnekeyRegisterMainFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface OnekeyRegisterMainFragmentSubcomponent extends AndroidInjector<OnekeyRegisterMainFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<OnekeyRegisterMainFragment> {
    }
  }
}
