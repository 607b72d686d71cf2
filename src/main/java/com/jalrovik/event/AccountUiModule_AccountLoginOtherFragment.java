package com.jalrovik.event;

import com.platform.usercenter.ui.login.AccountLoginOtherFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = AccountUiModule_AccountLoginOtherFragment.AccountLoginOtherFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class AccountUiModule_AccountLoginOtherFragment {
  private AccountUiModule_AccountLoginOtherFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(AccountLoginOtherFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AccountLoginOtherFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface AccountLoginOtherFragmentSubcomponent extends AndroidInjector<AccountLoginOtherFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AccountLoginOtherFragment> {
    }
  }
}
