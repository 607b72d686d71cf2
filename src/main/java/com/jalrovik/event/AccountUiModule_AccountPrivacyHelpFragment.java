package com.jalrovik.event;

import com.platform.usercenter.ui.login.AccountPrivacyHelpFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = AccountUiModule_AccountPrivacyHelpFragment.AccountPrivacyHelpFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class AccountUiModule_AccountPrivacyHelpFragment {
  private AccountUiModule_AccountPrivacyHelpFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(AccountPrivacyHelpFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AccountPrivacyHelpFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface AccountPrivacyHelpFragmentSubcomponent extends AndroidInjector<AccountPrivacyHelpFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AccountPrivacyHelpFragment> {
    }
  }
}
