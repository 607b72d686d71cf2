package com.jalrovik.event;

import com.platform.usercenter.ui.login.AccountLoginMoreDialogFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = AccountUiModule_AccountLoginMoreDialogFragment.AccountLoginMoreDialogFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class AccountUiModule_AccountLoginMoreDialogFragment {
  private AccountUiModule_AccountLoginMoreDialogFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(AccountLoginMoreDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AccountLoginMoreDialogFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface AccountLoginMoreDialogFragmentSubcomponent extends AndroidInjector<AccountLoginMoreDialogFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AccountLoginMoreDialogFragment> {
    }
  }
}
