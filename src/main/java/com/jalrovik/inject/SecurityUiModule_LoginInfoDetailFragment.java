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
    subcomponents = SecurityUiModule_LoginInfoDetailFragment.LoginInfoDetailFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class SecurityUiModule_LoginInfoDetailFragment {
  private SecurityUiModule_LoginInfoDetailFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(LoginInfoDetailFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LoginInfoDetailFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface LoginInfoDetailFragmentSubcomponent extends AndroidInjector<LoginInfoDetailFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LoginInfoDetailFragment> {
    }
  }
}
