package com.jalrovik.diff;

import com.platform.usercenter.ui.disable.AccountDisableFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = ApkUiModule_AccountDisableFragment.AccountDisableFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class ApkUiModule_AccountDisableFragment {
  private ApkUiModule_AccountDisableFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(AccountDisableFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AccountDisableFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface AccountDisableFragmentSubcomponent extends AndroidInjector<AccountDisableFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AccountDisableFragment> {
    }
  }
}
