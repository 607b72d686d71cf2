package com.jalrovik.event;

import com.platform.usercenter.ui.register.AccountSetPasswordFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = AccountUiModule_AccountSetPasswordFragment.AccountSetPasswordFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class AccountUiModule_AccountSetPasswordFragment {
  private AccountUiModule_AccountSetPasswordFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(AccountSetPasswordFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AccountSetPasswordFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface AccountSetPasswordFragmentSubcomponent extends AndroidInjector<AccountSetPasswordFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AccountSetPasswordFragment> {
    }
  }
}
