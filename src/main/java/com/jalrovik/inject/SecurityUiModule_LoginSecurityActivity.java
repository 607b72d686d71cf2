package com.jalrovik.inject;

import com.dormefen.usercenter.account.userinfo.login.security.ui.LoginSecurityActivity;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = SecurityUiModule_LoginSecurityActivity.LoginSecurityActivitySubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class SecurityUiModule_LoginSecurityActivity {
  private SecurityUiModule_LoginSecurityActivity() {
  }

  @Binds
  @IntoMap
  @ClassKey(LoginSecurityActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LoginSecurityActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface LoginSecurityActivitySubcomponent extends AndroidInjector<LoginSecurityActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LoginSecurityActivity> {
    }
  }
}
