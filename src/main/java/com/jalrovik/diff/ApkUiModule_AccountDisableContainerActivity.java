package com.jalrovik.diff;

import com.platform.usercenter.ui.disable.AccountDisableContainerActivity;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = ApkUiModule_AccountDisableContainerActivity.AccountDisableContainerActivitySubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class ApkUiModule_AccountDisableContainerActivity {
  private ApkUiModule_AccountDisableContainerActivity() {
  }

  @Binds
  @IntoMap
  @ClassKey(AccountDisableContainerActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AccountDisableContainerActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface AccountDisableContainerActivitySubcomponent extends AndroidInjector<AccountDisableContainerActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AccountDisableContainerActivity> {
    }
  }
}
