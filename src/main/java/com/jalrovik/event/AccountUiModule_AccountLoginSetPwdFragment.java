package com.jalrovik.event;

import com.platform.usercenter.ui.register.AccountLoginSetPwdFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = AccountUiModule_AccountLoginSetPwdFragment.AccountLoginSetPwdFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class AccountUiModule_AccountLoginSetPwdFragment {
  private AccountUiModule_AccountLoginSetPwdFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(AccountLoginSetPwdFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AccountLoginSetPwdFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface AccountLoginSetPwdFragmentSubcomponent extends AndroidInjector<AccountLoginSetPwdFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AccountLoginSetPwdFragment> {
    }
  }
}
