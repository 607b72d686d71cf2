package com.jalrovik.event;

import com.platform.usercenter.ui.login.AccountContainerFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = AccountUiModule_AccountContainerFragment.AccountContainerFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class AccountUiModule_AccountContainerFragment {
  private AccountUiModule_AccountContainerFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(AccountContainerFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AccountContainerFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface AccountContainerFragmentSubcomponent extends AndroidInjector<AccountContainerFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AccountContainerFragment> {
    }
  }
}
