package com.jalrovik.inject;

import com.dormefen.usercenter.account.userinfo.login.security.ui.LoginInfoDetailFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = SecurityUiModule_LoginInfoDetailMessageFragment.LoginInfoDetailMessageFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class SecurityUiModule_LoginInfoDetailMessageFragment {
  private SecurityUiModule_LoginInfoDetailMessageFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(LoginInfoDetailFragment.LoginInfoDetailMessageFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LoginInfoDetailMessageFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface LoginInfoDetailMessageFragmentSubcomponent extends AndroidInjector<LoginInfoDetailFragment.LoginInfoDetailMessageFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LoginInfoDetailFragment.LoginInfoDetailMessageFragment> {
    }
  }
}
