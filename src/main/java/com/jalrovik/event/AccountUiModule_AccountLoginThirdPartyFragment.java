package com.jalrovik.event;

import com.platform.usercenter.ui.login.primary.AccountLoginThirdPartyFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = AccountUiModule_AccountLoginThirdPartyFragment.AccountLoginThirdPartyFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class AccountUiModule_AccountLoginThirdPartyFragment {
  private AccountUiModule_AccountLoginThirdPartyFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(AccountLoginThirdPartyFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AccountLoginThirdPartyFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface AccountLoginThirdPartyFragmentSubcomponent extends AndroidInjector<AccountLoginThirdPartyFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AccountLoginThirdPartyFragment> {
    }
  }
}
