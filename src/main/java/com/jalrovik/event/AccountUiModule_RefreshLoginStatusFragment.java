package com.jalrovik.event;

import com.platform.usercenter.ui.RefreshLoginStatusFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = AccountUiModule_RefreshLoginStatusFragment.RefreshLoginStatusFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class AccountUiModule_RefreshLoginStatusFragment {
  private AccountUiModule_RefreshLoginStatusFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(RefreshLoginStatusFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      RefreshLoginStatusFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface RefreshLoginStatusFragmentSubcomponent extends AndroidInjector<RefreshLoginStatusFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RefreshLoginStatusFragment> {
    }
  }
}
