package com.jalrovik.event;

import com.platform.usercenter.ui.login.AccountContainerPanelFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = AccountUiModule_AccountContainerPanelFragment.AccountContainerPanelFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class AccountUiModule_AccountContainerPanelFragment {
  private AccountUiModule_AccountContainerPanelFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(AccountContainerPanelFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AccountContainerPanelFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface AccountContainerPanelFragmentSubcomponent extends AndroidInjector<AccountContainerPanelFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AccountContainerPanelFragment> {
    }
  }
}
