package com.jalrovik.inject;

import com.dormefen.usercenter.account.userinfo.login.security.ui.ManageLoginInfoActivity;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = SecurityUiModule_ManageLoginInfoActivity.ManageLoginInfoActivitySubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class SecurityUiModule_ManageLoginInfoActivity {
  private SecurityUiModule_ManageLoginInfoActivity() {
  }

  @Binds
  @IntoMap
  @ClassKey(ManageLoginInfoActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ManageLoginInfoActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface ManageLoginInfoActivitySubcomponent extends AndroidInjector<ManageLoginInfoActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ManageLoginInfoActivity> {
    }
  }
}
