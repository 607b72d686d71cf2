package com.jalrovik.event;

import com.platform.usercenter.ui.register.AccountRegisterSmsFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = AccountUiModule_AccountRegisterSmsFragment.AccountRegisterSmsFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class AccountUiModule_AccountRegisterSmsFragment {
  private AccountUiModule_AccountRegisterSmsFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(AccountRegisterSmsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AccountRegisterSmsFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface AccountRegisterSmsFragmentSubcomponent extends AndroidInjector<AccountRegisterSmsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AccountRegisterSmsFragment> {
    }
  }
}
