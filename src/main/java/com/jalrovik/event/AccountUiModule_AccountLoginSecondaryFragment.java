package com.jalrovik.event;

import com.platform.usercenter.ui.login.AccountLoginSecondaryFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = AccountUiModule_AccountLoginSecondaryFragment.AccountLoginSecondaryFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class AccountUiModule_AccountLoginSecondaryFragment {
  private AccountUiModule_AccountLoginSecondaryFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(AccountLoginSecondaryFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AccountLoginSecondaryFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface AccountLoginSecondaryFragmentSubcomponent extends AndroidInjector<AccountLoginSecondaryFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AccountLoginSecondaryFragment> {
    }
  }
}
