package com.jalrovik.event;

import com.platform.usercenter.ui.login.primary.AccountLoginMainFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = AccountUiModule_AccountLoginMainFragment.AccountLoginMainFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class AccountUiModule_AccountLoginMainFragment {
  private AccountUiModule_AccountLoginMainFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(AccountLoginMainFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AccountLoginMainFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface AccountLoginMainFragmentSubcomponent extends AndroidInjector<AccountLoginMainFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AccountLoginMainFragment> {
    }
  }
}
