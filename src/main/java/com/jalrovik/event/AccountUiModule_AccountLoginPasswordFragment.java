package com.jalrovik.event;

import com.platform.usercenter.ui.login.primary.AccountLoginPasswordFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = AccountUiModule_AccountLoginPasswordFragment.AccountLoginPasswordFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class AccountUiModule_AccountLoginPasswordFragment {
  private AccountUiModule_AccountLoginPasswordFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(AccountLoginPasswordFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AccountLoginPasswordFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface AccountLoginPasswordFragmentSubcomponent extends AndroidInjector<AccountLoginPasswordFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AccountLoginPasswordFragment> {
    }
  }
}
