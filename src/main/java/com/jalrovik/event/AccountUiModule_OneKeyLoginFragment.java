package com.jalrovik.event;

import com.platform.usercenter.ui.onkey.login.OneKeyLoginFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = AccountUiModule_OneKeyLoginFragment.OneKeyLoginFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class AccountUiModule_OneKeyLoginFragment {
  private AccountUiModule_OneKeyLoginFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(OneKeyLoginFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      OneKeyLoginFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface OneKeyLoginFragmentSubcomponent extends AndroidInjector<OneKeyLoginFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<OneKeyLoginFragment> {
    }
  }
}
