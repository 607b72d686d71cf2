package com.jalrovik.event;

import com.platform.usercenter.ui.third.AccountThirdPartyFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = AccountUiModule_AccountThirdPartyFragment.AccountThirdPartyFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class AccountUiModule_AccountThirdPartyFragment {
  private AccountUiModule_AccountThirdPartyFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(AccountThirdPartyFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AccountThirdPartyFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface AccountThirdPartyFragmentSubcomponent extends AndroidInjector<AccountThirdPartyFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AccountThirdPartyFragment> {
    }
  }
}
