package com.jalrovik.event;

import com.platform.usercenter.ui.login.AccountLoginGuildFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = AccountUiModule_AccountLoginGuildFragment.AccountLoginGuildFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class AccountUiModule_AccountLoginGuildFragment {
  private AccountUiModule_AccountLoginGuildFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(AccountLoginGuildFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AccountLoginGuildFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface AccountLoginGuildFragmentSubcomponent extends AndroidInjector<AccountLoginGuildFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AccountLoginGuildFragment> {
    }
  }
}
