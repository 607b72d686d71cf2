package com.jalrovik.inject;

import com.platform.usercenter.ui.AccountLoginActivity;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = HalfLoginUiModule_AccountLoginActivity.AccountLoginActivitySubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class HalfLoginUiModule_AccountLoginActivity {
  private HalfLoginUiModule_AccountLoginActivity() {
  }

  @Binds
  @IntoMap
  @ClassKey(AccountLoginActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AccountLoginActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface AccountLoginActivitySubcomponent extends AndroidInjector<AccountLoginActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AccountLoginActivity> {
    }
  }
}
