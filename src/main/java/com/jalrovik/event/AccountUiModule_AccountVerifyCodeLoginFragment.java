package com.jalrovik.event;

import com.platform.usercenter.ui.login.AccountVerifyCodeLoginFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = AccountUiModule_AccountVerifyCodeLoginFragment.AccountVerifyCodeLoginFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class AccountUiModule_AccountVerifyCodeLoginFragment {
  private AccountUiModule_AccountVerifyCodeLoginFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(AccountVerifyCodeLoginFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AccountVerifyCodeLoginFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface AccountVerifyCodeLoginFragmentSubcomponent extends AndroidInjector<AccountVerifyCodeLoginFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AccountVerifyCodeLoginFragment> {
    }
  }
}
