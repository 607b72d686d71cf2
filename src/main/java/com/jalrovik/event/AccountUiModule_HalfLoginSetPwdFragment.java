package com.jalrovik.event;

import com.platform.usercenter.ui.onkey.loginhalf.HalfLoginSetPwdFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = AccountUiModule_HalfLoginSetPwdFragment.HalfLoginSetPwdFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class AccountUiModule_HalfLoginSetPwdFragment {
  private AccountUiModule_HalfLoginSetPwdFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(HalfLoginSetPwdFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      HalfLoginSetPwdFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface HalfLoginSetPwdFragmentSubcomponent extends AndroidInjector<HalfLoginSetPwdFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<HalfLoginSetPwdFragment> {
    }
  }
}
