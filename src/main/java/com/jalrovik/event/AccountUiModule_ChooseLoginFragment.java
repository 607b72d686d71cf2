package com.jalrovik.event;

import com.platform.usercenter.ui.onkey.login.ChooseLoginFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = AccountUiModule_ChooseLoginFragment.ChooseLoginFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class AccountUiModule_ChooseLoginFragment {
  private AccountUiModule_ChooseLoginFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(ChooseLoginFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ChooseLoginFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface ChooseLoginFragmentSubcomponent extends AndroidInjector<ChooseLoginFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ChooseLoginFragment> {
    }
  }
}
