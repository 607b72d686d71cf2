package com.jalrovik.inject;

import com.dormefen.usercenter.account.userinfo.login.security.ui.LoginRecodeListFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = SecurityUiModule_LoginRecodeListFragment.LoginRecodeListFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class SecurityUiModule_LoginRecodeListFragment {
  private SecurityUiModule_LoginRecodeListFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(LoginRecodeListFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LoginRecodeListFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface LoginRecodeListFragmentSubcomponent extends AndroidInjector<LoginRecodeListFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LoginRecodeListFragment> {
    }
  }
}
