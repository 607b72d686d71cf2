package com.jalrovik.event;

import com.platform.usercenter.ui.register.AccountSetBirthdayAreaPassFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = AccountUiModule_AccountSetBirthdayAreaPassFragment.AccountSetBirthdayAreaPassFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class AccountUiModule_AccountSetBirthdayAreaPassFragment {
  private AccountUiModule_AccountSetBirthdayAreaPassFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(AccountSetBirthdayAreaPassFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AccountSetBirthdayAreaPassFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface AccountSetBirthdayAreaPassFragmentSubcomponent extends AndroidInjector<AccountSetBirthdayAreaPassFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AccountSetBirthdayAreaPassFragment> {
    }
  }
}
