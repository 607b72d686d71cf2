package com.jalrovik.inject;

import com.dormefen.usercenter.account.userinfo.login.security.ui.biometric.UserLockScreenFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = SecurityUiModule_UserLockScreenFragment.UserLockScreenFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class SecurityUiModule_UserLockScreenFragment {
  private SecurityUiModule_UserLockScreenFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(UserLockScreenFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      UserLockScreenFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface UserLockScreenFragmentSubcomponent extends AndroidInjector<UserLockScreenFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UserLockScreenFragment> {
    }
  }
}
