package com.jalrovik.event;

import com.platform.usercenter.ui.onkey.SelectDateFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = AccountUiModule_SelectDateFragment.SelectDateFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class AccountUiModule_SelectDateFragment {
  private AccountUiModule_SelectDateFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(SelectDateFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SelectDateFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface SelectDateFragmentSubcomponent extends AndroidInjector<SelectDateFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SelectDateFragment> {
    }
  }
}
