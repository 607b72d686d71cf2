package com.jalrovik.inject;

import com.dormefen.usercenter.account.userinfo.login.security.ui.biometric.UserBiometricFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.annotation.processing.Generated;

@Module(
    subcomponents = SecurityUiModule_UserBiometricFragment.UserBiometricFragmentSubcomponent.class
)
@Generated("dagger.android.processor.AndroidProcessor")
public abstract class SecurityUiModule_UserBiometricFragment {
  private SecurityUiModule_UserBiometricFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(UserBiometricFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      UserBiometricFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface UserBiometricFragmentSubcomponent extends AndroidInjector<UserBiometricFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UserBiometricFragment> {
    }
  }
}
