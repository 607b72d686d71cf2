package com.jalrovik.event;

import com.platform.usercenter.ui.login.primary.AccountLoginWhatsFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = AccountUiModule_AccountLoginWhatsFragment.AccountLoginWhatsFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class AccountUiModule_AccountLoginWhatsFragment {
  private AccountUiModule_AccountLoginWhatsFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(AccountLoginWhatsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AccountLoginWhatsFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface AccountLoginWhatsFragmentSubcomponent extends AndroidInjector<AccountLoginWhatsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AccountLoginWhatsFragment> {
    }
  }
}
