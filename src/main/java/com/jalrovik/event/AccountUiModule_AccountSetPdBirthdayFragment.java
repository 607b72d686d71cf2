package com.jalrovik.event;

import com.platform.usercenter.ui.login.AccountSetPdBirthdayFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = AccountUiModule_AccountSetPdBirthdayFragment.AccountSetPdBirthdayFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class AccountUiModule_AccountSetPdBirthdayFragment {
  private AccountUiModule_AccountSetPdBirthdayFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(AccountSetPdBirthdayFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AccountSetPdBirthdayFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface AccountSetPdBirthdayFragmentSubcomponent extends AndroidInjector<AccountSetPdBirthdayFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AccountSetPdBirthdayFragment> {
    }
  }
}
