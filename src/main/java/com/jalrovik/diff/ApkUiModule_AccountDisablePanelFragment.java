package com.jalrovik.diff;

import com.platform.usercenter.ui.disable.AccountDisablePanelFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = ApkUiModule_AccountDisablePanelFragment.AccountDisablePanelFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class ApkUiModule_AccountDisablePanelFragment {
  private ApkUiModule_AccountDisablePanelFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(AccountDisablePanelFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AccountDisablePanelFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface AccountDisablePanelFragmentSubcomponent extends AndroidInjector<AccountDisablePanelFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AccountDisablePanelFragment> {
    }
  }
}
