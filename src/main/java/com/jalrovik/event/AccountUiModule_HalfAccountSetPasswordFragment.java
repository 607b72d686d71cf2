package com.jalrovik.event;

import com.platform.usercenter.ui.onkey.register.HalfAccountSetPasswordFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = AccountUiModule_HalfAccountSetPasswordFragment.HalfAccountSetPasswordFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class AccountUiModule_HalfAccountSetPasswordFragment {
  private AccountUiModule_HalfAccountSetPasswordFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(HalfAccountSetPasswordFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      HalfAccountSetPasswordFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface HalfAccountSetPasswordFragmentSubcomponent extends AndroidInjector<HalfAccountSetPasswordFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<HalfAccountSetPasswordFragment> {
    }
  }
}
